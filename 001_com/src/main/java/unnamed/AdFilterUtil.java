package unnamed;

import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AdFreeExtraParams;

/**
 * Whether a position's ads may show in a book: the position must have a flow, ads must be on, and
 * the ad-free rules must not free this book.
 */
public class AdFilterUtil {

    public static boolean isBookAllowed(AdEntity adEntity, String bookId) {
        if (adEntity == null || adEntity.getFlow().getList().isEmpty() || AdUtil.isSwitchOff()) {
            return false;
        }
        AdFreeExtraParams params = new AdFreeExtraParams();
        if (adEntity.getPolicy() != null) {
            params.setAdPolicy(adEntity.getPolicy());
        }
        return !AdSdkManager2.getAdFreeManager().isAdFree(adEntity.getAdUnitId(), bookId, params);
    }
}
