package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.torlebex.qmad.qmsdk.model.AdEntity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Base of the position loaders (splash, bookshelf): keeps the position's entity, the request groups
 * and the AdWorkFlow that runs them, judges the winner's bid and hands the result to the listener.
 */
public abstract class AdCache {

    public interface LoadListener {
        void onLoadSuccess(@NonNull List<AdResponsePackage> packages);

        void onLoadFail(@NonNull AdError2 error);
    }

    /**
     * Told when a position's load fails.
     */
    public interface LoadCallback {
        void onError(AdError2 error);
    }

    public final WeakReference<Activity> activityRef;
    public final Activity activity;
    public AdEntity adEntity;
    public AdWorkFlow workFlow;
    public List<List<AdRequestParams>> flowParams;
    public SplashAdHandler adHandler;
    public LoadListener loadListener;
    public LoadCallback loadCallback;
    public List<List<AdRequestParams>> adGroups;

    public AdCache(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void loadAd(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

    public void requestAd(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

    public void startWorkFlow() {
        if (workFlow != null) {
            workFlow.start();
        }
    }

    /**
     * An empty reason means the package's price passes the position's floor price.
     */
    public String getBiddingFailReason(AdResponsePackage adResponsePackage) {
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null) {
            return "no_ad";
        }
        if (wrapper.getAdDataConfig() != null && wrapper.getECPM() < wrapper.getAdDataConfig().getFloorPrice()) {
            return "floor_price";
        }
        return "";
    }

    public boolean isBiddingPassed(List<AdResponsePackage> data) {
        return data != null && !data.isEmpty() && getBiddingFailReason(data.get(0)).isEmpty();
    }

    public void onLoadSuccess(@NonNull List<AdResponsePackage> responsePackageList) {
        if (loadListener != null) {
            loadListener.onLoadSuccess(responsePackageList);
        }
    }

    public void onLoadFail(AdError2 error) {
    }

    public void destroy() {
        if (workFlow != null) {
            workFlow.cancel();
        }
        loadListener = null;
        loadCallback = null;
    }
}
