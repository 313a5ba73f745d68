// Stand-in for the closed Pangle (CSJ) ad SDK's reward-video ad type: only the play-again callback.
package com.bytedance.sdk.openadsdk;

import android.os.Bundle;

public interface TTRewardVideoAd {
    interface RewardAdPlayAgainController {
        interface Callback {
            void onConditionReturn(Bundle information);
        }
    }
}
