package com.torlebex.qmad.entity;

/**
 * The coin reward a text link offers: its scene, amount and how the amount is given ("1": dynamic).
 */
public class WordLinkPositionConfig {
    private String coinScene = "";
    private int coinAmount;
    private String coinProvide = "";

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

    public String getCoinProvide() {
        return coinProvide;
    }

    public void setCoinProvide(String coinProvide) {
        this.coinProvide = coinProvide;
    }
}
