// Stand-in for the closed Pangrowth mini-game SDK's page-load reason type (no mini-game engine runs here).
package com.bytedance.pangrowthsdk.minigame.utils;

public enum PageLoadReason {
    FIRST_LOAD,
    RELOAD
}
