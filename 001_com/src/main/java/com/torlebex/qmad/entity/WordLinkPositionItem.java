package com.torlebex.qmad.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One text-link position of the word-link policy and the coins it gives.
 */
public class WordLinkPositionItem {
    private int position;
    private Coin coin;

    public int getPosition() {
        return position;
    }

    public Coin getCoin() {
        return coin;
    }

    public static class Coin {
        @SerializedName("first_default_coin")
        private int firstDefaultCoin;
        @SerializedName("coin_amount")
        private int coinAmount;
        @SerializedName("coin_amount_second")
        private int coinAmountSecond;
        @SerializedName("coin_provide")
        private String coinProvide;
        @SerializedName("coin_provide_second")
        private String coinProvideSecond;

        public int getFirstDefaultCoin() {
            return firstDefaultCoin;
        }

        public int getCoinAmount() {
            return coinAmount;
        }

        public int getCoinAmountSecond() {
            return coinAmountSecond;
        }

        public String getCoinProvide() {
            return coinProvide;
        }

        public String getCoinProvideSecond() {
            return coinProvideSecond;
        }
    }
}
