/*
 * Follow button made of a text and a status icon, laid out horizontally and centered. initView
 * inflates the child layout and takes default sizes from dimen resources. BookDetailFollowButton
 * attributes can override the text size, icon width and height, and text start padding, and these
 * are applied once. updateFollowStatus then restyles the text, colors, typeface, icon and
 * background for a status string; updateFollowStatusDefault uses the day colors.
 */
package com.torlebex.qmreader.shortstory.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

public class BookDetailFollowButton extends LinearLayout {

    public TextView followText;
    public ImageView statusIcon;

    /**
     * These three fields hold only the dimen defaults. initView reads the attribute values into
     * locals, one of which shares this field's name, so no field ever receives an attribute value.
     */
    public int textSize;
    public int iconSize;
    public int paddingStart;

    public BookDetailFollowButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.qmbook_book_detail_follow_button_layout, this);
        followText = findViewById(R.id.tv_follow_content);
        statusIcon = findViewById(R.id.iv_follow_status);

        textSize = KMScreenUtil.getDimensPx(context, R.dimen.sp_11);
        iconSize = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);
        paddingStart = KMScreenUtil.getDimensPx(context, R.dimen.dp_1);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BookDetailFollowButton);
        // getDimensionPixelSize rounds and keeps a non-zero size at least 1 px. The padding below
        // uses getDimensionPixelOffset, which truncates instead.
        int textSize = typedArray.getDimensionPixelSize(R.styleable.BookDetailFollowButton_btn_text_size, this.textSize);
        int iconWidth = typedArray.getDimensionPixelSize(R.styleable.BookDetailFollowButton_img_width, this.iconSize);
        int iconHeight = typedArray.getDimensionPixelSize(R.styleable.BookDetailFollowButton_img_height, this.iconSize);
        int textPaddingStart = typedArray.getDimensionPixelOffset(R.styleable.BookDetailFollowButton_text_padding_start, this.paddingStart);
        typedArray.recycle();

        // The value is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second
        // time as sp.
        followText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Only the left padding comes from the attribute; top, right and bottom padding become 0.
        followText.setPadding(textPaddingStart, 0, 0, 0);

        // The cast requires the icon's direct parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) statusIcon.getLayoutParams();
        layoutParams.width = iconWidth;
        layoutParams.height = iconHeight;
        statusIcon.setLayoutParams(layoutParams);
        statusIcon.setVisibility(VISIBLE);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public BookDetailFollowButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 修改关注按钮状态
     */
    public void updateFollowStatusDefault(String followStatus) {
        updateFollowStatus(followStatus, false);
    }

    public void updateFollowStatus(String followStatus, boolean nightMode) {
        // followStatus must be non-null, since a switch on a null String throws
        // NullPointerException. Any other value, including "", falls to the default follow prompt.
        switch (followStatus) {
            // "1" and "2" share all styling except the text: a muted color chosen by mode, the
            // regular typeface, a hidden icon and the already-followed background.
            case "1":
                followText.setText("已关注");
                if (nightMode) {
                    followText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_eaeaea));
                } else {
                    followText.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_666));
                }
                followText.setTypeface(Typeface.DEFAULT);
                statusIcon.setVisibility(GONE);
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.follow_status_already_bg_shape));
                break;
            case "2":
                followText.setText("互相关注");
                if (nightMode) {
                    followText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_eaeaea));
                } else {
                    followText.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_666));
                }
                followText.setTypeface(Typeface.DEFAULT);
                statusIcon.setVisibility(GONE);
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.follow_status_already_bg_shape));
                break;
            // Here the text color is the same in both modes; night mode changes only the add icon.
            default:
                followText.setText(getResources().getString(R.string.comment_follow));
                if (nightMode) {
                    followText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fca000));
                    statusIcon.setImageResource(R.drawable.bookfriend_ico_add_night);
                } else {
                    followText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fca000));
                    statusIcon.setImageResource(R.drawable.bookfriend_ico_add);
                }
                // The bold typeface, visible icon and filled background set the prompt apart from
                // the two followed states.
                followText.setTypeface(Typeface.DEFAULT_BOLD);
                statusIcon.setVisibility(VISIBLE);
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_bg_fca000_14dp));
                break;
        }
    }
}
