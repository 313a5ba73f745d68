/*
 * Draws a pill-shaped main button made of an icon, a title, and an optional chapter name behind a
 * divider, inflated from bs_main_button_layout. Construction resolves the height from the raw
 * layout_height attribute and builds a gradient background with a separate disabled look. It also
 * sets the title color state list, centers the content, and sets a press alpha of 0.7.
 * setChapterName switches the title between two strings and shows or hides the chapter views, and
 * setEnabled also dims the icon. The stored height is reused as the corner radius whenever the
 * style is rebuilt.
 */
package com.torlebex.qmbook.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.detail.view.widget.LinearLayoutForPress;
import com.torlebex.qmres.R;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;


/**
 * 主button按钮
 */
public class BsMainButton extends LinearLayoutForPress {
    public ImageView iconView;
    public TextView titleView;
    public TextView chapterNameView;
    public View dividerView;
    public static final String ATTR_LAYOUT_HEIGHT = "layout_height";
    public static final String VALUE_MATCH_PARENT = "-1";
    /**
     * Height in pixels from parseHeight. It is also the corner radius of every background this
     * class builds.
     */
    public int buttonHeight;
    public static final String UNIT_DP = "dp";
    public static final String UNIT_DIP = "dip";
    public static final String UNIT_PX = "px";
    /**
     * Left margin given to the icon only while a chapter name is shown. It is resolved at the end
     * of initView.
     */
    public int iconMarginStart;

    public void setChapterName(String chapterName) {
        if (chapterNameView == null || dividerView == null) {
            return;
        }
        // A non-empty name switches the title to the continue string, shows the name and the
        // divider, and shifts the icon right by iconMarginStart. An empty name restores the
        // free-play title, hides both views, and sets the margin to 0. requestLayout is needed
        // because the margin is changed in place on the existing params.
        if (TextUtil.isNotEmpty(chapterName)) {
            setText(R.string.play_continue);
            chapterNameView.setText(chapterName);
            chapterNameView.setVisibility(VISIBLE);
            dividerView.setVisibility(VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.leftMargin = iconMarginStart;
            iconView.requestLayout();
        } else {
            setText(R.string.bookshelf_continue_free_play);
            chapterNameView.setVisibility(GONE);
            dividerView.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.leftMargin = 0;
            iconView.requestLayout();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The background and the title already follow the enabled state through their state lists.
        // The icon has none, so its alpha is set here: 1 when enabled, 0.5 when disabled.
        if (iconView != null) {
            iconView.setAlpha(enabled ? 1F : 0.5F);
        }
    }

    /**
     * Both setText overloads do nothing until initView has found titleView.
     */
    public void setText(@StringRes int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setText(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public BsMainButton(Context context) {
        super(context);
        // Every constructor calls initView, so the layout is inflated once per instance, right
        // after the superclass constructor.
        initView(context, null);
    }

    public BsMainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BsMainButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 解析attrs中的属性{@link #ATTR_LAYOUT_HEIGHT}
     * 不指定是默认 40dp
     */
    public final int parseHeight(Context context, AttributeSet attrs) {
        if (attrs != null) {
            String hStr = null;
            // Scans every attribute and keeps the last layout_height found, as the raw string
            // written in XML, such as "48dp".
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (ATTR_LAYOUT_HEIGHT.equals(attrs.getAttributeName(i))) {
                    hStr = attrs.getAttributeValue(i);
                }
            }

            // Only "dp", "dip" and "px" suffixes are read. For example, "48dp" becomes dpToPx(48)
            // and "30px" becomes 30. match_parent ("-1"), other units and other values fall back
            // to 40dp. A decimal px value such as "12.5px" is truncated to 12.
            if (hStr != null && !VALUE_MATCH_PARENT.equals(hStr)) {
                if (hStr.endsWith(UNIT_DP)) {
                    hStr = hStr.substring(0, hStr.length() - UNIT_DP.length());
                    // A prefix that is not a number, such as "xdp", makes parseFloat throw
                    // NumberFormatException, and nothing here catches it.
                    return KMScreenUtil.dpToPx(context, Float.parseFloat(hStr));
                } else if (hStr.endsWith(UNIT_DIP)) {
                    hStr = hStr.substring(0, hStr.length() - UNIT_DIP.length());
                    return KMScreenUtil.dpToPx(context, Float.parseFloat(hStr));
                } else if (hStr.endsWith(UNIT_PX)) {
                    hStr = hStr.substring(0, hStr.length() - UNIT_PX.length());
                    return (int) Float.parseFloat(hStr);
                }
            }
        }
        // Reached when attrs is null, when no layout_height is present, or when the value carries
        // none of the three suffixes.
        return KMScreenUtil.getDimensPx(context, R.dimen.dp_40);
    }

    public final void initView(@NonNull Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.bs_main_button_layout, this);
        iconView = findViewById(R.id.btn_img);
        titleView = findViewById(R.id.btn_tv);
        chapterNameView = findViewById(R.id.tv_chapter_name);
        dividerView = findViewById(R.id.view_divider);
        // The height must be known before styling, because it sets the corner radius.
        buttonHeight = parseHeight(context, attrs);

        // A new button always starts in the light style.
        applyButtonStyle(buttonHeight, false);
        setGravity(Gravity.CENTER);
        setPressAlpha(0.7f);
        iconMarginStart = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);
    }

    /**
     * 按日间或夜间模式设置按钮样式，圆角半径为button的高度
     *
     * @param buttonHeight 按钮高度
     * @param isNightMode  是否为夜间模式
     */
    public void applyButtonStyle(int buttonHeight, boolean isNightMode) {

        // Only the palette differs between the two branches; both build the same shape and the
        // same state layout.
        if (isNightMode) {
            applyDarkStyle(getContext(), buttonHeight);
        } else {
            applyLightStyle(getContext(), buttonHeight);
        }

    }

    /**
     * 设置夜间button背景色，文字色
     */
    public void applyDarkStyle(Context context, int height) {
        StateListDrawable background = new StateListDrawable();
        // 锚点横着画
        int colors[] = {
                ContextCompat.getColor(context, R.color.standard_fill_ffd7ba28),
                ContextCompat.getColor(context, R.color.standard_fill_ffd3a700)};
        // Draws a horizontal gradient from the first color on the left to the second on the right.
        // A radius equal to the full height is more than half the height, so both ends are fully
        // rounded.
        GradientDrawable defaultDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        defaultDrawable.setShape(GradientDrawable.RECTANGLE);
        defaultDrawable.setCornerRadius(height);
        GradientDrawable disableDrawable = new GradientDrawable();
        disableDrawable.setColor(ContextCompat.getColor(context, R.color.km_ui_btn_disable_dark));
        disableDrawable.setShape(GradientDrawable.RECTANGLE);
        disableDrawable.setCornerRadius(height);
        // Order matters: StateListDrawable uses the first matching entry, and the empty state set
        // matches every state. If the disabled entry came second it would never be shown.
        background.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
        background.addState(new int[]{}, defaultDrawable);
        setBackground(background);
        // The title color comes from a color state list, so it follows the view state without
        // further calls.
        ColorStateList colorStateList = AppCompatResources.getColorStateList(context, R.color.km_ui_button_selector_text_color_darkmode);
        titleView.setTextColor(colorStateList);

    }

    /**
     * 设置日间button背景色，文字色
     */
    public void applyLightStyle(Context context, int height) {
        StateListDrawable background = new StateListDrawable();
        // 锚点横着画
        int colors[] = {
                ContextCompat.getColor(context, R.color.standard_fill_ffe040),
                ContextCompat.getColor(context, R.color.standard_fill_fcc800)};
        // Same structure as applyDarkStyle, including the disabled entry placed first, but with
        // the light colors.
        GradientDrawable defaultDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        defaultDrawable.setShape(GradientDrawable.RECTANGLE);
        defaultDrawable.setCornerRadius(height);
        GradientDrawable disableDrawable = new GradientDrawable();
        disableDrawable.setColor(ContextCompat.getColor(context, R.color.km_ui_btn_disable));
        disableDrawable.setShape(GradientDrawable.RECTANGLE);
        disableDrawable.setCornerRadius(height);
        background.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
        background.addState(new int[]{}, defaultDrawable);
        setBackground(background);
        ColorStateList colorStateList = AppCompatResources.getColorStateList(context, R.color.km_ui_button_selector_text_color_one);
        titleView.setTextColor(colorStateList);
    }

    /**
     * Rebuilds the background using the stored buttonHeight and the dark palette, whichever style
     * was applied before.
     */
    public void refreshStyle() {
        applyDarkStyle(getContext(), buttonHeight);
    }

}
