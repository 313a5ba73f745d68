/*
 * Holds back the exposure, click and follow-up event reports of an ADX splash ad until a splash
 * report request to the server has answered, then sends them. On presentation, the helper builds
 * the click chain and macro data, records the exposure once layout is done, and sends the
 * price-competition result with itself as the callback. While delay is enabled, clicks and
 * listener events go into the shared delayReports list. When the callback succeeds or fails,
 * scheduleDelayReport turns delay off, sends the exposure at once, and has a main-looper handler
 * send the queued reports after the recorded delay. Events that come later are sent directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalsavel.mobad.ads.CompositeClickAdListener;
import com.dalsavel.mobad.ads.RealClickAdListener;
import com.dalsavel.mobad.common.ClickChainOperator;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.core.ssp.feed.FeedAdLoadManager;
import com.dalsavel.mobad.core.ssp.splash.KMSplashImpl;
import com.dalsavel.mobad.core.ssp.splash.SplashView;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.AdSelfOperateEntity;
import com.dalsavel.mobad.entity.QMData;
import com.dalsavel.mobad.entity.SplashAdReportResponse;
import com.dalsavel.mobad.entity.bean.ThirdMonitorMacroBean;
import com.dalsavel.mobad.entity.bean.ThirdTrackUrls;
import com.dalsavel.mobad.net.OkhttpUtils;
import com.dalsavel.mobad.statistics.StatisticsListener;
import com.dalsavel.mobad.util.AdEventUtil;
import com.dalsavel.mobad.util.DataTransform;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.encryption.AdEventBean;
import com.torlebex.qmad.R;
import com.torlebex.qmad.entity.BaiduBidParamWrapper;
import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: adx 竞价开屏广告 -延时上报
 */
public class AdxDelayReportHelper implements OkhttpUtils.NetCallBack<QMData<SplashAdReportResponse>> {

    public static final String TAG = "antifraud_AdxDelayReportHelper";

    /**
     * Message code that DelayReportHandler answers to; scheduleDelayReport uses it for its single
     * delayed message.
     */
    public static final int REPORT_DELAY_WHAT = 1;

    /**
     * 是否延迟上报，默认开启
     * 收到 splash report 结果（或请求失败）后关闭，并把之前收集的曝光/点击事件延时上报
     */
    public boolean reportEnabled = true;

    /**
     * Shared by reference with DelayEventListener, which appends to it, and with
     * DelayReportHandler, which reads it only when its message fires. Anything added before then
     * is still sent.
     */
    public List<DelayReport> delayReports = new ArrayList<>();

    /**
     * Created in initClickChain and mutated in place by applyTriggerMode, fillPositionInfo and the
     * handler, so every report made from it sees the latest coordinates and reasons.
     */
    public ThirdMonitorMacroBean macroBean;
    public AdEventBean eventBean;
    public SplashAdReportResponse.SplashReportInfo reportInfo;
    public ClickChainOperator clickChainOperator;
    public AdResponse adResponse;
    public AdxCompetitiveResult competitiveResult;
    public AdSelfOperateEntity selfOperateEntity;
    public SplashAdHelper splashHelper;


    public DelayEventListener delayEventListener;
    /**
     * Kept apart from delayReports because it is sent immediately when scheduling runs. Its
     * timeDelay decides how long the handler waits before sending the rest.
     */
    public DelayReport exposeReport;
    public boolean fromBackground;

    /**
     * mAdxResponse must be non-null because its ads entity is read here. competitiveResult may be
     * null; then the winner and price fields of splashHelper stay unset and
     * reportPriceCompetitiveResult does nothing.
     */
    public AdxDelayReportHelper(AdDataConfig adDataConfig, AdSlot codeId, boolean fromBackground, AdxCompetitiveResult competitiveResult, AdResponse mAdxResponse) {

        if (AdSdkManager2.isDebug()) {
            KMAdLogCat.d("AdxDelayReportHelper splashAD===> init ");
        }

        this.fromBackground = fromBackground;
        splashHelper = new SplashAdHelper(adDataConfig, codeId, true, fromBackground);
        if (competitiveResult != null) {
            splashHelper.setCompetitiveType(competitiveResult.getCompetitiveType());
            splashHelper.setWinnerAdUnitId(competitiveResult.getWinnerAdUnitId());

            splashHelper.setWinnerPartnerCode(competitiveResult.getWinnerPartnerCode());
            splashHelper.setWinnerPrice(competitiveResult.getWinnerPrice());
            splashHelper.setAdxPrice(competitiveResult.getAdxPrice());
            splashHelper.setSecondPrice(competitiveResult.getSecondPrice());
        }

        this.competitiveResult = competitiveResult;
        this.adResponse = mAdxResponse;
        this.selfOperateEntity = mAdxResponse.getAds();
    }

    /**
     * A failed splash report request still releases the held reports, so exposure and clicks are
     * not lost when the server does not answer.
     */
    @Override
    public void failed(int code, String message) {
        if (AdSdkManager2.isDebug()) {
            KMAdLogCat.d("AdxDelayReportHelper OnClick Event ---> splashAD===> 请求 splash report fail ");
        }
        scheduleDelayReport();

        if (splashHelper != null) {
            splashHelper.onReportFailed();
        }

    }

    /**
     * An "adexpose" key replaces the stored exposure and is not queued. Any other key is queued
     * and also resets the exposure's timeDelay to the time elapsed since the exposure event. This
     * is why the exposure must be recorded before any other report comes through here.
     */
    public void addDelayReport(DelayReport delayReport) {
        KMAdLogCat.d("AdxDelayReportHelper splashAD===> add  " + delayReport);
        if ("adexpose".equals(delayReport.reportKey)) {

            exposeReport = delayReport;
        } else {
            //设置延时
            exposeReport.timeDelay = (System.currentTimeMillis() - exposeReport.eventTime);
            KMAdLogCat.d("AdxDelayReportHelper splashAD===>  delaytime " + exposeReport.timeDelay);
            delayReports.add(delayReport);
        }
    }

    /**
     * 安排延迟上报，即将之前的延迟上报到正式的上报接口
     */
    public void scheduleDelayReport() {
        // Delay is switched off first, so that events arriving from now on go straight to the
        // report endpoints instead of into the list the handler is about to read.
        disableDelayReport();
        if (exposeReport != null) {


            if (reportInfo != null) {
                // Only when the server returned report info are the exposure's third-party URLs
                // taken from it. The client-side event below is sent either way.
                AdEventUtil.reportEventToDspServer(exposeReport.reportKey, macroBean, reportInfo.getThird_expose());
            }


            AdEventUtil.reportEvent(exposeReport.reportKey, eventBean, true);

            //设置 handler 上报
            Handler handler = new DelayReportHandler(macroBean, delayReports, eventBean);

            KMAdLogCat.d("AdxDelayReportHelper OnClick Event ---> splashAD===>  delaytime " + exposeReport.timeDelay);
            // The wait counts from scheduling, not from the exposure. If no other report was
            // added, timeDelay is still 0 and the queued list is sent on the next main-loop pass.
            // Without a stored exposure, nothing is sent or posted.
            handler.sendEmptyMessageDelayed(REPORT_DELAY_WHAT, exposeReport.timeDelay);
        }

    }


    /**
     * 应用触发方式，解析出不同的触发方式
     */
    public final void applyTriggerMode(View triggerView, String triggerMode) {

        // Only mode "3" reads the view. It must then be a SplashView, or the cast fails. The macro
        // mode becomes "2", and down and up coordinates are set to the centre of the click layout.
        if ("3".equals(triggerMode)) {
            this.macroBean.setTriggerMode("2");


            int[] location = new int[2];
            SplashView rootView = (SplashView) triggerView;
            View triggerSubView = rootView.getClickLayout();

            if (triggerSubView != null) {

                triggerSubView.getLocationOnScreen(location);

                // For example, a layout at screen (0, 1500) sized 300 by 120 gives x = 150 and y =
                // 1560. Down and up share that point in both coordinate sets.
                int x = location[0] + triggerSubView.getWidth() / 2;
                int y = location[1] + triggerSubView.getHeight() / 2;

                this.macroBean.setDownX(x);
                this.macroBean.setPosDownX(x);
                this.macroBean.setDownY(y);
                this.macroBean.setPosDownY(y);
                this.macroBean.setUpX(x);
                this.macroBean.setPosUpX(x);
                this.macroBean.setUpY(y);
                this.macroBean.setPosUpY(y);

            }


        } else if ("2".equals(triggerMode) || "1".equals(triggerMode)) {

            //全屏手势区域点下、抬起宏
            if (triggerMode.equals("1")) {
                // Input "1" becomes macro mode "0" and input "2" becomes "1". Both take their
                // points from the static gesture coordinates held by KMSplashImpl.
                this.macroBean.setTriggerMode("0");
            } else {

                this.macroBean.setTriggerMode("1");
            }


            this.macroBean.setDownX(KMSplashImpl.DOWN_X);
            this.macroBean.setPosDownX(KMSplashImpl.DOWN_X);
            this.macroBean.setDownY(KMSplashImpl.DOWN_Y);
            this.macroBean.setPosDownY(KMSplashImpl.DOWN_Y);
            this.macroBean.setUpX(KMSplashImpl.UP_X);
            this.macroBean.setPosUpX(KMSplashImpl.UP_X);
            this.macroBean.setUpY(KMSplashImpl.UP_Y);
            this.macroBean.setPosUpY(KMSplashImpl.UP_Y);
        } else {
            //其他触发方式记为混合点击 3
            this.macroBean.setTriggerMode("3");

        }
    }

    public void fillPositionInfo(final View container) {
        //点击区域
        this.macroBean.setClickArea(2);
        if (container instanceof SplashView) {

            SplashView rootView = (SplashView) container;

            //本次广告所在的容器左上角、右下角，具体坐标点的值
            int[] containerPost = new int[2];
            container.getLocationOnScreen(containerPost);
            this.macroBean.setContainerLeftX(containerPost[0]);
            this.macroBean.setContainerTopY(containerPost[1]);
            // Right and bottom edges are the screen origin plus the view size. A container at (0,
            // 0) sized 1080 by 2070 gives a right edge of 1080 and a bottom edge of 2070.
            this.macroBean.setContainerRightX(containerPost[0] + container.getWidth());
            this.macroBean.setContainerBottomY(containerPost[1] + container.getHeight());


            // The click-style container must be non-null here, since its position is read without
            // a check.
            ViewGroup clickLayout = rootView.getClickStyleContainer();


            int[] btnPosition = new int[2];

            clickLayout.getLocationOnScreen(btnPosition);

            //点击样式容器（按钮）所在的位置
            this.macroBean.setButtonLeftX(btnPosition[0]);
            this.macroBean.setButtonTopY(btnPosition[1]);

            this.macroBean.setButtonRightX(btnPosition[0] + clickLayout.getWidth());

            this.macroBean.setButtonBottomY(btnPosition[1] + clickLayout.getHeight());
        }

    }

    public final void initClickChain() {

        // A non-null click chain means setup already ran, so repeated presentations keep the same
        // macro bean, event bean and listener.
        if (clickChainOperator != null) {
            return;
        }
        macroBean = new ThirdMonitorMacroBean();
        macroBean.setReqWidth(KMScreenUtil.getRealScreenWidth(AdSdkManager2.getContext()));
        //减去底部区域的高度
        int splashHeight = KMScreenUtil.getRealScreenHeight(AdSdkManager2.getContext()) - AdSdkManager2.getContext().getResources().getDimensionPixelSize(R.dimen.dp_110);
        macroBean.setReqHeight(splashHeight);
        eventBean = DataTransform.buildEventData(adResponse);
        clickChainOperator = new ClickChainOperator(DataTransform.buildChainData(adResponse));
        CompositeClickAdListener listener = new CompositeClickAdListener();
        // The listener gets the same list and macro bean as the helper, so its queued events are
        // sent by the same handler run.
        delayEventListener = new DelayEventListener(delayReports, adResponse, macroBean);
        listener.addListener(delayEventListener);
        listener.addListener(new RealClickAdListener() {
            @Override
            public void onDownloadStart() {
                KMADToast.setToastIntShort(AdSdkManager2.getContext(), R.string.ad_start_download);
            }
        });
        clickChainOperator.setClickAdListener(listener);

    }

    /**
     * Setup happens synchronously. Position capture and the exposure record are posted so that
     * they run after the view has been laid out and its screen location is known.
     */
    public void onAdPresent(final View container) {
        if (container == null) {
            return;
        }

        KMAdLogCat.d("AdxDelayReportHelper splashAD===> onADPresent ");
        initClickChain();
        container.post(new Runnable() {
            @Override
            public void run() {

                fillPositionInfo(container);
                addDelayReport(new DelayReport("adexpose", getSelfOperateEntity(AdxDelayReportHelper.this).getThirdTrackUrls().getThirdExpose()));

                splashHelper.onAdExposed();

            }
        });

        // Called right after the post, so the request starts before the posted exposure record has
        // run. Its answer arrives in success or failed.
        reportPriceCompetitiveResult();
    }


    public void onAdClicked(final View triggerView, final String triggerMode) {

        // Clicks on a null view are dropped without any report or click handling.
        if (triggerView == null) return;

        KMAdLogCat.d("AdxDelayReportHelper splashAD===> onAdClicked ");


        triggerView.post(new Runnable() {
            @Override
            public void run() {

                applyClickTrigger(AdxDelayReportHelper.this, triggerView, triggerMode);

                // While delay is enabled, the click is queued. Otherwise it goes straight to the
                // third-party endpoint, when report info exists, and to the client-side event.
                if (isReportEnabled(AdxDelayReportHelper.this)) {

                    addDelayReport(new DelayReport("adclick", getSelfOperateEntity(AdxDelayReportHelper.this).getThirdTrackUrls().getThirdClick()));
                } else {
                    if (getReportInfo(AdxDelayReportHelper.this) != null) {
                        AdEventUtil.reportEventToDspServer("adclick", getMacroBean(AdxDelayReportHelper.this), getReportInfo(AdxDelayReportHelper.this).getThird_click());
                    }

                    AdEventUtil.reportEvent("adclick", getEventBean(AdxDelayReportHelper.this), true);
                }

                // The click chain performs the click action. The download toast is shown only if
                // an app download is already in progress after processing.
                if (getClickChainOperator(AdxDelayReportHelper.this) != null) {
                    getClickChainOperator(AdxDelayReportHelper.this).processClick(false);

                    if (getClickChainOperator(AdxDelayReportHelper.this).isAppDownloading()) {
                        KMADToast.setToastIntShort(AdSdkManager2.getContext(), R.string.common_ad_download);
                    }
                }
                splashHelper.onAdClicked();

            }
        });
    }

    /**
     * Dropping the listener means a later disableDelayReport can no longer switch it to direct
     * reporting.
     */
    public void destroy() {
        if (clickChainOperator != null) {
            clickChainOperator.destroy();
        }
        this.delayEventListener = null;
    }

    public void reportPriceCompetitiveResult() {


        if (AdSdkManager2.isDebug()) {
            KMAdLogCat.d("AdxDelayReportHelper splashAD===> 请求 splash report 接口 ");

        }

        // Without a competitive result, no request is made, so neither success nor failed is
        // called and reports stay held.
        if (competitiveResult == null) {
            return;
        }

        // The prices are sent as their String.valueOf forms, and this helper receives the outcome.
        FeedAdLoadManager.getInstance(AdContextManager.getContext()).reportSplashPriceCompetitiveResult(adResponse.getRequestId(),
                competitiveResult.getWinnerTagId(),
                String.valueOf(competitiveResult.getAdxPrice()),
                String.valueOf(competitiveResult.getSecondPrice()),
                String.valueOf(competitiveResult.getBidFloorPrice()),
                this);
    }


    /**
     * 关闭防盗刷延时上报
     */
    public final void disableDelayReport() {
        // The flag and the listener's own flag are switched together, so both click and listener
        // events stop queuing at the same moment.
        reportEnabled = false;
        if (delayEventListener != null) {
            delayEventListener.setDelayReport(false);
        }
    }

    /**
     * report 请求成功结果
     */
    @Override
    public void success(QMData<SplashAdReportResponse> splashAdReportResponseQMData) {

        // A null wrapper returns before any scheduling, so the reports remain held.
        if (splashAdReportResponseQMData == null) {
            return;
        }
        if (AdSdkManager2.isDebug()) {
            KMAdLogCat.d("AdxDelayReportHelper OnClick Event ---> splashAD===> 请求 splash report ok ");
        }

        if (splashAdReportResponseQMData.getData() != null) {
            updateReportInfo(splashAdReportResponseQMData.getData());
            if (splashHelper != null) {
                splashHelper.onReportSuccess(splashAdReportResponseQMData.getData());
            }
        } else {
            // A response with no data is handled like a failed request: the reports are released
            // and splashHelper is told that the report failed.
            scheduleDelayReport();
            if (splashHelper != null) {
                splashHelper.onReportFailed();
            }
        }
    }

    /**
     * 更新防盗刷策略
     * 用于初始化延时上报数据使用
     */
    public void updateReportInfo(SplashAdReportResponse splashAdReportResponse) {
        KMAdLogCat.d("AdxDelayReportHelper OnClick Event ---> splashAD===>  请求 splash report 后，更新 数据  " + splashAdReportResponse);
        // The report info, the queued URLs and the settlement prices are updated only when the
        // response, its report info and the ad response are all present. Scheduling below runs in
        // every case.
        if (adResponse != null && splashAdReportResponse != null && splashAdReportResponse.getReportInfo() != null) {
            this.reportInfo = splashAdReportResponse.getReportInfo();

            // Queued clicks get the server's third-party click list in place of the ad's own URLs,
            // before the handler reads them.
            for (DelayReport report : delayReports) {
                if ("adexpose".equals(report.reportKey)) {
                    DelayReport.setTrackUrls(report, splashAdReportResponse.getReportInfo().getThird_expose());
                }
                if ("adclick".equals(report.reportKey)) {
                    DelayReport.setTrackUrls(report, splashAdReportResponse.getReportInfo().getThird_click());
                }
            }


            // The same settlement price goes to the ad response, the helper's event bean and the
            // listener's separately built event bean, since each sends its own reports.
            adResponse.setSettlementPrice(splashAdReportResponse.getReportInfo().getSettlementPrice());
            eventBean.setSettlementPrice(String.valueOf(splashAdReportResponse.getReportInfo().getSettlementPrice()));
            if (delayEventListener != null) {
                delayEventListener.eventBean.setSettlementPrice(String.valueOf(splashAdReportResponse.getReportInfo().getSettlementPrice()));
            }
            // The age passed is ONE_HOUR_MILLIS = 3,600,000 ms, one hour. Only a cached parameter that
            // is returned gets the settlement price.
            BaiduBidParamWrapper param = AdSdkManager2.getBidParamCache().getValidBaiduBidParam(adResponse.getAdUnitId(), AdConstants.ONE_HOUR_MILLIS);
            // When a cached bid parameter is found, its price is overwritten and it is stored
            // again as the last one for this ad unit.
            if (param != null) {
                param.setPrice(String.valueOf(splashAdReportResponse.getReportInfo().getSettlementPrice()));
                AdSdkManager2.getBidParamCache().setLastBidParam(adResponse.getAdUnitId(), param);
            }
        }


        //首先要安排延迟上报了（保证曝光 点击埋点 上报）
        scheduleDelayReport();
    }

    /**
     * Static pass-throughs that the posted runnables use to reach the helper's fields and methods.
     * Each returns the current field value or makes the call.
     */
    public static void applyClickTrigger(AdxDelayReportHelper helper, View triggerView, String triggerMode) {
        helper.applyTriggerMode(triggerView, triggerMode);
    }

    public static boolean isReportEnabled(AdxDelayReportHelper helper) {
        return helper.reportEnabled;
    }

    public static AdSelfOperateEntity getSelfOperateEntity(AdxDelayReportHelper helper) {
        return helper.selfOperateEntity;
    }

    public static SplashAdReportResponse.SplashReportInfo getReportInfo(AdxDelayReportHelper helper) {
        return helper.reportInfo;
    }

    public static ThirdMonitorMacroBean getMacroBean(AdxDelayReportHelper helper) {
        return helper.macroBean;
    }

    public static AdEventBean getEventBean(AdxDelayReportHelper helper) {
        return helper.eventBean;
    }

    public static ClickChainOperator getClickChainOperator(AdxDelayReportHelper helper) {
        return helper.clickChainOperator;
    }


    /**
     * 一个可用于过程记录的开屏总体广告过程实体结构：[上报id(表示唯一的上报标识)：String，阶段时间: long, deeplinkfail 原因：String]
     */
    public static class DelayReport {
        /**
         * Event key such as "adexpose" or "adclick". It selects the report type and, in
         * updateReportInfo, which server URL list replaces trackUrls.
         */
        public String reportKey;
        public long eventTime;
        public List<String> trackUrls;
        public String deepLinkReason;
        /**
         * Set only on the stored exposure, by addDelayReport. It is the wait in milliseconds used
         * by scheduleDelayReport.
         */
        public long timeDelay;

        //小程序唤起结果：1 成功，0 失败
        public String appletCallUpResult;
        public Map<String, String> extraMap;

        /**
         * 初始化延迟队列数据
         *
         * @param reportKey 上报key
         * @param trackUrls 之后上报的 trackUrls
         */
        public DelayReport(String reportKey, List<String> trackUrls) {
            // eventTime is taken at construction, so it marks when the event was recorded, not
            // when it is sent.
            this.reportKey = reportKey;
            this.trackUrls = trackUrls;
            //设置初始化时间
            this.eventTime = System.currentTimeMillis();
        }


        /**
         * 初始化延迟队列数据
         *
         * @param reportKey     上报key
         * @param deepLinkReson deeplink 失败原因
         */
        public DelayReport(String reportKey, String deepLinkReson) {
            this.reportKey = reportKey;
            this.deepLinkReason = deepLinkReson;
            //设置初始化时间
            this.eventTime = System.currentTimeMillis();
        }


        /**
         * Raw-typed accessors for trackUrls. The setter returns the list it was given.
         */
        public static List getTrackUrls(DelayReport delayReport) {
            return delayReport.trackUrls;
        }

        public static List setTrackUrls(DelayReport delayReport, List trackUrls) {
            delayReport.trackUrls = trackUrls;
            return trackUrls;
        }


        /**
         * Builder-style setters return this, so they can be chained on a newly created report.
         */
        public DelayReport withAppletCallUpResult(String result) {
            this.appletCallUpResult = result;
            return this;
        }


        public DelayReport withExtraMap(Map<String, String> extraMap) {
            this.extraMap = extraMap;
            return this;
        }

        public String getDeepLinkReason() {
            return deepLinkReason;
        }

        public DelayReport withDeepLinkReason(String deepLinkReson) {
            this.deepLinkReason = deepLinkReson;
            return this;
        }


        @Override
        public String toString() {
            return "DelayReport{" +
                    "reportKey='" + reportKey + '\'' +
                    ", deepLinkReson='" + deepLinkReason + '\'' +
                    ", eventTime=" + eventTime +
                    ", timeDelay=" + timeDelay +
                    '}';
        }
    }


    public static class DelayReportHandler extends Handler {

        public ThirdMonitorMacroBean macroBean;
        public AdEventBean eventBean;
        public List<DelayReport> delayReports;

        public DelayReportHandler(ThirdMonitorMacroBean macroBean, List<DelayReport> delayReports, AdEventBean eventBean) {
            // Bound to the main looper, so the delayed reports are sent on the main thread
            // whatever thread scheduled them.
            super(Looper.getMainLooper());
            this.macroBean = macroBean;
            this.eventBean = eventBean;
            this.delayReports = delayReports;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == REPORT_DELAY_WHAT) {

                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("AdxDelayReportHelper OnClick", " handler 延迟上报开始");
                }

                //统一第三方监测链接 补充 对应的外部宏
                for (DelayReport report : delayReports) {


                    //deeplink fail 原因
                    if (!TextUtils.isEmpty(report.deepLinkReason)) {
                        // The reason is written for every report, and cleared to "" when absent,
                        // so one report's deeplink failure reason does not carry over to the next.
                        macroBean.setDeepLinkFailReason(report.deepLinkReason);
                    } else {
                        macroBean.setDeepLinkFailReason("");
                    }

                    // The applet result is written only when present, so an earlier value stays in
                    // the macro bean for the reports that follow.
                    if (!TextUtils.isEmpty(report.appletCallUpResult)) {
                        macroBean.setAppletCallUpResult(report.appletCallUpResult);
                    }

                    // Each queued report is sent to both the third-party endpoints, with the
                    // current macros, and the client-side event endpoint.
                    AdEventUtil.reportEventToDspServer(report.reportKey, macroBean, DelayReport.getTrackUrls(report));
                    AdEventUtil.reportEvent(report.reportKey, eventBean, true);
                }

            }
        }
    }


    /**
     * Receives click-chain events. It queues them as DelayReports while delayReport is true and
     * sends them directly once it is false.
     */
    public static class DelayEventListener extends StatisticsListener {
        public List<DelayReport> delayReports;
        public ThirdTrackUrls trackUrls;
        public ThirdMonitorMacroBean macroBean;
        /**
         * Built from the ad response separately from the helper's event bean, which is why
         * updateReportInfo sets the settlement price on both.
         */
        public final AdEventBean eventBean;
        public AdResponse adResponse;
        public boolean delayReport = true;

        public DelayEventListener(List<DelayReport> delayReports, AdResponse adResponse, ThirdMonitorMacroBean macroBean) {
            this.macroBean = macroBean;
            this.delayReports = delayReports;
            this.adResponse = adResponse;
            this.eventBean = DataTransform.buildEventData(adResponse);
            // The ad response and its ads entity must be non-null here, since the track URL set is
            // read right away.
            this.trackUrls = this.adResponse.getAds().getThirdTrackUrls();

        }


        public final List<String> getTrackUrlsForEvent(String event) {
            // An event with no matching key returns this empty list. A matching key returns the
            // list held by trackUrls for it.
            List<String> list = new ArrayList<>();

            if ("appletcallupsucc".equals(event)) {
                list = trackUrls.getAppletCallUpSuccess();
            } else if ("appletcallupfail".equals(event)) {
                list = trackUrls.getAppletCallUpFail();
            } else if ("deeplinksucc".equals(event)) {
                list = trackUrls.getThirdDeeplinkSuccess();
            } else if ("deeplinkfail".equals(event)) {
                list = trackUrls.getThirdDeeplinkFail();
            } else if ("marketdownloadsucc".equals(event)) {
                list = trackUrls.getThirdMarketSuccess();
            } else if ("marketdownloadfail".equals(event)) {
                list = trackUrls.getThirdMarketFail();
            } else if ("download".equals(event)) {
                list = trackUrls.getThirdDownloadStart();
            } else if ("downloadsucc".equals(event)) {
                list = trackUrls.getThirdDownloadComplete();
            } else if ("install".equals(event)) {
                list = trackUrls.getThirdInstallStart();
            } else if ("installsucc".equals(event)) {
                list = trackUrls.getThirdInstallComplete();
            }
            return list;
        }


        @Override
        public void onEvent(String event, @Nullable final HashMap<String, String> extras) {

            // URLs are looked up when the event happens. Queued reports keep this list unless
            // updateReportInfo later replaces a click's list.
            final List<String> list = getTrackUrlsForEvent(event);

            if (delayReport) {
                // 延迟上报开启时，先记录用户行为，之后统一上报
                DelayReport delayReport = new DelayReport(event, list);
                if ("appletcallupsucc".equals(event)) {
                    //小程序唤起结果
                    delayReport.withAppletCallUpResult("1");
                } else if ("appletcallupfail".equals(event)) {
                    //小程序唤起结果
                    delayReport.withAppletCallUpResult("0");
                } else if ("deeplinkfail".equals(event)) {
                    // Without extras, the reason is "". A missing "failReason" entry leaves it
                    // null, which the handler treats as empty.
                    delayReport.withDeepLinkReason(extras == null ? "" : extras.get("failReason"));

                }
                // Appended directly, not through addDelayReport, so these events do not change the
                // exposure's timeDelay.
                delayReports.add(delayReport);
            } else {
                // 延迟上报关闭后直接上报
                AdEventUtil.reportEventToDspServer(event, macroBean, list);
                // 客户端上报
                AdEventUtil.reportEvent(event, eventBean, true);
            }

        }

        /**
         * Called by disableDelayReport. Once it is false, every later event is sent immediately.
         */
        public void setDelayReport(boolean delayReport) {
            this.delayReport = delayReport;
        }

    }


}
