/*
 * Turns an ad response into the flat records used elsewhere: a ChainData for the ad chain, an
 * AdEventBean for the encrypted ad log, and a MonitorEventBean of third-party tracking links.
 * transformData wraps an AdResponse in an IChainData view whose getters read from the response and
 * its nested ads entity on each call. buildChainData(AdResponse) passes that view to
 * buildChainData(IChainData), which copies every getter into a ChainData builder. The other two
 * builders copy fields straight from the response or its ThirdTrackUrls, and no method keeps state
 * between calls.
 */
package com.dalsavel.mobad.util;

import com.dalsavel.mobad.ads.ChainData;
import com.dalsavel.mobad.ads.IChainData;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.AdSelfOperateEntity;
import com.dalsavel.mobad.entity.bean.ThirdTrackUrls;
import com.dalsavel.mobad.statistics.MonitorEventBean;
import com.dalsavel.mobad.util.encryption.AdEventBean;

import java.util.ArrayList;

public class DataTransform {

    /**
     * 源数据转成chainData
     *
     */
    public static ChainData buildChainData(IChainData data) {
        // Each setter takes one getter of the source, and a few pairs differ in name: setMarkUrl
        // is fed from getMarketUrl and setAbTestGroupId from getAbtestGroupId, so a rename on one
        // side must keep the pairing. Every getter is called here, once, so with the view from
        // transformData the nested app and applet objects are dereferenced at this point.
        return new ChainData.Builder()
                .setAppIcon(data.getAppIcon())
                .setAdSource(data.getAdSource())
                .setAppName(data.getAppName())
                .setAppletPath(data.getAppletPath())
                .setAppletOriginalId(data.getAppletOriginalId())
                .setPackageName(data.getPackageName())
                .setAppVersion(data.getAppVersion())
                .setButtonTargetUrl(data.getButtonTargetUrl())
                .setTargetUrl(data.getTargetUrl())
                .setDeeplinkUrl(data.getDeeplinkUrl())
                .setPermissionList(data.getPermissionList())
                .setPrivacyPolicy(data.getPrivacyPolicy())
                .setDescription(data.getDescription())
                .setDownloadUrl(data.getDownloadUrl())

                .setAdUnitId(data.getAdUnitId())
                .setDealId(data.getDealId())
                .setPartnerCode(data.getPartnerCode())
                .setPartnerId(data.getPartnerId())
                .setTagId(data.getTagId())
                .setButtonDeeplinkUrl(data.getButtonDeeplinkUrl())

                .setAppFunctionDesc(data.getAppFunctionDesc())
                .setMarkUrl(data.getMarketUrl())
                .setAbTestGroupId(data.getAbtestGroupId())
                .setCanaryGroupId(data.getCanaryGroupId())
                .setFlowGroupId(data.getFlowGroupId())
                .setPolicyId(data.getPolicyId())
                .setAppMd5(data.getAppMd5())
                .setThirdAttributionUrls(data.getThirdAttributionUrls())
                .build();

    }

    /**
     *   广告日志加密实体
     */
    public static AdEventBean buildEventData(AdResponse entity) {

        // interactType, p1, bidP1 and settlementPrice go through String.valueOf, while f1 and
        // bidF1 are passed as they are. packageName is read via entity.getAds().getApp(), so the
        // response must carry a non-null ads entity with a non-null app, or this throws
        // NullPointerException.
        return new AdEventBean.Builder()
                .requestId(entity.getRequestId())
                .tagId(entity.getTagId())
                .adUnitId(entity.getAdUnitId())
                .partnerCode(entity.getPartnerCode())
                .cooperationMode(entity.getCooperationMode())
                .abTestGroupId(entity.getAbTestGroupId())
                .canaryGroupId(entity.getCanaryGroupId())
                .policyId(entity.getPolicyId())
                .flowGroupId(entity.getFlowGroupId())
                .accessMode(entity.getAccessMode())
                .scene(entity.getScene())
                .adFormat(entity.getAdFormat())
                .formatId(entity.getFormatId())
                .matchAb(entity.getMatchAb())
                .partnerId(entity.getPartnerId())
                .adType(entity.getAdtype())
                .interactType(String.valueOf(entity.getInteractType()))

                .p1(String.valueOf(entity.getP1()))
                .bidP1(String.valueOf(entity.getBidP1()))
                .f1(entity.getF1())
                .bidF1(entity.getBidF1())


                .settlementPrice(String.valueOf(entity.getSettlementPrice()))
                .settlementType(entity.getSettlementType())
                .bookId(entity.getBookId())

                .startMode(entity.getStartMode())
                .creativeId(entity.getCreativeId())
                .mediaReqId(entity.getMediaReqId())
                .packageName(entity.getAds().getApp().getPackageName())
                .dealId(entity.getDealId())
                .build();

    }

    /**
     * 第三方监测链接转成MonitorEventBean
     *
     */
    public static MonitorEventBean buildMonitorData(AdSelfOperateEntity adSelfOperateEntity) {
        // The ads entity must carry non-null ThirdTrackUrls; each track-link getter below is
        // copied one to one into the same-named setter.
        ThirdTrackUrls thirdTrackUrls = adSelfOperateEntity.getThirdTrackUrls();
        return new MonitorEventBean.Builder()
                .setAppletCallUpFail(thirdTrackUrls.getAppletCallUpFail())
                .setAppletCallUpSuccess(thirdTrackUrls.getAppletCallUpSuccess())
                .setThirdClick(thirdTrackUrls.getThirdClick())
                .setThirdClickLinked(thirdTrackUrls.getThirdClickLinked())
                .setThirdDeeplinkFail(thirdTrackUrls.getThirdDeeplinkFail())
                .setThirdDeeplinkSuccess(thirdTrackUrls.getThirdDeeplinkSuccess())
                .setThirdDownloadComplete(thirdTrackUrls.getThirdDownloadComplete())
                .setThirdExpose(thirdTrackUrls.getThirdExpose())
                .setThirdExposeLinked(thirdTrackUrls.getThirdExposeLinked())
                .setThirdInstallStart(thirdTrackUrls.getThirdInstallStart())
                .setThirdDownloadStart(thirdTrackUrls.getThirdDownloadStart())
                .setThirdVideoAward(thirdTrackUrls.getThirdVideoAward())
                .setThirdVideoPlay0(thirdTrackUrls.getThirdVideoPlay0())
                .setThirdVideoPlay1(thirdTrackUrls.getThirdVideoPlay1())
                .setThirdVideoPlay2(thirdTrackUrls.getThirdVideoPlay2())
                .setThirdVideoPlay3(thirdTrackUrls.getThirdVideoPlay3())
                .setThirdVideoPlay4(thirdTrackUrls.getThirdVideoPlay4())
                .setThirdVideoSkip(thirdTrackUrls.getThirdVideoSkip())
                .setThirdInstallComplete(thirdTrackUrls.getThirdInstallComplete())
                .setThirdMarketSuccess(thirdTrackUrls.getThirdMarketSuccess())
                .setThirdMarketFail(thirdTrackUrls.getThirdMarketFail())
                .setThirdAttribution(thirdTrackUrls.getThirdAttribution())
                .build();

    }


    /**
     * Returns a live view rather than a copy: the ads entity is fetched once here, but every
     * getter reads the response or that entity when it is called, so later changes to those
     * objects show through.
     */
    public static IChainData transformData(final AdResponse adResponse) {
        final AdSelfOperateEntity adEntity = adResponse.getAds();
        return new IChainData() {
            @Override
            public String getAdSource() {
                // The ad source is taken from the app object of the ads entity, not from the
                // response; app-based getters need getApp() to be non-null when called.
                return adEntity.getApp().getAppSource();
            }

            @Override
            public String getAdUnitId() {
                return adResponse.getAdUnitId();
            }

            @Override
            public String getAbtestGroupId() {
                return adResponse.getAbTestGroupId();
            }

            @Override
            public String getAppFunctionDesc() {
                return adEntity.getApp().getAppFunctionDesc();
            }

            @Override
            public String getAppIcon() {
                return adEntity.getApp().getAppIcon();
            }

            @Override
            public String getAppMd5() {
                return adEntity.getApp().getAppMd5();
            }

            @Override
            public String getAppName() {
                return adEntity.getApp().getAppName();
            }

            @Override
            public String getAppVersion() {
                return adEntity.getApp().getAppVersion();
            }

            // Both applet getters need getApplet() to be non-null at call time, or they throw
            // NullPointerException.
            @Override
            public String getAppletOriginalId() {
                return adEntity.getApplet().getOriginalId();
            }

            @Override
            public String getAppletPath() {
                return adEntity.getApplet().getPath();
            }

            @Override
            public String getButtonDeeplinkUrl() {
                return adEntity.getApp().getButtonDeeplink();
            }

            @Override
            public String getButtonTargetUrl() {
                // Button target, target URL, description and market URL come from the ads entity
                // itself rather than its app object.
                return adEntity.getButtonTargetUrl();
            }

            @Override
            public String getCanaryGroupId() {
                return adResponse.getCanaryGroupId();
            }

            @Override
            public String getDealId() {
                return adResponse.getDealId();
            }

            @Override
            public String getDeeplinkUrl() {
                return adEntity.getApp().getDeeplink();
            }

            @Override
            public String getDescription() {
                return adEntity.getDescription();
            }

            @Override
            public String getDownloadUrl() {
                return adEntity.getApp().getDownloadUrl();
            }

            @Override
            public String getFlowGroupId() {
                return adResponse.getFlowGroupId();
            }

            @Override
            public String getMarketUrl() {
                return adEntity.getMarketUrl();
            }

            @Override
            public String getPackageName() {
                return adEntity.getApp().getPackageName();
            }

            @Override
            public String getPartnerCode() {
                return adResponse.getPartnerCode();
            }

            @Override
            public String getPartnerId() {
                return adResponse.getPartnerId();
            }

            @Override
            public String getPermissionList() {
                return adEntity.getApp().getPermissionList();
            }

            @Override
            public String getPolicyId() {
                return adResponse.getPolicyId();
            }

            @Override
            public String getPrivacyPolicy() {
                return adEntity.getApp().getPrivacyPolicy();
            }

            @Override
            public String getTagId() {
                return adResponse.getTagId();
            }

            @Override
            public String getTargetUrl() {
                return adEntity.getTargetUrl();
            }

            @Override
            public ArrayList<String> getThirdAttributionUrls() {
                // Reads through adResponse.getAds() at call time instead of the entity captured
                // above, so if the response's ads object is replaced after transformData, only
                // this getter follows the new one.
                return adResponse.getAds().getThirdTrackUrls().getThirdAttribution();
            }
        };
    }

    /**
     * Since buildChainData(IChainData) reads all getters in one pass, the ChainData it returns is
     * a snapshot of the response at this call.
     */
    public static ChainData buildChainData(AdResponse entity) {
        return buildChainData(DataTransform.transformData(entity));
    }


}
