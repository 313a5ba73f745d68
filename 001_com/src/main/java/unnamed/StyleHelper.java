package unnamed;

import android.view.View;

import com.torlebex.qmres.imageview.KMImageView;

import java.util.List;

/**
 * A bottom ad style that brings its own layout, views and animation into BottomExpressAdView; the
 * view calls it at each step of binding, rendering and showing.
 */
public interface StyleHelper {
    int getLayoutRes();

    void bindViews(View rootView);

    List<View> getClickViews();

    void bindData(AdWrapper adWrapper);

    void onLayoutReady();

    void onRendered(AdWrapper adWrapper, KMImageView iconView);

    AdCountdownTimer createAnimation(AdWrapper adWrapper);

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
