package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One network's loader for one slot. request() initialises the network's SDK when needed, builds
 * the request and loads; the subclass reports its ads with dispatchAds / notifyLoadSuccess or its
 * failure with notifyError / notifyLoadFailed, and the result goes once to the AdWorkFlow.
 *
 * @param <T> the network's ad type, a QmAd
 */
public abstract class AdxAdapter<T> {

    public interface ResultListener {
        void onSuccess(AdxAdapter<?> adapter, List<AdWrapper> ads);

        void onFail(AdxAdapter<?> adapter, AdError2 error);
    }

    public AdSlot slot;
    public AdSlot adSlot;
    private ResultListener resultListener;
    private boolean finished;

    public AdxAdapter(AdSlot slot) {
        this.slot = slot;
        this.adSlot = slot;
    }

    public void updateSlot(AdSlot slot) {
        this.slot = slot;
        this.adSlot = slot;
    }

    public AdSlot getSlot() {
        return slot;
    }

    public Activity getActivity() {
        return slot == null ? null : slot.getActivity();
    }

    /**
     * Starts the request; the result reaches the listener once.
     */
    public void request(ResultListener listener) {
        this.resultListener = listener;
        this.finished = false;
        if (isInitialized() && isSdkReady()) {
            startLoad();
            return;
        }
        init(new AdInitListener() {
            @Override
            public void success() {
                initSdk(new AdInitListener() {
                    @Override
                    public void success() {
                        startLoad();
                    }

                    @Override
                    public void onFail(AdError2 error) {
                        notifyError(error);
                    }
                });
            }

            @Override
            public void onFail(AdError2 error) {
                notifyError(error);
            }
        });
    }

    private void startLoad() {
        prepareRequest();
        createLoader();
        loadAd();
    }

    public void init(AdInitListener listener) {
        listener.success();
    }

    public boolean isInitialized() {
        return true;
    }

    public void initSdk(AdInitListener listener) {
        listener.success();
    }

    public boolean isSdkReady() {
        return true;
    }

    public void prepareRequest() {
    }

    public void createLoader() {
    }

    public abstract void loadAd();

    public void dispatchAds(List<T> ads) {
        if (finished) {
            return;
        }
        List<AdWrapper> wrappers = new ArrayList<>();
        if (ads != null) {
            for (T ad : ads) {
                if (ad instanceof QmAd) {
                    wrappers.add(new AdWrapper((QmAd) ad, ((QmAd) ad).getQmAdBaseSlot()));
                }
            }
        }
        if (wrappers.isEmpty()) {
            notifyError(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
            return;
        }
        finished = true;
        if (resultListener != null) {
            resultListener.onSuccess(this, wrappers);
        }
    }

    public void notifyLoadSuccess(T ad) {
        dispatchAds(ad == null ? null : Collections.singletonList(ad));
    }

    public void notifyError(AdError2 error) {
        if (finished) {
            return;
        }
        finished = true;
        if (resultListener != null) {
            resultListener.onFail(this, error);
        }
    }

    public void notifyLoadFailed(AdError2 error) {
        notifyError(error);
    }

    public void destroy() {
        resultListener = null;
    }
}
