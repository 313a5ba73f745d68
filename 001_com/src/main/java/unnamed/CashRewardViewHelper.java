/*
 * Decides whether and when to show the Alipay cash reward view in the reader, and which image it
 * carries. A config listener supplies the policy through configUpdate, which can trigger
 * requestRta. The RTA response sets rtaState and prefetches the matching image. createRewardView
 * later runs the policy's gates and returns a configured view or null. Those gates are the ad-free
 * check, the daily display and receive limits, the failed-coin limit, and the chapter and time
 * intervals. Counters live both in fields and in AdCountRecorder, and the view's callbacks raise
 * them after a show or a successful receive, while setBookId re-registers for config whenever the
 * book changes.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsavel.mobad.imageloader.FrescoUtils;
import com.torlebex.qmad.entity.AliRtaEntity;
import com.torlebex.qmad.qmsdk.model.AdBaseResponse;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AlipayCashPolicyEntity;
import com.torlebex.qmad.qmsdk.model.FreeAdApi;
import com.torlebex.qmad.ui.AliCashRewardView;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;

/*
 * 支付宝激活通道，C端状态管理类
 */
public class CashRewardViewHelper implements ConfigUpdateListener<AdEntity> {
    public final static String TAG = "CashRewardViewHelper";
    public static final int STATE_RTA = 1;
    public static final int STATE_IMAGE = 2;
    // 默认状态，异常时为此状态
    public static final int STATE_NONE = -1;

    /**
     * Starts empty, so the first setBookId with any other id registers for config; it is also the
     * id passed to both ad-free checks.
     */
    public String bookId = "";

    //距上次展示经过的章节数
    public int chapterCount;

    //记录当前view上次展示时间
    public long lastShowTime;

    //当前的状态
    public int rtaState;

    /**
     * Null until configUpdate receives a policy; requestRta and createRewardView both return early
     * while it is null.
     */
    public AlipayCashPolicyEntity policy;

    /**
     * Kept from the last accepted config and handed to the view in update.
     */
    public AdEntity adEntity;

    /**
     * 当天领取次数
     */
    public int receiveCount;

    /**
     * 当天展示次数
     */
    public int displayCount;
    /**
     * 当前天
     */
    public String today;

    /**
     * Counts are reloaded from the store so the daily limits survive a restart. today is fixed
     * here and then compared on each requestRta and createRewardView call to detect a date change.
     */
    public CashRewardViewHelper() {
        today = AdUtil.formatDate(System.currentTimeMillis());
        displayCount = AdCountRecorder.getCount("KEY_ALIPAY_CASH_DISPLAY_COUNT");
        receiveCount = AdCountRecorder.getCount("KEY_ALIPAY_CASH_RECEIVE_COUNT");
    }

    @Override
    public void configUpdate(AdPosition adPosition, String bookId, AdEntity adEntity) {
        // An entity without an Alipay cash policy is ignored and the previous policy stays in
        // place.
        if (adEntity == null || adEntity.getPolicy() == null || adEntity.getPolicy().getAlipayCashPolicy() == null) {
            return;
        }
        this.adEntity = adEntity;
        this.policy = adEntity.getPolicy().getAlipayCashPolicy();
        // rtaState is still 0 only while no RTA result or limit block has been recorded since
        // construction or resetState, so later updates just refresh the policy.
        if (rtaState == 0) {
            requestRta();
        }
    }

    /**
     * 重置状态
     */
    public void resetState() {
        chapterCount = 0;
        lastShowTime = 0;
        rtaState = 0;
        // After this, only a setBookId call with a different id registers the helper for config
        // again.
        AdSdkManager2.getConfigManager().removeConfigListener(AdPosition.OPERATION_ALI_CASH, this);
    }

    /**
     * 请求rta
     */
    public final void requestRta() {
        // Each early return before the limit check leaves rtaState unchanged, so a later
        // configUpdate can retry while it is still 0.
        if (policy == null || !NetworkUtils2.isNetworkAvailable()) {
            return;
        }
        //免广告拦截
        boolean noAd = AdSdkManager2.getFreeAdManager().isAdFree(AdPosition.OPERATION_ALI_CASH.getPositionId(), bookId);
        if (noAd) {
            return;
        }
        if (TextUtil.isEmpty(AdSdkManager.getOaid())) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d(TAG, "C补红包：RTA接口请求拦截-OAID为空");
            }
            return;
        }
        String currentDay = AdUtil.formatDate(System.currentTimeMillis());
        if (!today.equals(currentDay)) {
            //说明跨天了,从新计数
            receiveCount = 0;
            displayCount = 0;
            today = currentDay;
        }
        //当天展示或领取次数，超上限拦截,根据日期将此值重置为0
        if (receiveCount >= policy.getReceiverMax()
                || displayCount >= policy.getDisplayMax()) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d(TAG, "C补红包：RTA接口请求拦截-当天领取或展示次数超限");
            }
            // Recording the block in rtaState also stops configUpdate from requesting again until
            // resetState.
            rtaState = STATE_NONE;
            return;
        }
        if (AdSdkManager2.isDebug()) {
            KMAdLogCat.d(TAG, "C补红包：请求RTA接口");
        }
        // The request is asynchronous; rtaState keeps its previous value until one of the
        // callbacks below runs.
        RxSchedulers.getInstance().wrapRequest(
                        ApiFactory.getInstance().create(FreeAdApi.class).aliRta())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new GlobalErrorObserver<AdBaseResponse<AliRtaEntity>>() {
                    @Override
                    public void doOnNext(AdBaseResponse<AliRtaEntity> response) {
                        // A missing body or data falls back to STATE_NONE, so createRewardView
                        // will use the plain image.
                        if (response == null || response.getData() == null) {
                            rtaState = STATE_NONE;
                            return;
                        }
                        // isRta picks which of the two policy images the view will show, and only
                        // that image is prefetched.
                        if (response.getData().isRta()) {
                            rtaState = STATE_RTA;
                            if (TextUtil.isNotEmpty(policy.getRtaImg())) {
                                //提前把图片存到本地
                                FrescoUtils.saveImageFromUrl(AdSdkManager2.getContext(), policy.getRtaImg());
                            }
                        } else {
                            rtaState = STATE_IMAGE;
                            if (TextUtil.isNotEmpty(policy.getImg())) {
                                FrescoUtils.saveImageFromUrl(AdSdkManager2.getContext(), policy.getImg());
                            }
                        }
                    }

                    @Override
                    public boolean toastWhenResponseError() {
                        return false;
                    }

                    @Override
                    public void onResponseError(@NonNull BaseResponse.Errors errors) {
                        super.onResponseError(errors);
                        //这个code表示当天已经领取过，则当天不再请求rta接口
                        if (errors.getCode() == 25080005) {
                            if (AdSdkManager2.isDebug()) {
                                KMAdLogCat.d(TAG, "C补红包：RTA接口返回error,当天已领取");
                            }
                            rtaState = STATE_NONE;
                            receiveCount = policy.getReceiverMax();
                            AdCountRecorder.set("KEY_ALIPAY_CASH_RECEIVE_COUNT", receiveCount);
                        }
                    }
                });
    }

    /**
     * 创建C端补贴view
     */
    public View createRewardView(Context context) {
        // The gates run in a fixed order and the first failing one returns null; apart from the
        // day rollover, only the chapter gate changes state, by incrementing chapterCount.
        if (policy == null || !NetworkUtils2.isNetworkAvailable()) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d(TAG, "C补红包：拦截-广告策略为空或网络错误");
            }
            return null;
        }
        //免广告拦截
        boolean noAd = AdSdkManager2.getFreeAdManager().isAdFree(AdPosition.OPERATION_ALI_CASH.getPositionId(), bookId);
        if (noAd) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d(TAG, "C补红包：拦截-免广告");
            }
            return null;
        }
        String currentDay = AdUtil.formatDate(System.currentTimeMillis());
        if (!today.equals(currentDay)) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d(TAG, "C补红包：跨天重置");
            }
            //说明跨天了,从新计数
            receiveCount = 0;
            displayCount = 0;
            today = currentDay;
        }
        if (TextUtil.isEmpty(policy.getImg()) && TextUtil.isEmpty(policy.getRtaImg())) {
            //图片和RTA图片都为空则不展示
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d(TAG, "C补红包：拦截-图片地址为空");
            }
            return null;
        }
        KMAdLogCat.d(TAG, "todayReceiverCount3 = " + receiveCount + "," + policy.getReceiverMax());
        //当天展示或领取次数，超上限拦截,根据日期将此值重置为0
        if (receiveCount >= policy.getReceiverMax()
                || displayCount >= policy.getDisplayMax()) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d(TAG, "C补红包：拦截-当天领取次数 = " + receiveCount + "超限，或者当天展示次数=" + displayCount + "超限");
            }
            return null;
        }
        //当天领取金币失败的次数超上限拦截
        int todayCoinCount = AdCountRecorder.getCount("KEY_ALIPAY_CASH_FAIL_COIN_COUNT");
        if (todayCoinCount >= policy.getCoinDisplayMax()) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d(TAG, "C补红包：拦截-当天提现失败领取金币次数已超限 = " + todayCoinCount);
            }
            return null;
        }
        //章节数限制拦截
        if (chapterCount < policy.getIntervalChapter() && displayCount > 0) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d(TAG, "C补红包：拦截-未满足章节限制 = " + chapterCount);
            }
            chapterCount++;
            return null;
        }
        //间隔时间限制拦截
        final long currentTime = AdSdkManager2.getBridgeProvider().getReaderBridge().getCurrentTime();
        if (currentTime < policy.getDisplayFirstTime()) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d(TAG, "C补红包：拦截-未满足首次展示时间限制 = " + currentTime);
            }
            return null;
        }
        // abs keeps the gap positive if the reader time is below lastShowTime. Example:
        // lastShowTime 100000, currentTime 130000 and intervalTime 60000 give 30000, which blocks;
        // like the chapter gate, this one is skipped before the first display.
        final long timeInterval = Math.abs(currentTime - lastShowTime);
        if (timeInterval < policy.getIntervalTime() && displayCount > 0) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d(TAG, "C补红包：拦截-未满足时间限制限制 = " + timeInterval);
            }
            return null;
        }
        AliCashRewardView aliCashRewardView = (AliCashRewardView) AdSdkManager2.getBridgeProvider().getReaderBridge().getView(context, 13);
        // Counters change only through these callbacks, so a view that is built but never shown
        // leaves the limits untouched.
        aliCashRewardView.setOnICashStatusListener(new AliCashRewardView.ICashStatusListener() {
            @Override
            public void onReceiveSuccess() {
                //领取成功
                receiveCount++;
                AdCountRecorder.increment("KEY_ALIPAY_CASH_RECEIVE_COUNT");
            }

            @Override
            public void show() {
                //展示成功
                chapterCount = 0;//刷新章节数
                // Stores the time captured when the view was built, not the moment it was shown.
                lastShowTime = currentTime;//刷新时间
                displayCount++;
                AdCountRecorder.increment("KEY_ALIPAY_CASH_DISPLAY_COUNT");
                AdEventTracker.trackEvent("ad_cbonus_#_show");
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d(TAG, "C补红包：view展示成功");
                }
            }
        });
        // Any state other than STATE_RTA, including the initial 0 and STATE_NONE, shows the plain
        // image.
        aliCashRewardView.update(rtaState == STATE_RTA ? policy.getRtaImg() : policy.getImg(),
                bookId, adEntity);
        if (AdSdkManager2.isDebug()) {
            KMAdLogCat.d(TAG, "C补红包：view渲染成功");
        }
        return aliCashRewardView;
    }

    /**
     * 设置当前书籍id，用于免广告判断
     */
    public void setBookId(String bookId) {
        //切换书籍时，需要更新当前bookId的rta策略
        if (!this.bookId.equals(bookId)) {
            this.bookId = bookId;
            // The old registration is dropped before config is requested for the new id, so
            // configUpdate receives the policy for the current book.
            AdSdkManager2.getConfigManager().removeConfigListener(AdPosition.OPERATION_ALI_CASH, this);
            AdSdkManager2.getConfigManager().requestConfig(this.bookId, this, AdPosition.OPERATION_ALI_CASH);
        }
    }

}
