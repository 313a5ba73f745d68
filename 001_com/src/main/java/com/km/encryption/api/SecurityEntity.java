package com.km.encryption.api;

/**
 * What the native library's token call answers; nothing in the app reads it.
 */
public class SecurityEntity {
}
