/*
 * Builds a follow button as a FrameLayout that inflates a child layout holding a root container, a
 * text view and a status icon. Each constructor calls readAttributes, which computes pixel
 * defaults from dimension resources and reads the styled attributes when an AttributeSet is given.
 * It then calls inflateLayout, which applies the text size, padding and icon size to the inflated
 * views. setFollowStatus later switches text, typeface, colour, icon and background by a status
 * string, using the views created during construction.
 */
package com.torlebex.qmuser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * 关注按钮
 */
public class CustomerFollowButton extends FrameLayout {

    public FrameLayout rootView;
    public TextView followText;
    public ImageView statusIcon;
    /**
     * Pixel sizes read in readAttributes and applied once in inflateLayout; changing these fields
     * afterwards does not resize the views.
     */
    public int textSize, paddingStart, paddingEnd, paddingTop, paddingBottom, imageWidth, imageHeight;
    public int defaultTextSize, defaultPadding, defaultImageSize, defaultHorizontalPadding;
    /**
     * Read only by setFollowStatus for status "2" to show or hide the icon.
     */
    public boolean showEachOtherIcon = true;
    /**
     * Read only by setFollowStatus for status "1"; status "0" shows the icon whatever either flag
     * holds.
     */
    public boolean showOneWayIcon = true;

    public CustomerFollowButton(@NonNull Context context) {
        super(context);
        readAttributes(context, null);
    }

    public CustomerFollowButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CustomerFollowButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    /**
     * Defaults are computed first because each getDimensionPixelSize call below falls back to them
     * when its attribute is absent. For example, if customer_padding_start is not set,
     * paddingStart becomes the dp_30 size in pixels. Start and end padding default to the wider
     * horizontal value, while top and bottom use the dp_8 value. The method must end with
     * inflateLayout, since the values are only applied there.
     */
    public final void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        defaultTextSize = KMScreenUtil.getDimensPx(context, R.dimen.sp_14);
        defaultPadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_8);
        defaultImageSize = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
        defaultHorizontalPadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_30);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomerFollowButton);
            textSize = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_text_size, defaultTextSize);
            paddingStart = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_padding_start, defaultHorizontalPadding);
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_padding_top, defaultPadding);
            paddingEnd = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_padding_end, defaultHorizontalPadding);
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_padding_bottom, defaultPadding);
            imageWidth = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_img_width, defaultImageSize);
            imageHeight = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_img_height, defaultImageSize);
            showEachOtherIcon = typedArray.getBoolean(R.styleable.CustomerFollowButton_customer_is_show_each_other_icon,true);
            showOneWayIcon = typedArray.getBoolean(R.styleable.CustomerFollowButton_customer_is_show_one_way_icon,true);
            // Recycled after the last read, so the TypedArray must not be used past this point.
            typedArray.recycle();
        }
        inflateLayout();
    }

    public final void inflateLayout() {
        // Inflated with this as parent but not attached, so layout parameters from the XML root
        // are generated for this FrameLayout and kept when addView attaches the view below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.qmuser_follow_button_layout, this, false);
        rootView = view.findViewById(R.id.root);
        followText = view.findViewById(R.id.tv_follow_content);
        statusIcon = view.findViewById(R.id.iv_follow_status);

        // Uses pixel units because textSize already came from getDimensionPixelSize; the default
        // unit would scale the value a second time.
        followText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rootView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        // The cast requires the status icon's parent in the layout to be a LinearLayout; otherwise
        // a ClassCastException is thrown here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusIcon.getLayoutParams();

        params.width = imageWidth;
        params.height = imageHeight;
        statusIcon.setLayoutParams(params);
        addView(view);
    }

    /**
     * 设置关注状态
     *
     * @param status "0", "1", "2"
     */
    public void setFollowStatus(String status) {
        // status must be non-null, as switching on a null String throws NullPointerException. Any
        // value other than "0", "1" or "2" leaves every view as it was. Each case sets typeface,
        // colour and visibility explicitly, so a button reused for another status does not keep
        // the previous case's styling.
        switch (status) {
            case "0":
                followText.setText(getResources().getString(R.string.follow));
                followText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                followText.setTypeface(Typeface.DEFAULT_BOLD);
                statusIcon.setVisibility(VISIBLE);
                statusIcon.setImageResource(R.drawable.stepper_ico_add);
                rootView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.follow_status_un_bg_shape));
                break;
            // Status "1" and "2" share the grey text and the same background, but differ in
            // string, icon and which flag controls the icon's visibility.
            case "1":
                followText.setText(getResources().getString(R.string.follow_already));
                followText.setTypeface(Typeface.DEFAULT);
                followText.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_666));
                statusIcon.setVisibility(showOneWayIcon ? VISIBLE : GONE);
                statusIcon.setImageResource(R.drawable.attention_ico_right);
                rootView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.follow_status_already_bg_shape));
                break;
            case "2":
                followText.setText(getResources().getString(R.string.follow_each));
                followText.setTypeface(Typeface.DEFAULT);
                followText.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_666));
                statusIcon.setVisibility(showEachOtherIcon ? VISIBLE : GONE);
                statusIcon.setImageResource(R.drawable.attention_ico_change);
                rootView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.follow_status_already_bg_shape));
                break;
        }
    }
}
