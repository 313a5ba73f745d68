/*
 * Runs the reader's "other settings" screen, a list of toggles plus a screen-off time popup and
 * three line-spacing buttons. createSuccessView inflates the layout, findView caches its widgets
 * and bindClickListeners wires the click and touch handlers. onLoadData then reads each stored
 * value from the ReadSettingViewModel, sets the widgets without firing events, and only afterwards
 * attaches the listeners that write changes back. onLoadData dereferences viewModel and the widget
 * fields, so inject and findView must already have run. The "show in reader icon" switch acts as a
 * master that mirrors the menu, gold, bottom-hint, system-info and listen switches.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.base.BaseQMReaderActivity;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.ReaderConstants;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.viewmodel.ReadSettingViewModel;
import com.torlebex.qmres.button.SwitchButton;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMADToast;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ReaderTopMenuManager;
import unnamed.ReaderPageRefresher;
import unnamed.EyeCareManager;
import unnamed.ReaderSkinLoader;
import unnamed.ReaderSkinConfig;
import unnamed.ReaderSettingsManager;
import unnamed.ClickEventTracker;
import unnamed.StatusBarHelper;
import unnamed.SkinLayoutInflater;

/**
 * Settings activity whose toggles write through ReadSettingViewModel, the app user bridge or the
 * reader settings manager, depending on the option.
 */
public class ReadSettingActivity extends BaseQMReaderActivity {
    /**
     * Assigned only in initLayoutInflater; until then applySkin does nothing.
     */
    public ReaderSkinLoader skinLoader;
    public SwitchButton topGoldRemindSwitch;
    public ImageView topGoldRemindIcon;
    public LinearLayout topGoldRemindLayout;
    public SwitchButton protectEyeSwitch, volumeTurnPageSwitch, touchTurnPageSwitch, fullscreenSwitch;
    public SwitchButton bottomHintSwitch;
    public SwitchButton showInReaderIconSwitch;
    public SwitchButton showSystemInfoSwitch;
    public SwitchButton readerMenuSwitch;
    public SwitchButton readerGoldSwitch;
    public SwitchButton listenSwitch;
    public TextView screenCloseDetailsText;
    public TextView sysTimeText;
    public RelativeLayout sysTimePopup;
    public LinearLayout sysTimeBottomLayout;
    /**
     * Index 0, 1 and 2 hold the small, middle and big spacing buttons, matching lineSpacing values
     * "0", "1" and "2".
     */
    public ImageButton[] fontSpaceButtons;
    public LinearLayout showGoldLayout;
    public ImageView setupGoldIcon;
    public View topLineCoinMiddle;
    public View topLineCoin;
    public ReadSettingViewModel viewModel;
    /**
     * Current line spacing as a string: "0", "1" or "2" when set by a button click, otherwise
     * whatever the view model returned.
     */
    public String lineSpacing;
    /**
     * Positions follow the id order in findView and are the indexes used by selectSysTimeOption; a
     * view that is not found is skipped, which shifts later positions down by one.
     */
    public List<TextView> sysTimeOptionViews;
    /**
     * Rows for the listen option, shown only when ReaderTopMenuManager reports the listen entrance
     * as enabled.
     */
    public List<View> listenViews = new ArrayList<>();
    /**
     * Toggles that share the day or night track drawable; protectEyeSwitch is not in this list and
     * keeps its own background.
     */
    public List<SwitchButton> switchButtons = new ArrayList<>();

    @Override
    public boolean needInject() {
        return true;
    }

    @Override
    public boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    public View createSuccessView() {
        View readSettingView = LayoutInflater.from(this).inflate(R.layout.reader_activity_other_setting, null);
        // findView must run before the run-model check below, because that block uses the fields
        // it fills.
        findView(readSettingView);
        bindClickListeners(readSettingView);

        // For run model 1, every gold-related row, icon and divider is hidden; any other value
        // leaves them as inflated.
        if (BridgeManager.getAppUserBridge().getAppRunModel() == 1) {
            showGoldLayout.setVisibility(View.GONE);
            setupGoldIcon.setVisibility(View.GONE);
            topLineCoinMiddle.setVisibility(View.GONE);
            topGoldRemindLayout.setVisibility(View.GONE);
            topGoldRemindIcon.setVisibility(View.GONE);
            topLineCoin.setVisibility(View.GONE);
        }

        return readSettingView;
    }

    @Override
    public String getTitleBarName() {
        return getResources().getString(R.string.reader_other_setting);
    }

    @Override
    public boolean isSetActivityBackground() {
        return false;
    }


    @Override
    public boolean isSlidingPaneBackEnable() {
        return false;
    }

    public final void findView(View readSettingView) {
        protectEyeSwitch = readSettingView.findViewById(R.id.protect_eye_mode_switch);
        volumeTurnPageSwitch = readSettingView.findViewById(R.id.sb_other_setting_volumn_turn_page);
        touchTurnPageSwitch = readSettingView.findViewById(R.id.sb_setting_touch_turn_page);
        topGoldRemindSwitch = readSettingView.findViewById(R.id.sb_top_remind_gold);
        fullscreenSwitch = readSettingView.findViewById(R.id.sb_other_setting_fullscreen);
        screenCloseDetailsText = readSettingView.findViewById(R.id.book_screen_close_details);
        sysTimeText = readSettingView.findViewById(R.id.sys_time_tv);
        sysTimePopup = readSettingView.findViewById(R.id.sys_time_popup);
        topGoldRemindLayout = readSettingView.findViewById(R.id.top_gold_remind_layout);
        topGoldRemindIcon = readSettingView.findViewById(R.id.iv_top_gold_remind);
        sysTimeBottomLayout = readSettingView.findViewById(R.id.sys_time_bottom_id);
        readerMenuSwitch = readSettingView.findViewById(R.id.sb_other_setting_display_reader_menu);
        readerGoldSwitch = readSettingView.findViewById(R.id.sb_other_setting_display_reader_gold);
        showGoldLayout = readSettingView.findViewById(R.id.show_gold_layout);
        setupGoldIcon = readSettingView.findViewById(R.id.iv_setup_gold);
        topLineCoinMiddle = readSettingView.findViewById(R.id.view_top_line_coin_middle);
        topLineCoin = readSettingView.findViewById(R.id.view_top_line_coin);
        bottomHintSwitch = readSettingView.findViewById(R.id.sb_other_setting_display_bottom_hint);
        showInReaderIconSwitch = readSettingView.findViewById(R.id.sb_show_in_reader_icon);
        showSystemInfoSwitch = readSettingView.findViewById(R.id.sb_other_setting_show_system_info);
        listenSwitch = readSettingView.findViewById(R.id.sb_other_setting_display_reader_listen);
        // Appended rather than assigned, so the list holds these three views after a single call
        // to findView.
        listenViews.add(readSettingView.findViewById(R.id.iv_setup_listen));
        listenViews.add(readSettingView.findViewById(R.id.view_top_line_listen_middle));
        listenViews.add(readSettingView.findViewById(R.id.show_listen_layout));

        // This order fixes the positions 0 to 4 that syncSysTimeOption passes to
        // selectSysTimeOption.
        int[] sysTimeItemTvId = new int[]{
                R.id.sys_time_five_cb, R.id.sys_time_fifteen_cb, R.id.sys_time_thirty_cb,
                R.id.sys_time_sys_cb, R.id.sys_time_keep_screen_on_cb};

        sysTimeOptionViews = new ArrayList<>();
        for (int i = 0; i < sysTimeItemTvId.length; i++) {
            TextView textView = readSettingView.findViewById(sysTimeItemTvId[i]);
            if (textView != null) {
                sysTimeOptionViews.add(textView);
            }
        }

        switchButtons.add(volumeTurnPageSwitch);
        switchButtons.add(touchTurnPageSwitch);
        switchButtons.add(fullscreenSwitch);
        switchButtons.add(readerMenuSwitch);
        switchButtons.add(readerGoldSwitch);
        switchButtons.add(bottomHintSwitch);
        switchButtons.add(topGoldRemindSwitch);
        switchButtons.add(showInReaderIconSwitch);
        switchButtons.add(showSystemInfoSwitch);
        switchButtons.add(listenSwitch);

        // The night or day drawable is chosen once, here, from the dark-mode flag at lookup time.
        int res = !BridgeManager.getAppUserBridge().isDarkMode() ?
                R.drawable.reader_more_setting_ios_back_drawable :
                R.drawable.reader_more_setting_ios_back_drawable_night;
        for (SwitchButton switchButton : switchButtons) {
            switchButton.setBackDrawableRes(res);
        }
    }


    @Override
    public void inject() {
        // ViewModelProvider scoped to this activity returns the same view model instance for as
        // long as the activity's store lives.
        viewModel = new ViewModelProvider(this).get(ReadSettingViewModel.class);
    }

    @Override
    public void initData() {
        applyTitleBarTheme();
    }

    /**
     * 应用设置页标题栏主题
     */
    public final void applyTitleBarTheme() {
        // Sets the back button, the bar background and the title colour all from either the night
        // set or the day set of resources.
        boolean isNightMode = BridgeManager.getAppUserBridge().isDarkMode();
        if (isNightMode) {
            ((KMSubPrimaryTitleBar) this.mTitleBarView).getmLeftButton().setBackground(this.getResources().getDrawable(R.drawable.km_ui_title_bar_selector_nav_back_night));
            ((KMSubPrimaryTitleBar) this.mTitleBarView).setRootBackgroundResource(R.color.reader_bg_ffffff_night);
            ((KMSubPrimaryTitleBar) this.mTitleBarView).getCenterNameView().setTextColor(this.getResources().getColor(R.color.reader_text_222222_night));
        } else {
            ((KMSubPrimaryTitleBar) this.mTitleBarView).getmLeftButton().setBackground(this.getResources().getDrawable(R.drawable.km_ui_title_bar_selector_nav_back));
            ((KMSubPrimaryTitleBar) this.mTitleBarView).setRootBackgroundResource(R.color.reader_bg_ffffff);
            ((KMSubPrimaryTitleBar) this.mTitleBarView).getCenterNameView().setTextColor(this.getResources().getColor(R.color.reader_text_222222));
        }
    }

    @Override
    public void initLayoutInflater(SkinLayoutInflater qmLayoutInflater) {
        super.initLayoutInflater(qmLayoutInflater);
        // Keeps a reference to the loader it registers, so applySkin can trigger the same loader
        // later.
        qmLayoutInflater.addSkinLoader(skinLoader = new ReaderSkinLoader());
    }

    /**
     * 应用皮肤
     */
    public final void applySkin() {
        if (skinLoader != null) {
            skinLoader.applySkin();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置皮肤类型
        ReaderSkinConfig.setBgIndex(BridgeManager.getAppUserBridge().getBgIndex(this));
        // The background index is stored before super.onCreate, so anything that runs inside
        // super.onCreate already sees it.
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);
        applySkin();

        // Only dark mode recolours the navigation bar and status bar and switches to dark status
        // icons; in day mode the bars are left unchanged here.
        boolean isDayNight = BridgeManager.getAppUserBridge().isDarkMode();
        if (isDayNight) {
            setNightNavBarColor(isDayNight);
            setStatusBarColor(getWindow(), getResources().getColor(R.color.reader_bg_ffffff_night));
            StatusBarHelper.setLightStatusBar(this, false);
        }
        // Registers this activity with the settings manager's activity tracker.
        ReaderSettingsManager.getInstance().getActivityTracker().track(ReadSettingActivity.this);
    }

    @Override
    public void onLoadData() {
        boolean isVolume = viewModel.isVolumeKeyTurnPage();
        // The NoEvent setters only move the switch to the stored value and do not notify a
        // listener.
        volumeTurnPageSwitch.setCheckedImmediatelyNoEvent(isVolume);
        // The volume switch is greyed out while the page-turn animation is updown; the volume
        // row's click handler explains this with a toast.
        volumeTurnPageSwitch.setEnabled(viewModel.getPageTurnAnimation() != ZLViewEnums.CustomAnimation.updown);

        // Full screen is stored as the inverse of "show status bar", so the switch is on when the
        // status bar is hidden.
        boolean isFullScreen = !viewModel.isShowStatusBar();
        fullscreenSwitch.setCheckedImmediatelyNoEvent(isFullScreen);

        boolean isShowHint = viewModel.isShowBottomHint();
        bottomHintSwitch.setCheckedImmediatelyNoEvent(isShowHint);

        syncSysTimeOption();

        lineSpacing = viewModel.getLineSpace();

        // lineSpacing must be read first, because updateFontSpaceSelection only looks at that
        // field.
        updateFontSpaceSelection();

        boolean eyeProtectSwitch = viewModel.isEyeProtectMode();
        protectEyeSwitch.setCheckedImmediatelyNoEvent(eyeProtectSwitch);

        // Routed through onReaderSettingClick so that changing the bottom hint also recomputes the
        // master switch.
        bottomHintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onReaderSettingClick(compoundButton);
            }
        });

        protectEyeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Reads the switch itself instead of isChecked; setEyeProtectMode then applies,
                // persists and re-syncs that value.
                setEyeProtectMode(protectEyeSwitch.isChecked());
            }
        });

        boolean touchTurnPageState = viewModel.isTouchTurnPage();
        touchTurnPageSwitch.setCheckedImmediatelyNoEvent(touchTurnPageState);
        touchTurnPageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                boolean checked = touchTurnPageSwitch.isChecked();
                viewModel.setTouchTurnPage(checked);
            }
        });

        volumeTurnPageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                viewModel.setVolumeKeyTurnPage(volumeTurnPageSwitch.isChecked());
            }
        });

        fullscreenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                viewModel.setFullScreen(fullscreenSwitch.isChecked());
            }
        });

        boolean showMenu = viewModel.isShowReaderMenu();
        boolean showGold = viewModel.isShowReaderGold();
        boolean showTopGold = viewModel.isTopGoldRemind();
        boolean showSystemInfo = viewModel.isShowSystemInfo();
        boolean showListen = viewModel.isShowReaderListen();
        boolean isListenEntranceEnabled = ReaderTopMenuManager.isListenEntranceEnabled();
        // The master is on when any child option is on, but listen only counts while its entrance
        // is enabled; for example, with only listen on and the entrance disabled, the master
        // starts off.
        boolean showInReaderIcon = showMenu || showGold || isShowHint || showSystemInfo || (showListen && isListenEntranceEnabled);
        showInReaderIconSwitch.setCheckedImmediatelyNoEvent(showInReaderIcon);
        readerMenuSwitch.setCheckedImmediatelyNoEvent(showMenu);
        readerGoldSwitch.setCheckedImmediatelyNoEvent(showGold);
        topGoldRemindSwitch.setCheckedImmediatelyNoEvent(showTopGold);
        showSystemInfoSwitch.setCheckedImmediatelyNoEvent(showSystemInfo);
        listenSwitch.setCheckedImmediatelyNoEvent(showListen);

        // Hiding the listen rows leaves listenSwitch's stored value as it was.
        for (View lisetnView : listenViews) {
            lisetnView.setVisibility(isListenEntranceEnabled ? View.VISIBLE : View.GONE);
        }

        // One listener for the master and the child switches; onReaderSettingClick tells them
        // apart by view id.
        CompoundButton.OnCheckedChangeListener readerSettingListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onReaderSettingClick(compoundButton);
            }
        };
        showInReaderIconSwitch.setOnCheckedChangeListener(readerSettingListener);
        readerMenuSwitch.setOnCheckedChangeListener(readerSettingListener);
        readerGoldSwitch.setOnCheckedChangeListener(readerSettingListener);
        topGoldRemindSwitch.setOnCheckedChangeListener(readerSettingListener);
        showSystemInfoSwitch.setOnCheckedChangeListener(readerSettingListener);
        listenSwitch.setOnCheckedChangeListener(readerSettingListener);
    }

    /**
     * Dispatches a toggle change by view id: the master switch fans its new state out to its five
     * children, and each child writes its own value and then recomputes the master.
     */
    public void onReaderSettingClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.sb_show_in_reader_icon) {
            // Each child is stored through the view model and then set without events, so these
            // writes do not re-enter this method; the gold change is also sent on the event bus as
            // 393224 with the new flag.
            if (!showInReaderIconSwitch.isChecked()) {
                viewModel.setShowReaderMenu(false);
                readerMenuSwitch.setCheckedImmediatelyNoEvent(false);
                viewModel.setShowReaderGold(false);
                ReaderEventBusManager.sendEvent(393224, false);
                readerGoldSwitch.setCheckedImmediatelyNoEvent(false);
                viewModel.setShowBottomHint(false);
                bottomHintSwitch.setCheckedImmediatelyNoEvent(false);
                viewModel.setShowSystemInfo(false);
                showSystemInfoSwitch.setCheckedImmediatelyNoEvent(false);
                viewModel.setShowReaderListen(false);
                listenSwitch.setCheckedImmediatelyNoEvent(false);
            } else {
                // Turning the master on sets listen on too, even while the listen entrance is
                // disabled.
                viewModel.setShowReaderMenu(true);
                readerMenuSwitch.setCheckedImmediatelyNoEvent(true);
                viewModel.setShowReaderGold(true);
                ReaderEventBusManager.sendEvent(393224, true);
                readerGoldSwitch.setCheckedImmediatelyNoEvent(true);
                viewModel.setShowBottomHint(true);
                bottomHintSwitch.setCheckedImmediatelyNoEvent(true);
                viewModel.setShowSystemInfo(true);
                showSystemInfoSwitch.setCheckedImmediatelyNoEvent(true);
                viewModel.setShowReaderListen(true);
                listenSwitch.setCheckedImmediatelyNoEvent(true);
            }
        } else if (viewId == R.id.sb_other_setting_display_reader_menu) {
            viewModel.setShowReaderMenu(readerMenuSwitch.isChecked());
            syncShowInReaderIconState();
        } else if (viewId == R.id.sb_other_setting_display_reader_gold) {
            boolean isShowGoldTipsIcon = readerGoldSwitch.isChecked();
            viewModel.setShowReaderGold(isShowGoldTipsIcon);
            ReaderEventBusManager.sendEvent(393224, isShowGoldTipsIcon);
            syncShowInReaderIconState();
        } else if (viewId == R.id.sb_other_setting_display_bottom_hint) {
            viewModel.setShowBottomHint(bottomHintSwitch.isChecked());
            syncShowInReaderIconState();
        } else if (viewId == R.id.sb_top_remind_gold) {
            viewModel.setTopGoldRemind(topGoldRemindSwitch.isChecked());
        } else if (viewId == R.id.sb_other_setting_show_system_info) {
            viewModel.setShowSystemInfo(showSystemInfoSwitch.isChecked());
            syncShowInReaderIconState();
        } else if (viewId == R.id.sb_other_setting_display_reader_listen) {
            viewModel.setShowReaderListen(listenSwitch.isChecked());
            syncShowInReaderIconState();
        }
    }

    public final void syncShowInReaderIconState() {
        // Uses the same formula as onLoadData. The NoEvent setter matters here: for example,
        // turning the menu on while every child is off flips the master on, and if that fired an
        // event, the master branch would switch every other child on as well.
        boolean showInReaderIcon = readerMenuSwitch.isChecked() || readerGoldSwitch.isChecked() || bottomHintSwitch.isChecked() || showSystemInfoSwitch.isChecked() || (listenSwitch.isChecked() && ReaderTopMenuManager.isListenEntranceEnabled());
        showInReaderIconSwitch.setCheckedImmediatelyNoEvent(showInReaderIcon);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back first closes an open time popup and consumes the key; otherwise it sets the exit
        // result and lets the base class handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sysTimePopup != null && sysTimePopup.getVisibility() == View.VISIBLE) {
                hideTimePopup();
                return true;
            }
            this.setExitSwichLayout();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void setExitSwichLayout() {
        // Result code 103 with an FBReader intent is set before the base exit runs.
        setResult(103, new Intent(this, FBReader.class));
        super.setExitSwichLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }


    public final void bindClickListeners(View readSettingView) {
        // The screen-off row and all five time options share this listener, and screenOffClick
        // branches on the view id.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenOffClick(v);
            }
        };

        readSettingView.findViewById(R.id.book_screen_close_layout).setOnClickListener(listener);
        readSettingView.findViewById(R.id.sys_time_five).setOnClickListener(listener);
        readSettingView.findViewById(R.id.sys_time_fifteen).setOnClickListener(listener);
        readSettingView.findViewById(R.id.sys_time_thirty).setOnClickListener(listener);
        readSettingView.findViewById(R.id.sys_time_keep_screen_on).setOnClickListener(listener);
        readSettingView.findViewById(R.id.sys_time_sys).setOnClickListener(listener);

        // The touch handler on sys_time_tv decides whether a tap outside the option panel closes
        // the popup.
        readSettingView.findViewById(R.id.sys_time_tv).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTimeTextTouch(v, event);
            }
        });

        readSettingView.findViewById(R.id.volume_layout_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only while the updown animation is active, which is also when the volume switch
                // is disabled, does a tap on the row show a toast; FastClickUtil suppresses a
                // repeat on rapid taps.
                boolean isOn = viewModel.getPageTurnAnimation() != ZLViewEnums.CustomAnimation.updown;
                if (!isOn) {
                    if (!FastClickUtil.isFastDoubleClick()) {
                        KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), "上下翻页模式无法使用音量键翻页");
                    }
                }
            }
        });


        // Array slots line up with fontSpaceViewId, so slot i holds the button for spacing value
        // i.
        fontSpaceButtons = new ImageButton[3];
        int[] fontSpaceViewId = new int[]{
                R.id.btn_font_row_spacing_small, R.id.btn_font_row_spacing_middle, R.id.btn_font_row_spacing_big};
        for (int i = 0; i < fontSpaceViewId.length; i++) {
            fontSpaceButtons[i] = readSettingView.findViewById(fontSpaceViewId[i]);
            final int index = i;
            fontSpaceButtons[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickFontSpace(v);
                }
            });
        }
    }

    /**
     * Closes the time popup when a finger lifts above the option panel; returns true for every
     * action on sys_time_tv so those touches are consumed, and false for other views or when the
     * panel is missing.
     */
    public boolean onTimeTextTouch(View view, MotionEvent motionEvent) {
        if (R.id.sys_time_tv == view.getId()) {
            if (sysTimeBottomLayout == null) {
                return false;
            }
            // Despite its name, popupWidth holds the panel's top edge; for example, with a top of
            // 800, lifting at y 300 hides the popup and lifting at y 900 does nothing.
            int popupWidth = sysTimeBottomLayout.getTop();
            int y = (int) motionEvent.getY();

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // 点击弹窗上方的空白区域时关闭弹窗
                    if (y < popupWidth) {
                        hideTimePopup();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        return false;
    }

    /**
     * Enables or disables eye care through EyeCareManager, persists the flag through the bridge,
     * then sets the switch without events so the change listener is not called again.
     */
    public final void setEyeProtectMode(boolean checked) {
        if (checked) {
            EyeCareManager.getInstance().enable(this);
            //保存护眼模式配置
            BridgeManager.getAppUserBridge().saveEyeCareMode(this, true);
        } else {
            EyeCareManager.getInstance().disable(this);
            //保存护眼模式配置
            BridgeManager.getAppUserBridge().saveEyeCareMode(this, false);
        }
        protectEyeSwitch.setCheckedNoEvent(checked);
    }

    /**
     * Row taps open the popup and log a click event; each option stores its code (1, 3, 5, 7 or
     * 8), updates the summary text and hides the popup.
     */
    public void screenOffClick(View screenViewId) {
        // Rapid repeat taps are dropped before any branch runs.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }

        int screenID = screenViewId.getId();
        if (screenID == R.id.book_screen_close_layout) {
            openTimeOptions();
            ClickEventTracker.trackEvent("reader_moresettings_screentime_click");
            return;
        }

        if (screenID == R.id.sys_time_five) {
            // These codes must match the cases in syncSysTimeOption; the highlight is not changed
            // here, and openTimeOptions re-syncs it the next time the popup opens.
            viewModel.setScreenOffTime(1);
            screenCloseDetailsText.setText(R.string.reader_bookpop_setting_sys_time_five);
            hideTimePopup();
            return;
        }

        if (screenID == R.id.sys_time_fifteen) {
            viewModel.setScreenOffTime(3);
            screenCloseDetailsText.setText(R.string.reader_bookpop_setting_sys_time_fifteen);
            hideTimePopup();
            return;
        }

        if (screenID == R.id.sys_time_thirty) {
            viewModel.setScreenOffTime(5);
            screenCloseDetailsText.setText(R.string.reader_bookpop_setting_sys_time_thirty);
            hideTimePopup();
            return;
        }

        if (screenID == R.id.sys_time_sys) {
            viewModel.setScreenOffTime(7);
            screenCloseDetailsText.setText(R.string.reader_bookpop_setting_sys_time_sys);
            hideTimePopup();
            return;
        }

        if (R.id.sys_time_keep_screen_on == screenID) {
            viewModel.setScreenOffTime(8);
            screenCloseDetailsText.setText(R.string.reader_bookpop_setting_sys_time_keep_screen_on);
            hideTimePopup();
        }
    }

    /**
     * Maps the stored code back to an option position and summary text: 1 to 0, 3 to 1, 5 to 2, 7
     * to 3 and 8 to 4; any other code leaves both unchanged.
     */
    public final void syncSysTimeOption() {
        switch (viewModel.getScreenOffTime()) {
            case 1:
                selectSysTimeOption(0);
                screenCloseDetailsText.setText(R.string.reader_bookpop_setting_sys_time_five);
                break;
            case 3:
                selectSysTimeOption(1);
                screenCloseDetailsText.setText(R.string.reader_bookpop_setting_sys_time_fifteen);
                break;
            case 5:
                selectSysTimeOption(2);
                screenCloseDetailsText.setText(R.string.reader_bookpop_setting_sys_time_thirty);
                break;
            case 7:
                selectSysTimeOption(3);
                screenCloseDetailsText.setText(R.string.reader_bookpop_setting_sys_time_sys);
                break;
            case 8:
                selectSysTimeOption(4);
                screenCloseDetailsText.setText(R.string.reader_bookpop_setting_sys_time_keep_screen_on);
                break;
        }
    }

    /**
     * Selects the view at position and deselects all others; when position equals the list size,
     * the guard passes but no view matches, so none stays selected.
     */
    public final void selectSysTimeOption(int position) {
        if (position > sysTimeOptionViews.size()) {
            return;
        }

        for (int i = 0; i < sysTimeOptionViews.size(); i++) {
            if (position == i) {
                sysTimeOptionViews.get(i).setSelected(true);
            } else {
                sysTimeOptionViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * "0" highlights small and "2" highlights big; any other value, null included, highlights
     * middle.
     */
    public final void updateFontSpaceSelection() {
        String spaceStr = lineSpacing;
        KMAdLogCat.d("setup type face");
        if ("0".equals(spaceStr)) {
            fontSpaceButtons[0].setSelected(true);
            fontSpaceButtons[1].setSelected(false);
            fontSpaceButtons[2].setSelected(false);
        } else if ("2".equals(spaceStr)) {
            fontSpaceButtons[0].setSelected(false);
            fontSpaceButtons[1].setSelected(false);
            fontSpaceButtons[2].setSelected(true);
        } else {
            fontSpaceButtons[0].setSelected(false);
            fontSpaceButtons[1].setSelected(true);
            fontSpaceButtons[2].setSelected(false);
        }
    }

    public final void showTimePopup() {
        //popup对象出现
        if (sysTimePopup == null || sysTimeText == null || sysTimeBottomLayout == null) {
            return;
        }

        // The overlay text fades in while the option panel slides in, and the popup becomes
        // visible right after the animations start.
        Animation shownPopupTextAnimition = AnimationUtils.loadAnimation(this, R.anim.read_pop_alpha_show);
        sysTimeText.startAnimation(shownPopupTextAnimition);

        Animation shownPopupAnimition = AnimationUtils.loadAnimation(this, R.anim.read_pop_translate_show);
        sysTimeBottomLayout.startAnimation(shownPopupAnimition);

        sysTimePopup.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏时间选项弹窗
     */
    public final void hideTimePopup() {
        // Animations play only when both views exist, but the delayed hide below is always posted.
        if (sysTimeBottomLayout != null && sysTimeText != null) {
            Animation hiddenPopupTextAnimition = AnimationUtils.loadAnimation(this, R.anim.read_pop_alpha_hide);
            sysTimeText.startAnimation(hiddenPopupTextAnimition);

            Animation hiddenPopupAnimition = AnimationUtils.loadAnimation(this, R.anim.read_pop_translate_hide);
            sysTimeBottomLayout.startAnimation(hiddenPopupAnimition);
        }

        //延时一定时间消失
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (sysTimePopup != null && sysTimePopup.getVisibility() == View.VISIBLE) {
                    sysTimePopup.setVisibility(View.GONE);
                }
            }
        }, ReaderConstants.Anim.HIDE_DELAY);
    }

    /**
     * 弹出时间选项
     */
    public final void openTimeOptions() {
        // Shows the popup, then highlights the option that matches the stored code.
        showTimePopup();
        syncSysTimeOption();
    }

    public void onClickFontSpace(View v) {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }

        // An unrecognised id keeps the previous lineSpacing, but that value is still written and
        // the page is still refreshed.
        if (v.getId() == R.id.btn_font_row_spacing_small) {
            lineSpacing = "0";
        } else if (v.getId() == R.id.btn_font_row_spacing_middle) {
            lineSpacing = "1";
        } else if (v.getId() == R.id.btn_font_row_spacing_big) {
            lineSpacing = "2";
        }
        // Writes the value to the base text style, redraws the page, updates the three buttons,
        // and sends it on the event bus as 393223.
        ReaderSettingsManager.getInstance().getTextStyleCollection().getBaseStyle().setLineSpace(lineSpacing);

        ReaderPageRefresher.refresh();
        updateFontSpaceSelection();

        ReaderEventBusManager.sendEvent(393223, lineSpacing);
    }

}
