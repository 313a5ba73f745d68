package unnamed;

import android.app.Activity;

import com.torlebex.qmad.base.ExpressBaseAdView;
import com.torlebex.qmad.model.entity.AdCacheViewEntity;
import com.torlebex.qmad.qmsdk.model.AdEntity;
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
        ExpressBaseAdView adView = wrapper.isMouldAd() ? new InsertMouldAdView(activity) : new InsertPageAdView(activity);
        adView.bindAdData(adResponsePackage, adEntity);
        createdViews.add(adView);
        return new AdCacheViewEntity(adEntity, adResponsePackage, adView);
    }

    public void release() {
        for (ExpressBaseAdView view : createdViews) {
            view.release();
        }
        createdViews.clear();
    }
}
