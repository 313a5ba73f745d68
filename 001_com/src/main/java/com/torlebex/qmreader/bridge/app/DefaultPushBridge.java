package com.torlebex.qmreader.bridge.app;

public class DefaultPushBridge implements IPushBridge {
}
