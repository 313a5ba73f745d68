package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-id SDK's id supplier (closed SDK with a native library).
 */
public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();
}
