/*
 * Login-style button built as a RelativeLayout holding a centered bold TextView and a hidden
 * ProgressBar placed to its start. init reads the label and text size from XML attributes, using a
 * fixed label and 16 sp when they can't be read. It takes the corner radius from the parsed layout
 * height and then calls updateEnabled to pick a background. updateEnabled switches between a
 * gradient fill (enabled) and a bordered style (disabled). setDimmed shows the spinner and fades
 * the whole button to 40 % alpha.
 */
package com.torlebex.qmuser.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * login button custom style
 */
public class LoginButton extends RelativeLayout {
    public static final String LAYOUT_HEIGHT_ATTR = "layout_height";
    public static final String MATCH_PARENT_VALUE = "-1";
    public static final String UNIT_DIP = "dip";
    public static final String UNIT_PX = "px";
    public static final String UNIT_DP = "dp";
    public static final int DEFAULT_HEIGHT = 40;

    public TextView textView;
    public ProgressBar progressBar;

    public String text;
    public int cornerRadius;
    public float textSize;


    public LoginButton(Context context) {
        super(context);
        init(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * layout XML height value is an integer or contains px, dp, dip unit
     */
    public final int resolveHeight(Context context, AttributeSet attrs) {
        // With no XML attributes the height falls back to 40 dp converted to pixels.
        if (attrs == null) {
            return KMScreenUtil.dpToPx(context, DEFAULT_HEIGHT);
        }

        // These are the suffix lengths to strip: "dp" and "px" are two characters and "dip" is
        // three.
        int prefixLen = 2;
        int dipPrefixLen = 3;
        String layoutHeight = null;
        // The loop does not stop at the first match, so if layout_height appears more than once
        // the last value is used.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (LAYOUT_HEIGHT_ATTR.equals(attrs.getAttributeName(i))) {
                layoutHeight = attrs.getAttributeValue(i);
            }
        }

        // "-1" is how match_parent appears as a raw attribute value; the real size isn't known
        // before layout, so the default is used.
        if (MATCH_PARENT_VALUE.equals(layoutHeight)) {
            return KMScreenUtil.dpToPx(context, DEFAULT_HEIGHT);
        }

        if (layoutHeight == null) {
            return KMScreenUtil.dpToPx(context, DEFAULT_HEIGHT);
        }
        // For example "44dp" has two characters stripped, giving 44, which is converted to pixels.
        // "48.0dip" does not end in "dp", so it reaches the dip branch, where three characters are
        // stripped, giving 48.0.
        if (layoutHeight.endsWith(UNIT_DP)) {
            return KMScreenUtil.dpToPx(context, Float.valueOf(layoutHeight.substring(0, layoutHeight.length() - prefixLen)));
        }
        if (layoutHeight.endsWith(UNIT_DIP)) {
            return KMScreenUtil.dpToPx(context, Float.valueOf(layoutHeight.substring(0, layoutHeight.length() - dipPrefixLen)));
        }
        if (layoutHeight.endsWith(UNIT_PX)) {
            // Pixel values are used as they are: "120px" gives 120.0f, which truncates to 120. A
            // prefix that isn't numeric makes Float.valueOf throw NumberFormatException.
            return Float.valueOf(layoutHeight.substring(0, layoutHeight.length() - prefixLen)).intValue();
        }
        // Every other value, such as wrap_content's "-2" or an "sp" size, gets the 40 dp default.
        return KMScreenUtil.dpToPx(context, DEFAULT_HEIGHT);
    }



    /*
    Generate button Drawable effect
     */
    private void setStyleBackground(Context context) {
        // StateListDrawable uses the first entry whose state set matches. The empty set matches
        // every state, so it must be added last, after the pressed and disabled entries.
        StateListDrawable background = new StateListDrawable();
        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.panda_green_00c997),
                ContextCompat.getColor(context, R.color.panda_green_00d393)
        };
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(cornerRadius);
        int[] Pressedcolors = new int[]{
                ContextCompat.getColor(context, R.color.panda_green_00aa85),
                ContextCompat.getColor(context, R.color.panda_green_00b182)
        };
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, Pressedcolors);
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable2.setCornerRadius(cornerRadius);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(ContextCompat.getColor(context, R.color.km_ui_btn_disable));
        gradientDrawable1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable1.setCornerRadius(cornerRadius);
        background.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable2);
        // A negative state attribute means that state must be absent, so this entry applies when
        // the view is disabled.
        background.addState(new int[]{-android.R.attr.state_enabled}, gradientDrawable1);
        background.addState(new int[]{}, gradientDrawable);
        setBackground(background);
    }

    /*
    Generate button Drawable effect (border style)
     */
    private void setBorderStyleBackground(Context context) {
        // Outlined variant with a transparent fill and a 1 px grey stroke; when pressed, the
        // stroke becomes a lighter translucent grey. The disabled entry is a solid fill, so a
        // disabled button, which updateEnabled gives this style, shows that fill.
        StateListDrawable background = new StateListDrawable();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0x00000000);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1, 0xff666666);
        gradientDrawable.setCornerRadius(cornerRadius);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(0x00000000);
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable2.setStroke(1, 0xb3dddddd);
        gradientDrawable2.setCornerRadius(cornerRadius);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(ContextCompat.getColor(context, R.color.km_ui_btn_disable));
        gradientDrawable1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable1.setCornerRadius(cornerRadius);
        background.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable2);
        background.addState(new int[]{-android.R.attr.state_enabled}, gradientDrawable1);
        background.addState(new int[]{}, gradientDrawable);
        setBackground(background);
    }

    @SuppressLint("ResourceType")
    public final void init(@NonNull Context context, AttributeSet attrs) {
        // The corner radius equals the whole button height, which is at least half the height, so
        // the ends are fully rounded.
        cornerRadius = resolveHeight(context, attrs);
        // Both the missing-attributes case and a failed read end here. Any text already read is
        // replaced by the fallback label and size.
        if (!readAttributes(context, attrs)) {
            text = "下一步";
            textSize = KMScreenUtil.sp2pxNS(16);
        }
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        textView = new TextView(context);
        // The fixed id lets the progress bar's START_OF rule below anchor to this TextView.
        textView.setId(R.id.one_click_login);
        if (TextUtil.isNotEmpty(text)) {
            textView.setText(text);
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(context.getResources().getColorStateList(R.drawable.get_verify_code_color));
        // The text starts disabled. updateEnabled at the end of init then syncs it with the
        // layout's actual enabled state.
        textView.setEnabled(false);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(textView, layoutParams);
        // loading indicator placed before the text
        int progressSize = KMScreenUtil.getDimensPx(context, R.dimen.dp_16);
        RelativeLayout.LayoutParams progressBarLp = new RelativeLayout.LayoutParams(progressSize, progressSize);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.km_ui_progress_shape_login));
        progressBarLp.addRule(RelativeLayout.CENTER_VERTICAL);
        progressBarLp.addRule(RelativeLayout.START_OF, textView.getId());
        progressBarLp.setMarginEnd(KMScreenUtil.getDimensPx(context, R.dimen.dp_6));
        addView(progressBar, progressBarLp);
        // This must run after textView exists and cornerRadius is set, because updateEnabled
        // styles both of them.
        updateEnabled(isEnabled());
    }

    /**
     * Returns true whenever the styled attributes could be read, even if btn_content is absent. In
     * that case text is null and init skips setText.
     */
    public final boolean readAttributes(@NonNull Context context, AttributeSet attrs) {
        if (attrs == null) {
            return false;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginButton,
                0, 0);
        if (typedArray == null) {
            return false;
        }
        try {
            text = typedArray
                    .getString(R.styleable.LoginButton_btn_content);
            textSize = typedArray
                    .getDimensionPixelSize(R.styleable.LoginButton_btn_txt_size, KMScreenUtil.sp2pxNS(16));
        } catch (Exception e) {
            return false;
        } finally {
            // Recycling in finally returns the TypedArray even on the failure path that returns
            // false.
            typedArray.recycle();
        }
        return true;
    }

    public void updateEnabled(boolean enabled) {
        // The layout and its label are enabled together, so the text color state list follows the
        // button's state.
        setEnabled(enabled);
        if (textView != null) {
            textView.setEnabled(enabled);
        }
        if (enabled) {
            setStyleBackground(getContext());
        } else {
            setBorderStyleBackground(getContext());
        }
    }

    public void showProgress(boolean show) {
        // Calling this before init has built the progress bar does nothing.
        if (progressBar == null) {
            return;
        }
        if (show) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Set translucent effect at the same time showProgress
     */
    public void setDimmed(boolean dimmed) {
        showProgress(dimmed);
        // Dimming to 0.4 alpha goes together with the visible spinner; undimming restores full
        // opacity and hides it.
        setAlpha(dimmed ? 0.4f : 1.0f);
    }
}
