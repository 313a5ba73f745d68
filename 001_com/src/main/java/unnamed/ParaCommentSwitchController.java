/*
 * Drives the reader menu's comment switch and the one-time guides that point users at it. The
 * paragraph-comment lifecycle calls are forwarded to the reader's comment manager. All of them
 * except hide then re-render the switch icon through updateParaSwitchState, which also records
 * whether comments are currently shown. bindMenuViews caches the menu container and its middle
 * panel, and the guide and reward logic share them, so a menu must be bound before a guide can be
 * placed. Each guide stops appearing once its flag is stored in the key-value store.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.ui.ParaSwitchView;
import com.torlebex.qmreader.reader.ui.TextViewForMultiState;
import com.torlebex.qmreader.reader.widget.read.ReaderView;
import com.torlebex.qmreader.reader.widget.read.ReaderWidget;
import com.torlebex.qmutil.devices.KMScreenUtil;

import org.geometerplus.android.fbreader.FBReader;

public class ParaCommentSwitchController {
    private FBReader reader;
    private KeyValueStore prefs;
    /**
     * True when chapter comments are in the forbidden feature set. It is read once in the
     * constructor and masks only the chapter switch, never the paragraph or book switches.
     */
    private boolean commentDisabled;
    /**
     * Holds the last isShowing value given to updateParaSwitchState. The lifecycle callbacks
     * re-apply it, and showChapterEndGuide requires it to be true.
     */
    private boolean commentOpen;
    private ParaSwitchView paraSwitchView;
    private RelativeLayout menuContainer;
    private FrameLayout midMenuContainer;
    private View guideView;
    private IBsReaderPresenterBridge bsPresenterBridge;

    public ParaCommentSwitchController(FBReader reader) {
        this.reader = reader;
        this.prefs = KeyValueStore.getInstance();
        this.commentDisabled = BridgeManager.getFeatureBridge().forbiddenFeatures().contains("comment_chapter_show");
    }

    /**
     * 段评引导
     */
    private void removeGuideView() {
        // Detaches the guide from whatever parent holds it, then drops the reference in every
        // case.
        if (guideView != null && guideView.getParent() != null) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        guideView = null;
    }

    public void onParaCommentEnter() {
        if (reader != null && reader.getParaCommentManager() != null) {
            reader.getParaCommentManager().onParaCommentEnter();
        }
        // Re-renders with the stored commentOpen, so only the icon is refreshed and not the open
        // state. updateParaSwitchState returns early while no menu is bound.
        updateParaSwitchState(menuContainer, commentOpen);
    }

    public void onParaCommentExit() {
        if (reader != null && reader.getParaCommentManager() != null) {
            reader.getParaCommentManager().onParaCommentExit();
        }
        updateParaSwitchState(menuContainer, commentOpen);
    }

    public void onParaCommentRefresh() {
        if (reader != null && reader.getParaCommentManager() != null) {
            reader.getParaCommentManager().onParaCommentRefresh();
        }
        updateParaSwitchState(menuContainer, commentOpen);
    }

    /**
     * Unlike the other lifecycle callbacks, this one leaves the switch icon unchanged.
     */
    public void onParaCommentHide() {
        if (reader != null && reader.getParaCommentManager() != null) {
            reader.getParaCommentManager().onParaCommentHide();
        }
    }

    public void showParaSwitch(RelativeLayout menu) {
        // Comments count as on when the paragraph or book switch is "1", or when the chapter
        // switch is "1" and chapter comments are not forbidden. For example, paragraph "0", book
        // "0" and chapter "1" with the feature forbidden gives false.
        final boolean enabled =
                "1".equals(ReaderSettingsManager.getInstance().getConfig().getParaCommentSwitch()) ||
                        "1".equals(ReaderSettingsManager.getInstance().getConfig().getBookCommentSwitch()) ||
                        (!this.commentDisabled && "1".equals(ReaderSettingsManager.getInstance().getConfig().getChapterCommentSwitch()));
        // Reports the current switch state as a click event before the panel is opened or closed.
        if (enabled) {
            ClickEventTracker.trackEvent("reader_comment_on_click");
        } else {
            ClickEventTracker.trackEvent("reader_comment_off_click");
        }
        // Binding here keeps menuContainer non-null for the view creation below, and any
        // chapter-end guide is removed first.
        bindMenuViews(menu);
        removeGuideView();
        if (paraSwitchView == null) {
            paraSwitchView = new ParaSwitchView(menuContainer.getContext());
            paraSwitchView.setParaCommentGuideContainer(this);
        }
        // Acts as a toggle: a detached panel is attached to the menu, and an attached one removes
        // itself.
        if (paraSwitchView.getParent() == null) {
            paraSwitchView.attachTo(menuContainer);
        } else {
            paraSwitchView.removeSelf();
        }
    }

    public void hideParaSwitch() {
        removeGuideView();
        if (paraSwitchView != null) {
            paraSwitchView.removeSelf();
        }
    }

    /**
     * Books whose type is "1" are excluded from the chapter-end guide. A missing reader or book
     * counts as not special.
     */
    private boolean isSpecialBook() {
        if (reader == null || reader.getBaseBook() == null) {
            return false;
        }
        return "1".equals(reader.getBaseBook().getBookType());
    }

    public void showChapterEndGuide() {
        // Four gates must all pass: the book is not special, young mode is off, the guide flag is
        // still unset, and comments are currently shown.
        if (!isSpecialBook() && !isYoungMode() && !prefs.getBoolean("KEY_CHAPTER_END_COMMENT_SWITCH_GUIDE_USED", false) && commentOpen) {
            ReaderView readerView = reader.getViewWidget();
            if (readerView == null) return;
            ReaderWidget currentWidget = readerView.getCurrentWidget();
            // When page info exists, the guide appears only on a chapter's last page and never on
            // the chapter whose id is COVER. With no widget or page wrapper, these checks are
            // skipped.
            if (currentWidget != null && currentWidget.getPageWrapper() != null) {
                if (!currentWidget.getPageWrapper().isChapterLastPage()) {
                    return;
                }
                KMChapter kmChapter = currentWidget.getPageWrapper().getPage().getChapter();
                if (null != kmChapter && "COVER".equals(kmChapter.getChapterId())) {
                    return;
                }
            }
            // Both containers must be bound. Otherwise nothing is inflated and the used flag stays
            // unset, so a later call can still show the guide.
            if (guideView == null && menuContainer != null && midMenuContainer != null) {
                guideView = LayoutInflater.from(menuContainer.getContext()).inflate(R.layout.reader_para_comment_guide, null);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                guideView.setLayoutParams(lp);
                midMenuContainer.addView(guideView);
                // Positions are read in a posted task, after the switch and top bar have been laid
                // out.
                menuContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (menuContainer != null) {
                            TextView paraSwitch = menuContainer.findViewById(R.id.para_switch);
                            View menuTop = menuContainer.findViewById(R.id.ll_menu_top_container);
                            if (paraSwitch.getVisibility()==View.VISIBLE) {
                                // Centres the arrow on the switch in menu coordinates, then shifts
                                // it left by half of 10dp. For example, width 40, switch left 100,
                                // top bar left 20 and 10dp as 30px gives 20 + 100 + 20 - 15 = 125.
                                int translationX = paraSwitch.getWidth()/2 + paraSwitch.getLeft() + menuTop.getLeft()
                                        - KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 10) / 2;

                                if (guideView != null) {
                                    View arrow = guideView.findViewById(R.id.para_guide_arrow);
                                    arrow.setTranslationX(translationX);
                                }
                            }
                        }
                    }
                });
                // The guide is marked as used as soon as the view is added, before the posted
                // arrow positioning runs.
                prefs.putBoolean("KEY_CHAPTER_END_COMMENT_SWITCH_GUIDE_USED", true);
            }
        }

    }

    /**
     * Shows the long-press guide dialog until its flag is stored. The dialog is registered with
     * the helper if absent, then fetched, shown and titled, and the flag is written only when a
     * reader exists.
     */
    public void showLongClickGuide() {
        if (!prefs.getBoolean("KEY_LONG_CLICK_PARA_COMMENT_GUIDE_USED", false)) {
            if (reader != null) {
                if (reader.getDialogHelper().getDialog(ParaCommentGuideDialog.class) == null) {
                    reader.getDialogHelper().addDialog(ParaCommentGuideDialog.class);
                }
                // The title is set on the fetched dialog after showDialog has been called.
                ParaCommentGuideDialog dialog = (ParaCommentGuideDialog) reader.getDialogHelper().getDialog(ParaCommentGuideDialog.class);
                reader.getDialogHelper().showDialog(ParaCommentGuideDialog.class);
                if (dialog != null) {
                    dialog.setTitle(reader.getString(R.string.reader_comment_guide_title));
                }
                prefs.putBoolean("KEY_LONG_CLICK_PARA_COMMENT_GUIDE_USED", true);
            }

        }
    }

    /**
     * Uses the reward guide when the bookstore presenter can show it, and otherwise falls back to
     * the chapter-end guide. The presenter is fetched once and reused afterwards.
     */
    public void initRewardGuide() {//初始化打赏引导
        if (bsPresenterBridge == null) {
            bsPresenterBridge = reader.getBsReaderPresenter();
        }
        if (bsPresenterBridge == null || !bsPresenterBridge.canShow()) {//无打赏引导位置，段评引导来背锅吧
            showChapterEndGuide();
        } else {
            // In full-screen mode the reward guide is fitted to the top menu's bottom edge, top
            // plus height, read after layout. This path needs menuContainer to be bound already.
            if (reader.isFullScreenMode()) {//全屏模式下按顶部菜单高度调整打赏引导
                menuContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (menuContainer != null && bsPresenterBridge != null) {
                            View menuTop = menuContainer.findViewById(R.id.menu_top);
                            if (menuTop != null) {
                                bsPresenterBridge.fitHeight(menuTop.getHeight() + menuTop.getTop());
                            }
                        }
                    }
                });
            }
            // Tapping the reward guide chains into the chapter-end guide, which still applies its
            // own gates.
            bsPresenterBridge.setClickListener(new IBsReaderPresenterBridge.RewardGuideClickListener() {
                @Override
                public void onClick() {
                    showChapterEndGuide();
                }
            });
        }
    }

    /**
     * Records the long-press guide as seen without showing it, and skips the write when the flag
     * is already set.
     */
    public void markLongClickGuideUsed() {
        if (!prefs.getBoolean("KEY_LONG_CLICK_PARA_COMMENT_GUIDE_USED", false)) {
            prefs.putBoolean("KEY_LONG_CLICK_PARA_COMMENT_GUIDE_USED", true);
        }
    }

    public void bindMenuViews(RelativeLayout menuContainer) {
        this.menuContainer = menuContainer;
        this.midMenuContainer = menuContainer.findViewById(R.id.menu_mid);
    }

    /**
     * 更新段评开关的状态
     *
     * @param menuContainer
     */
    public void updateParaSwitchState(RelativeLayout menuContainer, boolean isShowing) {
        // Stored before the null check, so the open state is kept even when no menu is bound.
        this.commentOpen = isShowing;
        if (menuContainer == null) {
            return;
        }

        // Rebinding keeps the cached containers in step with the menu passed in.
        bindMenuViews(menuContainer);

        TextViewForMultiState paraSwitch = menuContainer.findViewById(R.id.para_switch);
        if (paraSwitch == null) {
            return;
        }

        // When shown, the icon depends on the enabled state and the theme. Skin-coloured menus
        // tint the default open or close icon, and other menus use a night or day selector. When
        // not shown, the switch is removed from layout.
        if (isShowing) {
            final boolean enabled =
                    "1".equals(ReaderSettingsManager.getInstance().getConfig().getParaCommentSwitch()) ||
                    "1".equals(ReaderSettingsManager.getInstance().getConfig().getBookCommentSwitch()) ||
                            (!this.commentDisabled && "1".equals(ReaderSettingsManager.getInstance().getConfig().getChapterCommentSwitch()));
            Drawable drawable;
            if (BridgeManager.getFeatureBridge().isMenuColorChangeWithSkin()) {
                paraSwitch.setUseDefaultDrawable(false);
                paraSwitch.setPressAlpha(0.2f);
                paraSwitch.setSelectedAlpha(0.2f);
                if (enabled) {
                    drawable = reader.getResources().getDrawable(R.drawable.reader_bar_icon_a_remark_open_default);
                } else {
                    drawable = reader.getResources().getDrawable(R.drawable.reader_bar_icon_a_remark_close_default);
                }
                DrawableTintUtil.tint(R.color.reader_menu_pop_text_color, drawable);
            } else {
                if (BridgeManager.getAppUserBridge().isDarkMode()) {
                    if (enabled) {
                        drawable = reader.getResources().getDrawable(R.drawable.reader_para_menu_selector_open_night_selector);
                    } else {
                        drawable = reader.getResources().getDrawable(R.drawable.reader_para_menu_selector_close_night_selector);
                    }
                } else {
                    if (enabled) {
                        drawable = reader.getResources().getDrawable(R.drawable.reader_para_menu_selector_open_selector_selector);
                    } else {
                        drawable = reader.getResources().getDrawable(R.drawable.reader_para_menu_selector_close_selector);
                    }
                }
            }
            paraSwitch.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            paraSwitch.setVisibility(View.VISIBLE);
        } else {
            paraSwitch.setVisibility(View.GONE);
        }
        // Basic mode forces the switch visible even after it was hidden above, keeping whatever
        // icon it last had.
        if (BridgeManager.getAppUserBridge().isBasicModel()) {
            paraSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当前是否是青少年模式
     */
    private boolean isYoungMode() {
        return BridgeManager.getAppUserBridge().isYoungModel();
    }

    /**
     * Forwards the theme change to the switch panel only if the panel has been created.
     */
    public void setNightMode(boolean nightMode) {
        if (this.paraSwitchView != null) {
            this.paraSwitchView.onDarkModeChanged(nightMode);
        }
    }
}
