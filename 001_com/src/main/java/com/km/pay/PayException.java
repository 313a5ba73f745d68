/*
 * Checked exception carried through the payment flows, pairing a message with an optional numeric
 * status code and the underlying cause.
 */
package com.km.pay;

public class PayException extends Exception {

    public static final int STATUS_CANCEL;
    public static final int STATUS_CREATE_ORDER_FAILED;
    public static final int STATUS_ARGS_EXCEPTION;
    public static final int STATUS_UNSUPPORT_WEIXIN;

    static {
        STATUS_CANCEL = -785946777;

        STATUS_CREATE_ORDER_FAILED = -28124924;

        STATUS_ARGS_EXCEPTION = -548603078;

        STATUS_UNSUPPORT_WEIXIN = 734625912;
    }

    /**
     * Stays 0 when the one-argument constructor is used, which matches none of the STATUS_
     * constants.
     */
    private int statusCode;

    private Throwable realThrowable;

    public PayException(String message , int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public PayException(String message) {
        super(message);
    }

    /**
     * Returns this, so it can be chained onto a constructor call.
     */
    public PayException setRealThrowable(Throwable realThrowable) {
        this.realThrowable = realThrowable;
        return this;
    }

    public Throwable getRealThrowable() {
        return realThrowable;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
