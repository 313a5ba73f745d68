/*
 * Turns the reward's tntrd text of the form "a|b" into a two-int array; it returns null when the
 * data is null, the text is empty, the part count is not two, or a part is not an integer.
 */
package unnamed;

import android.text.TextUtils;

import com.torlebex.qmreader.goldcoin.model.reward.GoldCoinRewardData;

import java.util.Arrays;
import java.util.List;

/**
 * 金币奖励信息解析器
 *
 */
public final class GoldCoinRewardParser {
    /**
     * @param coinRewardData 金币任务奖励信息
     * @return 奖励范围
     */
    public static int[] parseRewardRange(GoldCoinRewardData coinRewardData) {
        try {
            if (coinRewardData != null) {
                String tntrd = coinRewardData.getTntrd();
                if (!TextUtils.isEmpty(tntrd)) {
                    // String.split drops trailing empty parts, so "10|" gives one part and null,
                    // while "10|50" gives {10, 50}.
                    List<String> tntrdArr = Arrays.asList(tntrd.split("\\|"));
                    if (2 == tntrdArr.size()) {
                        return new int[]{Integer.parseInt(tntrdArr.get(0)), Integer.parseInt(tntrdArr.get(1))};
                    }
                }
            }
        } catch (Exception ignore) {
            // do nothing when error
        }
        return null;
    }
}
