/* Stand-in for the closed Pangrowth mini-game SDK (no mini-game engine runs here): only the members the app calls. The game centre it gives is an empty page, no game opens, and the play history is empty. */
package com.bytedance.pangrowthsdk.minigame.model;

public class GameHistoryModel {
    private final int totalDurationInSeconds;

    public GameHistoryModel(int totalDurationInSeconds) {
        this.totalDurationInSeconds = totalDurationInSeconds;
    }

    public int getTotalDurationInSeconds() {
        return totalDurationInSeconds;
    }

    @Override
    public String toString() {
        return "GameHistoryModel{totalDurationInSeconds=" + totalDurationInSeconds + "}";
    }
}
