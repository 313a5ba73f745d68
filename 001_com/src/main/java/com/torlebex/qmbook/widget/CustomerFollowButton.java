/*
 * Shows a follow button for three follow states, made of a padded root layout that holds a text
 * label and a status icon. Construction first resolves text size, paddings, icon size, and two
 * icon-visibility flags from defaults and the CustomerFollowButton attributes. inflateLayout then
 * inflates qmbook_follow_button_layout and applies those values to its views. setFollowStatus
 * changes the text, color, typeface, icon, and background according to the status string.
 */
package com.torlebex.qmbook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * 新关注状态按钮
 */
public class CustomerFollowButton extends LinearLayout {
    /**
     * Label size in pixels, applied with COMPLEX_UNIT_PX so it is not scaled a second time.
     */
    public int textSize;
    public int paddingStart;
    public int paddingTop;
    public int paddingEnd;
    public int paddingBottom;
    public int imageWidth;
    public int imageHeight;
    public LinearLayout rootLayout;
    public TextView contentText;
    public ImageView statusIcon;
    /**
     * Controls whether the icon shows for mutual follow, status "2". The not-followed state
     * ignores both flags.
     */
    public boolean showEachOtherIcon = true;
    /**
     * Controls whether the icon shows for one-way follow, status "1".
     */
    public boolean showOneWayIcon = true;
    public int defaultTextSize;
    public int defaultSmallPadding;
    public int defaultIconSize;
    public int defaultLargePadding;

    public CustomerFollowButton(@NonNull Context context) {
        super(context);
        // Each constructor ends by inflating the layout through initAttributes, once per instance.
        initAttributes(context, null);
    }

    public CustomerFollowButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomerFollowButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 获取自定义属性
     *
     * @param context context
     * @param attrs   attrs
     */
    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Pixel defaults: 14sp text, 8dp top and bottom padding, 30dp start and end padding, and a
        // 14dp square icon.
        defaultTextSize = KMScreenUtil.getDimensPx(context, R.dimen.sp_14);
        defaultSmallPadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_8);
        defaultIconSize = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
        defaultLargePadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_30);
        // Defaults apply first; XML attributes, when present, override them.
        textSize = defaultTextSize;
        paddingStart = defaultLargePadding;
        paddingTop = defaultSmallPadding;
        paddingEnd = defaultLargePadding;
        paddingBottom = defaultSmallPadding;
        imageWidth = defaultIconSize;
        imageHeight = defaultIconSize;
        if (attrs != null) {
            // Each attribute missing from XML falls back to its default, and both icon flags
            // default to true. The TypedArray is recycled right after reading.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomerFollowButton);
            textSize = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_text_size, defaultTextSize);
            paddingStart = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_padding_start, defaultLargePadding);
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_padding_top, defaultSmallPadding);
            paddingEnd = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_padding_end, defaultLargePadding);
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_padding_bottom, defaultSmallPadding);
            imageWidth = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_img_width, defaultIconSize);
            imageHeight = typedArray.getDimensionPixelSize(R.styleable.CustomerFollowButton_customer_img_height, defaultIconSize);
            showEachOtherIcon = typedArray.getBoolean(R.styleable.CustomerFollowButton_customer_is_show_each_other_icon, true);
            showOneWayIcon = typedArray.getBoolean(R.styleable.CustomerFollowButton_customer_is_show_one_way_icon, true);
            typedArray.recycle();
        }
        // This must run last, because inflateLayout reads every field set above.
        inflateLayout();
    }

    /**
     * 加载布局
     */
    public final void inflateLayout() {
        // Inflated with attachToRoot set to false so the root element keeps its own layout params,
        // then added as a child of this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.qmbook_follow_button_layout, this, false);
        rootLayout = view.findViewById(R.id.root);
        contentText = view.findViewById(R.id.tv_follow_content);
        statusIcon = view.findViewById(R.id.iv_follow_status);
        // Uses the pixel unit because textSize already holds a pixel value from getDimensPx or
        // getDimensionPixelSize.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rootLayout.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        // The cast requires the icon's parent in the layout to be a LinearLayout. The width and
        // height set here replace whatever the XML declared.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusIcon.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        statusIcon.setLayoutParams(layoutParams);
        addView(view);
    }

    /**
     * 设置关注 状态
     *
     * @param followStatus 0:未关注，1:单向关注，2:互相关注
     */
    public void setFollowStatus(String followStatus) {
        // A null string throws NullPointerException in the switch. Any value other than "0", "1"
        // or "2" leaves the button unchanged.
        switch (followStatus) {
            // One-way follow: grey regular text, the attention_ico_right icon shown only if
            // showOneWayIcon is true, and the already-followed background.
            case "1":
                contentText.setText(getResources().getString(R.string.comment_follow_already));
                contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_666));
                contentText.setTypeface(Typeface.DEFAULT);
                statusIcon.setVisibility(showOneWayIcon ? VISIBLE : GONE);
                statusIcon.setImageResource(R.drawable.attention_ico_right);
                rootLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.follow_status_already_bg_shape));
                break;
            // Mutual follow: the same look as one-way, but with attention_ico_change, shown only
            // if showEachOtherIcon is true.
            case "2":
                contentText.setText(getResources().getString(R.string.comment_follow_each));
                contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_666));
                contentText.setTypeface(Typeface.DEFAULT);
                statusIcon.setVisibility(showEachOtherIcon ? VISIBLE : GONE);
                statusIcon.setImageResource(R.drawable.attention_ico_change);
                rootLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.follow_status_already_bg_shape));
                break;
            // Not followed: white bold text on the un-followed background, with the
            // stepper_ico_add icon visible regardless of both flags.
            case "0":
                contentText.setText(getResources().getString(R.string.comment_follow));
                contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                contentText.setTypeface(Typeface.DEFAULT_BOLD);
                statusIcon.setVisibility(VISIBLE);
                statusIcon.setImageResource(R.drawable.stepper_ico_add);
                rootLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.follow_status_un_bg_shape));
                break;
            default:
                break;
        }
    }
}
