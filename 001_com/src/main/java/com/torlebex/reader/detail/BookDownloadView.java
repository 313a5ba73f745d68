/*
 * A tappable button on the book detail screen that shows the whole-book download state and starts
 * the download flow. setBookDetailActivity must run first: it gets the view model shared with the
 * activity and registers LiveData observers. bindBook then hands the book to that model and
 * subscribes to its download stream. Taps go to viewModel.onDownloadClick. The model answers
 * through status, progress, offer, toast and tip LiveData, which the observers turn into text,
 * alpha, flag changes and dialogs. Choosing coin payment while logged out sets pendingLogin, which
 * the next ON_RESUME consumes.
 */
package com.torlebex.reader.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.model.response.BatchDownloadResponse;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.HashMap;
import java.util.Locale;

import unnamed.BindPhoneManager;
import unnamed.BookDownloadDialog;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CoinExchangeDialog;
import unnamed.DownloadTipDialog;
import unnamed.NetworkUtils2;
import unnamed.R;
import com.torlebex.qmreader.ReaderPageRouterEx;
import unnamed.ClickEventTracker;
import unnamed.RewardCallback;

public class BookDownloadView extends LinearLayout implements LifecycleObserver {
    /**
     * Chooses the white icon and white text when true, or the dark icon with color_222222 text
     * when false; it starts as true.
     */
    private boolean light = true;
    private int darkColor, lightColor;
    private ImageView downloadIcon;
    private TextView downloadText;
    /**
     * The alpha read in init after the super constructor ran, so it includes any alpha set in XML;
     * it is restored whenever the view is neither pressed nor marked downloaded.
     */
    private float defaultAlpha;
    /**
     * Set only by the status and progress observers; while either this or downloading is true, the
     * click listener ignores taps.
     */
    private boolean downloaded = false;
    private boolean downloading = false;
    private KMBook book;
    /**
     * Set when coin payment is chosen while logged out, and cleared by the next onResume.
     */
    private boolean pendingLogin = false;
    /**
     * Stays null until setBookDetailActivity runs, so showCoinDialog and subscribeDownload depend
     * on that call coming first.
     */
    private BaseProjectActivity activity;
    /**
     * Obtained from ViewModelProvider with the activity as owner, so every view of the same
     * activity gets the same instance.
     */
    private BookDetailMenuViewModel viewModel;

    /**
     * Each constructor calls init, so the child layout is inflated however the view is created.
     */
    public BookDownloadView(Context context) {
        super(context);
        init(context);
    }

    public BookDownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private boolean isLight() {
        return light;
    }

    private void setPressedStyle(boolean selected) {
        // Once downloaded, setThemeStyle holds alpha at 0.4, and the press dimming would overwrite
        // it.
        if (downloaded) {
            //缓存完毕，不需要点击效果
            return;
        }
        if (selected) {
            setAlpha(0.7f);
        } else {
            setAlpha(defaultAlpha);
        }
    }

    /**
     * 设置样式规范
     *
     * @param isAlreadyDownLoad 已经下载
     */
    private void setThemeStyle(boolean isAlreadyDownLoad) {
        // Both views come from the inflated layout and are null only if its ids are missing.
        if (downloadIcon == null || downloadText == null) {
            return;
        }
        if (isAlreadyDownLoad) {
            // A finished download is shown at 0.4 alpha; every other state falls back to
            // defaultAlpha.
            setAlpha(0.4f);
        } else {
            setAlpha(defaultAlpha);
        }
        // The icon and text colour depend only on the light flag, never on the download state.
        if (isLight()) {
            downloadIcon.setImageResource(R.drawable.app_bar_icon_withtext_download_white_default);
            downloadText.setTextColor(lightColor);
        } else {
            downloadIcon.setImageResource(R.drawable.app_bar_icon_withtext_download_default);
            downloadText.setTextColor(darkColor);
        }
    }

    private void init(Context context) {
        defaultAlpha = getAlpha();
        lightColor = ContextCompat.getColor(context, R.color.white);
        darkColor = ContextCompat.getColor(context, R.color.color_222222);
        // Passing this as root attaches the children to this LinearLayout, so the returned view is
        // this and bindViews finds the children in it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.book_download_view_layout, this);
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        downloadIcon = itemView.findViewById(R.id.book_detail_iv_download_status);
        downloadText = itemView.findViewById(R.id.book_detail_add_download_tv);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a download is finished or running, and repeated fast taps
                // that FastClickUtil rejects.
                if (downloaded || downloading || FastClickUtil.isFastDoubleClick()) {
                    return;
                }

                // book stays null until bindBook, so taps before binding do nothing.
                if (book == null) {
                    return;
                }
                // The outcome comes back through the LiveData observers registered in
                // setBookDetailActivity, not through a return value.
                viewModel.onDownloadClick();
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Acts only after onPayByCoin sent a logged-out user to login. The flag is cleared before
        // the check, so if login did not happen the user must tap again.
        if (pendingLogin) {
            pendingLogin = false;
            if (BridgeManager.getAppUserBridge().isUserLogin()) {
                //VIP 用户或已解锁
                if (BridgeManager.getAppUserBridge().isVipUser(getContext()) || viewModel.isDownloadUnlocked()) {
                    // Blocks taps for the 2000 ms delay. Clickability is restored inside the
                    // runnable only when the activity is still alive.
                    setClickable(false);
                    downloadIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may finish during the delay, and starting a download
                            // then would use a dead screen.
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            viewModel.startDownload(getContext());
                            setClickable(true);
                        }
                    }, 2000L);
                } else { //若果以上情况都不满足
                    showCoinDialog();
                }
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press alpha is changed here. Returning super.onTouchEvent keeps normal click
        // handling, and ACTION_CANCEL restores alpha when the gesture is aborted.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressedStyle(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressedStyle(false);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps a status code from the view model to the two flags, the label and the style. Codes 1,
     * 2, 4 and 5 behave alike. 3 marks done at 0.4 alpha. 6, 8 and 10 mark a download in progress
     * and so block taps. 7 only clears downloaded and starts a download. Any other code clears
     * both flags and leaves the label alone.
     */
    private void handleDownloadStatus(int downloadStatus) {
        switch (downloadStatus) {
            case 1:
            case 2:
            case 4:
            case 5:
                downloaded = false;
                downloading = false;
                // The code is passed back to the view model, which therefore holds the last status
                // shown here.
                viewModel.setDownloadStatus(downloadStatus);
                setThemeStyle(downloaded);
                downloadText.setText(R.string.reader_book_whole_download_un_download);
                break;
            case 3:
                downloaded = true;
                viewModel.setDownloadStatus(downloadStatus);
                downloadText.setText(R.string.reader_book_downloaded);
                downloading = false;
                setThemeStyle(downloaded);
                break;
            case 6:
                downloaded = false;
                downloading = true;
                setThemeStyle(downloaded);
                downloadText.setText(R.string.book_detail_downloading2);
                break;
            case 7:
                downloaded = false;
                // The downloading flag and the label are left as they were, so the next status or
                // progress update sets them.
                viewModel.startDownload(getContext());
                break;
            case 8:
                downloaded = false;
                downloading = true;
                // Unlike case 6, the style is not refreshed, so the current alpha stays.
                downloadText.setText(R.string.book_detail_downloading2);
                break;
            case 9:
                downloaded = false;
                downloading = false;
                // The label resets as in case 1, but setThemeStyle is not called, so the alpha is
                // left unchanged.
                viewModel.setDownloadStatus(downloadStatus);
                downloadText.setText(R.string.reader_book_whole_download_un_download);
                break;
            case 10:
                downloaded = false;
                downloading = true;
                downloadText.setText(R.string.book_detail_pending);
                break;
            default:
                downloaded = false;
                downloading = false;
                break;
        }
    }

    /**
     * Must be called once before bindBook or any tap. The cast means the activity must be a
     * BaseProjectActivity. All observers use the activity as lifecycle owner, so LiveData stops
     * delivering to them once it is destroyed.
     */
    public void setBookDetailActivity(final AppCompatActivity activity) {
        this.activity = (BaseProjectActivity) activity;

        viewModel = new ViewModelProvider(activity).get(BookDetailMenuViewModel.class);
        viewModel.getDownloadTypeLiveData().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                //仅订阅，不处理
            }
        });
        viewModel.getDownloadStatusLiveData().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer it) {
                handleDownloadStatus(it);
            }
        });
        viewModel.getDownloadProgressLiveData().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer it) {
                if (it == null) {
                    return;
                }
                // For example, 42 gives downloading true and the label "42%", and 100 gives
                // downloaded true, downloading false and "100%". The alpha stays as it was until a
                // status update calls setThemeStyle.
                downloaded = (it == 100);
                downloading = !downloaded;
                downloadText.setText(String.format(Locale.CHINA, "%d%%", it));

            }
        });
        // Read once here and captured by the offer and tip observers below; a null helper makes
        // both of them do nothing.
        final KMDialogHelper dialogHelper = this.activity.getDialogHelper();
        viewModel.getDownDataLiveData().observe(activity, new Observer<BatchDownloadResponse.DownData>() {
            @Override
            public void onChanged(@Nullable final BatchDownloadResponse.DownData downData) {
                if (dialogHelper == null) {
                    return;
                }
                // The dialog is registered first so that getDialog can return it; a null result
                // skips the setup and the showing.
                dialogHelper.addDialog(BookDownloadDialog.class);
                final BookDownloadDialog downloadDialog = (BookDownloadDialog) dialogHelper.getDialog(BookDownloadDialog.class);
                if (downloadDialog != null) {
                    downloadDialog.setData(BridgeManager.getAppUserBridge().getExchangeCoinAmount(ReaderApplicationLike.getContext()));
                    downloadDialog.setOnDownloadClickListener(new BookDownloadDialog.OnDownloadClickListener() {
                        @Override
                        public void onOpenVip() {
                            // Opens the VIP page with the source tag "detail_bookdown" and tracks
                            // the click.
                            ReaderPageRouterEx.startVipActivity(activity, "detail_bookdown");
                            ClickEventTracker.trackEvent("detail_downloadbook_vip_click");
                        }

                        @Override
                        public void onPayByCoin() {
                            //金币支付
                            if (!BridgeManager.getAppUserBridge().isUserLogin()) {
                                // The flow continues in onResume after the login page closes.
                                pendingLogin = true;
                                BridgeManager.getPageRouterBridge().startLoginActivity(ReaderApplicationLike.getContext());
                            } else {
                                showCoinDialog();
                            }
                        }

                        @Override
                        public void onVideo() {
                            //看视频下载
                            ClickEventTracker.trackEvent("detail_downloadbook_confirm_click");
                            BindPhoneManager.getInstance().playRewardVideoNew(activity, 1, new RewardCallback() {
                                @Override
                                public void onError(int code, String errorMessage) {
                                    // -2 only shows a stop toast, -3 starts the download anyway,
                                    // and any other code shows a network error when offline or
                                    // else the given message.
                                    if (code == -2) {
                                        KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), activity.getResources().getString(R.string.ad_play_reward_video_stop));
                                    } else if (code == -3) {
                                        viewModel.startDownload(getContext());
                                    } else {
                                        if (!NetworkUtils2.isNetworkAvailable()) {
                                            KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), getResources().getString(R.string.net_connect_error_retry));
                                        } else {
                                            KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), errorMessage);
                                        }
                                    }

                                }

                                @Override
                                public void onSuccess(int type, HashMap<String, String> rewardInfo) {
                                    // Every success starts the download; a type other than 0 also
                                    // shows a toast and tracks an event first.
                                    if (type == 0) {
                                        viewModel.startDownload(getContext());
                                    } else {
                                        KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), getContext().getString(R.string.book_detail_no_ad_twice));
                                        viewModel.startDownload(getContext());
                                        ClickEventTracker.trackEvent("detail_bottom_download_nofilltwice");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onClose() {
                            ClickEventTracker.trackEvent("detail_downloadbook_cancel_click");
                        }
                    });
                    dialogHelper.showDialog(BookDownloadDialog.class);
                }
            }
        });

        viewModel.getToastResLiveData().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer string) {
                // The value is a string resource id; null emissions are ignored.
                if (string != null) {
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), getContext().getString(string));
                }
            }
        });

        viewModel.getErrorMessageLiveData().observe(activity, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String error) {
                if (error != null) {
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), error);
                }
            }
        });

        viewModel.getShowTipDialogLiveData().observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                // Only a true value opens the tip dialog, set to page type 2, the same page type
                // the coin dialog uses.
                if (isShow) {
                    if (dialogHelper == null) {
                        return;
                    }
                    dialogHelper.addDialog(DownloadTipDialog.class);
                    DownloadTipDialog switchDialog = (DownloadTipDialog) dialogHelper.getDialog(DownloadTipDialog.class);
                    if (switchDialog != null) {
                        switchDialog.setPageType(2);
                    }
                    dialogHelper.showDialog(DownloadTipDialog.class);
                }
            }
        });

    }

    /**
     * Needs activity to be set. On confirm, viewModel.payByCoin runs and its result comes back
     * through the same observers; cancel does nothing.
     */
    private void showCoinDialog() {
        KMDialogHelper kmDialogHelper = activity.getDialogHelper();
        if (kmDialogHelper == null) {
            return;
        }
        kmDialogHelper.addDialog(CoinExchangeDialog.class);
        CoinExchangeDialog coinDialog = (CoinExchangeDialog) kmDialogHelper.getDialog(CoinExchangeDialog.class);
        if (coinDialog != null) {
            // Shows the user's exchange coin amount, as the download offer dialog does.
            coinDialog.setData(BridgeManager.getAppUserBridge().getExchangeCoinAmount(ReaderApplicationLike.getContext()));
            coinDialog.setPageType(2);
            coinDialog.setOnDialogClickListener(new CoinExchangeDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    viewModel.payByCoin();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        kmDialogHelper.showDialog(CoinExchangeDialog.class);
    }

    /**
     * Has no body; LiveData removes the observers itself when the activity is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {

    }

    /**
     * 绑定数据
     */
    public void bindBook(KMBook book, String recommendedPage) {
        // Must come after setBookDetailActivity, which sets viewModel and activity. Each call
        // passes the book to the view model and adds one more subscription.
        this.book = book;
        viewModel.setBook(book, recommendedPage);
        subscribeDownload();
    }

    public void subscribeDownload() {
        // The subscription is handed to the activity and not kept by this view.
        activity.addSubscription(viewModel.observeDownload());
    }

    public void setLight(boolean light) {
        this.light = light;
        // Reapplies icon, colour and alpha at once, using the current downloaded flag.
        setThemeStyle(downloaded);
    }
}
