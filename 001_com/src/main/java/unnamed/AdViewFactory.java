package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.torlebex.qmad.model.entity.AdCacheViewEntity;
import com.torlebex.qmad.ui.AdContainerViewGroup;
import com.torlebex.qmad.ui.UpDownAdContainer;

/**
 * Puts a loaded reader ad view into the container the reader shows: the up-down container while
 * pages scroll top to bottom, else the insert-page container.
 */
public class AdViewFactory {

    public static ViewGroup createView(Activity activity, AdCacheViewEntity cacheViewEntity) {
        if (activity == null || cacheViewEntity == null || cacheViewEntity.getmAdFrameLayout() == null) {
            return null;
        }
        if (AdUtil.isScrollMode()) {
            return UpDownAdContainer.obtain(activity, cacheViewEntity);
        }
        return AdContainerViewGroup.createContainer(activity, cacheViewEntity);
    }
}
