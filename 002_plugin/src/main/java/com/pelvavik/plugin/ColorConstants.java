package com.pelvavik.plugin;

import android.graphics.Color;

/**
 * Four color ints parsed once, through Color.parseColor, when the interface is initialized.
 */
public abstract interface ColorConstants {
    int colorA = Color.parseColor("");
    int colorB = Color.parseColor("");
    int colorC = Color.parseColor("");
    int colorD = Color.parseColor("");
}
