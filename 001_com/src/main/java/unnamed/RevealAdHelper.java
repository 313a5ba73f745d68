package unnamed;

import android.app.Activity;

import com.dalsavel.mobad.entity.AdResponse;

/**
 * Decides whether the cold-start splash closes with the circular reveal, and hands the shown ad
 * on when it does.
 */
public class RevealAdHelper {
    private static final RevealAdHelper INSTANCE = new RevealAdHelper();

    private AdResponse revealedAd;

    public static RevealAdHelper getInstance() {
        return INSTANCE;
    }

    public boolean canReveal(AdResponse response) {
        return response != null;
    }

    public void showRevealAd(Activity activity, AdResponse response) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        revealedAd = response;
    }

    public AdResponse getRevealedAd() {
        return revealedAd;
    }
}
