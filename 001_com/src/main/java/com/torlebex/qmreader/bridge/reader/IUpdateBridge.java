package com.torlebex.qmreader.bridge.reader;

/**
 * App update services for the reader. No reader file reads a member yet.
 */
public interface IUpdateBridge {
}
