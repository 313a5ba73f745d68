/* Stand-in for the GDT (Tencent) ad SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
