/*
 * Chooses which AdxAdapter implementation handles an AdSlot. createAdapter routes by access:
 * direct-access slots go to createQmAdapter, access mode "2" dispatches on the partner code to a
 * per-partner method, and access mode "4" goes to createTemplateAdapter. Each per-partner method
 * then picks a class from the slot's format string. createCachedAdapter is a separate entry point
 * that works from the slot's bid info; for bid types 3 and 4 it reuses adapters stored on the slot
 * under a composed key. Apart from createDefaultAdapter, the methods return null when no branch
 * matches, so callers must handle a missing adapter.
 */
package unnamed;

import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.devices.DevicesUtil;

public class AdAdapterFactory {

    /**
     * Returns null in three cases: a non-direct slot whose access mode is neither "2" nor "4", an
     * unlisted partner code, or a per-partner method that finds no match. Direct access is tested
     * first, so a direct slot never reaches the partner switch even if its access mode is "2".
     * Example: a non-direct slot with access mode "2", partner code 4 and format "3" goes to
     * createKsAdapter and comes back as a KsFeedAdapter.
     */
    public static AdxAdapter createAdapter(AdSlot adSlot) {
        AdxAdapter adapter = null;

        if (adSlot.isDirectAccess()) {
            adapter = createQmAdapter(adSlot);
        } else if ("2".equals(adSlot.getAccessMode())) {
            // 按合作方编码选择适配器
            switch (adSlot.getPartnerCode()) {
                // The partner cases are not in numeric order (1, 4, 50, 2, 55, 58, 61, 63, 62, 3),
                // so check the whole list before adding or reusing a code.
                case 1:
                    adapter = createTtAdapter(adSlot);
                    break;
                case 4:
                    adapter = createKsAdapter(adSlot);
                    break;
                case 50:
                    adapter = createJdAdapter(adSlot);
                    break;
                case 2:
                    adapter = createGdtAdapter(adSlot);
                    break;
                case 55:
                    adapter = createVendorEAdapter(adSlot);
                    break;
                case 58:
                    adapter = createVendorMAdapter(adSlot);
                    break;
                case 61:
                    adapter = createVendorGAdapter(adSlot);
                    break;
                case 63:
                    adapter = createVendorHAdapter(adSlot);
                    break;
                case 62:
                    adapter = createVendorOAdapter(adSlot);
                    break;
                case 3:
                    adapter = createBaiduAdapter(adSlot);
                    break;
                default:
                    break;
            }
        } else if ("4".equals(adSlot.getAccessMode())) {
            // Access mode "4" ignores the partner code; the template method decides from the
            // cooperation mode and ad format alone.
            adapter = createTemplateAdapter(adSlot);
        }

        return adapter;
    }

    /**
     * Always returns an adapter: ad format "3" gives a DirectAdapter, and any other value, null
     * included, gives a DefaultAdapter. This reads getAdFormat, whereas the per-partner methods
     * switch on getFormat.
     */
    public static AdxAdapter createDefaultAdapter(AdSlot adSlot) {
        return "3".equals(adSlot.getAdFormat()) ? new DirectAdapter(adSlot) : new DefaultAdapter(adSlot);
    }

    /**
     * Formats "1" and "9" share one adapter class, while "2", "3" and "6" each get their own. A
     * null or unlisted format yields null. The splash log line runs only when AdConfig3 reports
     * debug enabled.
     */
    public static AdxAdapter createBaiduAdapter(AdSlot adSlot) {
        AdxAdapter adapter = null;
        String format = adSlot.getFormat();
        if (format != null) {
            switch (format) {
                case "1":
                case "9":
                    adapter = new BaiduAdapter(adSlot);
                    break;
                case "2"://开屏广告
                    if (AdConfig3.isDebugEnabled()) {
                        KMAdLogCat.d("ADAdapterFactory splashAD===> bd splash adapter ");
                    }
                    adapter = new BaiduSplashAdapter(adSlot);
                    break;
                case "3":
                    adapter = new BaiduRewardAdapter(adSlot);
                    break;
                case "6":
                    adapter = new BaiduInterstitialAdapter(adSlot);
                    break;
                default:
                    break;
            }
        }

        return adapter;
    }


    /**
     * Only bids whose source code is "7" are handled; a missing bid or any other source returns
     * null before the bid type is read. The bid type picks the adapter family and the style code
     * picks the concrete class. Bid types 3 and 4 keep one adapter per key on the slot, while
     * types 1 and 2 build a fresh adapter on every call. An unlisted bid type returns null.
     */
    public static AdxAdapter createCachedAdapter(AdSlot adSlot) {
        AdBid bidInfo = adSlot.getBid();
        if (bidInfo == null || !"7".equals(bidInfo.getSourceCode())) {
            return null;
        }

        AdxAdapter adapter = null;
        int bidType = bidInfo.getBidType();
        String styleCode = bidInfo.getStyleCode();
        switch (bidType) {
            case 3:
                // Lookup and store use the same key expression, built from bid type, request id
                // and bid key, so a later call with the same three values finds this adapter. The
                // lookup happens before the style check, so for a style other than "1", "9" or "3"
                // whatever the slot already held, possibly null, is returned unchanged.
                adapter = adSlot.getAdxAdapter(bidType + adSlot.getRequestId() + bidInfo.getBidKey());
                if ("1".equals(styleCode) || "9".equals(styleCode)) {
                    // If the stored adapter is not already of the required class, a new one is
                    // built and replaces it in the slot's map; otherwise the existing one is
                    // re-pointed at the current slot through updateSlot instead of being rebuilt.
                    if (!(adapter instanceof CachedSplashAdapter)) {
                        adapter = new CachedSplashAdapter(adSlot);
                        adSlot.putAdxAdapter(bidType + adSlot.getRequestId() + bidInfo.getBidKey(), adapter);
                    } else {
                        adapter.updateSlot(adSlot);
                    }
                } else if ("3".equals(styleCode)) {
                    if (!(adapter instanceof CachedFeedAdapter)) {
                        adapter = new CachedFeedAdapter(adSlot);
                        adSlot.putAdxAdapter(bidType + adSlot.getRequestId() + bidInfo.getBidKey(), adapter);
                    } else {
                        adapter.updateSlot(adSlot);
                    }
                }
                break;
            // Styles "1", "3" and "10" map to banner, video and draw adapters; any other style
            // leaves null.
            case 2:
                if ("1".equals(styleCode)) {
                    adapter = new CachedBannerAdapter(adSlot);
                } else if ("3".equals(styleCode)) {
                    adapter = new CachedVideoAdapter(adSlot);
                } else if ("10".equals(styleCode)) {
                    adapter = new CachedDrawAdapter(adSlot);
                }
                break;
            case 1:
                // This is the same x86 guard as in createTtAdapter: the event is tracked and null
                // returned before any reward, interstitial or express adapter is created.
                if (DevicesUtil.isX86Device()) {
                    AdEventTracker.track("everypages_settings_notinitialize_upload");
                    return null;
                }
                if ("1".equals(styleCode)) {
                    adapter = new CachedRewardAdapter(adSlot);
                } else if ("3".equals(styleCode)) {
                    adapter = new CachedInterstitialAdapter(adSlot);
                } else if ("10".equals(styleCode)) {
                    adapter = new CachedExpressAdapter(adSlot);
                }
                break;
            case 4:
                adapter = adSlot.getAdxAdapter(bidType + adSlot.getRequestId() + bidInfo.getBidKey());
                if ("1".equals(styleCode)) {
                    if (!(adapter instanceof CachedTemplateAdapter)) {
                        adapter = new CachedTemplateAdapter(adSlot);
                        adSlot.putAdxAdapter(bidType + adSlot.getRequestId() + bidInfo.getBidKey(), adapter);
                    } else {
                        adapter.updateSlot(adSlot);
                    }
                } else if ("3".equals(styleCode)) {
                    if (!(adapter instanceof CachedTemplateVideoAdapter)) {
                        adapter = new CachedTemplateVideoAdapter(adSlot);
                        adSlot.putAdxAdapter(bidType + adSlot.getRequestId() + bidInfo.getBidKey(), adapter);
                    } else {
                        adapter.updateSlot(adSlot);
                    }
                }
                break;
        }
        return adapter;

    }

    /**
     * Formats "1", "2" and "3" each map to one class; a null or any other format gives null.
     */
    public static AdxAdapter createVendorEAdapter(AdSlot adSlot) {
        AdxAdapter adapter = null;
        String format = adSlot.getFormat();
        if (format != null) {
            switch (format) {
                case "1":
                    adapter = new VendorEAdapter(adSlot);
                    break;
                case "2":
                    adapter = new VendorESplashAdapter(adSlot);
                    break;
                case "3":
                    adapter = new VendorEFeedAdapter(adSlot);
                    break;
                default:
                    break;
            }
        }
        return adapter;
    }

    /**
     * For this partner, format "3" selects the reward adapter and "10" the feed adapter, which
     * differs from the other partner methods, where "3" means feed.
     */
    public static AdxAdapter createGdtAdapter(AdSlot adSlot) {
        AdxAdapter adapter = null;
        String format = adSlot.getFormat();
        if (format != null) {
            switch (format) {
                case "1":
                    adapter = new GdtAdapter(adSlot);
                    break;
                case "2"://开屏广告
                    if (AdConfig3.isDebugEnabled()) {
                        KMAdLogCat.d("ADAdapterFactory splashAD===> gdt splash adapter ");
                    }
                    adapter = new GdtSplashAdapter(adSlot);
                    break;
                case "3":
                    adapter = new GdtRewardAdapter(adSlot);
                    break;
                case "10":
                    adapter = new GdtFeedAdapter(adSlot);
                    break;
                default:
                    break;
            }
        }

        return adapter;
    }

    /**
     * Same format mapping as createVendorEAdapter: "1", "2" and "3" each have a class, and
     * anything else gives null.
     */
    public static AdxAdapter createVendorGAdapter(AdSlot adSlot) {
        AdxAdapter adapter = null;
        String format = adSlot.getFormat();
        if (format != null) {
            switch (format) {
                case "1":
                    adapter = new VendorGAdapter(adSlot);
                    break;
                case "2":
                    adapter = new VendorGSplashAdapter(adSlot);
                    break;
                case "3":
                    adapter = new VendorGFeedAdapter(adSlot);
                    break;
                default:
                    break;
            }
        }
        return adapter;
    }

    /**
     * Only formats "1" and "3" are mapped, so a splash format "2" returns null for this partner.
     */
    public static AdxAdapter createVendorHAdapter(AdSlot adSlot) {
        AdxAdapter adapter = null;
        String format = adSlot.getFormat();
        if (format != null) {
            switch (format) {
                case "1":
                    adapter = new NativeAdProvider(adSlot);
                    break;
                case "3":
                    adapter = new VendorHFeedAdapter(adSlot);
                    break;
                default:
                    break;
            }
        }
        return adapter;
    }

    /**
     * Only formats "1" and "2" are mapped. The switch has no default case, so any other format
     * falls through to the initial null.
     */
    public static AdxAdapter createJdAdapter(AdSlot adSlot) {
        AdxAdapter adapter = null;
        String format = adSlot.getFormat();
        if (format != null) {
            switch (format) {
                case "1":
                    adapter = new JdAdapter(adSlot);
                    break;
                case "2":
                    if (AdConfig3.isDebugEnabled()) {
                        KMAdLogCat.d("ADAdapterFactory splashAD===> jd splash adapter ");
                    }
                    adapter = new JdSplashAdapter(adSlot);
                    break;
            }
        }
        return adapter;
    }

    /**
     * Format "1" gives the base adapter, "2" the splash adapter and "3" the feed adapter; a null
     * or other format gives null.
     */
    public static AdxAdapter createKsAdapter(AdSlot adSlot) {
        AdxAdapter adapter = null;
        String format = adSlot.getFormat();
        if (format != null) {
            switch (format) {
                case "1":
                    adapter = new KsAdapter(adSlot);
                    break;
                case "2"://开屏广告
                    if (AdConfig3.isDebugEnabled()) {
                        KMAdLogCat.d("ADAdapterFactory splashAD===> ks splash adapter ");
                    }
                    adapter = new KsSplashAdapter(adSlot);
                    break;
                case "3":
                    adapter = new KsFeedAdapter(adSlot);
                    break;
                default:
                    break;
            }
        }

        return adapter;
    }


    /**
     * Reads getAdFormat, not getFormat, and builds an adapter only when the cooperation mode is
     * "1" or "6". With one of those modes the ad format must be non-null, because a switch on a
     * null String throws. Ad formats "1", "2" and "3" map to base, feed and draw template
     * adapters.
     */
    public static AdxAdapter createTemplateAdapter(AdSlot adSlot) {
        String adFormat = adSlot.getAdFormat();
        AdxAdapter adapter = null;
        if ("1".equals(adSlot.getCooperationMode()) || "6".equals(adSlot.getCooperationMode())) {
            switch (adFormat) {
                case "1":
                    adapter = new TemplateAdapter(adSlot);
                    break;
                case "2":
                    adapter = new TemplateFeedAdapter(adSlot);
                    break;
                case "3":
                    adapter = new TemplateDrawAdapter(adSlot);
                    break;
            }
        }
        return adapter;
    }

    /**
     * A null ad format returns null. Format "2" gives the splash adapter.
     */
    public static AdxAdapter createQmAdapter(AdSlot adSlot) {
        AdxAdapter adapter = null;
        String adFormat = adSlot.getAdFormat();
        if (adFormat != null) {
            switch (adFormat) {
                case "2": //开屏广告
                    if (AdConfig3.isDebugEnabled()) {
                        KMAdLogCat.d("ADAdapterFactory splashAD===> qm splash adapter ");
                    }
                    adapter = new QmSplashAdapter(adSlot);
                    break;
                default:
                    // Every other non-null format picks between QmAdapter and QmDefaultAdapter
                    // according to whether cache bidding is enabled on the slot.
                    if (adSlot.isCacheBidEnabled()) {
                        adapter = new QmAdapter(adSlot);
                    } else {
                        adapter = new QmDefaultAdapter(adSlot);
                    }
                    break;
            }
        }
        return adapter;
    }

    /**
     * Formats "1", "2" and "3" each map to one class, with "2" going to NativeAdLoader2; a null or
     * other format gives null.
     */
    public static AdxAdapter createVendorMAdapter(AdSlot adSlot) {
        AdxAdapter adapter = null;
        String format = adSlot.getFormat();
        if (format != null) {
            switch (format) {
                case "1":
                    adapter = new VendorMAdapter(adSlot);
                    break;
                case "2":
                    adapter = new NativeAdLoader2(adSlot);
                    break;
                case "3":
                    adapter = new VendorMFeedAdapter(adSlot);
                    break;
                default:
                    break;
            }
        }
        return adapter;
    }

    /**
     * The x86 check comes before the format switch, so on such devices a tracking event is sent
     * and null is returned whatever the format.
     */
    public static AdxAdapter createTtAdapter(AdSlot adSlot) {
        AdxAdapter adapter = null;
        String styleCode = adSlot.getFormat();
        if (DevicesUtil.isX86Device()) {
            AdEventTracker.track("everypages_settings_notinitialize_upload");
            return null;
        }

        // A null format is mapped to "", so the String switch does not throw and falls to the
        // default case, returning null.
        switch (styleCode == null ? "" : styleCode) {
            case "1":
                adapter = new TtAdapter(adSlot);
                break;
            case "2": // 开屏广告
                if (AdConfig3.isDebugEnabled()) {
                    KMAdLogCat.d("ADAdapterFactory splashAD===> tt splash adapter ");
                }
                adapter = new TtSplashAdapter(adSlot);
                break;
            case "3":
                adapter = new TtDrawAdapter(adSlot);
                break;
            case "8":
                adapter = new TtFeedAdapter(adSlot);
                break;
            case "10":
                adapter = new TtNativeAdapter(adSlot);
                break;
            default:
                break;
        }
        return adapter;
    }

    /**
     * The only factory method that accepts a null slot, for which it returns null. A null format
     * is replaced by "" so the switch does not throw. Only formats "1" and "3" are mapped.
     */
    public static AdxAdapter createVendorOAdapter(AdSlot adSlot) {
        AdxAdapter adapter = null;
        if (adSlot == null) return adapter;
        String format = adSlot.getFormat();
        switch (format == null ? "" : format) {
            case "1":
                adapter = new VendorOAdapter(adSlot);
                break;
            case "3":
                adapter = new VendorOFeedAdapter(adSlot);
                break;
            default:
                break;
        }
        return adapter;
    }
}
