/*
 * Runs an ad click through a fallback chain of RxJava Observables, each emitting a Boolean: open a
 * WeChat mini program, then a deeplink, then the installed app by package name, then an app-market
 * URL. A true value stops the chain and a false value tries the next step. If the last step also
 * yields false, the click falls back to downloading when a download URL exists, else to opening
 * the target URL in a web activity, else to the local app store. processClick stores
 * isDirectDownload first, which the URL pickers and the download read. Outcomes go to the
 * composite listener from setClickAdListener, and market launches register for the install
 * callback handled in installedApp.
 */
package com.dalsavel.mobad.common;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalsavel.mobad.adlog.MacroReplaceUrlHelper;
import com.dalsavel.mobad.ads.ChainData;
import com.dalsavel.mobad.ads.ClickAdListener;
import com.dalsavel.mobad.ads.CompositeClickAdListener;
import com.dalsavel.mobad.ads.KMAppDownloadListener;
import com.dalsavel.mobad.ads.LaunchMinProgramCallback;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.download.AdDownloadHelper;
import com.dalsavel.mobad.statistics.StatisticsListener;
import com.dalsavel.mobad.util.AdUtils;
import com.dalsavel.mobad.util.AppInstallObserver;
import com.dalsavel.mobad.util.AppManagerUtils;
import com.dalsavel.mobad.util.AppstoreUtils;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * 描述：广告点击处理逻辑
 */

public class ClickChainOperator implements AppInstallObserver.AppInstallListener {

    private static final String TAG = "ClickChainOperator";

    /**
     * Ad data that supplies every URL, package name and mini-program field read here; it is also
     * handed to the download helper and to the install observer.
     */
    private ChainData chainData;

    /**
     * Created once from the same chainData in the constructor; all download state and control
     * calls are delegated to it.
     */
    private final AdDownloadHelper adDownloadHelper;

    /**
     * Null until setClickAdListener is called; every report site checks for null, so clicks still
     * run without it but report nothing.
     */
    private CompositeClickAdListener mCompositeAdListener;

    /**
     * Set at the start of each processClick; when true, the button-specific deeplink and target
     * URL are preferred and the flag is passed on to the download.
     */
    private boolean isDirectDownload;

    public ClickChainOperator(ChainData chainData) {
        this.chainData = chainData;
        adDownloadHelper = new AdDownloadHelper(chainData);
    }

    /**
     * With isDirectDownload true and a non-empty button deeplink, that one wins; otherwise, for
     * example when the button deeplink is empty, the general deeplink is returned, which may
     * itself be empty.
     */
    private String checkDeepLink() {
        String deeplinkUrl = "";
        if (isDirectDownload) {
            deeplinkUrl = chainData.getButtonDeeplinkUrl();
        }
        return TextUtils.isEmpty(deeplinkUrl) ? chainData.getDeeplinkUrl() : deeplinkUrl;
    }

    /**
     * Chooses between button and general target URL the same way as checkDeepLink, then applies
     * the timestamp macro replacement to the chosen URL.
     */
    private String checkTargetUrl() {
        String targetUrl = "";
        if (isDirectDownload) {
            targetUrl = chainData.getButtonTargetUrl();
        }
        targetUrl = TextUtils.isEmpty(targetUrl) ? chainData.getTargetUrl() : targetUrl;
        return MacroReplaceUrlHelper.timeStampReplace(targetUrl);
    }

    private void download() {
        // Attaches the statistics-only listener before starting, so the helper already holds it
        // when the download begins.
        setDownloadReportListener();
        adDownloadHelper.download(isDirectDownload);
    }

    /**
     * Builds a fresh composite holding only the StatisticsListener members of the current
     * listener, which keeps other listeners out of download reporting; it is empty when no
     * listener is set or none qualify.
     */
    private CompositeClickAdListener getDownloadReportListener() {
        CompositeClickAdListener clickListenerComposite = new CompositeClickAdListener();
        if (mCompositeAdListener != null) {
            List<ClickAdListener> clickAdListenerList = mCompositeAdListener.getListeners();
            for (ClickAdListener clickAdListener : clickAdListenerList) {
                if (clickAdListener instanceof StatisticsListener) {
                    clickListenerComposite.addListener(clickAdListener);
                }
            }
        }
        return clickListenerComposite;
    }

    /**
     * Final fallback once every Observable step has yielded false: a non-empty download URL takes
     * precedence, then the web target URL, then the local market.
     */
    private void downloadOrOpenTargetUrl() {
        if (!TextUtils.isEmpty(chainData.getDownloadUrl())) {
            download();
        } else {
            String targetUrl = checkTargetUrl();
            if (!TextUtils.isEmpty(targetUrl)) {
                AppManagerUtils.startWebActivity(AdContextManager.getContext(), targetUrl);
            } else {
                // 跳转本地应用市场
                startLocalMarket();
            }
        }
    }

    /**
     * Emits true when the deeplink activity starts and false on error; the URL is chosen at
     * subscribe time, so it sees the isDirectDownload value set by processClick.
     */
    private Observable<Boolean> launchDeeplink() {
        KMAdLogCat.d(TAG, "launchDeeplink");
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> observableEmitter) throws Exception {
                final String deeplinkUrl = checkDeepLink();
                AppManagerUtils.deeplinkApp(AdContextManager.getContext(), deeplinkUrl, new AppManagerUtils.StartActivityListener() {
                    @Override
                    public void onSuccess() {
                        if (mCompositeAdListener != null) {
                            mCompositeAdListener.launchDeeplinkSuccess();
                        }
                        // Neither callback completes the emitter; downstream steps act on the
                        // onNext value alone.
                        observableEmitter.onNext(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mCompositeAdListener != null && TextUtil.isNotEmpty(deeplinkUrl)) { // 有较深链接才统计失败上报
                            mCompositeAdListener.launchDeeplinkFailed("3");
                        }
                        observableEmitter.onNext(false);
                    }
                });
            }
        });

    }

    /**
     * The applet path is macro-replaced eagerly, before subscription; an empty path yields false
     * at once, so the chain moves on to the deeplink without reporting a mini-program failure.
     */
    private Observable<Boolean> launchMinProgram() {
        KMAdLogCat.d(TAG, "launchMiniProgram");
        final String appletPath = MacroReplaceUrlHelper.timeStampReplace(chainData.getAppletPath()); // 微信小程序路径可以宏替换
        if (TextUtils.isEmpty(appletPath)) {
            return Observable.just(false);
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> observableEmitter) throws Exception {
                AdUtils.launchMiniProgram(AdContextManager.getContext(), chainData.getAppletOriginalId(), appletPath, new LaunchMinProgramCallback() {
                    @Override
                    public void WXNotInstalled() {
                        // When WeChat is missing, the user sees a toast, the failure is reported
                        // and false lets the chain continue to the deeplink.
                        Toast.makeText(AdContextManager.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                        if (mCompositeAdListener != null) {
                            mCompositeAdListener.launchMinProgramFailed();
                        }
                        observableEmitter.onNext(false);
                    }

                    @Override
                    public void onResult(boolean success) {
                        // Success and failure are reported separately, and the raw result is
                        // emitted so that false continues the chain.
                        if (success) {
                            if (mCompositeAdListener != null) {
                                mCompositeAdListener.launchMinProgramSuccess();
                            }
                        } else {
                            if (mCompositeAdListener != null) {
                                mCompositeAdListener.launchMinProgramFailed();
                            }
                        }
                        observableEmitter.onNext(success);
                    }
                });
            }
        });
    }

    /**
     * Emits true only when the app with chainData's package name starts; an empty package name or
     * a start error yields false, with no listener report either way.
     */
    private Observable<Boolean> openApp() {
        KMAdLogCat.d(TAG, "openApp");
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> observableEmitter) throws Exception {
                String packageName = chainData.getPackageName();
                if (TextUtil.isNotEmpty(packageName)) {
                    AppManagerUtils.startApp(AdContextManager.getContext(), packageName, new AppManagerUtils.StartActivityListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            observableEmitter.onNext(false);
                        }

                        @Override
                        public void onSuccess() {
                            observableEmitter.onNext(true);
                        }
                    });
                } else {
                    observableEmitter.onNext(false);
                }
            }
        });
    }

    private void setDownloadReportListener() {
        CompositeClickAdListener clickListenerComposite = getDownloadReportListener();
        adDownloadHelper.setDownloadReportListener(clickListenerComposite);
    }

    /**
     * On success it reports and registers this operator for an install callback; any exception
     * reports endFail and skips the registration.
     */
    private void startLocalMarket() {
        String packageName = chainData.getPackageName();
        try {
            AppstoreUtils.startActivity(packageName);
            if (mCompositeAdListener != null) {
                mCompositeAdListener.onLocalMarketSuccess();
            }
            AppInstallObserver.registerInstallCompleteListener(chainData, this);
        } catch (Exception e) {
            if (mCompositeAdListener != null) {
                mCompositeAdListener.endFail();
            }
        }
    }

    /**
     * An empty market URL yields false at once, so the click falls through to
     * downloadOrOpenTargetUrl; otherwise the market launch runs on subscription.
     */
    private Observable<Boolean> startMarket() {
        KMAdLogCat.d(TAG, "startMarket");
        final String marketUrl = chainData.getMarketUrl();
        if (TextUtils.isEmpty(marketUrl)) {
            return Observable.just(false);
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                boolean success = true;
                try {
                    AppManagerUtils.startMarket(AdContextManager.getContext(), marketUrl);
                    if (mCompositeAdListener != null) {
                        mCompositeAdListener.startMarketSuccess();
                    }
                    // Registers this operator with chainData so that a later installedApp call can
                    // forward onInstalled.
                    AppInstallObserver.registerInstallCompleteListener(chainData, ClickChainOperator.this);
                } catch (Exception e) {
                    success = false;
                    if (mCompositeAdListener != null) {
                        mCompositeAdListener.startMarketFailed();
                    }
                } finally {
                    // Emitting in finally guarantees one value even when the market call throws.
                    // This lets processClick fall back to downloadOrOpenTargetUrl.
                    observableEmitter.onNext(success);
                }
            }
        });

    }

    /**
     * Unregisters the download listener and asks the composite to drop its business listeners; the
     * mCompositeAdListener reference itself is kept.
     */
    public void destroy() {
        adDownloadHelper.unRegisterDownloadListener();
        if (mCompositeAdListener != null) {
            mCompositeAdListener.removeBusinessListener();
        }
    }

    @Override
    public void installedApp(String packageName) {
        if (mCompositeAdListener != null) {
            mCompositeAdListener.onInstalled();
        }
    }

    /**
     * Builds and subscribes the chain with no scheduler, so each step starts on the calling thread
     * unless its launch callback arrives later. Each flatMap passes true straight through with
     * Observable.just(true) and otherwise subscribes the next step; for example, a failed mini
     * program and a failed deeplink followed by a started app emit true, and nothing else runs.
     */
    public void processClick(boolean isDirectDownload) {
        this.isDirectDownload = isDirectDownload;
        launchMinProgram().flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                // A null value is treated like false.
                if (aBoolean != null && aBoolean) {
                    return Observable.just(true);
                }
                return launchDeeplink();
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                if (aBoolean != null && aBoolean) {
                    return Observable.just(true);
                }
                return openApp();
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                if (aBoolean != null && aBoolean) {
                    return Observable.just(true);
                }
                return startMarket();
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Only a false or null result reaches the download-or-web fallback; true means an
                // earlier step already handled the click.
                if (aBoolean == null || !aBoolean) {
                    downloadOrOpenTargetUrl();
                }
            }

            // An exception thrown inside a step ends the chain here, with no fallback action.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public int getDownloadStatus() {
        return adDownloadHelper.getDownloadStatus();
    }

    /**
     * True only when the helper reports status 1.
     */
    public boolean isAppDownloading() {
        return adDownloadHelper.getDownloadStatus() == 1;
    }

    public void pauseAppDownload() {
        adDownloadHelper.pauseDownload();
    }

    /**
     * Must be called before processClick for click, deeplink, mini-program and market events to be
     * reported; destroy and installedApp read the same composite later.
     */
    public void setClickAdListener(CompositeClickAdListener clickAdListenerComposite) {
        this.mCompositeAdListener = clickAdListenerComposite;
    }

    public void setDownloadListener(KMAppDownloadListener downloadListener) {
        adDownloadHelper.setDownloadListener(downloadListener);
    }

    public void setPauseDownloadEnable(boolean enable) {
        adDownloadHelper.setPauseDownloadEnable(enable);
    }

    public void startAppDownload() {
        adDownloadHelper.startDownload();
    }
}
