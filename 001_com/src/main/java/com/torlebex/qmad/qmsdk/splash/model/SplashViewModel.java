package com.torlebex.qmad.qmsdk.splash.model;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalsavel.mobad.entity.AdResponse;
import com.torlebex.qmad.qmsdk.model.AdBaseResponse;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AdPositionData;
import com.torlebex.qmad.qmsdk.model.FreeAdApi;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AdCache;
import unnamed.AdError2;
import unnamed.AdPosition;
import unnamed.AdResponsePackage;
import unnamed.AdUtil;
import unnamed.AdWrapper;
import unnamed.ApiManager;
import unnamed.BaseSplashAd;
import unnamed.SplashAdEvent;
import unnamed.SplashAdListener3;
import unnamed.SplashAdWrapper;
import unnamed.SplashAdLoader;

/**
 * Loads the splash ad for SplashAdFragmentNew: fetches the splash position's config from the cfg
 * server (/v1/splash/index), runs it through SplashAdLoader and shows the winner, reporting each
 * step through the LiveData the fragment observes.
 */
public class SplashViewModel extends ViewModel {
    public static final int DEFAULT_LOAD_TIMEOUT = 5000;

    private final MutableLiveData<Boolean> loadStartLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<SplashAdEvent> loadSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<SplashAdEvent> adFinishLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> adShowLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> adPresentLiveData = new MutableLiveData<>();
    private final MutableLiveData<SplashAdEvent> adDismissLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> adClickLiveData = new MutableLiveData<>();
    private final MutableLiveData<SplashAdEvent> countDownLiveData = new MutableLiveData<>();

    private int targetPage;
    private int loadTimeout = DEFAULT_LOAD_TIMEOUT;
    private SplashAdLoader loader;
    private AdWrapper showingAd;
    private Disposable configDisposable;

    public MutableLiveData<Boolean> getLoadStartLiveData() {
        return loadStartLiveData;
    }

    public MutableLiveData<Integer> getLoadFailLiveData() {
        return loadFailLiveData;
    }

    public MutableLiveData<SplashAdEvent> getLoadSuccessLiveData() {
        return loadSuccessLiveData;
    }

    public MutableLiveData<SplashAdEvent> getAdFinishLiveData() {
        return adFinishLiveData;
    }

    public MutableLiveData<Integer> getAdShowLiveData() {
        return adShowLiveData;
    }

    public MutableLiveData<Integer> getAdPresentLiveData() {
        return adPresentLiveData;
    }

    public MutableLiveData<SplashAdEvent> getAdDismissLiveData() {
        return adDismissLiveData;
    }

    public MutableLiveData<Integer> getAdClickLiveData() {
        return adClickLiveData;
    }

    public MutableLiveData<SplashAdEvent> getCountDownLiveData() {
        return countDownLiveData;
    }

    public void prepare() {
        destroyLoader();
        showingAd = null;
    }

    public void setTargetPage(int targetPage) {
        this.targetPage = targetPage;
    }

    public int getTargetPage() {
        return targetPage;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public void loadAd(final boolean fromBack) {
        loadStartLiveData.setValue(true);
        final String adUnitId = AdPosition.SPLASH_AD.getAdUnitId();
        FreeAdApi api = ApiManager.getInstance().createApi(FreeAdApi.class);
        configDisposable = api.getSplashAdConfig(new HashMap<String, String>(), adUnitId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onConfig(response, adUnitId, fromBack),
                        throwable -> loadFailLiveData.setValue(-1));
    }

    private void onConfig(AdBaseResponse<AdPositionData> response, String adUnitId, boolean fromBack) {
        AdEntity adEntity = response == null || response.getData() == null ? null : response.getData().getAdEntity(adUnitId);
        if (adEntity == null || adEntity.getFlow() == null || adEntity.getFlow().getList() == null
                || adEntity.getFlow().getList().isEmpty()) {
            loadFailLiveData.setValue(-2);
            return;
        }
        destroyLoader();
        loader = new SplashAdLoader(null, fromBack);
        loader.setLoadListener(new AdCache.LoadListener() {
            @Override
            public void onLoadSuccess(@NonNull List<AdResponsePackage> packages) {
                AdWrapper wrapper = packages.isEmpty() ? null : AdUtil.getFirstWrapper(packages.get(0));
                if (wrapper == null || !(wrapper.getQMAd() instanceof BaseSplashAd)) {
                    loadFailLiveData.setValue(-4);
                    return;
                }
                showingAd = wrapper;
                int countDown = wrapper.getQmAdBaseSlot() == null ? 5000 : wrapper.getQmAdBaseSlot().getAdSkipTime();
                loadSuccessLiveData.setValue(new SplashAdEvent(countDown <= 0 ? 5000 : countDown, 0, true));
            }

            @Override
            public void onLoadFail(@NonNull AdError2 error) {
                loadFailLiveData.setValue(error.getErrorCode());
            }
        });
        loader.loadAd(adEntity);
    }

    public void showAd(FrameLayout container) {
        if (showingAd == null || !(showingAd.getQMAd() instanceof BaseSplashAd)) {
            return;
        }
        ((BaseSplashAd) showingAd.getQMAd()).show(container, new SplashAdListener3() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(@NonNull AdError2 error) {
                loadFailLiveData.setValue(error.getErrorCode());
            }

            @Override
            public void onAdExposed(View view) {
                adPresentLiveData.setValue(1);
            }

            @Override
            public void onAdTick() {
            }

            @Override
            public void onAdClicked(View view, String... positionInfo) {
                adClickLiveData.setValue(1);
            }

            @Override
            public void onAdDismiss() {
                adDismissLiveData.setValue(new SplashAdEvent());
            }

            @Override
            public void onAdShow() {
                adShowLiveData.setValue(1);
                adPresentLiveData.setValue(1);
            }

            @Override
            public void onAdSkip() {
                adFinishLiveData.setValue(new SplashAdEvent());
            }
        });
    }

    public AdWrapper getShowingAd() {
        return showingAd;
    }

    public AdResponse getAdResponse() {
        if (showingAd != null && showingAd.getQMAd() instanceof BaseSplashAd) {
            return ((BaseSplashAd) showingAd.getQMAd()).getAdResponse();
        }
        return null;
    }

    /**
     * The in-house splash draws its own skip button and countdown; for other ads the fragment adds its countdown.
     */
    public boolean isSkipHandledByAd() {
        return showingAd != null && showingAd.getQMAd() instanceof SplashAdWrapper;
    }

    public boolean isLogoHidden() {
        return showingAd == null;
    }

    public boolean isFullScreen() {
        return false;
    }

    public void onSkipClick() {
        if (showingAd != null && showingAd.getQMAd() instanceof BaseSplashAd) {
            ((BaseSplashAd) showingAd.getQMAd()).onAdSkip();
        }
    }

    public void onPause() {
        countDownLiveData.setValue(SplashAdEvent.command(2));
        if (isSkipHandledByAd()) {
            ((SplashAdWrapper) showingAd.getQMAd()).splashAd.onPause();
        }
    }

    public void onResume() {
        if (showingAd != null) {
            countDownLiveData.setValue(SplashAdEvent.command(1));
        }
        if (isSkipHandledByAd()) {
            ((SplashAdWrapper) showingAd.getQMAd()).splashAd.onResume();
        }
    }

    public void onSplashFinish() {
        if (configDisposable != null) {
            configDisposable.dispose();
        }
    }

    private void destroyLoader() {
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
    }

    @Override
    protected void onCleared() {
        onSplashFinish();
        destroyLoader();
        if (showingAd != null && showingAd.getQMAd() != null) {
            showingAd.getQMAd().destroy();
        }
    }
}
