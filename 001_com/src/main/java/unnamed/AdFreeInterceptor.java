package unnamed;

import com.torlebex.qmad.qmsdk.model.AdFreeExtraParams;

/**
 * One rule of the ad-free decision.
 */
public interface AdFreeInterceptor {
    AdFreeResult resolveFreeAd(String adUnitId, String bookId, AdFreeExtraParams adFreeParams);
}
