package com.torlebex.qmreader.bridge.reader;

/**
 * Told when the reader's init request has succeeded.
 */
public interface ReaderInitListener {
    void initSuccess();
}
