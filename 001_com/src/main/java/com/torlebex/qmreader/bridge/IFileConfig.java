package com.torlebex.qmreader.bridge;

/**
 * File settings the host hands to the reader module. No reader file reads a member yet.
 */
public interface IFileConfig {
}
