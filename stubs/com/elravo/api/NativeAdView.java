// Stand-in for the closed Huichuan ("Noah") ad SDK: only the members the app calls. It serves no ads.
package com.elravo.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setCustomView(View view) {
        removeAllViews();
        if (view != null) {
            addView(view);
        }
    }
}
