/*
 * Sends win and loss notices to each ad network SDK once the app has ranked its candidate ads, by
 * casting each ad's origin object to that SDK's type and calling its reporting API. Callers pass a
 * list ordered so that index 0 is the winner. reportBiddingResults and reportBiddingWithFloor walk
 * that list and hand every entry to the per-partner reporters, and reportSplashBiddingAll does the
 * same for splash ads. Each per-partner reporter checks the slot's partner code and cooperation
 * mode "4" before acting, and since the checked codes differ, at most one acts per entry. Loss
 * prices come from the winner's ECPM or a floor price, raised by a random rate from AdConfig4 in
 * calculateFinalPrice, and several paths send them only when the bidding price switch reads "1".
 */
package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dalsavel.mobad.core.ssp.splash.SplashAD;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.elravo.api.NativeAd;
import com.elravo.api.RewardedVideoAd;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;
import com.qq.e.comm.pi.IBidding;
import com.qumeng.advlib.core.IMultiAdObject;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 竞价上报相关类
 */
public class BiddingReporter {


    /**
     * 构建竞败上报数据，上报开关关闭时返回null
     */
    public static HashMap<String, Object> buildReportMap(List<AdResponsePackage> cacheAdList) {
        // The first entry is the winner whose price a loss report carries, so an empty list or a
        // null first entry leaves nothing to build and returns null.
        if (TextUtil.isEmpty(cacheAdList) || cacheAdList.get(0) == null) {
            return null;
        }
        // The price and adn code come from the winning package's first wrapper, not from the ad
        // being reported as lost.
        AdWrapper wrapper = AdUtil.getFirstWrapper(cacheAdList.get(0));
        if (wrapper == null) {
            return null;
        }
        HashMap<String, Object> map = null;
        // With the switch off the map stays null, and reportBaiduBidResult then sends no failure
        // notice.
        if ("1".equals(AdConfig4.getBiddingPriceSwitch())) {
            map = new HashMap<>();
            // Example: a winner ECPM of 1000 with a drawn rate of 0.2 gives 1200.0, which the cast
            // turns into 1200; any fraction is truncated.
            map.put("ecpm", (int) calculateFinalPrice(wrapper.getECPM()));
            map.put("adn", getAdnCode(cacheAdList.get(0)));
        }
        return map;


    }

    /**
     * 获取adn来源
     */
    public static int getAdnCode(AdResponsePackage adResponsePackage) {
        // A null package or a package without a wrapper gives code 0.
        if (adResponsePackage == null) {
            return 0;
        }
        int adnCode = 0;
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null) {
            return 0;
        }
        // Maps the winner's partner code to the report's adn code: 3 gives 9, 1 gives 1, 2 gives
        // 2, 4 gives 3, 8 gives 7, and any other code gives 10.
        if (wrapper.getPartnerCode() == 3) {
            adnCode = 9;
        } else if (wrapper.getPartnerCode() == 1) {
            adnCode = 1;
        } else if (wrapper.getPartnerCode() == 2) {
            adnCode = 2;
        } else if (wrapper.getPartnerCode() == 4) {
            adnCode = 3;
        } else if (wrapper.getPartnerCode() == 8) {
            adnCode = 7;
        } else {
            adnCode = 10;
        }
        return adnCode;
    }

    /**
     * 根据随机加价比例 计算最终价格
     */
    public static double calculateFinalPrice(float realPrice) {
        // The min and max rates are config strings read through Float.parseFloat, so a null or
        // non-numeric value makes this method throw.
        String beginPrice = AdConfig4.getMinAddRate();
        String endPrice = AdConfig4.getMaxAddRate();
        // Math.random() lies in [0, 1), so the rate falls in [min, max) before it is rounded to
        // one decimal with HALF_UP. For example, min 0.1, max 0.3 and a draw of 0.5 give 0.2,
        // while a raw 0.29 rounds up to 0.3, which equals max.
        BigDecimal addRate = BigDecimal.valueOf((Math.random() * (Float.parseFloat(endPrice) - Float.parseFloat(beginPrice)) + Float.parseFloat(beginPrice))
                ).setScale(1, RoundingMode.HALF_UP);
        KMAdLogCat.isLogDebug();
        // new BigDecimal(float) keeps the float's exact binary value, so the product can carry
        // tiny fractions; the int casts at the call sites drop them.
        BigDecimal basePrice = new BigDecimal(realPrice);
        // The final price is realPrice times (1 + rate): 1000 with rate 0.2 gives 1000 + 200 =
        // 1200.0.
        double totalDouble = basePrice.add(basePrice.multiply(addRate)).doubleValue();
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d("zjw", "最终价格=" + (int) totalDouble);
        }
        return totalDouble;
    }

    /**
     * 百度 优化竞价结果上报
     */
    public static void reportBaiduBidResult(List<AdResponsePackage> cacheAdList, int index, AdResponsePackage adResponsePackage) {
        // Acts only on a slot with partner code 3 in cooperation mode "4" that has a non-null ad;
        // anything else returns without a report.
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getQmAdBaseSlot() == null || wrapper.getQMAd() == null ||
                wrapper.getQmAdBaseSlot().getPartnerCode() != 3
                || !"4".equals(wrapper.getQmAdBaseSlot().getCooperationMode())) {
            return;
        }

        //如果非优化竞价 回退
        if (wrapper.getQMAd().getOriginAd() instanceof NativeResponse) {
            NativeResponse ad = (NativeResponse) wrapper.getQMAd().getOriginAd();
            // Index 0 is the winner in the caller's ordering, and it reports its own ECPM as a
            // string.
            if (index == 0) {
                //竞价成功上报
                ad.biddingSuccess(wrapper.getECPM() + "");
            } else {
                // A losing entry sends the winner's raised price and adn code with reason "203",
                // and sends nothing when the price switch is off.
                HashMap<String, Object> map = buildReportMap(cacheAdList);
                if (map != null) {
                    ad.biddingFail("203", map);
                }
            }
        } else if (wrapper.getQMAd().getOriginAd() instanceof RewardVideoAd) {
            // Same win and loss handling for the reward video type.
            RewardVideoAd ad = (RewardVideoAd) wrapper.getQMAd().getOriginAd();
            if (index == 0) {
                //竞价成功上报
                ad.biddingSuccess(wrapper.getECPM() + "");
            } else {
                HashMap<String, Object> map = buildReportMap(cacheAdList);
                if (map != null) {
                    ad.biddingFail("203", map);
                }
            }
        }
    }

    /**
     * 底价竞败上报
     */
    public static void reportLossPrice(AdResponsePackage adResponsePackage, float floorPrice) {
        // Reports the first-ranked ad as having lost to a floor price. The SDK call is chosen by
        // the slot's partner code, and codes with no branch send nothing.
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getQMAd() == null || wrapper.getQmAdBaseSlot() == null) {
            return;
        }
        // Partner 2 sends its notice whatever this switch says, with 0 as the win price when it is
        // off. Partners 1 and 3 return early when it is off, and the branches for 58 and 61 do not
        // read it.
        boolean isReportOpen = "1".equals(AdConfig4.getBiddingPriceSwitch());
        if (wrapper.getQmAdBaseSlot().getPartnerCode() == 2) {
            //广点通
            if (wrapper.getQMAd().getOriginAd() instanceof IBidding) {
                IBidding ad = (IBidding) wrapper.getQMAd().getOriginAd();
                // For an ADX wrapper the ad's bid ECPM is set before its loss notice is sent.
                if (wrapper.isADX()) {
                    ad.setBidECPM(wrapper.getECPM());//设置竞价价格
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("lossReason", 1);
                map.put("adnId", 2);
                // Example: floor 500 with a drawn rate of 0.1 gives 550.
                map.put("winPrice", isReportOpen ? (int) calculateFinalPrice(floorPrice) : 0);//竞胜价格
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("bidding_report", "广点通底价竞败上报 = " + map);
                }
                ad.sendLossNotification(map);//竞价失败上报
            }
        } else if (wrapper.getQmAdBaseSlot().getPartnerCode() == 1) {
            if (!isReportOpen) {
                return;
            }
            //穿山甲
            if (wrapper.getQMAd().getOriginAd() instanceof TTClientBidding) {
                TTClientBidding ad = (TTClientBidding) wrapper.getQMAd().getOriginAd();
                // The raised floor is truncated to int and widened back to double, so the SDK
                // receives a whole number such as 550.0.
                ad.loss((double) (int) calculateFinalPrice(floorPrice), "102", null);
            }
        } else if (wrapper.getQmAdBaseSlot().getPartnerCode() == 3) {
            if (!isReportOpen) {
                return;
            }
            //百度
            HashMap<String, Object> map = new HashMap<>();
            map.put("ecpm", (int) calculateFinalPrice(floorPrice));
            // The adn value here is fixed at 10 rather than taken from getAdnCode, and the reason
            // sent is "202".
            map.put("adn", 10);
            if (wrapper.getQMAd().getOriginAd() instanceof NativeResponse) {
                ((NativeResponse) wrapper.getQMAd().getOriginAd()).biddingFail("202", map);
            } else if (wrapper.getQMAd().getOriginAd() instanceof RewardVideoAd) {
                ((RewardVideoAd) wrapper.getQMAd().getOriginAd()).biddingFail("202", map);
            }
        } else if (wrapper.getQmAdBaseSlot().getPartnerCode() == 58) {
            //趣盟
            if (wrapper.getQMAd().getOriginAd() instanceof IMultiAdObject) {
                ((IMultiAdObject) wrapper.getQMAd().getOriginAd()).lossNotice(0, "100", "");
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("bidding_report", "趣盟SDK竞败上报，reason = 100");
                }
            }
        } else if (wrapper.getQmAdBaseSlot().getPartnerCode() == 61) {
            //汇川
            if (wrapper.getQMAd().getOriginAd() instanceof NativeAd) {
                NativeAd ad = (NativeAd) wrapper.getQMAd().getOriginAd();
                // For partner 61 the loss price is the ad's own asset price truncated to int, with
                // reason 2; the floorPrice argument is not used.
                ad.sendLossNotification((int) ad.getAdAssets().getPrice(), 2);
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("bidding_report", "汇川SDK竞败上报，reason = 2");
                }
            } else if (wrapper.getQMAd().getOriginAd() instanceof RewardedVideoAd) {
                RewardedVideoAd ad = (RewardedVideoAd) wrapper.getQMAd().getOriginAd();
                // The reward video type reads its price directly from the ad rather than from its
                // assets.
                ad.sendLossNotification((int) ad.getPrice(), 2);
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("bidding_report", "汇川SDK竞败上报，reason = 2");
                }
            }
        }

    }


    /**
     * Reports results for a slot with partner code 1 in cooperation mode "4" whose origin ad
     * implements TTClientBidding. Index 0 wins and reports 0.0. Any other index reports a loss at
     * the winner's raised ECPM with reason "102", and only when the price switch reads "1".
     */
    public static void reportCsjBidResult(List<AdResponsePackage> cacheAdList, int index, AdResponsePackage
            adResponsePackage) {
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getQmAdBaseSlot() == null || wrapper.getQMAd() == null ||
                wrapper.getQmAdBaseSlot().getPartnerCode() != 1
                || !"4".equals(wrapper.getQmAdBaseSlot().getCooperationMode())) {
            return;
        }
        //如果非优化竞价 回退
        if (wrapper.getQMAd().getOriginAd() instanceof TTClientBidding) {
            TTClientBidding ad = (TTClientBidding) wrapper.getQMAd().getOriginAd();
            if (index == 0) {
                //竞价成功上报
                ad.win(0.0);
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("bidding_report", "穿山甲竞胜上报价格0");
                }
            } else {
                // Without a usable winner there is no price to report, so the loss notice is
                // skipped.
                if (TextUtil.isEmpty(cacheAdList) || cacheAdList.get(0) == null) {
                    return;
                }
                AdWrapper cacheWrapper = AdUtil.getFirstWrapper(cacheAdList.get(0));
                if (cacheWrapper == null) {
                    return;
                }
                //计算最终竞价
                int maxPrice = (int) calculateFinalPrice(cacheWrapper.getECPM());
                // The raised price is computed before this check, so calculateFinalPrice runs and
                // logs even when the switch is off and nothing is sent.
                boolean isReportOpen = "1".equals(AdConfig4.getBiddingPriceSwitch());
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("bidding_report", "穿山甲竞败上报 开关" + isReportOpen);
                }
                if (isReportOpen) {
                    ad.loss((double) maxPrice, "102", null);
                    if (AdSdkManager2.isDebug()) {
                        KMAdLogCat.d("bidding_report", "穿山甲竞败上报");
                    }
                }
            }
        }
    }

    /**
     * 广点通 优化竞价结果上报
     */
    public static void reportGdtBidResult(List<AdResponsePackage> cacheAdList, int index, AdResponsePackage
            adResponsePackage) {
        // index is the ad's place in the list; 0 means the ad won. Acts only on platform 2
        // slots with bidding type "4".
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getQmAdBaseSlot() == null || wrapper.getQMAd() == null) {
            return;
        }
        if (wrapper.getQmAdBaseSlot().getPartnerCode() == 2
                && "4".equals(wrapper.getQmAdBaseSlot().getCooperationMode())) {
            if (wrapper.getQMAd().getOriginAd() instanceof IBidding) {
                IBidding ad = (IBidding) wrapper.getQMAd().getOriginAd();
                // A win notice carries the ad's own ECPM as expectCostPrice and 0 as the highest
                // loss price.
                if (index == 0) {
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("expectCostPrice", Integer.parseInt("" + wrapper.getECPM()));//实际最终赢标价格
                        map.put("highestLossPrice", 0);//最大的竞败价格
                        ad.sendWinNotification(map);//竞胜成功上报
                        if (AdSdkManager2.isDebug()) {
                            KMAdLogCat.d("bidding_report", "竞胜上报 = " + map.toString());
                        }
                    } catch (Exception e) {

                    }
                } else {
                    //输
                    if (TextUtil.isEmpty(cacheAdList) || cacheAdList.get(0) == null) {
                        return;
                    }
                    AdWrapper cacheWrapper = AdUtil.getFirstWrapper(cacheAdList.get(0));
                    if (cacheWrapper == null) {
                        return;
                    }
                    // Since && binds tighter than ||, adnId is 1 when the reported wrapper's
                    // partner code is 2 and the winner is ADX, or when the winner's slot has
                    // partner code 2. For example, a non-ADX winner from a partner 1 slot gives 2.
                    int adnId = wrapper.getPartnerCode() == 2 && cacheWrapper.isADX() || cacheWrapper.getQmAdBaseSlot().getPartnerCode() == 2 ? 1 : 2;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("lossReason", 1);
                    map.put("adnId", adnId);
                    // With the switch off the loss notice is still sent, with win price 0.
                    map.put("winPrice", "1".equals(AdConfig4.getBiddingPriceSwitch()) ? (int) calculateFinalPrice(cacheWrapper.getECPM()) : 0);//竞胜价格
                    if (AdSdkManager2.isDebug()) {
                        KMAdLogCat.d("bidding_report", "广点通竞败上报 = " + map);
                    }
                    ad.sendLossNotification(map);//竞价失败上报
                }
            }
        }
    }


    /**
     * 汇川 竞价上报
     */
    public static void reportHuimeiBidResult(List<AdResponsePackage> cacheAdList, int index, AdResponsePackage
            adResponsePackage) {
        // For a slot with partner code 61 in mode "4", both win and loss notices send the ad's own
        // price truncated to int. The loss reason here is 1, whereas reportLossPrice sends 2 for
        // the same SDK types.
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getQmAdBaseSlot() == null ||
                wrapper.getQmAdBaseSlot().getPartnerCode() != 61
                || !"4".equals(wrapper.getQmAdBaseSlot().getCooperationMode())) {
            return;
        }
        //如果非优化竞价 回退
        if (wrapper.getQMAd().getOriginAd() instanceof NativeAd) {
            NativeAd ad = (NativeAd) wrapper.getQMAd().getOriginAd();
            if (index == 0) {
                ad.sendWinNotification((int) ad.getAdAssets().getPrice());//竞胜成功上报
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("bidding_report", "汇川SDK竞胜上报");
                }
            } else {
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("bidding_report", "汇川SDK竞败上报，reason = 1");
                }
                ad.sendLossNotification((int) ad.getAdAssets().getPrice(), 1);//竞价失败上报
            }
        } else if (wrapper.getQMAd().getOriginAd() instanceof RewardedVideoAd) {
            RewardedVideoAd ad = (RewardedVideoAd) wrapper.getQMAd().getOriginAd();
            if (index == 0) {
                ad.sendWinNotification((int) ad.getPrice());//竞胜成功上报
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("bidding_report", "汇川SDK竞胜上报");
                }
            } else {
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("bidding_report", "汇川SDK竞败上报，reason = 1");
                }
                ad.sendLossNotification((int) ad.getPrice(), 1);//竞价失败上报
            }
        }
    }


    /**
     * 趣盟 优化竞价结果上报
     */
    public static void reportQumengBidResult(List<AdResponsePackage> cacheAdList, int index, AdResponsePackage adResponsePackage) {
        // For a slot with partner code 58 in mode "4", win and loss notices carry price 0. A loss
        // here uses reason "101", whereas reportLossPrice uses "100".
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getQmAdBaseSlot() == null ||
                wrapper.getQmAdBaseSlot().getPartnerCode() != 58
                || !"4".equals(wrapper.getQmAdBaseSlot().getCooperationMode())) {
            return;
        }

        //如果非优化竞价 回退
        if (wrapper.getQMAd().getOriginAd() instanceof IMultiAdObject) {
            IMultiAdObject ad = (IMultiAdObject) wrapper.getQMAd().getOriginAd();
            if (index == 0) {
                //竞价成功上报
                ad.winNotice(0);
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("bidding_report", "趣盟SDK竞胜上报");
                }
            } else {
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("bidding_report", "趣盟SDK竞败上报，reason = 101");
                }
                ad.lossNotice(0, "101", "");
            }
        }
    }

    /**
     * Reports every ranked entry. An entry without a wrapper or ad is skipped without shifting
     * indexes, so later entries keep their place as losers.
     */
    public static void reportBiddingResults(List<AdResponsePackage> cacheAdList) {
        if (TextUtil.isEmpty(cacheAdList)) {
            return;
        }
        // A single try surrounds the whole loop, so an exception in any entry stops the remaining
        // entries; it is then printed and posted to crash reporting.
        try {
            for (int i = 0; i < cacheAdList.size(); i++) {
                AdResponsePackage adResp = cacheAdList.get(i);
                AdWrapper wrapper = AdUtil.getFirstWrapper(adResp);
                if (wrapper == null || wrapper.getQMAd() == null) {
                    continue;
                }

                if (i == 0) {
                    // Only a winning ADX ad that implements IBidding gets its bid ECPM set before
                    // the reporters run.
                    if (wrapper.isADX()) {
                        //设置竞价价格
                        if (wrapper.getQMAd().getOriginAd() instanceof IBidding) {
                            IBidding ad = (IBidding) wrapper.getQMAd().getOriginAd();
                            ad.setBidECPM(wrapper.getECPM());
                        }
                    }

                }
                // Each reporter checks the partner code itself, so calling all five lets the
                // matching one act while the rest return.
                reportGdtBidResult(cacheAdList, i, adResp);
                reportCsjBidResult(cacheAdList, i, adResp);
                reportBaiduBidResult(cacheAdList, i, adResp);
                reportQumengBidResult(cacheAdList, i, adResp);
                reportHuimeiBidResult(cacheAdList, i, adResp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable("轮询竞胜竞败上报发生崩溃 message=" + e.getMessage()));
        }

    }


    //单独支持 底价竞价
    public static void reportBiddingWithFloor(List<AdResponsePackage> cacheAdList, String floorPrice) {
        // Unlike reportBiddingResults, this method has no try/catch, so an exception from a
        // reporter ends the loop and reaches the caller.
        if (TextUtil.isEmpty(cacheAdList)) {
            return;
        }
        for (int i = 0; i < cacheAdList.size(); i++) {
            AdResponsePackage adResp = cacheAdList.get(i);
            AdWrapper wrapper = AdUtil.getFirstWrapper(adResp);
            // Entries outside cooperation mode "4" are skipped here, before any reporter runs.
            if (wrapper == null || wrapper.getQmAdBaseSlot() == null || wrapper.getQMAd() == null ||
                    !"4".equals(wrapper.getQmAdBaseSlot().getCooperationMode())) {
                continue;
            }
            // When a floor is given, even the first entry is reported as a loss against it. When
            // floorPrice is null, the first entry gets neither a win nor a loss notice.
            if (i == 0) {
                if (floorPrice != null) {
                    // floorPrice must be an integer string: "12.5" makes Integer.parseInt throw
                    // NumberFormatException.
                    reportLossPrice(adResp, Integer.parseInt(floorPrice));//底价竞败上报
                }
            } else {
                // Later entries are reported as losers to the first entry's raised price, as in
                // reportBiddingResults.
                reportCsjBidResult(cacheAdList, i, adResp);
                reportGdtBidResult(cacheAdList, i, adResp);
                reportBaiduBidResult(cacheAdList, i, adResp);
                reportQumengBidResult(cacheAdList, i, adResp);
                reportHuimeiBidResult(cacheAdList, i, adResp);
            }

        }
    }


    /**
     * 开屏 ADX 与联盟广告比价结果上报
     */
    public static void sendSplashCompetitiveResult(AdWrapper adResponseWrapper, AdxCompetitiveResult
            adxCompetitiveResult) {
        // Sends the ADX-versus-network splash comparison to an ADX SplashAD object; with a null
        // wrapper nothing is reported.
        if (adResponseWrapper == null) {
            return;
        }
        SplashAD ad = null;
        String isWin;
        int wonEcpm;
        int costPrice;
        int wonPartnerId;
        // When the shown ad is ADX, its own SplashAD is told it won ("1") using the ECPM, cost
        // price and partner code from adxCompetitiveResult, or 0 for each when that result is
        // null.
        if (adResponseWrapper.isADX()) {
            isWin = "1";
            //adx
            if (adResponseWrapper.getQMAd() != null && adResponseWrapper.getQMAd().getOriginAd() != null && adResponseWrapper.getQMAd().getOriginAd() instanceof SplashAD) {
                ad = (SplashAD) adResponseWrapper.getQMAd().getOriginAd();
            }
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("splashAD===>", " " + "adx广告 ");
            }
            if (adxCompetitiveResult != null) {
                wonEcpm = adxCompetitiveResult.getWinEcpm();
                costPrice = adxCompetitiveResult.getCostPrice();
                wonPartnerId = adxCompetitiveResult.getWinPartnerCode();
            } else {
                wonEcpm = 0;
                costPrice = 0;
                wonPartnerId = 0;
            }
        } else {
            // When a network ad won, the ADX ad held in adxCompetitiveResult is told it lost
            // ("0"), with the winning wrapper's ECPM, bidding price and partner code.
            isWin = "0";
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("splashAD===>", " " + "联盟广告 ");
            }
            if (adxCompetitiveResult != null && adxCompetitiveResult.getAdxAd() != null && adxCompetitiveResult.getAdxAd() instanceof SplashAD) {
                ad = (SplashAD) adxCompetitiveResult.getAdxAd();
            }
            wonEcpm = adResponseWrapper.getECPM();
            costPrice = adResponseWrapper.getBiddingPrice();
            wonPartnerId = adResponseWrapper.getPartnerCode();
        }
        // If neither path found a SplashAD, nothing is sent.
        if (ad != null) {
            ad.sendPriceCompetitiveResult(isWin, String.valueOf(wonEcpm), String.valueOf(costPrice), String.valueOf(wonPartnerId));
        }
    }

    /**
     * 百度开屏 竞价结果上报
     */
    public static void reportBaiduSplashBidding(boolean isWin, AdResponsePackage adResponsePackage) {
        // For a partner 3 splash ad in mode "4", a win reports the ad's own ECPM level, and a loss
        // reports reason "203" with no price.
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getQmAdBaseSlot() == null ||
                wrapper.getQmAdBaseSlot().getPartnerCode() != 3
                || !"4".equals(wrapper.getQmAdBaseSlot().getCooperationMode())
                || !(wrapper.getQMAd().getOriginAd() instanceof SplashAd)) {
            return;
        }

        //如果非优化竞价 回退
        SplashAd splashAD = (SplashAd) wrapper.getQMAd().getOriginAd();
        if (isWin) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("bidding_report", "bd竞价成功上报 splashAD===> " + " ");
            }
            splashAD.biddingSuccess(splashAD.getECPMLevel());//竞胜成功上报
        } else {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("bidding_report", "bd竞价失败上报 splashAD===> " + " ");
            }
            splashAD.biddingFail("203");//竞价失败上报
        }
    }


    /**
     * 穿山甲竞价结果上报
     */
    public static void reportCsjSplashBidding(List<AdResponsePackage> adls, boolean isWin, AdResponsePackage
            adResponsePackage, String floorPrice) {
        // For a partner 1 splash ad, a win reports 0.0. A loss takes its price from floorPrice
        // when that is non-empty, otherwise from the first entry's ECPM, and sends nothing when
        // neither is available.
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getQmAdBaseSlot() == null ||
                wrapper.getQmAdBaseSlot().getPartnerCode() != 1
                || !"4".equals(wrapper.getQmAdBaseSlot().getCooperationMode())
                || !(wrapper.getQMAd().getOriginAd() instanceof TTSplashAd)) {
            return;
        }
        TTClientBidding ad = (TTSplashAd) wrapper.getQMAd().getOriginAd();

        if (isWin) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("bidding_report", "csj竞价成功上报 splashAD===> " + " ");
            }
            ad.win(0.0);//竞胜上报
        } else {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("bidding_report", "csj竞价失败上报 splashAD===> " + " ");
            }
            if (TextUtil.isNotEmpty(floorPrice)) {
                // Double.parseDouble accepts a value such as "12.5" here, while
                // reportKsSplashBidding needs an integer string.
                ad.loss(Double.parseDouble(floorPrice), "102", null);
            } else {
                if (TextUtil.isNotEmpty(adls)) {
                    AdWrapper cacheWrapper = AdUtil.getFirstWrapper(adls.get(0));
                    if (cacheWrapper != null) {
                        ad.loss((double) cacheWrapper.getECPM(), "102", null);
                    }
                }

            }
        }
    }

    /**
     * The list is treated as ranked, so index 0 is reported as the winner.
     */
    public static void reportSplashBiddingResults(List<AdResponsePackage> adls, String floorPrice) {
        reportSplashBiddingAll(adls, true, floorPrice);
    }

    /**
     * With isFirst false every entry is reported as a loss. An exception in one entry is logged
     * and posted to crash reporting, and the remaining entries are still reported.
     */
    public static void reportSplashBiddingAll(List<AdResponsePackage> adls, boolean isFirst, String floorPrice) {
        if (TextUtil.isEmpty(adls)) {
            return;
        }
        // The try sits inside the loop, so a failure in one entry does not stop the later ones.
        for (int i = 0; i < adls.size(); i++) {
            try {
                AdResponsePackage adResp = adls.get(i);
                // With isFirst true and three entries, entry 0 is the winner and entries 1 and 2
                // are reported as losses.
                reportGdtSplashBidding(isFirst && i == 0, adResp);
                reportBaiduSplashBidding(isFirst && i == 0, adResp);
                reportCsjSplashBidding(adls, isFirst && i == 0, adResp, floorPrice);
                reportKsSplashBidding(adls, isFirst && i == 0, adResp, floorPrice);
                reportQumengSplashBidding(isFirst && i == 0, adResp, floorPrice);
                reportHuimeiSplashBidding(isFirst && i == 0, adResp, floorPrice);
            } catch (Exception e) {
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("竞价异常 splashAD===>  " + e);
                }
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * 广点通开屏上报
     */
    public static void reportGdtSplashBidding(boolean isWin, AdResponsePackage adResponsePackage) {
        // For a partner 2 splash ad in mode "4", a win sends the ad's own ECPM, and a loss sends
        // price 0, reason 1 and an empty string.
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getQmAdBaseSlot() == null ||
                wrapper.getQmAdBaseSlot().getPartnerCode() != 2
                || !"4".equals(wrapper.getQmAdBaseSlot().getCooperationMode())
                || !(wrapper.getQMAd().getOriginAd() instanceof com.qq.e.ads.splash.SplashAD)) {
            return;
        }

        //如果非优化竞价 回退
        com.qq.e.ads.splash.SplashAD splashAD = (com.qq.e.ads.splash.SplashAD) wrapper.getQMAd().getOriginAd();

        if (isWin) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("bidding_report", "gdt竞价成功上报 splashAD===> " + " ");
            }
            splashAD.sendWinNotification(splashAD.getECPM());//竞胜成功上报,参数为竞胜价格
        } else {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("bidding_report", "gdt竞价失败上报 splashAD===> " + " ");
            }
            splashAD.sendLossNotification(0, 1, "");//竞价失败上报
        }
    }

    /**
     * 汇川开屏上报
     */
    public static void reportHuimeiSplashBidding(boolean isWin, AdResponsePackage adResponsePackage, String floorPrice) {
        // For a partner 61 splash ad, the win price comes from getPrice and the loss price from
        // the asset price, both truncated to int.
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getQmAdBaseSlot() == null ||
                wrapper.getQmAdBaseSlot().getPartnerCode() != 61
                || !"4".equals(wrapper.getQmAdBaseSlot().getCooperationMode())
                || !(wrapper.getQMAd().getOriginAd() instanceof com.elravo.api.SplashAd)) {
            return;
        }

        //如果非优化竞价 回退
        com.elravo.api.SplashAd splashAD = (com.elravo.api.SplashAd) wrapper.getQMAd().getOriginAd();

        if (isWin) {
            splashAD.sendWinNotification((int) splashAD.getPrice());//竞胜成功上报
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("bidding_report", "汇川SDK竞胜上报");
            }
        } else {
            // The loss reason is 1 when no floor was set (empty or "0") and 2 otherwise; for
            // example, floorPrice "300" gives 2.
            int reason = TextUtil.isEmpty(floorPrice) || "0".equals(floorPrice) ? 1 : 2;
            splashAD.sendLossNotification((int) splashAD.getAdAssets().getPrice(), reason);//竞价失败上报
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("bidding_report", "汇川SDK竞败上报，reason = " + reason);
            }
        }
    }

    /**
     * 快手开屏上报
     */
    public static void reportKsSplashBidding(List<AdResponsePackage> adls, boolean isWin, AdResponsePackage
            adResponsePackage, String floorPrice) {
        // For a partner 4 splash ad in mode "4", a win sets the bid ECPM to the ad's own ECPM.
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getQmAdBaseSlot() == null ||
                wrapper.getQmAdBaseSlot().getPartnerCode() != 4
                || !"4".equals(wrapper.getQmAdBaseSlot().getCooperationMode())
                || !(wrapper.getQMAd().getOriginAd() instanceof KsSplashScreenAd)) {
            return;
        }

        KsSplashScreenAd ksSplashAD = (KsSplashScreenAd) wrapper.getQMAd().getOriginAd();
        if (isWin) {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("bidding_report", "ks竞价成功上报 splashAD===> " + " ");
            }
            ksSplashAD.setBidEcpm(ksSplashAD.getECPM());//竞胜上报
        } else {
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("bidding_report", "ks竞价失败上报 splashAD===> " + " ");
            }
            // winEcpm is taken from the floor first, then from the first entry's ECPM, and
            // otherwise keeps the object's default.
            AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
            if (TextUtil.isNotEmpty(floorPrice)) {//竞胜的底价上报
                // Integer.parseInt needs an integer string here, so "12.5" throws;
                // reportSplashBiddingAll catches and posts that exception.
                adExposureFailedReason.winEcpm = Integer.parseInt(floorPrice);//竞胜的ecpm
            } else {
                if (TextUtil.isNotEmpty(adls)) {
                    AdWrapper cacheWrapper = AdUtil.getFirstWrapper(adls.get(0));
                    if (cacheWrapper != null) {
                        adExposureFailedReason.winEcpm = cacheWrapper.getECPM();//竞胜的ecpm
                    }
                }
            }
            // The loss is sent through the exposure-failed call with code 2 and the filled reason
            // object.
            ksSplashAD.reportAdExposureFailed(2, adExposureFailedReason);//竞价失败上报
        }
    }

    /**
     * 趣盟开屏上报
     */
    public static void reportQumengSplashBidding(boolean isWin, AdResponsePackage adResponsePackage, String
            floorPrice) {
        // For a partner 58 splash ad in mode "4", a win sends price 0.
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getQmAdBaseSlot() == null || wrapper.getQMAd() == null ||
                wrapper.getQmAdBaseSlot().getPartnerCode() != 58
                || !"4".equals(wrapper.getQmAdBaseSlot().getCooperationMode())
                || !(wrapper.getQMAd().getOriginAd() instanceof IMultiAdObject)) {
            return;
        }

        //如果非优化竞价 回退
        IMultiAdObject ad = (IMultiAdObject) wrapper.getQMAd().getOriginAd();
        if (isWin) {
            ad.winNotice(0);//竞胜成功上报
        } else {
            // Reason "101" means there was no floor (empty or "0") and "100" means a floor was
            // set, matching the codes used in reportQumengBidResult and reportLossPrice.
            String reason = TextUtil.isEmpty(floorPrice) || "0".equals(floorPrice) ? "101" : "100";
            ad.lossNotice(0, reason, "");//竞价失败上报
            if (AdSdkManager2.isDebug()) {
                KMAdLogCat.d("bidding_report", "趣盟SDK竞败上报，reason = " + reason);
            }
        }
    }


}
