/*
 * Decides whether a given ad unit should be suppressed for the current reader, and for how long.
 * resolveFreeAd picks a rule by matching the unit id against known ad positions. Most positions
 * try the new-user allowance first and fall back to the total-reading-time tiers only if it
 * doesn't apply. Two positions use the new-user allowance alone, and the bottom ad also sets a
 * bottom-ad flag. The helpers read the policy in AdFreeExtraParams and durations from the reader
 * provider, returning a (free, remaining) pair whose remaining value is 0 whenever free is false.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmad.qmsdk.model.AdFreeExtraParams;
import com.torlebex.qmad.qmsdk.model.AdPolicy;
import com.torlebex.qmad.qmsdk.model.TotalReadTimePolicy;
import com.dalsavel.mobad.util.KMAdLogCat;

import java.util.List;

/**
 * 策略拦截器
 */
public class AdFreeStrategyInterceptor implements AdFreeInterceptor {
    /**
     * @param adUnitId     广告位
     * @param bookId       书籍id
     * @param adFreeParams 接口返回的上下文信息
     */
    @Override
    public AdFreeResult resolveFreeAd(String adUnitId, String bookId, AdFreeExtraParams adFreeParams) {
        // Positions not listed below leave this result as constructed, with no setter called on
        // it.
        AdFreeResult adFreeResult = new AdFreeResult();
        // Each test calls equals on the position's id, so a null adUnitId matches no branch and
        // falls through to the default result.
        if (AdPosition.SPLASH_AD.getAdUnitId().equals(adUnitId)) {
            //是否是新用户不展示当前广告
            ValuePair<Boolean, Long> newUserTempResult = getNewUserNoAdTime(adFreeParams);
            // When the new-user rule applies it wins and the reading-time tiers are not consulted;
            // otherwise the tier result is copied whether it grants a free period or not.
            if (newUserTempResult.first) {
                adFreeResult.setAdFree(true);
                adFreeResult.setRemainingTime(newUserTempResult.second);
            } else {
                //根据历史阅读时长判断广告是否展示
                ValuePair<Boolean, Long> resultPairRead = getTotalReadNoAdTime(adFreeParams);
                adFreeResult.setAdFree(resultPairRead.first);
                adFreeResult.setRemainingTime(resultPairRead.second);
            }
        } else if (AdPosition.SHELF_AD.getAdUnitId().equals(adUnitId)) {
            //是否是新用户不展示当前广告
            ValuePair<Boolean, Long> newUserTempResult = getNewUserNoAdTime(adFreeParams);
            if (newUserTempResult.first) {
                adFreeResult.setAdFree(true);
                adFreeResult.setRemainingTime(newUserTempResult.second);
            } else {
                //根据历史阅读时长判断广告是否展示
                ValuePair<Boolean, Long> resultPairRead = getTotalReadNoAdTime(adFreeParams);
                adFreeResult.setAdFree(resultPairRead.first);
                adFreeResult.setRemainingTime(resultPairRead.second);
            }
        } else if (AdPosition.BOOK_LISTENER_TOP_AD.getAdUnitId().equals(adUnitId)) {
            //是否是新用户不展示当前广告
            ValuePair<Boolean, Long> newUserTempResult = getNewUserNoAdTime(adFreeParams);
            if (newUserTempResult.first) {
                adFreeResult.setAdFree(true);
                adFreeResult.setRemainingTime(newUserTempResult.second);
            } else {
                //根据历史阅读时长判断广告是否展示
                ValuePair<Boolean, Long> resultPairRead = getTotalReadNoAdTime(adFreeParams);
                adFreeResult.setAdFree(resultPairRead.first);
                adFreeResult.setRemainingTime(resultPairRead.second);
            }
        } else if (AdPosition.OPERATE_WORD_LINK.getAdUnitId().equals(adUnitId)) {
            //是否是新用户不展示当前广告
            ValuePair<Boolean, Long> newUserTempResult = getNewUserNoAdTime(adFreeParams);
            // Only the new-user allowance applies here; the reading-time tiers are skipped for
            // this position and the next.
            adFreeResult.setAdFree(newUserTempResult.first);
            adFreeResult.setRemainingTime(newUserTempResult.second);
        } else if (AdPosition.OPERATION_ALI_CASH.getAdUnitId().equals(adUnitId)) {
            //是否是新用户不展示当前广告
            ValuePair<Boolean, Long> newUserTempResult = getNewUserNoAdTime(adFreeParams);
            adFreeResult.setAdFree(newUserTempResult.first);
            adFreeResult.setRemainingTime(newUserTempResult.second);
        } else if (AdPosition.BOOK_IN_CHAPTER_AD.getAdUnitId().equals(adUnitId)) {
            //是否是新用户不展示当前广告
            ValuePair<Boolean, Long> newUserTempResult = getNewUserNoAdTime(adFreeParams);
            if (newUserTempResult.first) {
                adFreeResult.setAdFree(true);
                adFreeResult.setRemainingTime(newUserTempResult.second);
            } else {
                //根据历史阅读时长判断广告是否展示
                ValuePair<Boolean, Long> resultPairRead = getTotalReadNoAdTime(adFreeParams);
                adFreeResult.setAdFree(resultPairRead.first);
                adFreeResult.setRemainingTime(resultPairRead.second);
            }
        } else if (AdPosition.BOOK_SCROLL_AD.getAdUnitId().equals(adUnitId)) {
            //是否是新用户不展示当前广告
            ValuePair<Boolean, Long> newUserTempResult = getNewUserNoAdTime(adFreeParams);
            if (newUserTempResult.first) {
                adFreeResult.setAdFree(true);
                adFreeResult.setRemainingTime(newUserTempResult.second);
            } else {
                //根据历史阅读时长判断广告是否展示
                ValuePair<Boolean, Long> resultPairRead = getTotalReadNoAdTime(adFreeParams);
                adFreeResult.setAdFree(resultPairRead.first);
                adFreeResult.setRemainingTime(resultPairRead.second);
            }
        } else if (AdPosition.BOOK_BOTTOM_AD.getAdUnitId().equals(adUnitId)) {
            //是否是新用户不展示当前广告
            ValuePair<Boolean, Long> newUserTempResult = getNewUserNoAdTime(adFreeParams);
            // Follows the same order as the other reader positions, plus the bottom-ad flag, which
            // is set only when one of the two rules grants the free period.
            if (newUserTempResult.first) {
                adFreeResult.setAdFree(true);
                adFreeResult.setRemainingTime(newUserTempResult.second);
                adFreeResult.setBottomAdFree(true);
            } else {
                //根据历史阅读时长判断广告是否展示
                ValuePair<Boolean, Long> resultPairRead = getTotalReadNoAdTime(adFreeParams);
                adFreeResult.setAdFree(resultPairRead.first);
                adFreeResult.setRemainingTime(resultPairRead.second);
                if (resultPairRead.first) {
                    adFreeResult.setBottomAdFree(true);
                }
            }
        } else if (AdPosition.BOOK_STOP_AD.getAdUnitId().equals(adUnitId)) {
            //是否是新用户不展示当前广告
            ValuePair<Boolean, Long> newUserTempResult = getNewUserNoAdTime(adFreeParams);
            if (newUserTempResult.first) {
                adFreeResult.setAdFree(true);
                adFreeResult.setRemainingTime(newUserTempResult.second);
            } else {
                //根据历史阅读时长判断广告是否展示
                ValuePair<Boolean, Long> resultPairRead = getTotalReadNoAdTime(adFreeParams);
                adFreeResult.setAdFree(resultPairRead.first);
                adFreeResult.setRemainingTime(resultPairRead.second);
            }
        }


        // Logs only in debug builds, after the branch result is final.
        if (AdSdkManager2.isDebug()) {
            KMAdLogCat.d("free_center", "3.策略拦截器,广告位" + adUnitId + ",免广告状态," + adFreeResult.isAdFree());
        }
        return adFreeResult;
    }

    /**
     * 获取新用户免广告 免广告剩余时间
     *
     * @param adFreeParams 上下文
     * @return ValuePair
     */
    @NonNull
    public final ValuePair<Boolean, Long> getNewUserNoAdTime(AdFreeExtraParams adFreeParams) {
        // Missing params, a missing policy or a missing new-user policy all yield (false, 0),
        // meaning no allowance.
        if (adFreeParams == null) {
            return ValuePair.of(false, 0L);
        }
        AdPolicy adPolicy = adFreeParams.getAdPolicy();
        if (adPolicy == null || adPolicy.getAdNoAdPolicy() == null) {
            return ValuePair.of(false, 0L);
        }
        //新用户规则
        int noAdTime = adPolicy.getAdNoAdPolicy().getNoAdTime();
        //App当天阅读时长
        long currentDayReadDurationNoNet = AdSdkManager2.getInstance().getReaderProvider().getCurrentDayReadDurationNoNet();
        if (AdSdkManager2.isDebug()) {
            KMAdLogCat.d("free_center", "策略拦截器,新用户免广告当天阅读时长" + currentDayReadDurationNoNet);
        }
        // The allowance minus today's reading duration. For example, noAdTime 600000 with 200000
        // read gives 400000 remaining, while 600000 or more read gives 0 and no allowance.
        long noAdRemainTime = noAdTime - currentDayReadDurationNoNet;
        if (noAdRemainTime > 0L) {
            //在免广告时间内返回剩余时间
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("free_center", "策略拦截器,新用户免广告剩余时长" + noAdRemainTime);
            }
            // The second value is the remaining amount, in the same unit as the durations
            // subtracted above.
            return ValuePair.of(true, noAdRemainTime);
        } else {
            return ValuePair.of(false, 0L);
        }
    }


    //根据历史阅读时长判断广告是否展示
    @NonNull
    public final ValuePair<Boolean, Long> getTotalReadNoAdTime(AdFreeExtraParams adFreeParams) {
        // An absent policy or an empty tier list yields (false, 0).
        if (adFreeParams == null) {
            return ValuePair.of(false, 0L);
        }
        // The user's no-ad type, compared against each tier's allowed types in matchNoAdType.
        int userStatus = adFreeParams.getNoAdType();
        AdPolicy adPolicy = adFreeParams.getAdPolicy();
        if (adPolicy == null || adPolicy.getTotalReadingTimeNoAdPolicy() == null || adPolicy.getTotalReadingTimeNoAdPolicy().getTotalReadingTimeList().isEmpty()) {
            //没有历史阅读时长免广告规则
            return ValuePair.of(false, 0L);
        }
        List<TotalReadTimePolicy> totalReadingTimeList = adPolicy.getTotalReadingTimeNoAdPolicy().getTotalReadingTimeList();
        //历史阅读时长
        long historyReadTime = AdSdkManager2.getInstance().getReaderProvider().getTotalHistoryReadDuration(true);
        if (AdSdkManager2.isDebug()) {
            KMAdLogCat.d("free_center", "策略拦截器,新用户免广告历史阅读时长" + historyReadTime);
        }
        // Tiers are checked in list order and the first match returns, so overlapping ranges
        // resolve in favour of the earlier entry.
        for (TotalReadTimePolicy policy : totalReadingTimeList) {
            //上限时间（毫秒）
            long highTime = policy.getMaxMinute() * 60L * 1000L;
            //下限时间（毫秒）
            long lowTime = policy.getMinMinute() * 60L * 1000L;
            //历史阅读量大于当前区间下限，小于当前区间上限
            if (historyReadTime >= lowTime && historyReadTime < highTime && matchNoAdType(userStatus, policy.getNoAdType())) {
                //过渡免广告剩余时间
                long noAdRemainTime = highTime - historyReadTime;
                if (noAdRemainTime > 0) {
                    if (AdSdkManager2.isDebug()) {
                        KMAdLogCat.d("free_center", "策略拦截器,新用户免广告过渡免广告剩余时长" + noAdRemainTime);
                    }
                    return ValuePair.of(true, noAdRemainTime);
                }
            }
        }
        // Reached when no tier matches, including when the history is below every lower bound or
        // at or above every upper bound.
        return ValuePair.of(false, 0L);
    }

    /**
     * 免广告类型匹配
     *
     * @param target   当前用户免广告类型
     * @param noAdType 匹配免广告类型
     * @return true匹配 false不匹配
     */
    public final boolean matchNoAdType(int target, List<Integer> noAdType) {
        if (noAdType == null || noAdType.isEmpty()) {
            //策略未配置类型时视为匹配
            return true;
        }
        boolean isMatch = false;
        // Null entries are skipped before unboxing. For target 2 and list [1, null, 2] the loop
        // stops at the third entry and returns true, while [1, 3] returns false.
        for (Integer status : noAdType) {
            if (status != null && status == target) {
                isMatch = true;
                break;
            }
        }
        return isMatch;
    }
}
