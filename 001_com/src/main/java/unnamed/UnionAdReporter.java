/*
 * Sends bidding outcome notices to ad SDK objects for a list of ad response packages, treating
 * index 0 as the winner. The first wrapper of package 0 supplies the winning ECPM and the winner
 * details; ads in the other packages receive loss notices that name it. When the price switch is
 * "1", losers in the non-splash paths are told the winner's ECPM raised by a random markup from
 * calculateFinalPrice, and otherwise 0. The floor variants make package 0 lose too, with reason 2,
 * and the splash variants skip NativeSdkAd instances. The list-level methods catch Exception, so
 * failures there do not reach the caller.
 */
package unnamed;

import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

/**
 * 上报聚合广告的竞胜、竞败及底价结果
 */
public class UnionAdReporter {
    public static final String TAG = "report_UnionAdReportUtil";

    /**
     * 计算动态加价后的最终价格
     * <p>
     * realPrice * （1 + 随机加价系数）
     *
     * @param realPrice 未加价之前的 ecpm
     * @return 返回加价后的 ecpm
     */
    public static double calculateFinalPrice(float realPrice) {
        // Both rates are config strings; Float.parseFloat throws NumberFormatException on a
        // non-numeric value and NullPointerException on null, and these propagate to the caller of
        // this method.
        String minSurplus = AdConfig4.getMinAddRate();
        String maxSurplus = AdConfig4.getMaxAddRate();
        // Math.random() lies in [0, 1), so when max ≥ min the raw markup lies in [min, max).
        // Example: min 0.1, max 0.3 and random 0.62 give 0.1 + 0.62 × 0.2 = 0.224.
        BigDecimal randomSurplusDecima = BigDecimal.valueOf(Math.random() * (Float.parseFloat(maxSurplus) - Float.parseFloat(minSurplus)) + Float.parseFloat(minSurplus));
        // Rounding to one decimal HALF_UP turns 0.224 into 0.2 and 0.25 into 0.3, so the applied
        // markup can equal a rounded maximum.
        BigDecimal surplusDecima = randomSurplusDecima.setScale(1, RoundingMode.HALF_UP);
        // new BigDecimal(float) widens the float to double and keeps its exact binary value, so a
        // price like 99.9f carries extra digits into the product.
        BigDecimal finalPriceDecima = new BigDecimal(realPrice);
        // Computes realPrice × (1 + markup): realPrice 100 with markup 0.2 gives 100 + 20 = 120.
        BigDecimal addPriceDecima = finalPriceDecima.add(finalPriceDecima.multiply(surplusDecima));
        // 动态加价后最终价格
        double finalPrice = addPriceDecima.doubleValue();
        if (AdConfig3.isDebug()) {
            KMAdLogCat.d("bidding_report", "realPrice: " + realPrice + " 额外添加系数： " + surplusDecima + " 最终价格: " + (int) finalPrice);
        }
        // Callers cast the result to int, which truncates: 120.9 becomes 120.
        return finalPrice;
    }

    /**
     * Returns at once when TextUtil.isEmpty reports the list empty.
     */
    public static void reportBidding(List<AdResponsePackage> cacheAdList) {
        if (TextUtil.isEmpty(cacheAdList)) {
            return;
        }

        if (AdConfig3.isDebug()) {
            KMAdLogCat.d("bidding_report", "竞价上报 条数：" + cacheAdList.size());
        }

        // Package 0 is the winner reference in every iteration, and also the package reported with
        // isWin true.
        AdResponsePackage responsePackage = cacheAdList.get(0);
        // One try covers the whole loop, so an exception in one package stops the reports for all
        // packages after it; it is sent to the crash reporter as a new Throwable carrying only the
        // message.
        try {
            for (int i = 0; i < cacheAdList.size(); i++) {
                AdResponsePackage adResponsePackage = cacheAdList.get(i);
                reportPackageResult(adResponsePackage, responsePackage, i == 0);
            }
        } catch (Exception exception) {
            if (AdConfig3.isDebug()) {
                exception.printStackTrace();
            }
            CrashReport.postCatchedException(new Throwable("轮询竞胜竞败上报发生崩溃 message=" + exception.getMessage()));
        }
    }

    /**
     * 上报倍价竞胜、竞败数据
     *
     * @param adResponsePackage 排序后的服务器原有数据
     * @param responsePackage   排序后的列表的第一条数据，最终放量的广告
     * @param isWin             标识为赢得曝光的数据
     */
    public static void reportPackageResult(AdResponsePackage adResponsePackage, AdResponsePackage responsePackage, boolean isWin) {
        // Packages with an empty ad list are skipped even when the first ad is set.
        if (adResponsePackage == null || TextUtil.isEmpty(adResponsePackage.getAdList()) || responsePackage == null || AdUtil.getFirstWrapper(responsePackage) == null) {
            return;
        }
        // 使用动态加价策略
        boolean isDynamicStrategy = "1".equals(AdConfig4.getBiddingPriceSwitch());
        // 第一条曝光的广告数据
        AdWrapper adInfo = AdUtil.getFirstWrapper(responsePackage);
        // 对第一条数据的 ecpm 动态加价
        int finalLossPrice = 0;
        // Computed once per call from the winner's ECPM and shared by every loss notice in this
        // package. Example: ECPM 100 with markup 0.2 gives 120.
        if (isDynamicStrategy) {
            finalLossPrice = (int) calculateFinalPrice(adInfo.getECPM());
        }
        List<AdWrapper> adInfos;
        // Group type 2 reports every ad in the list; any other type reports only the first.
        if (AdUtil.getFirstWrapper(adResponsePackage).getGroupAdType() == 2) {
            adInfos = adResponsePackage.getAdList();
        } else {
            adInfos = Collections.singletonList(AdUtil.getFirstWrapper(adResponsePackage));
        }
        // Null wrappers and wrappers without an SDK ad are skipped before the cooperation mode is
        // read.
        for (AdWrapper advert : adInfos) {
            if (advert == null || advert.getQMAd() == null) {
                continue;
            }
            // 只处理广告位类型为 "4" 的广告
            if ("4".equals(advert.getQmAdBaseSlot().getCooperationMode())) {
                BiddingNotice biddingNotice = new BiddingNotice();
                // 上报 ecpm
                biddingNotice.setEcpm(advert.getECPM());
                SdkAd sdkAd = advert.getQMAd();
                // A win notice carries only the ad's own ECPM; the winner fields are filled only
                // for losses.
                if (isWin) {
                    // 竞胜
                    sdkAd.sendWinNotice(biddingNotice);
                } else {
                    // 竞败
                    biddingNotice.setWinnerPartnerCode(adInfo.getPartnerCode());
                    biddingNotice.setWinnerAdn(BiddingReporter.getAdnCode(responsePackage));
                    biddingNotice.setWinnerCooperation(adInfo.getCooperation());
                    // Reason 1 is used for losing to the winning ad, while the floor paths use 2.
                    biddingNotice.setReason(1);
                    // 设置竞败结果是否使用了动态加价策略
                    biddingNotice.setDynamicPrice(isDynamicStrategy);
                    // 动态加价的 ecpm
                    biddingNotice.setLossPrice(finalLossPrice);
                    sdkAd.sendLossNotice(biddingNotice);
                }
            }
        }
    }

    /**
     * 上报流量/策略 底价
     *
     * @param cacheAdList 排序后的服务器原有数据
     * @param floorPrice  底价
     */
    public static void reportFloorPrice(List<AdResponsePackage> cacheAdList, String floorPrice) {
        if (TextUtil.isEmpty(cacheAdList)) {
            return;
        }
        if (AdConfig3.isDebug()) {
            KMAdLogCat.d("bidding_report", "底价上报（流量/策略） 条数：" + cacheAdList.size() + " floorPrice: " + floorPrice);
        }

        // Same loop as reportBidding, but index 0 is passed as isFloorPrice, so package 0 loses to
        // the floor instead of winning.
        AdResponsePackage responsePackage = cacheAdList.get(0);
        try {
            for (int i = 0; i < cacheAdList.size(); i++) {
                AdResponsePackage adResponsePackage = cacheAdList.get(i);
                reportFloorPriceResult(adResponsePackage, responsePackage, i == 0, floorPrice);
            }
        } catch (Exception exception) {
            if (AdConfig3.isDebug()) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 上报底价
     *
     * @param adResponsePackage 排序后的服务器原有数据
     * @param responsePackage   排序后的列表的第一条数据，最终放量的广告
     * @param isFloorPrice      标识为走底价逻辑的数据
     * @param floorPrice        底价
     */
    public static void reportFloorPriceResult(AdResponsePackage adResponsePackage, AdResponsePackage responsePackage, boolean isFloorPrice, String floorPrice) {
        if (adResponsePackage == null || responsePackage == null || AdUtil.getFirstWrapper(responsePackage) == null || TextUtil.isEmpty(adResponsePackage.getAdList())) {
            return;
        }
        // 是否使用动态加价策略
        boolean isDynamicStrategy = "1".equals(AdConfig4.getBiddingPriceSwitch());
        // 第一条广告数据
        AdWrapper adInfo = AdUtil.getFirstWrapper(responsePackage);
        // 第一条广告加价后的 ecpm
        int financePrice = isDynamicStrategy ? (int) calculateFinalPrice(adInfo.getECPM()) : 0;
        List<AdWrapper> adInfos;
        if (AdUtil.getFirstWrapper(adResponsePackage).getGroupAdType() == 2) {
            adInfos = adResponsePackage.getAdList();
        } else {
            adInfos = Collections.singletonList(AdUtil.getFirstWrapper(adResponsePackage));
        }
        for (AdWrapper advert : adInfos) {
            // The notice is built and flagged before the null check, so a skipped wrapper simply
            // discards it.
            BiddingNotice biddingNotice = new BiddingNotice();
            // 标识上报结果是否使用了动态加价策略
            biddingNotice.setDynamicPrice(isDynamicStrategy);
            if (advert == null || advert.getQMAd() == null) {
                continue;
            }
            // 只处理广告位类型为 "4" 的广告
            if ("4".equals(advert.getQmAdBaseSlot().getCooperationMode())) {
                // Package 0 reports the floor as its loss price with reason 2; every other package
                // reports the marked-up winner ECPM with reason 1 and the winner fields of package
                // 0.
                if (isFloorPrice) {
                    int finalLossPrice = 0;
                    if (isDynamicStrategy) {
                        // The floor string is parsed by AdUtil.parseFloatSafe and marked up only under
                        // the dynamic strategy. Otherwise 0 is sent.
                        finalLossPrice = (int) calculateFinalPrice(AdUtil.parseFloatSafe(floorPrice));
                    }
                    // Example: floor "50" with a markup of 0.2 gives 50 + 10 = 60.
                    biddingNotice.setLossPrice(finalLossPrice);
                    biddingNotice.setReason(2);
                    advert.getQMAd().sendLossNotice(biddingNotice);
                } else {
                    biddingNotice.setLossPrice(financePrice);
                    biddingNotice.setWinnerAdn(BiddingReporter.getAdnCode(responsePackage));
                    biddingNotice.setWinnerPartnerCode(adInfo.getPartnerCode());
                    biddingNotice.setWinnerCooperation(adInfo.getCooperation());
                    biddingNotice.setReason(1);
                    advert.getQMAd().sendLossNotice(biddingNotice);
                }
            }
        }
    }

    /**
     * 开屏广告竞胜、竞败上报
     */
    public static void reportSplashBidding(List<AdResponsePackage> adResponsePackages) {
        if (TextUtil.isEmpty(adResponsePackages)) {
            return;
        }
        // Unlike the non-splash paths, every ad in every package is visited, whatever its group
        // type.
        try {
            AdResponsePackage responseAdApi = adResponsePackages.get(0);
            AdWrapper advert = AdUtil.getFirstWrapper(responseAdApi);
            // If the first wrapper is null, getECPM throws and the catch below ends the method
            // before any notice is sent.
            int highECPM = advert.getECPM();
            // 以第一条广告的 ecpm 上报竞价结果
            for (int i = 0; i < adResponsePackages.size(); i++) {
                AdResponsePackage adResponsePackage = adResponsePackages.get(i);
                List<AdWrapper> list = adResponsePackage == null ? null : adResponsePackage.getAdList();
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        AdWrapper finalInfo = list.get(j);
                        if (finalInfo == null || finalInfo.getQmAdBaseSlot() == null || finalInfo.getQMAd() == null) {
                            continue;
                        }
                        SdkAd sdkAd = finalInfo.getQMAd();
                        // NativeSdkAd instances and cooperation modes other than "4" receive no
                        // notice.
                        if ((sdkAd instanceof NativeSdkAd) || !"4".equals(finalInfo.getQmAdBaseSlot().getCooperationMode())) {
                            continue;
                        }
                        BiddingNotice biddingNotice = new BiddingNotice();
                        // 第一组广告竞胜
                        if (i == 0) {
                            // Win notices here carry no ECPM, unlike those sent by
                            // reportPackageResult.
                            sdkAd.sendWinNotice(biddingNotice);
                        } else {
                            // 竞败
                            biddingNotice.setReason(1);
                            // Losers get the winner's raw ECPM with no markup, whatever the price
                            // switch says; an exception midway stops the remaining notices.
                            biddingNotice.setLossPrice(highECPM);
                            sdkAd.sendLossNotice(biddingNotice);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d("竞价异常 splashAD===>  " + exception);
            }
        }
    }

    /**
     * 开屏广告底价竞败上报
     */
    public static void reportSplashFloorLoss(List<AdResponsePackage> adResponsePackages, String floorPrice) {
        if (TextUtil.isEmpty(adResponsePackages)) {
            return;
        }
        try {
            // Every package loses to the floor, the first included. Only the ad chosen by
            // AdUtil.getFirstWrapper is notified, not the whole ad list.
            for (int i = 0; i < adResponsePackages.size(); i++) {
                AdWrapper advert = AdUtil.getFirstWrapper(adResponsePackages.get(i));
                if (advert == null || advert.getQmAdBaseSlot() == null || advert.getQMAd() == null) {
                    continue;
                }
                SdkAd sdkAd = advert.getQMAd();
                if ((sdkAd instanceof NativeSdkAd) || !"4".equals(advert.getQmAdBaseSlot().getCooperationMode())) {
                    continue;
                }
                BiddingNotice biddingNotice = new BiddingNotice();
                // 竞败
                biddingNotice.setReason(2);
                // 根据底价上报竞价结果
                biddingNotice.setLossPrice((int) AdUtil.parseFloatSafe(floorPrice));
                sdkAd.sendLossNotice(biddingNotice);
            }
        } catch (Exception e) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d("竞价异常 splashAD===>  " + e);
            }
        }
    }

}
