package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.torlebex.qmad.model.entity.AdCacheViewEntity;
import com.torlebex.qmad.ui.AdContainerViewGroup;

/**
 * Puts a loaded reader ad view into the insert-page container the reader shows.
 */
public class AdViewFactory {

    public static ViewGroup createView(Activity activity, AdCacheViewEntity cacheViewEntity) {
        if (activity == null || cacheViewEntity == null || cacheViewEntity.getmAdFrameLayout() == null) {
            return null;
        }
        return AdContainerViewGroup.createContainer(activity, cacheViewEntity);
    }
}
