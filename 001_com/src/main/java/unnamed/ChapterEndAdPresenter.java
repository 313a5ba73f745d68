/*
 * Decides, at each step of an ad chain, whether an end-of-chapter ad is shown, using today's
 * reading duration, a daily show cap and chapter and time intervals between shows. intercept calls
 * evaluateChain, which gates and counts chapters and then passes to checkShowCondition and
 * canShowFromCache. A show goes through onAdShown and createAdView, which take the ad from
 * adCache. Counters, the last-show baseline and the read date are kept in fields and mirrored to
 * PreferenceUtil, so loadIntervalConfig can restore them after a config update. Load results come
 * back through onAdsLoaded and onAdError into applyStrategy, which can reset the baselines or
 * stage new intervals.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.torlebex.qmad.entity.LowReplacementData;
import com.torlebex.qmad.entity.SelfOperatorAd;
import com.torlebex.qmad.model.entity.AdCacheViewEntity;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AdFreeExtraParams;
import com.torlebex.qmad.qmsdk.model.AdStrategyConfig;
import com.torlebex.qmad.ui.AdContainerViewGroup;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class ChapterEndAdPresenter extends BaseAdPresenter implements AdChainHandler, AdLoadCallback<AdResponsePackage>, ConfigUpdateListener<AdEntity> {
    /**
     * Reading duration that today must reach before the first show of the day; set by
     * loadIntervalConfig, 60,000 when the policy gives a negative value.
     */
    public int displayFirstTime;
    /**
     * Daily cap on shows counted in showCount; 0 blocks the first show of the day entirely.
     */
    public int maxDisplay;
    public final static String TAG = "chapter_end_wzq";
    public long todayReadDuration;//当天已阅读时长
    /**
     * Lead subtracted from displayFirstTime to get the preload point: with 60,000 and 30,000,
     * loading starts once today's reading reaches 30,000.
     */
    public final int chapterAdvanceTime = 30000;
    public ViewGroup adContainer;

    /**
     * 对于强停广告上次展示广告的时间
     **/
    public long lastStopShowTime;
    /**
     * Persisted under KEY_AD_CHAPTER_END_SHOW_COUNT; only shows with state 0 in onAdShown increase
     * it.
     */
    public int showCount = 0;//当前已展示次数

    /**
     * Chapter ends seen since the last show or strategy reset; compared with the strategy's
     * interval chapter.
     */
    public int chapterCount = 0;

    public int showInterval = 0;

    /**
     * 动态更新配置下发的强停广告chapterInterval和intervalTime值
     **/
    public int pendingIntervalChapter, pendingIntervalTime;

    /**
     * Package taken from the cache by createAdView; applyIntervalStrategy reads it to choose which
     * interval rule to apply.
     */
    public AdResponsePackage currentResponse;

    /**
     * 缓存上次的阅读日期
     **/
    public String lastReadDate;
    /**
     * Released and nulled in onDestroy, so buildCacheView must not run after destroy.
     */
    public AdCacheViewFactory cacheViewFactory = new AdCacheViewFactory();

    public ChapterEndAdPresenter(FragmentActivity activity) {
        super(activity);
        // Registering this presenter as load listener routes load results to onAdsLoaded and
        // onAdError.
        adCache = new ChapterAdCache(this.activity);
        adCache.setLoadListener(this);
    }

    @Override
    public AdInterceptResult intercept(AdChain adChain) {
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d(TAG, "======== 章末广告start ======== 是否是章末= " + adChain.isChapterEnd);
        }
        // When a view is produced, the chain is told an ad was shown, but the method returns its
        // own result and ignores the value of proceed(true).
        AdInterceptResult adInterceptResult = evaluateChain(adChain);
        if (adInterceptResult.adView != null) {
            applyIntervalStrategy();
            adChain.proceed(true);
            return adInterceptResult;
        }
        return adChain.proceed(false);
    }

    public final AdInterceptResult evaluateChain(AdChain adChain) {
        // A disabled chain or a true result from shouldRequestAd ends evaluation before any
        // counter or date is touched.
        if (!adChain.adEnabled || shouldRequestAd()) {
            KMAdLogCat.d(TAG, "免广告");
            return new AdInterceptResult(false, null);
        }
        if (extraAdEntity != null) {
            todayReadDuration = extraAdEntity.eventData.getTodayDuration();
        }
        KMAdLogCat.d(TAG, "当天的已阅读时长 = " + todayReadDuration);
        String dateNow = AdUtil.formatDate(System.currentTimeMillis());
        boolean isRequestToday = true;
        // An empty stored date means a first run: today is stored and the day is treated as
        // unchanged, so nothing is reset.
        if (TextUtil.isNotEmpty(lastReadDate)) {
            isRequestToday = dateNow.equals(lastReadDate);
        } else {
            lastReadDate = dateNow;
            PreferenceUtil.getDefault().putString("KEY_AD_CHAPTER_END_READ_DATE", AdUtil.formatDate(System.currentTimeMillis()));
        }
        // Rebaselining to the current duration on a new day or after -1 makes the time interval
        // count from now, not from yesterday's reading.
        if (lastStopShowTime == -1 || !isRequestToday) {
            KMAdLogCat.d(TAG, "App销毁重新打开重置章节和时间频率");
            lastStopShowTime = todayReadDuration;
            PreferenceUtil.getDefault().putLong("KEY_AD_STOP_SHOW_TIME_FREQUENCY", lastStopShowTime);
        }
        if (!isRequestToday) {
            resetForNewDay(dateNow);
        }

        onReadDayChecked(adCache, isRequestToday);
        // Checked after the new-day reset, so a cap reached yesterday no longer blocks.
        if (showCount >= maxDisplay) {
            KMAdLogCat.d(TAG, "当天强停、金币累计次数已达到限制，不展示广告");
            return new AdInterceptResult(false, null);
        }
        // Before the first show of the day, except under strategy type 1, only the preload point
        // decides; chapters are not counted in this branch.
        if (showCount == 0 && strategyConfig.getStrategyType() != 1) {
            long timeNode = maxDisplay != 0 ? displayFirstTime : -1;
            if (timeNode == -1) {
                KMAdLogCat.d(TAG, "服务端没有下发首次请求时间，无广告");
                return new AdInterceptResult(false, null);
            }
            //未首次展示请求 请求广告缓存一下
            if (todayReadDuration >= (timeNode - chapterAdvanceTime)) {
                KMAdLogCat.d(TAG, "当天阅读时长已达到章前广告提前时间请求节点,当天阅读时长 = " + todayReadDuration + " ，时间节点 = " + timeNode);
                //调用预加载
                requestAd();
                return checkShowCondition(adChain, chapterAdvanceTime, lastStopShowTime, true);
            } else {
                KMAdLogCat.d(TAG, "当天阅读时长未达到章前广告提前请求节点，不展示章前广告");
                return new AdInterceptResult(false, null);
            }
        } else {
            // Only chapter ends advance the chapter interval, and each step is persisted so it
            // survives a restart.
            if (adChain.isChapterEnd) {
                chapterCount++;
                PreferenceUtil.getDefault().putInt("KEY_AD_CHAPTER_END_SHOW_CHAPTER_COUNT", chapterCount);
                KMAdLogCat.d(TAG, "章前章节间隔加1后章节间隔 =  " + chapterCount);
            }
        }
        return checkShowCondition(adChain, chapterAdvanceTime, lastStopShowTime, false);
    }


    /**
     * isTodayFirst=True是当天第一次，否则不是
     **/
    public final AdInterceptResult checkShowCondition(AdChain adChain, long chapterAdvanceTime, long stopTime, boolean isTodayFirst) {
        if (isTodayFirst) {
            if (!adChain.isChapterEnd) {
                //当天第一次展示不是章末不展示广告
                KMAdLogCat.d(TAG, "当天第一次展示，不是章末");
                return new AdInterceptResult(false, null);
            }
        } else {
            // Repeats the preload point and cap checks for the not-first path, since this branch
            // is also reached after the first show.
            if (todayReadDuration < (displayFirstTime - chapterAdvanceTime) || showCount >= maxDisplay) {
                //强停条件未达到
                KMAdLogCat.d(TAG, "强停、插页均不符合展示条件");
                return new AdInterceptResult(false, null);
            }
            // 是否满足时间间隔条件
            if (todayReadDuration - stopTime < strategyConfig.getIntervalTime()) {
                // 时间间隔未到，不展示
                KMAdLogCat.d(TAG, "未满足时间间隔，不展示章前广告，当前时间间隔=" + (todayReadDuration - stopTime));
                if (adChain.isChapterEnd) {
                    applyIntervalStrategy();
                }
                return new AdInterceptResult(false, null);
            }
            KMAdLogCat.d(TAG, strategyConfig.toString());
            if (strategyConfig.getIntervalChapter() == 0) {
                // 章节间隔为0，请求广告
                requestAd();
            } else {
                // Example with interval chapter 2: at chapterCount 1 the ad is preloaded one
                // chapter early but not shown; at 2 it passes on.
                if (chapterCount < strategyConfig.getIntervalChapter()) {
                    if ((chapterCount + 1) == strategyConfig.getIntervalChapter()) {
                        // 章节间隔 +1 ，请求广告
                        KMAdLogCat.d(TAG, "未满足章节间隔，不展示章前广告，但是达到了前一章，请求广告 当前章节间隔=" + chapterCount);
                        requestAd();
                    } else {
                        KMAdLogCat.d(TAG, "未满足章节间隔，不展示章前广告，当前章节间隔 = " + chapterCount);
                    }//章节间隔不够
                    if (adChain.isChapterEnd) {
                        applyIntervalStrategy();
                    }
                    return new AdInterceptResult(false, null);
                }
                KMAdLogCat.d(TAG, "当前章前间隔=%d, 服务端展示间隔=%d,  请求广告 ", chapterCount, strategyConfig.getIntervalChapter());
                //章节间隔满足  请求广告
                requestAd();
            }
            //满足广告起始节点  无缓存不返回广告
            if (!adChain.isChapterEnd) {
                KMAdLogCat.d(TAG, "非章末，不展示广告，章节间隔= " + chapterCount);
                return new AdInterceptResult(false, null);
            }
        }
        KMAdLogCat.d(TAG, "满足广告起始节点、章节间隔、时间间隔");
        // An empty cache triggers a load so a later chapter end can show it; this check also keeps
        // get(0) in canShowFromCache from running on an empty list.
        if (adCache.getCacheList().size() == 0) {
            KMAdLogCat.d(TAG, "无缓存不返回广告");
            requestAd();
            return new AdInterceptResult(false, null);
        }
        return canShowFromCache(isTodayFirst);
    }

    /**
     * Expects a non-empty cache list; the first cached package's first wrapper must carry an ad
     * data config to be shown.
     */
    public final AdInterceptResult canShowFromCache(boolean isFirst) {
        if (adCache.getCacheList().get(0) == null) {
            //无缓存不展示
            KMAdLogCat.d(TAG, "没有缓存素材，不展示");
            return new AdInterceptResult(false, null);
        }
        AdWrapper adWrapper = AdUtil.getFirstWrapper(adCache.getCacheList().get(0));
        if (adWrapper == null || adWrapper.getAdDataConfig() == null) {
            KMAdLogCat.d(TAG, "没有缓存素材，不展示");
            return new AdInterceptResult(false, null);
        }
        if (isFirst) {
            if (todayReadDuration >= (displayFirstTime)) {
                //强停
                KMAdLogCat.d(TAG, "当天第一次展示强停广告");
                return new AdInterceptResult(false, onAdShown(0));
            }
        } else if (todayReadDuration >= strategyConfig.getIntervalTime()) {
            // Low-price insert ads are shown with state 1, which does not count toward showCount
            // or the daily cap.
            if (adWrapper.isLowInsertAd()) {
                //低价广告
                KMAdLogCat.d(TAG, "满足低价插入广告展示条件，展示低价插入广告");
                return new AdInterceptResult(false, onAdShown(1));
            }
            if (showCount < maxDisplay) {
                //强停
                KMAdLogCat.d(TAG, "强停广告满足条件，展示强停广告");
                return new AdInterceptResult(false, onAdShown(0));
            }
        }
        // Every result from this method carries false as its first flag; only the view differs.
        KMAdLogCat.d(TAG, "当天第一次强停未满足条件，不展示章前广告");
        //强停不满足
        return new AdInterceptResult(false, null);
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onAdsLoaded(@NonNull List<AdResponsePackage> list) {
        applyStrategy();
    }

    /**
     * Runs after both a successful load and a load error, so the strategy type acts whatever the
     * outcome of the request.
     */
    public final void applyStrategy() {
        //按现有强停策略
        if (strategyConfig.getStrategyType() == 1) {
            // Type 1 restarts both intervals from now and drops the held response, and the new
            // baseline is persisted.
            chapterCount = 0;
            lastStopShowTime = todayReadDuration;
            //清空此时缓存数据
            currentResponse = null;

            if (KMAdLogCat.isLogDebug()) {
                KMAdLogCat.d(TAG, "请求成功，命中底价策略，强插展示次数置为0");
            }
            PreferenceUtil.getDefault().putInt("KEY_AD_CHAPTER_END_SHOW_CHAPTER_COUNT", chapterCount);
            PreferenceUtil.getDefault().putLong("KEY_AD_STOP_SHOW_TIME_FREQUENCY", todayReadDuration);

        } else if (strategyConfig.getStrategyType() == 3) {
            //需要采取低价插入策略
            pendingIntervalChapter = strategyConfig.tempIntervalChapter;
            // Type 3 only stages the values; they take effect in applyIntervalStrategy at a later
            // chapter end.
            pendingIntervalTime = strategyConfig.tempIntervalTime;
            if (KMAdLogCat.isLogDebug()) {
                KMAdLogCat.d(TAG, "命中低价插入策略");
            }
        }
    }


    @Override
    public void onAdError(@NonNull AdError2 qmAdError2) {
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d(TAG, "素材请求失败");
        }
        applyStrategy();
    }

    @Override
    public void configUpdate(AdPosition adPosition, String bookId, AdEntity adEntity) {
        if (adPosition == AdPosition.BOOK_STOP_AD) {
            if (KMAdLogCat.isLogDebug()) {
                KMAdLogCat.d(TAG, "configUpdate");
            }
            // The entity is stored even when null, but interval config is loaded only from a
            // non-null one.
            this.adEntity = adEntity;
            if (adEntity != null) {
                loadIntervalConfig();
            }
        }
    }

    @Override
    public boolean shouldRequestAd() {
        // Returns true when the user is free of ads, the ad switch is off, there is no entity or
        // its flow list is empty; otherwise the ad-free manager decides for this unit and book.
        if (!isFree && !AdUtil.isSwitchOff()) {
            if (adEntity == null || TextUtil.isEmpty(adEntity.getFlow().getList())) {
                return true;
            }
            AdFreeExtraParams adFreeExtraParams = new AdFreeExtraParams();
            if (adEntity.getPolicy() != null) {
                adFreeExtraParams.setAdPolicy(adEntity.getPolicy());
            }
            return AdSdkManager2.getAdFreeManager().isAdFree(adEntity.getAdUnitId(), bookId, adFreeExtraParams);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdSdkManager2.getConfigManager().removeConfigListener(AdPosition.BOOK_STOP_AD, this);
        // adCache is null afterwards, so evaluation and requestAd must not be called after
        // destroy.
        if (adCache != null) {
            adCache.destroy();
            adCache = null;
        }
        if (cacheViewFactory != null) {
            cacheViewFactory.release();
            cacheViewFactory = null;
        }
        if (adContainer != null) {
            adContainer = null;
        }
        currentResponse = null;
    }

    @Override
    public void bindBook(String bookId) {
        this.bookId = bookId;
        // A config listener is kept only while readingState is not 0; any earlier registration is
        // removed before one is added for this book.
        if (readingState != 0) {
            AdSdkManager2.getConfigManager().removeConfigListener(AdPosition.BOOK_STOP_AD, this);
            AdSdkManager2.getConfigManager().addConfigListener(bookId, this, AdPosition.BOOK_STOP_AD);
        }
    }

    @Override
    public void setReadingState(int readingState) {
        // Acts only on a change, so repeating the same state does not re-register the listener.
        if (this.readingState != readingState) {
            this.readingState = readingState;
            if (readingState != 0) {
                bindBook(bookId);
            } else {
                AdSdkManager2.getConfigManager().removeConfigListener(AdPosition.BOOK_STOP_AD, this);
                currentResponse = null;
            }
        }
    }

    @Override
    public void onFreeStateChanged(boolean isFree) {
        super.onFreeStateChanged(isFree);
    }

    public AdCacheViewEntity buildCacheView(@NonNull AdResponsePackage stopAdPackage) {
        if (TextUtil.isEmpty(stopAdPackage.getAdList())) {
            return null;
        }
        // Converts the stay time to seconds; e.g. 3,000 gives 3.0, and any positive value marks a
        // non-SelfOperatorAd ad as force-stop.
        float forceStayTime = adEntity.getPolicy().getAdUnitPolicy().getDefaultPolicy().getForceStayTime() / 1000f;
        AdWrapper wrapper = AdUtil.getFirstWrapper(stopAdPackage);
        if (wrapper != null) {
            wrapper.setForceStop(!(wrapper.getQMAd() instanceof SelfOperatorAd) && forceStayTime > 0f);
        }
        return cacheViewFactory.create(activity, stopAdPackage, adEntity);
    }

    @Override
    public void onDetach() {
        AdSdkManager2.getConfigManager().removeConfigListener(AdPosition.BOOK_STOP_AD, this);
    }


    /**
     * Needs adEntity with a policy; configUpdate calls it only with a non-null entity.
     */
    public final void loadIntervalConfig() {
        int intervalChapter = adEntity.getPolicy().getAdUnitPolicy().getDefaultPolicy().getIntervalChapter();
        // Negative policy values fall back to defaults: 2 chapters, 90,000 for time, 60,000 for
        // the first show, and a cap of 3 in restricted mode or 30 otherwise.
        if (intervalChapter < 0) {
            intervalChapter = 2;
        }
        // Policy intervals fill strategyConfig only while it still holds 0, so values set earlier
        // are not overwritten; displayFirstTime and maxDisplay always are.
        if (strategyConfig.getIntervalChapter() == 0) {
            strategyConfig.setIntervalChapter(intervalChapter);
        }

        int intervalTime = adEntity.getPolicy().getAdUnitPolicy().getDefaultPolicy().getIntervalTime();
        if (intervalTime < 0) {
            intervalTime = 90_000;
        }
        if (strategyConfig.getIntervalTime() == 0) {
            strategyConfig.setIntervalTime(intervalTime);
        }

        displayFirstTime = adEntity.getPolicy().getAdUnitPolicy().getDisplayFirstTime();
        if (displayFirstTime < 0) {
            displayFirstTime = 1 * 60_000;
        }
        maxDisplay = adEntity.getPolicy().getAdUnitPolicy().getMaxDisplay();
        if (maxDisplay < 0) {
            maxDisplay = AdSdkManager2.isRestrictedMode() ? 3 : 30;
        }
        LowReplacementData lowReplacementData = adEntity.getPolicy().getLowReplaceEntity().getReplacementEntity();
        int replaceTime = ReplacementTimeUtil.getRemainTimes("REPLACEMENT_STOP", adEntity.getSaveTime(), lowReplacementData.getCoinTimes());
        //找到替代的剩余次数
        AdSdkManager2.getReplaceManager().updateReplaceRewardRemainCount(adEntity.getAdUnitId(), replaceTime);
        //强停累计展示次数
        showCount = PreferenceUtil.getDefault().getInt("KEY_AD_CHAPTER_END_SHOW_COUNT", 0);

        //章节间隔
        chapterCount = PreferenceUtil.getDefault().getInt("KEY_AD_CHAPTER_END_SHOW_CHAPTER_COUNT", 0);

        // Counters are restored from storage after the policy is read, so a config update keeps
        // today's progress.
        showInterval = PreferenceUtil.getDefault().getInt("KEY_AD_CHAPTER_END_SHOW_INTERVAL", 0);

        //上次广告展示时,当前产品的已阅读时长
        lastStopShowTime = PreferenceUtil.getDefault().getLong("KEY_AD_STOP_SHOW_TIME_FREQUENCY", todayReadDuration);

        //上次的阅读日期
        lastReadDate = PreferenceUtil.getDefault().getString("KEY_AD_CHAPTER_END_READ_DATE", "");

    }

    //      区分强停和低价插入 展示次数，累计展示次数处理逻辑
    public final ViewGroup onAdShown(int adShownState) {
        try {
            // Nothing is reset when no view is built, so the counters still reflect the last real
            // show.
            adContainer = createAdView();
            if (adContainer == null) {
                return null;
            }
            //强停、金币信息广告展示成功，才置为0
            chapterCount = 0;
            // State 0 counts toward the daily cap; state 1 only clears the show interval.
            if (adShownState == 0) {
                showCount++;//广告展示累计次数处理
                showInterval = 0;
                PreferenceUtil.getDefault().putInt("KEY_AD_CHAPTER_END_SHOW_COUNT", showCount);
            } else if (adShownState == 1) {
                showInterval = 0;
            }
            PreferenceUtil.getDefault().putInt("KEY_AD_CHAPTER_END_SHOW_INTERVAL", showInterval);
            //记录上一次展示时的当天已阅读时长
            lastStopShowTime = todayReadDuration;
            PreferenceUtil.getDefault().putLong("KEY_AD_STOP_SHOW_TIME_FREQUENCY", lastStopShowTime);
            PreferenceUtil.getDefault().putInt("KEY_AD_CHAPTER_END_SHOW_CHAPTER_COUNT", chapterCount);
            if (KMAdLogCat.isLogDebug()) {
                KMAdLogCat.d(TAG, "章前广告渲染完成，数据重置,强停当日已展示次数 = " + showCount + ",章节间隔 = " + chapterCount + ",强停广告展示间隔=" + showInterval);
                KMAdLogCat.d(TAG, "====== 章前广告 END ======");
            }
            return adContainer;
        } catch (Exception e) {
            return null;
        }
    }

    public ViewGroup createAdView() {
        // Polling removes the package from the cache, and currentResponse is set even when no view
        // can be built from it.
        currentResponse = adCache.pollCache();
        if (currentResponse != null) {
            AdWrapper wrapper = AdUtil.getFirstWrapper(currentResponse);
            if (wrapper != null && wrapper.getQMAd() != null) {
                AdCacheViewEntity cacheViewEntity = buildCacheView(currentResponse);
                //获取广告容器
                return AdViewFactory.createView(activity, cacheViewEntity);
            }
        }
        return null;
    }


    /**
     * Does nothing without a held response; a SelfOperatorAd takes the staged intervals, any other
     * ad uses the dynamic interval rule when an entity exists.
     */
    public final void applyIntervalStrategy() {
        if (currentResponse != null) {
            AdWrapper adWrapper = AdUtil.getFirstWrapper(currentResponse);
            //此时调用策略更新间隔，如果同时满足策略更新间隔和需要执行策略的两端策略就按照更新策略
            if (adWrapper != null && adWrapper.getQMAd() instanceof SelfOperatorAd) {
                if (pendingIntervalTime > 0 && pendingIntervalChapter > 0) {
                    AdStrategyConfig adStrategyConfig = strategyConfig;
                    adStrategyConfig.setIntervalChapter(pendingIntervalChapter);
                    adStrategyConfig.setIntervalTime(pendingIntervalTime);
                }
            } else {
                if (KMAdLogCat.isLogDebug()) {
                    KMAdLogCat.d(TAG, "章末，执行动态间隔策略");
                }
                if (this.adEntity != null) {
                    applyDynamicInterval(this.adEntity, currentResponse);
                }
            }

        }
    }


    /**
     * True only when the container is an AdContainerViewGroup and reports itself force-stopped.
     */
    public boolean isAdVisible() {
        if (this.adContainer instanceof AdContainerViewGroup) {
            return ((AdContainerViewGroup) adContainer).isForceStopped();
        }
        return false;
    }

    public View getAdView() {
        return adContainer;
    }

    /**
     * Clears the daily counters in memory and storage, including reward counters this class does
     * not read; lastStopShowTime was already rebaselined by evaluateChain.
     */
    public final void resetForNewDay(String currentDate) {
        showCount = 0;
        chapterCount = 0;
        showInterval = 0;
        lastReadDate = currentDate;
        PreferenceUtil.getDefault().putInt("KEY_AD_CHAPTER_END_SHOW_COUNT", 0);
        PreferenceUtil.getDefault().putInt("KEY_AD_CHAPTER_END_FLOOR_REWARD_SHOW_COUNT", 0);

        //上次强停广告展时,当前产品的已阅读时长
        PreferenceUtil.getDefault().putLong("KEY_AD_STOP_SHOW_TIME_FREQUENCY", lastStopShowTime);

        PreferenceUtil.getDefault().putInt("KEY_AD_CHAPTER_END_SHOW_CHAPTER_COUNT", 0);

        PreferenceUtil.getDefault().putInt("KEY_AD_CHAPTER_END_SHOW_INTERVAL", 0);

        PreferenceUtil.getDefault().putInt("KEY_AD_CHAPTER_END_REWARD_VIDEO_SUCCESS_COUNT", 0);

        PreferenceUtil.getDefault().putString("KEY_AD_CHAPTER_END_READ_DATE", lastReadDate);
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d(TAG, "跨天重置,上次的阅读日期 = " + lastReadDate);
        }
    }

    /**
     * Loads only with an entity, an empty cache, the cap not reached and today's reading past the
     * preload point; e.g. 20,000 against a node of 30,000 returns early.
     */
    public final void requestAd() {
        if (adEntity == null) {
            // 章前广告为空
            return;
        }
        if (adCache.getCacheList().size() > 0) {
            // 章前有缓存 不请求
            return;
        }

        if (showCount >= maxDisplay) {
            // 服务端返回强停总次数达到限制，不请求广告
            return;
        }

        if (todayReadDuration < (displayFirstTime - chapterAdvanceTime)) {
            // 当天阅读时长未达到预加载节点（首次强停展示时间-提前时间）
            return;
        }
        adCache.setAdEntity(this.adEntity);
        adCache.loadAd(extraAdEntity);
    }

}
