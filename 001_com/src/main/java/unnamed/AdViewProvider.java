package unnamed;

import android.view.View;

import com.torlebex.qmad.qmsdk.model.AdEntity;

/**
 * Supplies the extra view placed beside an insert-page ad in the room left under it, measured to
 * that room; null when there is none.
 */
public interface AdViewProvider {

    View createAdView(AdResponsePackage adResponsePackage, AdEntity adEntity, int width, int availableHeight);
}
