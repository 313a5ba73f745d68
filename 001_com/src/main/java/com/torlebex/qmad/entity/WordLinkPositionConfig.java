package com.torlebex.qmad.entity;

/**
 * The coin reward a text link offers: its scene and amount.
 */
public class WordLinkPositionConfig {
    private String coinScene = "";
    private int coinAmount;

    public String getCoinScene() {
        return coinScene;
    }

    public void setCoinScene(String coinScene) {
        this.coinScene = coinScene;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }
}
