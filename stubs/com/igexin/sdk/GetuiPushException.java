package com.igexin.sdk;

/**
 * Stand-in for the Getui SDK's exception (closed SDK).
 */
public class GetuiPushException extends Exception {
    public GetuiPushException(String message) {
        super(message);
    }
}
