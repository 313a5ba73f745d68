/*
 * A title bar for a bookshelf group page that inflates its own layout in onInit and keeps the back
 * button, centre title and two alternative right-side controls: a text button and a "more" layout.
 * rightMode records which control is active, 1 for the text and RIGHT_MODE_MORE for the layout.
 * Both click listeners pass rightMode to onRightClick, so callers should change modes through
 * setRightText or switchRight. On attach, the status bar is coloured with the brand title-bar
 * colour, which requires an Activity context.
 */
package com.torlebex.qmreader.bookshelf.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torlebex.qmres.titlebar.KMBaseTitleBar;

import unnamed.R;
import unnamed.StatusBarHelper;

public class BookshelfGroupTitleBar extends KMBaseTitleBar {


    public ImageButton leftButton;
    public TextView centerNameText;
    public LinearLayout rootLayout;
    public View statusBarView;
    public RelativeLayout titleView;
    public TextView rightText;
    public LinearLayout moreLayout;
    /**
     * 1 means the right control is the text button and RIGHT_MODE_MORE (2) means the more layout;
     * any other value makes setRightVisibility do nothing.
     */
    public int rightMode;
    private static final int RIGHT_MODE_MORE = 2;

    public BookshelfGroupTitleBar(Context context) {
        super(context);
    }

    public BookshelfGroupTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookshelfGroupTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachedToWindow() {

        // The cast throws ClassCastException when the view was built with a context that is not an
        // Activity, such as a ContextThemeWrapper.
        Activity activity = (Activity) getContext();
        StatusBarHelper.setStatusBarColor(activity, statusBarView, activity.getResources().getColor(R.color.km_ui_title_bar_background_brand));
    }

    public void hideLeftButton() {
        // leftButton stays null until onInit has assigned it, hence the check.
        if (null != leftButton) {
            leftButton.setVisibility(GONE);
        }
    }

    @Override
    public void onInit(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.bookshelf_group_title_bar_view, this);

        rootLayout = root.findViewById(R.id.tb_root_layout);
        statusBarView = root.findViewById(R.id.tb_status_bar);
        titleView = root.findViewById(R.id.tb_title_view);
        leftButton = root.findViewById(R.id.tb_left_button);
        centerNameText = root.findViewById(R.id.tb_center_name);
        rightText = root.findViewById(R.id.tb_right_text);
        moreLayout = root.findViewById(R.id.bookshelf_group_fragment_more);

        leftButton.setBackgroundResource(R.drawable.km_ui_title_bar_selector_nav_back);
        leftButton.setVisibility(VISIBLE);
        setRootBackgroundResource(R.color.km_ui_title_bar_background_brand);
        leftButton.setOnClickListener(this::onLeftClick);
        // Both listeners read rightMode when clicked, not when registered, so a later switchRight
        // changes the value onRightClick receives.
        rightText.setOnClickListener(v -> {
            onRightClick(v, rightMode);
        });
        moreLayout.setOnClickListener(v -> onRightClick(v, rightMode));
        // The more layout is the starting mode; setting it after the listeners is harmless since
        // they read the field lazily.
        rightMode = RIGHT_MODE_MORE;
    }


    public String getRightText() {
        return rightText.getText().toString();
    }

    public LinearLayout getmMoreLinearLayout() {
        return moreLayout;
    }

    public void setRightText(@StringRes int rightTextRes) {
        this.rightText.setText(rightTextRes);
        rightText.setVisibility(VISIBLE);
        // INVISIBLE keeps the more layout's space reserved in the bar while the text is shown.
        moreLayout.setVisibility(INVISIBLE);
        rightMode = 1;
    }

    /**
     * Changes the text only; unlike setRightText, visibility and rightMode stay as they were.
     */
    public void initRightText(@StringRes int rightTextRes) {
        this.rightText.setText(rightTextRes);
    }

    /**
     * Only the control chosen by rightMode changes; the other keeps its current visibility.
     */
    public void setRightVisibility(int visibility) {
        if (rightMode == 1) {
            this.rightText.setVisibility(visibility);
        } else if (rightMode == RIGHT_MODE_MORE) {
            this.moreLayout.setVisibility(visibility);
        }
    }

    public void setLeftVisibility(int visibility) {
        this.leftButton.setVisibility(visibility);
    }


    /**
     * 设置标题名称
     *
     * @param name 名称
     */
    @Override
    public void setTitleBarName(String name) {
        centerNameText.setText(name);
    }

    @Override
    public void setIsRemind(boolean isShow) {
        //不处理
    }

    public void setRootBackgroundResource(int color) {
        rootLayout.setBackgroundResource(color);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow();
    }

    public void showLeftButton() {
        if (leftButton != null) {
            leftButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Type 1 shows the text and hides the more layout as INVISIBLE, so its space remains. Type 2
     * removes the text with GONE. Any other type changes nothing.
     */
    public void switchRight(int type) {
        if (type == 1) {
            moreLayout.setVisibility(INVISIBLE);
            rightText.setVisibility(VISIBLE);
            rightMode = 1;
        } else if (type == RIGHT_MODE_MORE) {
            rightText.setVisibility(GONE);
            moreLayout.setVisibility(VISIBLE);
            rightMode = RIGHT_MODE_MORE;
        }

    }

    @Override
    public void onSupportTextTypeFaceChange() {
        // When the supported text typeface is off, the title uses the default bold typeface
        // instead.
        if (!mSupportTextTypeFace) {
            centerNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }


}
