package com.torlebex.qmad.model.entity;

/**
 * The bottom ad's background and wave colours for one reader theme ("#AARRGGBB").
 */
public class ThemeColorEntity {
    private final String bottomBgColor;
    private final String bottomWaveBgColor;

    public ThemeColorEntity(String bottomBgColor, String bottomWaveBgColor) {
        this.bottomBgColor = bottomBgColor;
        this.bottomWaveBgColor = bottomWaveBgColor;
    }

    public String getBottomBgColor() {
        return bottomBgColor;
    }

    public String getBottomWaveBgColor() {
        return bottomWaveBgColor;
    }
}
