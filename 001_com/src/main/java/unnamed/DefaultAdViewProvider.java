package unnamed;

import android.view.View;

import com.torlebex.qmad.qmsdk.model.AdEntity;

/**
 * The extra view is the reader's inserted comment; the reader of this build inserts none (see
 * BindPhoneManager.getInsertCommentManager), so no view is made.
 */
public class DefaultAdViewProvider implements AdViewProvider {

    @Override
    public View createAdView(AdResponsePackage adResponsePackage, AdEntity adEntity, int width, int availableHeight) {
        return null;
    }
}
