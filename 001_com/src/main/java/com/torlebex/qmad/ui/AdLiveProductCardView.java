package com.torlebex.qmad.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import org.json.JSONObject;

/**
 * The product card of a live-room ad: the product's title and, with a coupon, its amount (both
 * given by the SDK as JSON texts).
 */
public class AdLiveProductCardView extends AppCompatTextView {

    public AdLiveProductCardView(Context context) {
        super(context);
    }

    public AdLiveProductCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProductData(String product, String coupon) {
        String text = json(product).optString("title");
        String amount = json(coupon).optString("amount");
        if (!amount.isEmpty()) {
            text += "  券 ¥" + amount;
        }
        setText(text);
    }

    private static JSONObject json(String text) {
        try {
            return text == null || text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
