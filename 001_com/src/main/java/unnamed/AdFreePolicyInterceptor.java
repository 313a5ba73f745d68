/*
 * Decides whether an ad slot should be suppressed for the current reader and, if so, for how much
 * longer. checkAdFree matches the slot id against known positions and, for most of them, first
 * tries the new-user rule (today's reading time still under a configured allowance) and then falls
 * back to the total-reading-time tiers. The word-link slot uses only the new-user rule. Both rule
 * helpers read the policy from the extra params and reading durations from the read-time provider
 * held by DebugSwitch. Each returns a flag and remaining time as a pair, and (false, 0) whenever
 * data is missing or the duration lookup throws.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmad.qmsdk.config.Position;
import com.torlebex.qmad.qmsdk.model.AdFreeExtraParams;
import com.torlebex.qmad.qmsdk.model.AdPolicy;
import com.torlebex.qmad.qmsdk.model.TotalReadTimePolicy;
import com.torlebex.qmad.qmsdk.util.MyPair;
import com.dalsavel.mobad.util.KMAdLogCat;

import java.util.List;

public class AdFreePolicyInterceptor implements AdFreePolicy {


    /**
     * 判断免广告结果
     *
     * @param adUnitId       广告位
     * @param adPolicyParams 策略动态参数
     * @return 免广告结果
     */
    @Override
    public AdFreeResult checkAdFree(String adUnitId, String bookId, AdFreeExtraParams adPolicyParams) {
        // Fields not set below keep the defaults of AdFreeResult, and that default result is what
        // an unrecognised adUnitId gets back.
        AdFreeResult adFreeResult = new AdFreeResult();
        // The known id is the receiver of equals, so a null adUnitId matches no branch instead of
        // throwing.
        if (Position.SPLASH_AD.getAdUnitId().equals(adUnitId)) {
            //先判断新用户免广，再判断总时长免广
            MyPair<Boolean, Long> pair = getNewUserFreeTime(adPolicyParams);
            // The new-user allowance takes precedence, so the remaining time reported comes from
            // whichever rule granted ad-free time first.
            if (pair.first) {
                adFreeResult.setNoAd(true);
                adFreeResult.setRemainNoAdTime(pair.second);
            } else {
                //再判断总时长免广
                MyPair<Boolean, Long> pair2 = getTotalReadingFreeTime(adPolicyParams);
                adFreeResult.setNoAd(pair2.first);
                adFreeResult.setRemainNoAdTime(pair2.second);
            }
        } else if (Position.SHELF_AD.getAdUnitId().equals(adUnitId)) {
            //阅读时长免广
            MyPair<Boolean, Long> pair = getNewUserFreeTime(adPolicyParams);
            if (pair.first) {
                adFreeResult.setNoAd(true);
                adFreeResult.setRemainNoAdTime(pair.second);
            } else {
                //再判断总时长免广
                MyPair<Boolean, Long> pair2 = getTotalReadingFreeTime(adPolicyParams);
                adFreeResult.setNoAd(pair2.first);
                adFreeResult.setRemainNoAdTime(pair2.second);
            }
        } else if (Position.BOOK_LISTENER_TOP_AD.getAdUnitId().equals(adUnitId)) {
            //阅读时长免广
            MyPair<Boolean, Long> pair = getNewUserFreeTime(adPolicyParams);
            if (pair.first) {
                adFreeResult.setNoAd(true);
                adFreeResult.setRemainNoAdTime(pair.second);
            } else {
                //再判断总时长免广
                MyPair<Boolean, Long> pair2 = getTotalReadingFreeTime(adPolicyParams);
                adFreeResult.setNoAd(pair2.first);
                adFreeResult.setRemainNoAdTime(pair2.second);
            }
        } else if (Position.OPERATE_WORD_LINK.getAdUnitId().equals(adUnitId)) {
            //只判断新用户免广
            MyPair<Boolean, Long> pair = getNewUserFreeTime(adPolicyParams);
            // This slot has no fallback to the reading-time tiers, so a (false, 0) pair from the
            // new-user rule leaves ads on.
            adFreeResult.setNoAd(pair.first);
            adFreeResult.setRemainNoAdTime(pair.second);
        } else if (Position.BOOK_IN_CHAPTER_AD.getAdUnitId().equals(adUnitId)) {
            //阅读时长免广
            MyPair<Boolean, Long> pair = getNewUserFreeTime(adPolicyParams);
            if (pair.first) {
                adFreeResult.setNoAd(true);
                adFreeResult.setRemainNoAdTime(pair.second);
            } else {
                //再判断总时长免广
                MyPair<Boolean, Long> pair2 = getTotalReadingFreeTime(adPolicyParams);
                adFreeResult.setNoAd(pair2.first);
                adFreeResult.setRemainNoAdTime(pair2.second);
            }
        } else if (Position.BOOK_SCROLL_AD.getAdUnitId().equals(adUnitId)) {
            //阅读时长免广
            MyPair<Boolean, Long> pair = getNewUserFreeTime(adPolicyParams);
            if (pair.first) {
                adFreeResult.setNoAd(true);
                adFreeResult.setRemainNoAdTime(pair.second);
            } else {
                //再判断总时长免广
                MyPair<Boolean, Long> pair2 = getTotalReadingFreeTime(adPolicyParams);
                adFreeResult.setNoAd(pair2.first);
                adFreeResult.setRemainNoAdTime(pair2.second);
            }
        } else if (Position.BOOK_BOTTOM_AD.getAdUnitId().equals(adUnitId)) {
            //阅读时长免广
            MyPair<Boolean, Long> pair = getNewUserFreeTime(adPolicyParams);
            if (pair.first) {
                adFreeResult.setNoAd(true);
                adFreeResult.setRemainNoAdTime(pair.second);
                // Only the bottom slot also sets bottomAdFree, and it does so whenever either rule
                // grants ad-free time.
                adFreeResult.setBottomAdFree(true);
            } else {
                //再判断总时长免广
                MyPair<Boolean, Long> pair2 = getTotalReadingFreeTime(adPolicyParams);
                adFreeResult.setNoAd(pair2.first);
                adFreeResult.setRemainNoAdTime(pair2.second);
                // bottomAdFree is set only when the tier rule grants, so it stays at its default
                // when no rule applies.
                if (pair2.first) {
                    adFreeResult.setBottomAdFree(true);
                }
            }
        } else if (Position.BOOK_STOP_AD.getAdUnitId().equals(adUnitId)) {
            //阅读时长免广
            MyPair<Boolean, Long> pair = getNewUserFreeTime(adPolicyParams);
            if (pair.first) {
                adFreeResult.setNoAd(true);
                adFreeResult.setRemainNoAdTime(pair.second);
            } else {
                //再判断总时长免广
                MyPair<Boolean, Long> pair2 = getTotalReadingFreeTime(adPolicyParams);
                adFreeResult.setNoAd(pair2.first);
                adFreeResult.setRemainNoAdTime(pair2.second);
            }
        }

        if (DebugSwitch.isDebug()) {
            KMAdLogCat.d("free_center", "3.策略拦截器," + "广告位" + adUnitId + ",免广告状态," + adFreeResult.isNoAd());
        }
        return adFreeResult;
    }

    /**
     * 获取新用户当天阅读时长免广告信息
     *
     * @param adPolicyParams 免广告扩展参数
     * @return MyPair<Boolean, Long> Boolean: 是否免广告,Long:剩余广告时长
     */
    @NonNull
    public final MyPair<Boolean, Long> getNewUserFreeTime(AdFreeExtraParams adPolicyParams) {
        // With no params neither rule can be evaluated, so the answer is simply not ad-free.
        if (null == adPolicyParams) {
            return MyPair.create(Boolean.FALSE, 0L);
        }
        AdPolicy adPolicy = adPolicyParams.getAdPolicy();
        if (null != adPolicy && null != adPolicy.getAdNoAdPolicy()) {
            // This allowance is subtracted directly from today's read duration below, so both
            // values must be in the same unit.
            int remainNoAdTime = adPolicy.getAdNoAdPolicy().getNoAdTime();//无广告的时长
            // The -1 sentinel survives when the provider lookup throws, and the check further down
            // then turns that into a not-ad-free result.
            long noAdTime = -1;
            try {
                noAdTime = DebugSwitch.getInstance().getReadTimeProvider().getTodayReadDuration();
            } catch (Exception ignore) {
            }
            if (DebugSwitch.isDebug()) {
                KMAdLogCat.d("free_center", "策略拦截器,新用户免广告当天阅读时长" + noAdTime);
            }
            if (noAdTime >= 0L) {
                // Example: an allowance of 600000 and today's reading of 450000 gives 150000, so
                // the result is (true, 150000). Reading of 600000 or more yields zero or less and
                // falls through to (false, 0).
                long remainTime = remainNoAdTime - noAdTime;
                if (remainTime > 0L) {
                    if (DebugSwitch.isDebug()) {
                        KMAdLogCat.d("free_center", "策略拦截器,新用户免广告剩余时长" + remainTime);
                    }
                    return MyPair.create(Boolean.TRUE, Long.valueOf(remainTime));
                }
            }
            return MyPair.create(Boolean.FALSE, 0L);
        } else {
            return MyPair.create(Boolean.FALSE, 0L);
        }
    }


    /**
     * 获取总阅读时长免广告信息
     *
     * @param adPolicyParams 免广告扩展参数
     * @return MyPair<Boolean, Long> Boolean: 是否免广告,Long:剩余广告时长
     */
    @NonNull
    public final MyPair<Boolean, Long> getTotalReadingFreeTime(AdFreeExtraParams adPolicyParams) {
        if (null == adPolicyParams) {
            return MyPair.create(Boolean.FALSE, 0L);
        }
        // The caller's type is matched against each tier's own type list through matchesNoAdType.
        int noAdType = adPolicyParams.getNoAdType();
        AdPolicy adPolicy = adPolicyParams.getAdPolicy();
        // A missing policy, a missing tier section or an empty tier list all mean no ad-free time.
        if (null == adPolicy || null == adPolicy.getTotalReadingTimeNoAdPolicy() || adPolicy.getTotalReadingTimeNoAdPolicy().getTotalReadingTimeList().isEmpty()) {
            return MyPair.create(Boolean.FALSE, 0L);
        }

        List<TotalReadTimePolicy> totalReadingTimeList = adPolicy.getTotalReadingTimeNoAdPolicy().getTotalReadingTimeList();
        // As with today's duration, -1 marks a failed lookup and skips the tier loop entirely.
        long totalHistoryReadDuration = -1L;
        try {
            totalHistoryReadDuration = DebugSwitch.getInstance().getReadTimeProvider().getTotalHistoryReadDuration(true);
        } catch (Exception ignore) {
        }
        if (totalHistoryReadDuration >= 0L) {
            if (DebugSwitch.isDebug()) {
                KMAdLogCat.d("free_center", "策略拦截器,新用户免广告历史阅读时长" + totalHistoryReadDuration);
            }
            // Tiers are checked in list order, and the first one whose half-open range [min, max)
            // contains the total and whose type matches wins, so overlapping tiers resolve by
            // position.
            for (TotalReadTimePolicy totalReadTimePolicy : totalReadingTimeList) {
                int minMinute = totalReadTimePolicy.getMinMinute();
                int maxMinute = totalReadTimePolicy.getMaxMinute();
                // Multiplying by 60L widens to long before the product can overflow int. Example:
                // a 30–120 minute tier becomes 1800000 to 7200000 ms, and a total of 3000000 ms
                // matches with 4200000 ms remaining.
                long minTime = minMinute * 60L * 1000;
                long maxTime = maxMinute * 60L * 1000;
                if (totalHistoryReadDuration >= minTime && totalHistoryReadDuration < maxTime && matchesNoAdType(noAdType, totalReadTimePolicy.getNoAdType())) {
                    long remainNoAdTime = (long) (maxTime - totalHistoryReadDuration);
                    if (remainNoAdTime > 0L) {
                        if (DebugSwitch.isDebug()) {
                            KMAdLogCat.d("free_center", "策略拦截器,新用户免广告过渡免广告剩余时长" + remainNoAdTime);
                        }
                        return MyPair.create(Boolean.TRUE, Long.valueOf(remainNoAdTime));
                    }
                }
            }
        }
        return MyPair.create(Boolean.FALSE, 0L);
    }


    /**
     * 未配置类型时视为匹配
     */
    public final boolean matchesNoAdType(int target, List<Integer> categoryNos) {
        // A null or empty list matches any type. Otherwise an entry must equal the target by
        // value; for example, target 2 matches [1, 2] but not [1, 3], and null entries are
        // skipped.
        if (null == categoryNos || categoryNos.isEmpty()) {
            return true;
        }

        for (Integer categoryNo : categoryNos) {
            if (null != categoryNo && categoryNo == target) {
                return true;
            }
        }

        return false;
    }
}
