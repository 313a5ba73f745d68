package com.torlebex.qmreader.bridge.app;

/**
 * Push services for the reader. No reader file reads a member yet.
 */
public interface IPushBridge {
}
