/*
 * Adapts a fragment host's ad lifecycle calls (resume, pause, active, inactive, mode,
 * clickability, destroy) to one AdViewPresenter that it creates over the given ad container. After
 * onDestroy the presenter is null.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * Only pause and onDestroy check for a null presenter; the other calls need onDestroy not to have
 * run yet.
 */
public class FragmentAdDelegate implements AdPageController {

    public AdViewPresenter presenter;

    public FragmentActivity activity;

    public FragmentAdDelegate(FragmentActivity activity, ViewGroup adViewGroup) {
        this.activity = activity;
        presenter = new AdViewPresenter(activity, adViewGroup);
    }

    @Override
    public void resume() {
        presenter.resume();
    }

    @Override
    public void pause() {
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        presenter.setClickable(clickable);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
            // Clearing the reference makes a second onDestroy a no-op.
            presenter = null;
        }
    }

    @Override
    public void setMode(int mode) {
        presenter.setMode(mode);
    }

    @Override
    public void onActive() {
        presenter.onActive();
    }

    @Override
    public void onInactive() {
        presenter.onInactive();
    }
}
