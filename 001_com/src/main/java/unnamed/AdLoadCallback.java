package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Result of a position cache's load: the loaded items, an error, and a ready notice.
 */
public interface AdLoadCallback<T> {

    void onAdReady();

    void onAdsLoaded(@NonNull List<T> list);

    void onAdError(@NonNull AdError2 error);
}
