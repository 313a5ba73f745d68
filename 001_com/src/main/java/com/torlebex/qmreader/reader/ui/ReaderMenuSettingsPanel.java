/*
 * Runs the reader's settings panel: it looks up the panel layout inside the FBReader activity, and
 * bindViews connects each button to a handler for font size, page animation, built-in and VIP
 * backgrounds, the font and wallpaper list dialogs, auto-read and orientation. show() makes the
 * layout visible and calls refreshAll, which reads the current config into the views. It then
 * starts loading fonts and wallpapers; the two callbacks later fill the dialogs and the two VIP
 * slots. Font and wallpaper choices end in applyFont or applyWallPaper, which run reader actions
 * and show VIP or trial prompts. refreshAll must run before any font size handler, because it sets
 * fontSizeOption.
 */
package com.torlebex.qmreader.reader.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.KMLongPressLinearLayout;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.config.ReaderConfig;
import com.torlebex.qmreader.reader.config.WallPaper;
import com.torlebex.qmreader.reader.model.CustomFontManager;
import com.torlebex.qmreader.reader.model.WallPaperDownLoadModel;
import com.torlebex.qmreader.reader.model.entity.WallPaperEntity;
import com.torlebex.qmreader.reader.model.response.FontEntityV2;
import com.torlebex.qmreader.reader.viewmodel.FontV2ViewModel;
import com.torlebex.qmreader.reader.viewmodel.VipWallPaperViewModel;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.popup.MenuPopup;
import org.geometerplus.android.fbreader.popup.PopupPanel;
import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.DownloadEntity2;
import unnamed.DrawableTintUtil;
import unnamed.LandscapeGuideDialog;
import unnamed.PreferenceManager;
import unnamed.ReaderHeaderBase;
import unnamed.ReaderSettingsManager;
import unnamed.ClickEventTracker;
import unnamed.TaskCallback;
import unnamed.WallPaperSelectionListener;
import unnamed.KeyValueStore;

/*
 * ReaderMenuSettings - 设置面板
 *
 * 功能：
 *   1. 字号调节（A- / A+，支持长按连续调节）
 *   2. 字体切换（"切换字体"按钮 → 对话框，支持 VIP 试用）
 *   3. 背景主题切换（默认/护眼两个基础背景 + VIP 背景）
 *   4. 翻页动画选择（无/覆盖/滑动/仿真/上下翻页）
 *   5. 横竖屏切换（含引导对话框）
 *   6. 自动阅读入口
 *   7. 更多设置入口（跳转到详细设置页面）
 */
public class ReaderMenuSettingsPanel implements KMLongPressLinearLayout.LongPressListener, WallPaperSelectionListener, FontListDialog.FontSelectListener {

    /**
     * Read once at construction; it only decides whether refreshWallPaperSelection logs the
     * current wallpaper.
     */
    public boolean debugMode = ReaderApplicationLike.isDebug();
    public TextView fontSizeText;
    public TextView landscapeReaderText;
    public TextView changeTypefaceView;
    /**
     * True while the landscape badge is on screen; hideMenu uses it to save the badge as seen the
     * first time the panel closes after it was shown.
     */
    public boolean landscapeRedPoint = false;
    /**
     * Set to true by onLandscapeClick after it opens the close-ad activity; other code reads it
     * through needsAutoLandscape.
     */
    public boolean needAutoLandscape;
    public ConstraintLayout menuLayout;
    /**
     * Holds five views in the order none, overlap, smooth, simulate, updown, and a view's position
     * is the mode index that selectAnimationMode passes to the reader.
     */
    public List<TextView> animationModeViews;
    public KMLongPressLinearLayout smallFontButton;
    public KMLongPressLinearLayout largeFontButton;
    /**
     * Index 0 is the default background and index 1 the eye-care one, matching wallPaperPaths and
     * the config background items by position.
     */
    public ImageView [] bgButtons;
    public LinearLayout textSizeLayout;
    /**
     * Null until refreshAll runs; onFontSizeClick, longPress and refreshLandscapeState all
     * dereference it.
     */
    public ZLIntegerRangeOption fontSizeOption;
    /**
     * Holds the isFontTooSmallForComment result taken just before a font size change, or true when
     * there is no comment manager; syncParaComment compares the new result against it.
     */
    public boolean paraCommentEnabled;
    public FBReader reader;
    public Group portraitGroup;
    /**
     * Asset paths of the two built-in backgrounds, compared with the current wallpaper path to
     * pick the selected bgButton.
     */
    public final String[] wallPaperPaths = new String[]{
            "wallpapers/default.jpg",
            "wallpapers/eye.png",
    };
    /**
     * Two VIP slots, filled by setWallPaperData from the first two wallpapers the view model
     * loads.
     */
    public VipWallPaperView [] vipWallPaperViews;

    public KeyValueStore readerManager;

    public View spaceView;
    public View updownRedPoint;
    /**
     * Mirrors the up/down auto-read badge; it is recomputed on every refreshLandscapeState.
     */
    public boolean updownRedPointVisible;
    public FontV2ViewModel fontViewModel;
    public VipWallPaperViewModel wallPaperViewModel;

    /**
     * Fetched from the reader's dialog helper the first time a VIP font needs a trial, then
     * reused.
     */
    public FontTrialDialog trialDialog;
    public View landscapeRedPointView;
    public TextView landscapeHintView;

    /**
     * On failure it falls back to the list the view model already holds; either way the data
     * reaches the font dialog only if the dialog has been created.
     */
    public final TaskCallback<List<FontEntityV2>> fontCallback = new TaskCallback<List<FontEntityV2>>() {
        @Override
        public void onTaskFail(List<FontEntityV2> fontEntityList, int failCode) {
            setFontListData(fontViewModel.getFontList());
        }

        @Override
        public void onTaskSuccess(List<FontEntityV2> fontEntityList) {
            setFontListData(fontEntityList);
        }
    };
    public FontListDialog fontListDialog;
    public RelativeLayout menuPopRoot;
    public TextView wallPaperMoreButton;
    /**
     * Only a list with at least two wallpapers changes the VIP slots; a failure clears both slot
     * images.
     */
    public TaskCallback<List<WallPaper>> wallPaperCallback = new TaskCallback<List<WallPaper>>() {
        @Override
        public void onTaskSuccess(List<WallPaper> wallPapers) {
            // For example, a list of 5 passes items 0 and 1, while a list of 1 is ignored, because
            // setWallPaperData reads index 1.
            if (wallPapers.size() >= 2) {
                setWallPaperData(wallPapers.subList(0, 2));
            }
        }

        @Override
        public void onTaskFail(List<WallPaper> wallPapers, int failCode) {
            setWallPaperData(null);
        }
    };
    public WallPaperListDialog wallPaperListDialog;

    /**
     * Both view models come from a ViewModelProvider on the reader activity, so they are scoped to
     * that activity and shared with any other code that asks it for the same class.
     */
    public ReaderMenuSettingsPanel(FBReader reader) {
        this.reader = reader;
        readerManager = PreferenceManager.getInstance().getPreferences(ReaderApplicationLike.getContext());
        fontViewModel = (new ViewModelProvider(reader)).get(FontV2ViewModel.class);
        wallPaperViewModel = (new ViewModelProvider(reader)).get(VipWallPaperViewModel.class);
        menuLayout = reader.findViewById(R.id.read_typeface_layout);
        bindViews(menuLayout);
    }

    /**
     * The dialogs are created on first use, so either may still be null here.
     */
    public void release() {
        if (fontListDialog != null) {
            fontListDialog.dismissAnimated();
        }
        if (wallPaperListDialog != null) {
            wallPaperListDialog.dismissAnimated();
        }
    }

    /**
     * Applies the theme manager's theme to the reader; applyWallPaper calls it after each
     * wallpaper switch.
     */
    public final void applyReaderTheme() {
        ReaderSettingsManager.getInstance().getThemeManager().applyTheme(reader);
    }

    /*
     * 根据动画模式索引更新选中状态
     * 0=无动画, 1=覆盖翻页, 2=滑动翻页, 3=仿真翻页, 4=上下翻页
     */
    public final void selectAnimationMode(int index) {
        // An index equal to the list size (5) gets past this check; the loop then matches no view,
        // so every view is deselected and no change is sent.
        if (index > animationModeViews.size()) return;
        for (int i = 0; i < animationModeViews.size(); i++) {
            if (index == i) {
                animationModeViews.get(i).setSelected(true);
                // Fires on every call, including the one from refreshAnimationSelection, so each
                // refreshAll sends the current mode to the reader again.
                reader.onAnimationChanged(i);
            } else {
                animationModeViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * 竖屏不显示引导，横屏显示引导
     */
    public final void updateLandscapeHint() {
        // When isVerticalMode is true the portrait-only controls are hidden and the hint is shown;
        // otherwise the other way round.
        if (ReaderSettingsManager.getInstance().getStyleManager().isVerticalMode()) {
            portraitGroup.setVisibility(View.GONE);
            landscapeHintView.setVisibility(View.VISIBLE);
        } else {
            portraitGroup.setVisibility(View.VISIBLE);
            landscapeHintView.setVisibility(View.GONE);
        }
    }
    /*
         * 显示设置面板的背景选择状态。
         * 检查当前设置的背景，并更新相应的按钮视图状态
         */
    public final void refreshWallPaperSelection() {
        // All selections are cleared first, so a background that is no longer current does not
        // stay highlighted.
        bgButtons[0].setSelected(false);
        bgButtons[1].setSelected(false);
        if (vipWallPaperViews != null) {
            vipWallPaperViews[0].setSelected(false);
            // updateRoundingParams is called after each selection change of a VIP view.
            vipWallPaperViews[0].updateRoundingParams();
            vipWallPaperViews[1].setSelected(false);
            vipWallPaperViews[1].updateRoundingParams();
        }
        // Without a reader, the default background is marked as selected.
        if (reader == null) {
            bgButtons[0].setSelected(true);
            return;
        }
        ReaderConfig config = ReaderSettingsManager.getInstance().getConfig();
        if (debugMode)
            Log.d("WallPaper", " setupSwitchBGPopup: " + config.getCurrentWallPaper());
        // Any exception, for example a null current wallpaper, path or name, is swallowed and
        // leaves every selection cleared.
        try {
            String path = config.getCurrentWallPaper().getPath();
            String name = config.getCurrentWallPaper().getName();
            if (path.equals(wallPaperPaths[0])) {
                bgButtons[0].setSelected(true);
            } else if (path.equals(wallPaperPaths[1])) {
                bgButtons[1].setSelected(true);
            }
            // VIP matching runs only when both slots hold a wallpaper; a slot matches by path or
            // by name, and slot 0 is checked first.
            if (vipWallPaperViews != null && vipWallPaperViews[0].getWallPaper() != null && vipWallPaperViews[1].getWallPaper() != null) {
                if (path.equals(vipWallPaperViews[0].getWallPaper().getPath()) || name.equals(vipWallPaperViews[0].getWallPaper().getName())) {
                    vipWallPaperViews[0].setSelected(true);
                } else if (path.equals(vipWallPaperViews[1].getWallPaper().getPath()) || name.equals(vipWallPaperViews[1].getWallPaper().getName())) {
                    vipWallPaperViews[1].setSelected(true);
                }
            }
        } catch (Exception e) {

        }
    }
    public final void refreshAnimationSelection() {
        // Maps the stored animation to a list index: slide goes to 1 (overlap) and shift to 2
        // (smooth). Any other value leaves the selection as it is.
        ZLViewEnums.CustomAnimation animation = ReaderHeaderBase.getCustomAnimation();
        if (animation == ZLViewEnums.CustomAnimation.slide) {
            selectAnimationMode(1);
        } else if (animation == ZLViewEnums.CustomAnimation.shift) {
            selectAnimationMode(2);
        } else if (animation == ZLViewEnums.CustomAnimation.curl) {
            selectAnimationMode(3);
        } else if (animation == ZLViewEnums.CustomAnimation.none) {
            selectAnimationMode(0);
        } else if (animation == ZLViewEnums.CustomAnimation.updown) {
            selectAnimationMode(4);
        }
    }
    /*
         * 初始化字号与横竖屏选项的显示状态。
         * 根据本地存储和阅读设置，决定是否显示横屏及自动翻页的红点提示。
         */
    public final void refreshLandscapeState() {
        // Shows the raw option value; longPress later parses this same text back as an integer.
        fontSizeText.setText("" + fontSizeOption.getValue());

        // The badge shows only when the stored flag (default true) and the style manager both
        // allow it; hideMenu clears the flag.
        landscapeRedPoint = KeyValueStore.getInstance().getBoolean("is_show_landscape_read_red_point", true)
                && ReaderSettingsManager.getInstance().getStyleManager().isLandscapeRedPointVisible();
        landscapeRedPointView.setVisibility(landscapeRedPoint ? View.VISIBLE : View.GONE);
        // The stored flag is cleared when auto-read is tapped, so the badge disappears on the next
        // refresh.
        updownRedPointVisible = KeyValueStore.getInstance().getBoolean("is_show_up_down_auto_read_red_point", true)
                && ReaderSettingsManager.getInstance().getStyleManager().isUpDownRedPointVisible();
        updownRedPoint.setVisibility(updownRedPointVisible ? View.VISIBLE : View.GONE);

        boolean vertical = ReaderSettingsManager.getInstance().getStyleManager().isVerticalMode();
        // In vertical mode the label uses reader_bookpop_portrait; otherwise it uses
        // reader_bookpop_landscape.
        landscapeReaderText.setText(vertical ? R.string.reader_bookpop_portrait : R.string.reader_bookpop_landscape);
        // The tinted VIP icon is shown only on non-pad devices that are not in vertical mode.
        if (ReaderUtils.isPadDevice() || vertical) {
            landscapeReaderText.setCompoundDrawables(null, null, null, null);
            landscapeReaderText.setCompoundDrawablePadding(0);
        } else {
            Drawable drawable = ContextCompat.getDrawable(reader, R.drawable.reader_transverse_vipicon);
            if (drawable != null) {
                DrawableTintUtil.applyTint(R.color.reader_typeface_pop_landscape_icon_color, drawable);
                // setCompoundDrawables uses the drawable's own bounds, unlike the
                // WithIntrinsicBounds variant, so without this line the icon would be drawn at
                // zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                landscapeReaderText.setCompoundDrawables(drawable, null, null, null);
                landscapeReaderText.setCompoundDrawablePadding((int) reader.getResources().getDimension(R.dimen.dp_2));
            }
        }
    }

    /**
     * The views are refreshed from config first; the async loads may return later and then update
     * the VIP slots and any open dialogs.
     */
    public void show() {
        menuLayout.setVisibility(View.VISIBLE);
        refreshAll();
        fontViewModel.loadFonts(fontCallback);
        wallPaperViewModel.loadWallPapers(wallPaperCallback);
    }

    public void hideMenu() {
        // The first time the panel is hidden after the badge was shown, the flag is saved as
        // false, so the badge is not shown again.
        if (landscapeRedPoint) {
            KeyValueStore.getInstance().putBoolean("is_show_landscape_read_red_point", false);
            landscapeRedPointView.setVisibility(View.GONE);
            landscapeRedPoint = false;
        }
        menuLayout.setVisibility(View.GONE);
    }

    /**
     * Only the wallpaper selection is refreshed here, not font size, animation or orientation.
     */
    public void update() {
        refreshWallPaperSelection();
    }

    public final void refreshAll() {
        ReaderConfig config = ReaderSettingsManager.getInstance().getConfig();
        // The config's wallpaper is refreshed before refreshWallPaperSelection reads it.
        config.refreshWallPaper();
        // Fetched again on every refresh so it follows the current base text style.
        fontSizeOption = ReaderSettingsManager.getInstance().getTextStyleCollection().getBaseStyle().FontSizeOption;
        refreshLandscapeState();
        refreshWallPaperSelection();
        refreshAnimationSelection();
        updateLandscapeHint();
    }

    /**
     * With no dialog yet the list is dropped; onTypefaceClick later reads getFontList from the
     * view model directly.
     */
    public final void setFontListData(List<FontEntityV2> fontEntityV2List) {
        if (fontListDialog != null) {
            fontListDialog.setData(fontEntityV2List);
        }
    }

    public final void setWallPaperData(List<WallPaper> wallPaperList) {
        // A non-empty list must hold at least two wallpapers, because both slots are filled;
        // wallPaperCallback passes only two-item sublists.
        if (wallPaperList != null && wallPaperList.size() > 0) {
            WallPaper wallPaper = wallPaperList.get(0);
            vipWallPaperViews[0].setWallPaper(wallPaper);
            vipWallPaperViews[0].setImageURI(wallPaper.getRound_icon());
            wallPaper = wallPaperList.get(1);
            vipWallPaperViews[1].setWallPaper(wallPaper);
            vipWallPaperViews[1].setImageURI(wallPaper.getRound_icon());
            // Selection is recomputed so that a current VIP wallpaper is highlighted once its slot
            // is filled.
            refreshWallPaperSelection();
        } else {
            vipWallPaperViews[0].setImageURI(null);
            vipWallPaperViews[1].setImageURI(null);
        }
        // The open wallpaper dialog gets the config's full wallpaper list, not just the two slot
        // items.
        if (wallPaperListDialog != null) {
            ReaderConfig config = ReaderSettingsManager.getInstance().getConfig();
            wallPaperListDialog.setData(config.getWallPaperList());
        }
    }

    public void setMenuPopRoot(RelativeLayout menuPopRoot) {
        this.menuPopRoot = menuPopRoot;
    }

    public void setNeedAutoLandscape(boolean needAutoLandscape) {
        this.needAutoLandscape = needAutoLandscape;
    }

    public boolean needsAutoLandscape() {
        return needAutoLandscape;
    }

    /**
     * The panel counts as open exactly when its layout is visible; show and hideMenu are the only
     * methods here that toggle that.
     */
    public boolean isMenuVisible() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    // ======================== UI 绑定 ========================

    public final void bindViews(View layout) {
        textSizeLayout = layout.findViewById(R.id.text_size_layout);
        fontSizeText = layout.findViewById(R.id.tv_size);
        landscapeRedPointView = layout.findViewById(R.id.badge_landscape);
        landscapeReaderText = layout.findViewById(R.id.tv_landscape_reader);
        updownRedPoint = layout.findViewById(R.id.badge_updown1);
        smallFontButton = layout.findViewById(R.id.btn_font_small);
        largeFontButton = layout.findViewById(R.id.btn_font_large);
        changeTypefaceView = layout.findViewById(R.id.tv_change_type_face);
        spaceView = layout.findViewById(R.id.view_space);

        // 动画模式
        animationModeViews = new ArrayList<>(5);
        // This add order sets the index of each mode, and it must match the numbers used in
        // onAnimationModeClick and refreshAnimationSelection.
        animationModeViews.add((TextView) layout.findViewById(R.id.tv_animation_mode_none));
        animationModeViews.add((TextView) layout.findViewById(R.id.tv_animation_mode_overlap));
        animationModeViews.add((TextView) layout.findViewById(R.id.tv_animation_mode_smooth));
        animationModeViews.add((TextView) layout.findViewById(R.id.tv_animation_mode_simulate));
        animationModeViews.add((TextView) layout.findViewById(R.id.tv_animation_mode_updown));
        for (TextView view: animationModeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAnimationModeClick(v);
                }
            });
        }

        // 背景
        int [] bgButtonIds = new int[] {
                R.id.btn_bg_default, R.id.btn_bg_eye,
        };
        // The array size follows the id list, so refreshWallPaperSelection's fixed use of indexes
        // 0 and 1 relies on there being two ids.
        bgButtons = new ImageView[bgButtonIds.length];
        for (int i = 0; i < bgButtonIds.length; i++) {
            bgButtons[i] = layout.findViewById(bgButtonIds[i]);
            bgButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWallPaperClick(v);
                }
            });
        }

        // 切换字体
        layout.findViewById(R.id.tv_change_type_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypefaceClick(v);
            }
        });

        // 字号增减
        smallFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFontSizeClick(v);
            }
        });
        largeFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFontSizeClick(v);
            }
        });

        View moreButton = layout.findViewById(R.id.tv_more_setting);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both guards stop the action: a fast repeat tap, or
                // getStateAndShowStandardModeDialog returning true.
                if (FastClickUtil.isFastDoubleClick())
                    return;

                if (BridgeManager.getHomeService().getStateAndShowStandardModeDialog(reader)) {
                    return;
                }
                ReaderPageRouterEx.startReaderSettingActivity(v.getContext());
                // The active popup is hidden after the settings screen is launched.
                reader.hideActivatePopup();
            }
        });

        // The text view and its container share one handler, so tapping either one starts
        // auto-read.
        int[] autoLayoutIds = new int[] {R.id.tv_auto_reader, R.id.tv_auto_reader_rel};
        for (int id : autoLayoutIds) {
            layout.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In listen mode only a toast is shown, and the badge flag stays set.
                    if (ReaderUtils.isListenMode()) {
                        KMADToast.setToastStrShort(ReaderApplicationLike.getContext(),"听书模式下无法开启自动翻页");
                        return;
                    }
                    // The flag is saved before auto-read starts; the badge view is not hidden here
                    // but is hidden on the next refreshLandscapeState.
                    KeyValueStore.getInstance().putBoolean("is_show_up_down_auto_read_red_point", false);
                    onAutoReadClick(v);
                }
            });
        }

        int [] landscapeId = new int [] {R.id.tv_landscape_reader, R.id.tv_landscape_reader_rel};
        for (int id: landscapeId) {
            layout.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLandscapeClick(v);
                }
            });
        }
        // During a long press, longPress steps only the displayed number, and longPressEnd applies
        // the final size once.
        largeFontButton.setLongPressListener(this);
        smallFontButton.setLongPressListener(this);
        portraitGroup = layout.findViewById(R.id.portrait_group);
        landscapeHintView = layout.findViewById(R.id.landscape_setting_top_hint);

        // Exactly two slots, matching the two VIP ids below.
        vipWallPaperViews = new VipWallPaperView[2];
        int[] vipBackgroundIds = new int[]{R.id.wallpaper_vip_1, R.id.wallpaper_vip_2};
        for (int i = 0; i < vipBackgroundIds.length; i++) {
            vipWallPaperViews[i] = layout.findViewById(vipBackgroundIds[i]);
            vipWallPaperViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleVipWallPaperClick(v);
                }
            });
        }

        wallPaperMoreButton = layout.findViewById(R.id.wallpaper_bt_more);
        wallPaperMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick(v))
                    return;

                if (BridgeManager.getHomeService().getStateAndShowStandardModeDialog(reader)) {
                    return;
                }
                if (reader == null)
                    return;
                // The dialog is created once and reused on later taps.
                if (wallPaperListDialog == null) {
                    wallPaperListDialog = new WallPaperListDialog(reader);
                }
                // The navigation bar listener is set before showIn, so the dialog gets nav bar
                // changes while it is shown.
                reader.setOnNavBarStateListener(wallPaperListDialog.getNavigationStateListener());
                wallPaperListDialog.showIn(menuPopRoot, reader.isFullScreenMode(),
                        reader.isShowingNavigationBar(), reader.getNavHeightRect());
                ReaderConfig config = ReaderSettingsManager.getInstance().getConfig();
                // Binding passes this panel as the listener, so choices return through
                // onWallPaperSelected.
                wallPaperListDialog.bindViewModel(wallPaperViewModel, ReaderMenuSettingsPanel.this);
                wallPaperListDialog.setData(config.getWallPaperList());
            }
        });
    }

    /**
     * 屏幕配置变化时更新布局宽度（横竖屏切换）
     */
    public void updateLayoutWidths(Configuration newConfig) {
        // The size buttons get the fixed dp_82 width, while the typeface and size text views go
        // back to wrap content.
        if (smallFontButton != null) {
            smallFontButton.getLayoutParams().width = (int) reader.getResources().getDimension(R.dimen.dp_82);
        }
        if (largeFontButton != null) {
            largeFontButton.getLayoutParams().width = (int) reader.getResources().getDimension(R.dimen.dp_82);
        }
        if (changeTypefaceView != null && reader != null) {
            changeTypefaceView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (fontSizeText != null && reader != null) {
            fontSizeText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    // ======================== 事件处理 ========================

    /** 背景主题点击（默认/护眼） */
    public void onWallPaperClick(View view) {
        if (FastClickUtil.isFastDoubleClick())
            return;

        if (reader == null)
            return;
        ReaderConfig config = ReaderSettingsManager.getInstance().getConfig();
        WallPaper wallPaper = null;
        int id = view.getId();

        // Default and eye-care map to config background items 0 and 1; any other id leaves
        // wallPaper null.
        if (id == R.id.btn_bg_default) {
            wallPaper = config.getBackgroundItem(0).getWallPaper();
        } else if (id == R.id.btn_bg_eye) {
            wallPaper = config.getBackgroundItem(1).getWallPaper();
        }
        // The selection is recorded in the view model before it is applied, so a pending VIP
        // download sees the new choice.
        wallPaperViewModel.setSelectedWallPaper(wallPaper);
        applyWallPaper(wallPaper);
    }

    /** 字号调整点击（A+ / A-） */
    public void onFontSizeClick(View view) {
        if (FastClickUtil.isFastDoubleClick())
            return;

        if (reader == null)
            return;
        // The comment state is captured before the size changes, for syncParaComment to compare
        // against.
        paraCommentEnabled = reader.getParaCommentManager() != null ? reader.getParaCommentManager().isFontTooSmallForComment() : true;

        int textOption;
        int id = view.getId();
        if (id == R.id.btn_font_small) {
            // The displayed size is read from fontSizeOption after the reader action has run.
            reader.runAction("decreaseFont");
            textOption = fontSizeOption.getValue();
            fontSizeText.setText("" + textOption);
        } else if (id == R.id.btn_font_large) {
            reader.runAction("increaseFont");
            textOption = fontSizeOption.getValue();
            fontSizeText.setText("" + textOption);
        }
        // Runs even when the id matched neither button.
        syncParaComment();
    }

    /** 字体选择结果回调 */
    @Override
    public void onFontSelected(FontEntityV2 fontEntity) {
        // A V value of "1" is treated as VIP here and in applyFont and applyWallPaper.
        boolean isVip = "1".equals(fontEntity.getV());
        MenuPopup menuPopup = (MenuPopup) reader.getPopupPanel("ShowMenuPopup");
        // Selections are ignored unless the menu popup exists and is showing.
        if (menuPopup == null || !menuPopup.isShowing()) return;

        if (isVip) {
            if (BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext())) {
                KMADToast.setToastStrLong(ReaderApplicationLike.getContext(), reader.getString(R.string.reader_font_vip_use, fontEntity.getName()));
            }
            // Only VIP fonts are tracked, with the font name as the event parameter.
            HashMap<String, String> hashMap = new HashMap<>(4);
            hashMap.put("font", fontEntity.getName());
            ClickEventTracker.trackEvent("reader_fonts_#_use", hashMap);
        }
        applyFont(fontEntity);
    }

    /** VIP壁纸点击 */
    public final void handleVipWallPaperClick(View view) {
        if (FastClickUtil.isFastDoubleClick(view))
            return;

        int id = view.getId();
        // Both slots must exist, because the id is mapped onto index 0 or 1.
        if (vipWallPaperViews == null || vipWallPaperViews.length != 2)
            return;
        // Any id other than wallpaper_vip_1 maps to slot 1.
        VipWallPaperView imageTextView = id == R.id.wallpaper_vip_1 ? vipWallPaperViews[0] : vipWallPaperViews[1];
        WallPaper wallPaper = imageTextView.getWallPaper();
        if (wallPaper == null)
            return;
        wallPaperViewModel.setSelectedWallPaper(wallPaper);
        // An owned wallpaper is applied at once; any other is downloaded first and applied in
        // taskEnd.
        if (wallPaperViewModel.isOwned(wallPaper)) {
            applyWallPaper(wallPaper);
        } else {
            // The slot shows loading until the download either ends or fails.
            imageTextView.setLoading(true);
            wallPaperViewModel.downloadWallPaper(imageTextView.getWallPaper(), new WallPaperDownLoadModel.BaseListener() {
                        @Override
                        public void taskEnd(DownloadEntity2 entity) {
                            imageTextView.setLoading(false);
                            WallPaper select = wallPaperViewModel.getSelectedWallPaper();
                            // The download is applied only if the selection is still this
                            // wallpaper, or was cleared. For example, tap slot 0 and then slot 1
                            // before slot 0 finishes: the selection is now slot 1, so slot 0's
                            // download ends without being applied.
                            if (select == null || select.getPath().equals(imageTextView.getWallPaper().getPath())) {
                                applyWallPaper(imageTextView.getWallPaper());
                                if (wallPaperListDialog != null) {
                                    wallPaperListDialog.release();
                                }
                            }
                        }

                        @Override
                        public void taskError(DownloadEntity2 entity) {
                            // On error only the loading state is cleared and nothing is applied.
                            imageTextView.setLoading(false);
                        }
                    });
        }
    }

    /** 字体切换按钮点击 */
    public void onTypefaceClick(View view) {
        if (FastClickUtil.isFastDoubleClick())
            return;

        if (BridgeManager.getHomeService().getStateAndShowStandardModeDialog(reader)) {
            return;
        }
        if (reader == null)
            return;

        int id = view.getId();
        // Only the change-typeface view reaches the dialog; the dialog is created once and gets
        // the view model's current list right away.
        if (id == R.id.tv_change_type_face) {
            if (fontListDialog == null) {
                fontListDialog = new FontListDialog(reader);
            }
            reader.setOnNavBarStateListener(fontListDialog.getNavigationStateListener());
            fontListDialog.showIn(menuPopRoot, reader.isFullScreenMode(), reader.isShowingNavigationBar(), reader.getNavHeightRect());
            fontListDialog.bindViewModel(fontViewModel, this);
            fontListDialog.setData(fontViewModel.getFontList());
        }
    }

    /** 动画模式点击 */
    public void onAnimationModeClick(View view) {
        if (FastClickUtil.isFastDoubleClick())
            return;

        int id = view.getId();
        if (id == R.id.tv_animation_mode_none) {
            selectAnimationMode(0);
        } else if (id == R.id.tv_animation_mode_overlap) {
            selectAnimationMode(1);
        } else if (id == R.id.tv_animation_mode_smooth) {
            selectAnimationMode(2);
        } else if (id == R.id.tv_animation_mode_simulate) {
            selectAnimationMode(3);
        } else if (id == R.id.tv_animation_mode_updown) {
            selectAnimationMode(4);
        }
    }

    /** 横竖屏切换点击 */
    public final void onLandscapeClick(View view) {
        // These values match Android's ActivityInfo constants of the same names and are passed to
        // reader.requestOrientation.
        final int SCREEN_ORIENTATION_LANDSCAPE = 0;
        final int SCREEN_ORIENTATION_PORTRAIT = 1;

        if (FastClickUtil.isFastDoubleClick(view)) return;
        if (BridgeManager.getHomeService().getStateAndShowStandardModeDialog(reader)) {
            return;
        }
        // scrMode is the orientation that will be requested: portrait when isVerticalMode is true,
        // landscape otherwise.
        int scrMode = ReaderSettingsManager.getInstance().getStyleManager().isVerticalMode() ? SCREEN_ORIENTATION_PORTRAIT : SCREEN_ORIENTATION_LANDSCAPE;

        // Each click is tracked under one of four events: portrait, pad landscape, VIP landscape,
        // or plain landscape.
        if (scrMode != SCREEN_ORIENTATION_LANDSCAPE) {
            ClickEventTracker.trackEvent("reader_menu_vertical_click");
        } else if (ReaderUtils.isPadDevice()) {
            ClickEventTracker.trackEvent("reader_menu_landscapepad_click");
        } else {
            if (reader.isVipOrBuy(reader.getBaseBook())) {
                ClickEventTracker.trackEvent("reader_menu_landscapevip_click");
            } else {
                ClickEventTracker.trackEvent("reader_menu_landscape_click");
            }
        }
        // Switching to portrait is always allowed; switching to landscape needs canEnableLandscape
        // for the current book.
        if (reader.canEnableLandscape(reader.getBaseBook()) || scrMode != SCREEN_ORIENTATION_LANDSCAPE) {
            landscapeReaderText.setText(scrMode == SCREEN_ORIENTATION_LANDSCAPE ? R.string.reader_bookpop_portrait : R.string.reader_bookpop_landscape);
            ReaderSettingsManager.getInstance().getStyleManager().setLandscapeMode(scrMode == SCREEN_ORIENTATION_LANDSCAPE);
            reader.hideActivatePopup();
            reader.requestOrientation(scrMode);
            if (scrMode == SCREEN_ORIENTATION_LANDSCAPE) {
                ClickEventTracker.trackEvent("reader_menu_landscape_use");
            }
        } else {
            // When landscape is not allowed, the popup is hidden before the guide or the close-ad
            // page is shown.
            reader.hideActivatePopup();
            // The guide dialog is shown at most once, because the flag is saved the first time and
            // the method returns.
            if (!KeyValueStore.getInstance().getBoolean("KEY_LANDSCAPE_PORTRAIT_GUIDE_USED", false)) {
                if (reader != null) {
                    reader.getDialogHelper().addAndShowDialog(LandscapeGuideDialog.class);
                    LandscapeGuideDialog landscapeGuideDialog = (LandscapeGuideDialog) reader.getDialogHelper().getDialog(LandscapeGuideDialog.class);
                    landscapeGuideDialog.setData(reader.getBaseBook());
                    landscapeGuideDialog.setCallback(this);
                    KeyValueStore.getInstance().putBoolean("KEY_LANDSCAPE_PORTRAIT_GUIDE_USED", true);
                    return;
                }
            }
            // After the guide has been used, the close-ad activity opens with source "2" and
            // needAutoLandscape is set; with no book nothing happens.
            KMBook book = reader.getBaseBook();
            if (book != null) {
                BridgeManager.getPageRouterBridge().startCloseAdActivity(reader, book.getBookId(), "2", book.getBookImageLink());
                setNeedAutoLandscape(true);
            }
        }
    }

    /** 自动阅读点击 */
    public void onAutoReadClick(View view) {
        // The click is tracked, then the popup is hidden before auto-read starts.
        ClickEventTracker.trackEvent("reader_menu_autoread_click");
        reader.hideActivatePopup();
        reader.startReaderAuto();
    }

    // ======================== 长按处理 ========================

    @Override
    public void longPress(View view) {
        // The current size is taken from the displayed text; if it is not a number the step is
        // skipped.
        int textSize;
        try {
            textSize = Integer.parseInt(fontSizeText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        int res = view.getId();
        if (res == R.id.btn_font_large) {
            // Steps by one and clamps to the option's range. For example, with MaxValue 30 and
            // text 30, 31 becomes 30, so holding A+ stops at the maximum.
            int increaseTextSize = textSize + 1;
            textSize = (increaseTextSize > fontSizeOption.MaxValue) ? fontSizeOption.MaxValue :
                    (increaseTextSize < fontSizeOption.MinValue) ? fontSizeOption.MinValue : increaseTextSize;
            fontSizeText.setText("" + textSize);
        } else if (res == R.id.btn_font_small) {
            int increaseTextSize = textSize - 1;
            textSize = (increaseTextSize > fontSizeOption.MaxValue) ? fontSizeOption.MaxValue :
                    (increaseTextSize < fontSizeOption.MinValue) ? fontSizeOption.MinValue : increaseTextSize;
            fontSizeText.setText("" + textSize);
        }
    }

    @Override
    public void longPressEnd() {
        // The comment state is captured before the final size is applied, as in onFontSizeClick.
        paraCommentEnabled = reader.getParaCommentManager() != null ? reader.getParaCommentManager().isFontTooSmallForComment() : true;
        int textSize;
        try {
            textSize = Integer.parseInt(fontSizeText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        // Only here is the long-pressed size applied to the reader, using the number last shown.
        reader.runAction("setFontSize", textSize);
        syncParaComment();
    }

    // ======================== 辅助方法 ========================

    /** 应用字体，非会员选用 VIP 字体时弹出试用对话框 */
    @SuppressLint("WrongConstant")
    public final void applyFont(FontEntityV2 fontEntity) {
        if (reader == null) return;
        boolean vip = "1".equals(fontEntity.getV());
        if (vip) {
            MenuPopup menuPopup = (MenuPopup) reader.getPopupPanel("ShowMenuPopup");
            // A VIP font stops here only when the popup exists but is hidden; a null popup goes
            // on, unlike onFontSelected, which requires a showing popup.
            if (menuPopup != null && !menuPopup.isShowing()) return;
        }
        try {
            // The event is posted for every font that gets this far, VIP or not, before the VIP
            // check; any exception is ignored.
            ReaderEventBusManager.sendEventBus(393488, fontEntity);
        } catch (Exception e) {

        }
        if (vip && !BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext())) {
            // The dialog class is added to the helper only while trialDialog is still null, then
            // fetched and shown on every VIP attempt.
            if (trialDialog == null) {
                reader.getDialogHelper().addDialog(FontTrialDialog.class);
            }
            trialDialog = (FontTrialDialog) reader.getDialogHelper().getDialog(FontTrialDialog.class);
            reader.getDialogHelper().showDialog(FontTrialDialog.class);
            // The trial duration is updated before the font is shown in the trial dialog.
            CustomFontManager.getInstance().updateTrailDuration();
            trialDialog.showFont(fontEntity);
            trialDialog.setOnTrialListener(new FontTrialDialog.TrialListener() {
                @Override
                public void onTrial() {
                    // Once the trial starts, the font list dialog is dismissed.
                    if (trialDialog != null) {
                        fontListDialog.dismissAnimated();
                    }
                }
            });
        }
    }

    /** 应用壁纸 */
    public final void applyWallPaper(WallPaper wallpaper) {
        if (reader == null) {
            return;
        }
        // A VIP wallpaper stops here only when the menu popup exists but is hidden.
        boolean isVip = "1".equals(wallpaper.getV());
        if (isVip) {
            MenuPopup menuPopup = (MenuPopup) reader.getPopupPanel("ShowMenuPopup");
            if (menuPopup != null && !menuPopup.isShowing()) {
                return;
            }
        }
        // 设置壁纸埋点
        HashMap<String, String> map = new HashMap<>(2);
        // The wallpaper name is tracked as the tagid parameter.
        map.put("tagid", wallpaper.getName());
        ClickEventTracker.trackEvent("reader_skin_#_click", map);
        // The order matters: switch the wallpaper, reapply the theme, then recompute the selection
        // from the updated config.
        reader.runAction("Switch_WallPaper", wallpaper);
        applyReaderTheme();
        refreshWallPaperSelection();
        // A menu popup that is showing refreshes its day/night display to match the new
        // background.
        PopupPanel popup = reader.getActivePopup();
        if (popup != null && popup instanceof MenuPopup) {
            ((MenuPopup)popup).setupDayNightDisplay(true);
        }
        ReaderConfig config = ReaderSettingsManager.getInstance().getConfig();
        if (isVip) {
            // For VIP wallpapers the config is refreshed, then one of three toasts is shown:
            // trial, enjoying without VIP, or VIP enjoying.
            config.refreshWallPaper();
            if (!BridgeManager.getAppUserBridge().isVipUser(reader)) {
                if (config.isTrialWallPaper(wallpaper)) {
                    // setTrialState is called with 1 and true only when a non-VIP user picks a
                    // wallpaper the config marks as a trial wallpaper.
                    config.setTrialState(1, true);
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(),  String.format(reader.getString(R.string.reader_vip_bg_trialing), wallpaper.getName()));
                } else {
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), String.format(reader.getString(R.string.reader_vip_bg_trade_enjoying),
                            wallpaper.getName()));
                }
            } else {
                KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), String.format(reader.getString(R.string.reader_vip_bg_enjoying),
                        wallpaper.getName()));
            }
        }

    }

    @Override
    public void onWallPaperSelected(WallPaperEntity wallPaperEntity) {
        // The VIP flag is read before the popup check, but the toast is shown only to VIP users.
        boolean isVip = "1".equals(wallPaperEntity.getWallPaper().getV());
        MenuPopup menuPopup = (MenuPopup) reader.getPopupPanel("ShowMenuPopup");
        if (menuPopup == null || !menuPopup.isShowing()) return;

        if (isVip) {
            if (BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext())) {
                KMADToast.setToastStrLong(ReaderApplicationLike.getContext(), reader.getString(R.string.reader_wallpaper_vip_use, wallPaperEntity.getWallPaper().getName()));
            }
        }
        applyWallPaper(wallPaperEntity.getWallPaper());
    }
    /**
     * 字号改变后段评状态可能随之改变，需要时给出 Toast 提示。
     */
    public final void syncParaComment() {
        // Nothing happens without a comment manager, so the stored value stays as it was.
        if (reader.getParaCommentManager() != null) {
            boolean comment = reader.getParaCommentManager().isFontTooSmallForComment();
            // A toast appears only when comments are open, but the stored value is updated
            // whenever the result changed.
            if (paraCommentEnabled != comment) {
                if (reader.getParaCommentManager().isParaCommentOpen()) {
                    reader.getParaCommentManager().refreshParaComment();
                    Context context = ReaderApplicationLike.getContext();
                    // A true result gives the font-too-small toast, and a false one the
                    // comments-available toast.
                    if (comment) {
                        KMADToast.setToastStrLong(context, context.getString(R.string.reader_comment_font_small));
                    } else {
                        KMADToast.setToastStrLong(context,context.getString(R.string.reader_comment_has));
                    }
                }
                paraCommentEnabled = comment;
            }
        }
    }
}
