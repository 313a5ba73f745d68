/*
 * Builds the reader's top header strip from an inflated layout that holds a notch spacer, a menu
 * entry, a listen entry and a coin reward view. Construction inflates the layout, refreshes the
 * two entries, applies their visibility from the top-menu settings and then wires their clicks.
 * Taps go to the FBReader activity given through setFBReader. A menu tap opens either the
 * auto-scroll control popup or the main menu, and a listen tap starts or resumes voice reading. A
 * preference listener, registered only while the view is attached, keeps the two entries'
 * visibility in step with the read-menu and read-listen settings.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.goldcoin.ui.GoldCoinHolder;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.model.entity.AbTestEntity;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.geometerplus.android.fbreader.FBReader;

import unnamed.CacheManager;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.PreferenceManager;
import unnamed.ClickEventTracker;
import unnamed.ReaderTopMenuManager;
import unnamed.VoiceStateManager;
import unnamed.KeyValueStore;

public class ReaderHeadView extends ConstraintLayout {
    public View screenBangView;
    public MenuView menuView;
    public TopListenEntranceView listenEntranceView;
    public GoldCoinHolder coinRewardView;

    /**
     * Reacts to the two visibility keys. It is created in initState, and
     * registerPreferenceListeners and unregisterPreferenceListeners add it to settingsStore on
     * attach and remove it on detach.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
    public KeyValueStore settingsStore;
    /**
     * Held weakly so the header does not keep the activity reachable. setFBReader must run before
     * any tap reaches onMenuClick or startListen, because both call get() on this field without
     * checking it for null.
     */
    public WeakReference<FBReader> fbReaderRef;

    public ReaderHeadView(Context context) {
        super(context);
        init(context);
    }

    public ReaderHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReaderHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: the views must be bound before initState changes their visibility and before
     * bindClickListeners sets listeners on them.
     */
    public final void init(Context context) {
        bindViews(LayoutInflater.from(context).inflate(R.layout.reader_head_layout, this));
        initState();
        bindClickListeners();
    }

    public final void bindViews(View rootView) {
        screenBangView = rootView.findViewById(R.id.head_screen_bang);
        menuView = rootView.findViewById(R.id.head_menu_view);
        listenEntranceView = rootView.findViewById(R.id.head_listen_entrance_view);
        coinRewardView = rootView.findViewById(R.id.head_coin_reward_view);
        resetViews();
    }

    /**
     * Reloads the data of both entries and forces a redraw; bindViews also runs this once right
     * after binding.
     */
    public void resetViews() {
        menuView.refreshMenuData();
        menuView.invalidate();
        listenEntranceView.refreshMenuData();
        listenEntranceView.invalidate();
    }

    public void setFBReader(FBReader fbReader) {
        fbReaderRef = new WeakReference<>(fbReader);
    }

    public final void bindClickListeners() {
        menuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick();
            }
        });

        listenEntranceView.setOnClickListener(v -> {
            if (!FastClickUtil.isFastDoubleClick(v)) {
                startListen();
            }
        });
    }

    /**
     * Clears any text selection first. If auto scrolling is running, or the cached AUTO_READ_MODE
     * flag is true, it pauses the auto-read manager and shows the auto-scroll control popup
     * instead of the menu. Only otherwise is the top-menu click tracked and the menu popup shown.
     * Example: auto scrolling with no live activity skips the first branch, and with the cached
     * flag false it falls to the last branch, which tracks the click but shows nothing.
     */
    public void onMenuClick() {
        FBReader activity = fbReaderRef.get();
        if (activity != null && activity.getViewWidget() != null) {
            activity.getViewWidget().getSelectionHelper().clearSelection();
        }

        Object autoReanMode = CacheManager.getInstance().getCache(ReaderApplicationLike.getContext()).get("AUTO_READ_MODE");
        // Only a stored Boolean true counts; a missing key or a value of any other type is treated
        // as false.
        boolean autoReadModeBoolean = autoReanMode instanceof Boolean && (boolean) autoReanMode;

        boolean autoMode = ReaderUtils.isAutoScrolling();

        if (autoMode && activity != null) {
            if (activity.getAutoReadManager() != null) {
                activity.getAutoReadManager().pause();
            }
            activity.showReaderPopup("control_reader_auto_scroll");
        } else if (autoReadModeBoolean) {
            if (activity != null) {
                if (activity.getAutoReadManager() != null) {
                    activity.getAutoReadManager().pause();
                }
                activity.showReaderPopup("control_reader_auto_scroll");
            }
        } else {
            ClickEventTracker.trackEvent("reader_top_menu_click");
            if (activity != null) {
                activity.showReaderPopup("ShowMenuPopup");
            }
        }
    }

    /**
     * While either auto-read state is active it only clears the selection and returns, so
     * listening never starts on top of auto reading.
     */
    public final void startListen() {
        FBReader readerActivity = fbReaderRef.get();
        if (readerActivity != null && readerActivity.getViewWidget() != null) {
            readerActivity.getViewWidget().getSelectionHelper().clearSelection();
        }
        boolean mAutoMode = ReaderUtils.isAutoScrolling();
        if (mAutoMode) {
            return;
        }

        Object autoReadMode = CacheManager.getInstance().getCache(ReaderApplicationLike.getContext()).get("AUTO_READ_MODE");
        boolean mIsAutoReadMode = autoReadMode instanceof Boolean && (boolean) autoReadMode;
        if (mIsAutoReadMode) {
            return;
        }

        HashMap<String, String> map;
        AbTestEntity.ListenEntrance abListenEntrance;
        // With no live activity, nothing is tracked or opened.
        if (readerActivity != null) {
            // A true result means the standard-mode dialog was shown, and the listen request is
            // dropped.
            if (BridgeManager.getHomeService().getStateAndShowStandardModeDialog(readerActivity)) {
                return;
            }

            map = new HashMap<>(4);
            // The click event carries the trace id only when the init model has a listen-entrance
            // entity; otherwise an empty map is sent.
            abListenEntrance = ReaderApplicationLike.getInitModel().getAbListenEntrance();
            if (abListenEntrance != null) {
                map.put("traceid", abListenEntrance.getTrace_id());
            }
            ClickEventTracker.trackEvent("reader_listen_icon_click", map);

            // If the voice service is alive and playing, the reader routes to the playing book
            // with OPEN_VOICE_MAY_REMAIN_PROGRESS. If no book is known, or nothing is playing, the
            // activity's setupVoice is called with OPEN_VOICE.
            if (VoiceStateManager.getInstance().isVoiceServiceAlive() && VoiceStateManager.getInstance().isVoicePlaying()) {
                CommonBook book = VoiceStateManager.getInstance().getVoiceBook();
                if (book != null) {
                    ReaderPageRouterEx.startVoiceWithBook(readerActivity, book, "OPEN_VOICE_MAY_REMAIN_PROGRESS", null);
                } else {
                    readerActivity.setupVoice("OPEN_VOICE", null);
                }
            } else {
                readerActivity.setupVoice("OPEN_VOICE", null);
            }
        }
    }

    /**
     * Both visibilities are applied at once, so the header is right before the listener is first
     * registered on attach.
     */
    public void initState() {
        settingsStore = PreferenceManager.getInstance().getPreferences(ReaderApplicationLike.getContext());

        prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences pref, String option) {
                // Any key other than the two visibility settings is ignored.
                if ("is_show_read_menu".equals(option)) {
                    updateMenuVisibility();
                } else if ("is_show_read_listen".equals(option)) {
                    updateListenEntranceVisibility();
                }
            }
        };
        updateMenuVisibility();
        updateListenEntranceVisibility();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregisterPreferenceListeners in onDetachedFromWindow, so the listener is
        // registered only while the view is in a window.
        registerPreferenceListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterPreferenceListeners();
    }

    public final void registerPreferenceListeners() {
        settingsStore.registerListener("is_show_read_menu", prefsListener);
        settingsStore.registerListener("is_show_read_listen", prefsListener);
    }

    public final void unregisterPreferenceListeners() {
        settingsStore.unregisterListener("is_show_read_menu", prefsListener);
        settingsStore.unregisterListener("is_show_read_listen", prefsListener);
    }


    public void setAutoReadMode(boolean autoReadMode){
        menuView.setAutoReadMode(autoReadMode);
    }

    /**
     * 设置刘海屏高度
     */
    public void setBangHeight(boolean isCanNotchedScreen, int pxNotchHeight) {
        // When the screen cannot use the notch area, the spacer is shown at the notch height, and
        // a height of zero is raised to 1 px. When it can, the spacer is removed with GONE.
        if (!isCanNotchedScreen) {
            if (pxNotchHeight == 0) {
                pxNotchHeight = 1;
            }
            screenBangView.setVisibility(VISIBLE);
            ViewGroup.LayoutParams params = screenBangView.getLayoutParams();
            int height = params.height;
            // Layout params are set again only when the height really changes, which avoids a
            // needless relayout. For example, a request of 0 against a current height of 1 becomes
            // 1 and changes nothing.
            if (pxNotchHeight != height) {
                params.height = pxNotchHeight;
                screenBangView.setLayoutParams(params);
            }
        } else {
            screenBangView.setVisibility(GONE);
        }
    }

    /**
     * 调节子控件透明度，隐藏的控件不处理
     */
    public void setChildAlpha(float alpha){
        // Only children that are currently shown are touched. At alpha 0 a child also stops being
        // clickable, so an invisible entry cannot take taps; any other alpha makes it clickable
        // again.
        if (menuView != null && menuView.isShown()) {
            menuView.setAlpha(alpha);
            if (ReaderUtils.floatEquals(alpha, 0.0f)) {
                menuView.setClickable(false);
            } else {
                menuView.setClickable(true);
            }
        }
        if (listenEntranceView != null && listenEntranceView.isShown()) {
            listenEntranceView.setAlpha(alpha);
            if (ReaderUtils.floatEquals(alpha, 0.0f)) {
                listenEntranceView.setClickable(false);
            } else {
                listenEntranceView.setClickable(true);
            }
        }
        // 金币
        if (coinRewardView != null && coinRewardView.isShown()) {
            coinRewardView.setAlpha(alpha);
            if (ReaderUtils.floatEquals(alpha, 0.0f)) {
                coinRewardView.setClickable(false);
            } else {
                coinRewardView.setClickable(true);
            }
        }
    }

    /**
     * Visibility follows the ReaderTopMenuManager switch, and GONE gives up the entry's space in
     * the constraint layout.
     */
    public final void updateListenEntranceVisibility() {
        if (ReaderTopMenuManager.isListenMenuShown()) {
            listenEntranceView.setVisibility(VISIBLE);
        } else {
            listenEntranceView.setVisibility(GONE);
        }
    }
    public final void updateMenuVisibility() {
        if (ReaderTopMenuManager.isShowReadMenu()) {
            menuView.setVisibility(VISIBLE);
        } else {
            menuView.setVisibility(GONE);
        }
    }


}
