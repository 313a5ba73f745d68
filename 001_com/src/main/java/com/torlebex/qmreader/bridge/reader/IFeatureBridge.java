package com.torlebex.qmreader.bridge.reader;

import java.util.Set;

/**
 * Feature switches of the host, e.g. "tencent_share", "comment_chapter_show" in the forbidden set.
 */
public interface IFeatureBridge {

    Set<String> forbiddenFeatures();

    boolean isMenuColorChangeWithSkin();
}
