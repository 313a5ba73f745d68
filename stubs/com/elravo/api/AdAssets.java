// Stand-in for the closed Huichuan ("Noah") ad SDK: only the members the app calls. It serves no ads.
package com.elravo.api;

public class AdAssets {
    private final double price;

    public AdAssets(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
