package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The skin of a screen's views: the loaders a screen adds restyle its views when asked.
 */
public class SkinLayoutInflater {
    private final Activity activity;
    private final List<ReaderSkinLoader> loaders = new ArrayList<>();

    public SkinLayoutInflater(Activity activity) {
        this.activity = activity;
    }

    public void addSkinLoader(ReaderSkinLoader loader) {
        loaders.add(loader);
        loader.attach(activity);
    }

    public void applySkin() {
        for (ReaderSkinLoader loader : loaders) {
            loader.applySkin();
        }
    }
}
