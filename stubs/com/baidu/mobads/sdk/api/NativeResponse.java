/* Stand-in for the Baidu ad SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Map;

public interface NativeResponse {
    void unionLogoClick();

    View renderShakeView(int width, int height, AdShakeViewListener listener);

    void biddingSuccess(String price);

    void biddingFail(String reason, Map<String, Object> info);

    interface AdShakeViewListener {
        void onDismiss();
    }
}
