package com.torlebex.qmreader.bridge.reader;

public class DefaultUpdateBridge implements IUpdateBridge {
}
