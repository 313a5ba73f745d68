package unnamed;

import android.app.Activity;

import com.torlebex.qmad.base.ExpressBaseAdView;
import com.torlebex.qmad.model.entity.AdCacheViewEntity;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AdLayoutStyleConfig;
import com.torlebex.qmad.qmsdk.model.AdLayoutStyleEntity;
import com.torlebex.qmad.ui.viewstyle.InsertMouldAdView;
import com.torlebex.qmad.ui.viewstyle.InsertPageAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the insert-page ad view of a loaded package: the SDK-rendered template view for template
 * ads, the self-render view for the others, with the ad bound to it.
 */
public class AdCacheViewFactory {
    private final List<ExpressBaseAdView> createdViews = new ArrayList<>();

    public AdCacheViewEntity create(Activity activity, AdResponsePackage adResponsePackage, AdEntity adEntity) {
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (activity == null || wrapper == null) {
            return null;
        }
        assignLayoutStyle(adResponsePackage, wrapper, adEntity);
        ExpressBaseAdView adView = wrapper.isMouldAd() ? new InsertMouldAdView(activity) : new InsertPageAdView(activity);
        adView.bindAdData(adResponsePackage, adEntity);
        createdViews.add(adView);
        return new AdCacheViewEntity(adEntity, adResponsePackage, adView);
    }

    /**
     * An ad the loader left without a layout style gets the first of its unit's styles (the
     * policy's vertical list for a vertical ad, else the horizontal one) that fits it, else style 0.
     */
    public static void assignLayoutStyle(AdResponsePackage adResponsePackage, AdWrapper wrapper, AdEntity adEntity) {
        if (wrapper.getLayoutStyleConfig() != null) {
            return;
        }
        AdLayoutStyleEntity styles = adEntity == null || adEntity.getPolicy() == null || adEntity.getPolicy().getAdUnitPolicy() == null
                ? null : adEntity.getPolicy().getAdUnitPolicy().getLayoutStyle();
        List<AdLayoutStyleEntity.AdLayoutStyleItemEntity> items = styles == null ? null
                : AdUtil.filterLayoutStyleItems(wrapper.isVerticalStyle() ? styles.getVertical() : styles.getHorizontal(), wrapper);
        if (items != null && !items.isEmpty()) {
            wrapper.setLayoutStyleConfig(AdLayoutStyleConfig.getStyleConfig(items.get(0)));
        } else {
            AdUtil.applyLayoutStyle(adResponsePackage, 0, 0);
        }
    }

    public void release() {
        for (ExpressBaseAdView view : createdViews) {
            view.release();
        }
        createdViews.clear();
    }
}
