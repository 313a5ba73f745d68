/*
 * Drop-down panel of four switches under the reader's top menu that turn paragraph comment
 * bubbles, highlighted comments, chapter-end comments and chapter-end illustrations on or off.
 * attachTo reads each saved setting into its switch without firing events, places the panel below
 * the menu bar with its arrow pointing at the menu's paragraph button, adds itself to the given
 * layout and only then installs listeners. Each listener writes "1" or "0" back into the reader
 * settings and, when a controller has been supplied through setParaCommentGuideContainer, tells it
 * to enter, exit, refresh or hide. removeSelf takes the panel back out of its parent.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmres.button.SwitchButton;
import com.torlebex.qmutil.devices.KMScreenUtil;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ParaCommentSwitchController;
import unnamed.ReaderSettingsManager;

public class ParaSwitchView extends FrameLayout implements View.OnClickListener {

    /**
     * Same object as this view, since inflate with attachToRoot true returns the root passed in.
     */
    public View rootView;
    public SwitchButton bubbleSwitch;
    public SwitchButton godSwitch;
    public View arrowView;
    public SwitchButton chapterEndCommentSwitch;
    public SwitchButton chapterEndIllustrationSwitch;
    public View switchRoot;
    public TextView godText, bubbleText;
    /**
     * Optional receiver of switch changes; may be null, and is read at each change, so it can be
     * set before or after attachTo.
     */
    public ParaCommentSwitchController guideContainer;
    /**
     * Row hidden when the chapter comment feature is in the forbidden set.
     */
    public View layoutThree;

    public ParaSwitchView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ParaSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ParaSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_para_switch_layout, this, true);
        arrowView = rootView.findViewById(R.id.para_switch_arrow);
        bubbleSwitch = rootView.findViewById(R.id.para_bubble_switch);
        godSwitch = rootView.findViewById(R.id.para_god_switch);

        chapterEndCommentSwitch = rootView.findViewById(R.id.chapter_end_comment_switch);
        chapterEndIllustrationSwitch = rootView.findViewById(R.id.chapter_end_illustration_switch);

        switchRoot = rootView.findViewById(R.id.para_switch_root);
        godText = rootView.findViewById(R.id.para_god_text);
        bubbleText = rootView.findViewById(R.id.para_bubble_text);
        layoutThree = rootView.findViewById(R.id.switch_layout3);

        //屏蔽功能集合是否包含评论功能
        boolean flagViewGone = BridgeManager.getFeatureBridge().forbiddenFeatures().contains("comment_chapter_show");
        // Checked once at construction; a later change to the forbidden set does not show or hide
        // the row.
        layoutThree.setVisibility(flagViewGone ? GONE : VISIBLE);
        //消费点击事件，不向下传递
        switchRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Call only after the top menu in layout has been laid out, because the arrow position uses
     * measured lefts and widths, which read 0 before layout. The panel must not already have a
     * parent, since addView throws for a child that has one, so removeSelf has to run before
     * attaching again.
     */
    public void attachTo(RelativeLayout layout) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each stored setting counts as on only when it equals "1"; any other value, null
        // included, leaves the switch off. The NoEvent setter skips the change callback, which is
        // not installed yet anyway.
        bubbleSwitch.setCheckedImmediatelyNoEvent("1".equals(ReaderSettingsManager.getInstance().getConfig().getParaCommentSwitch()));
        godSwitch.setCheckedImmediatelyNoEvent("1".equals(ReaderSettingsManager.getInstance().getConfig().getBookCommentSwitch()));
        chapterEndCommentSwitch.setCheckedImmediatelyNoEvent("1".equals(ReaderSettingsManager.getInstance().getConfig().getChapterCommentSwitch()));
        chapterEndIllustrationSwitch.setCheckedImmediatelyNoEvent("1".equals(ReaderSettingsManager.getInstance().getConfig().getChapterIllustrationSwitch()));

        onDarkModeChanged(BridgeManager.getAppUserBridge().isDarkMode());
        setLayoutParams(layoutParams);

        TextView paraSwitchTextView = layout.findViewById(R.id.para_switch);
        View topView = layout.findViewById(R.id.menu_top);
        View topContainerView = layout.findViewById(R.id.ll_menu_top_container);
        int paraWidth = paraSwitchTextView.getWidth();
        int paraLeft = paraSwitchTextView.getLeft();
        int topContainerViewLeft = topContainerView.getLeft();
        // The button's left is relative to its container, so the container's left is added, then
        // half the button width reaches its centre and half of 10 dp is taken off. Example: left
        // 300, container left 20, width 80 and 10 dp = 30 px give 300 + 20 + 40 - 15 = 345.
        // Integer division drops odd halves.
        int translationX = paraLeft + topContainerViewLeft + paraWidth / 2 - KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 10f) / 2;
        // Shifts the panel down by the menu bar's height so it opens just below it.
        setTranslationY(topView.getHeight());
        arrowView.setTranslationX(translationX);

        // Added as the last child, so it draws above the other children of layout.
        layout.addView(this);

        // Listeners are set after the initial checks, so loading state never reaches the
        // controller. Each switch saves its new state ("1" on, "0" off) and tells the controller.
        bubbleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                ReaderSettingsManager.getInstance().getConfig().setParaCommentSwitch(isChecked ? "1" : "0");
                if (guideContainer != null) {
                    if (isChecked) {
                        guideContainer.onParaCommentEnter();
                    } else {
                        guideContainer.onParaCommentExit();
                    }
                }
            }
        });

        godSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                // Highlighted comments only trigger a refresh, whichever way the switch goes.
                ReaderSettingsManager.getInstance().getConfig().setBookCommentSwitch(isChecked ? "1" : "0");
                if (guideContainer != null) {
                    guideContainer.onParaCommentRefresh();
                }
            }
        });

        chapterEndCommentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                ReaderSettingsManager.getInstance().getConfig().setChapterCommentSwitch(isChecked ? "1" : "0");
                if (guideContainer != null) {
                    if (isChecked) {
                        guideContainer.onParaCommentRefresh();
                    } else {
                        guideContainer.onParaCommentRefresh();
                    }
                }
            }
        });

        chapterEndIllustrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                // Turning illustrations on refreshes, turning them off asks the controller to
                // hide.
                ReaderSettingsManager.getInstance().getConfig().setChapterIllustrationSwitch(isChecked ? "1" : "0");
                if (guideContainer != null) {
                    if (isChecked) {
                        guideContainer.onParaCommentRefresh();
                    } else {
                        guideContainer.onParaCommentHide();
                    }
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void removeSelf() {
        // Does nothing when the panel has no parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

    }

    public void onDarkModeChanged(boolean isDarkMode) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (FastClickUtil.isFastDoubleClick(view)) {
            return;
        }
    }

    public void setParaCommentGuideContainer(ParaCommentSwitchController iGuideContainer) {
        this.guideContainer = iGuideContainer;
    }
}
