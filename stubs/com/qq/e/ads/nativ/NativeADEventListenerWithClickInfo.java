/* Stand-in for the GDT (Tencent) ad SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.qq.e.ads.nativ;

import android.view.View;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListenerWithClickInfo {
    void onADClicked(View view);

    void onADError(AdError adError);

    void onADExposed();

    void onADStatusChanged();
}
