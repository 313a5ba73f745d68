package com.torlebex.qmreader.bridge.app;

import com.torlebex.qmreader.bridge.IFileConfig;

public class DefaultFileConfig implements IFileConfig {
}
