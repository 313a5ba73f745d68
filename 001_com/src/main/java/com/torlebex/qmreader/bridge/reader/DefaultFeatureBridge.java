package com.torlebex.qmreader.bridge.reader;

import java.util.HashSet;
import java.util.Set;

/**
 * Fallback bridge: nothing forbidden, menu colours do not follow the skin.
 */
public class DefaultFeatureBridge implements IFeatureBridge {
    @Override
    public Set<String> forbiddenFeatures() {
        return new HashSet<>();
    }

    @Override
    public boolean isMenuColorChangeWithSkin() {
        return false;
    }
}
