package unnamed;

import android.content.Context;
import android.view.Gravity;

import com.torlebex.qmad.entity.AdTextLinkEntity;

/**
 * Tells the user the coins a text link's reward gave: the coins and the extra coins, in one tip.
 */
public class CoinRewardPresenter {

    public void showCoinReward(Context context, String coin, String nextCoin, String extraCoin,
                               AdTextLinkEntity textLinkEntity, boolean nextCoinDynamic) {
        int total = AdUtil.parseIntOrZero(coin) + AdUtil.parseIntOrZero(extraCoin);
        AdUtil.showRewardToast(context, String.format("领取成功<font color='#FFEB99'>+%s金币</font>", total),
                "", true, Gravity.CENTER, 0);
    }
}
