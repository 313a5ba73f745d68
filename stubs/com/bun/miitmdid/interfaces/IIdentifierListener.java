package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-id SDK's callback (closed SDK).
 */
public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
