package unnamed;

import android.content.Context;

import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmad.entity.AdTextLinkEntity;

/**
 * Tells the reader what a text-link reward video earned: the coins, the extra coins, and, for a
 * fixed second reward, the coins the next video brings.
 */
public class CoinRewardPresenter {

    public void showCoinReward(Context context, String coin, String nextCoin, String extraCoin, AdTextLinkEntity textLinkEntity, boolean isNextDynamic) {
        if (context == null || AdUtil.parseIntSafe(coin) <= 0) {
            return;
        }
        StringBuilder text = new StringBuilder("+").append(coin).append("金币");
        if (AdUtil.parseIntSafe(extraCoin) > 0) {
            text.append("，额外+").append(extraCoin).append("金币");
        }
        if (!isNextDynamic && AdUtil.parseIntSafe(nextCoin) > 0) {
            text.append("，再看一次可得").append(nextCoin).append("金币");
        }
        KMADToast.setToastStrShort(context.getApplicationContext(), text.toString());
    }
}
