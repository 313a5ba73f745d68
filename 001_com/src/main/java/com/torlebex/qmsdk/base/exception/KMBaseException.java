package com.torlebex.qmsdk.base.exception;

/**
 * An error the app shows to the user: its message (also given by getMessage) and its id.
 */
public abstract class KMBaseException extends Exception {

    public abstract String exceptionMessage();

    public abstract int exceptionId();

    @Override
    public String getMessage() {
        return exceptionMessage();
    }
}
