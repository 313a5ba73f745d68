/*
 * Shows a follow button whose caption, colors, icon and background match a follow status string,
 * in day or night colors. initView inflates the layout, takes the text size, icon size and text
 * start padding from XML attributes with dimension defaults, and centers the children in a
 * horizontal row. setFollowStatus then restyles the whole button for each status.
 */
package com.torlebex.qmbook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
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

public class BookDetailFollowButton extends LinearLayout {
    public TextView statusText;
    public ImageView statusIcon;
    /**
     * Pixel fallbacks for absent attributes: 11sp text, a 12dp square icon and 1dp start padding.
     */
    public int defaultTextSize, defaultImageSize, defaultPaddingStart;

    public BookDetailFollowButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.qmbook_book_detail_follow_button_layout, this);
        statusText = findViewById(R.id.tv_follow_content);
        statusIcon = findViewById(R.id.iv_follow_status);

        defaultTextSize = KMScreenUtil.getDimensPx(context, R.dimen.sp_11);
        defaultImageSize = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);
        defaultPaddingStart = KMScreenUtil.getDimensPx(context, R.dimen.dp_1);

        // Each value below falls back to its default when the attribute is not set in XML.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BookDetailFollowButton);
        int testSize = typedArray.getDimensionPixelSize(R.styleable.BookDetailFollowButton_btn_text_size, defaultTextSize);
        int imageWidth = typedArray.getDimensionPixelSize(R.styleable.BookDetailFollowButton_img_width, defaultImageSize);
        int imageHeight = typedArray.getDimensionPixelSize(R.styleable.BookDetailFollowButton_img_height, defaultImageSize);
        // The offset is truncated rather than rounded, unlike the pixel sizes above.
        int leftPadding = typedArray.getDimensionPixelOffset(R.styleable.BookDetailFollowButton_text_padding_start, defaultPaddingStart);
        typedArray.recycle();

        // The size is already in pixels, hence the pixel unit.
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, testSize);
        // Replaces all padding, so any top, right or bottom padding from the layout is cleared.
        statusText.setPadding(leftPadding, 0, 0, 0);

        LayoutParams layoutParams = (LayoutParams) statusIcon.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        statusIcon.setLayoutParams(layoutParams);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Uses the day colors.
     */
    public void setFollowStatus(String status) {
        setFollowStatus(status, false);
    }

    /**
     * status must not be null, because a switch on a null String throws NullPointerException. "1"
     * and "2" share the muted regular-weight look with no icon and differ only in caption, while
     * any other value, e.g. "0" or "", shows the bold follow caption with the add icon.
     */
    public void setFollowStatus(String status, boolean isNight) {
        switch (status) {
            case "1":
                statusText.setText(getResources().getString(R.string.comment_follow_already));
                if (isNight) {
                    statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_eaeaea));
                } else {
                    statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_666));
                }
                statusText.setTypeface(Typeface.DEFAULT);
                statusIcon.setVisibility(View.GONE);
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.follow_status_already_bg_shape));
                break;
            case "2":
                statusText.setText(getResources().getString(R.string.comment_follow_each));
                if (isNight) {
                    statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_eaeaea));
                } else {
                    statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_666));
                }
                statusText.setTypeface(Typeface.DEFAULT);
                statusIcon.setVisibility(View.GONE);
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.follow_status_already_bg_shape));
                break;
            default:
                statusText.setText(getResources().getString(R.string.comment_follow));
                if (isNight) {
                    statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_e48b1f));
                    statusIcon.setImageResource(R.drawable.bookfriend_ico_add_night);
                } else {
                    statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fca000));
                    statusIcon.setImageResource(R.drawable.bookfriend_ico_add);
                }
                // Every case sets text, color, typeface, icon visibility and background, so each
                // call fully restyles the button whatever status it showed before.
                statusText.setTypeface(Typeface.DEFAULT_BOLD);
                statusIcon.setVisibility(View.VISIBLE);
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_bg_fca000_14dp));
                break;
        }
    }

    /**
     * Does the same setup as the two-argument constructor.
     */
    public BookDetailFollowButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
