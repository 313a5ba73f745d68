/*
 * Shows one to three cover images of a hot book list in a row, with sizes chosen by a layout type
 * string. init inflates the three image views and caches the usable width, a corner radius and a
 * white placeholder color. setImages later uses those cached values to size each image, set its
 * rounding and load its URL. Type "1" splits the width into three small tiles, type "2" shows one
 * 16:9 banner, and any other type shows one full-width square image.
 */
package com.torlebex.qmbook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.R;

/**
 * 热门书单 图片view
 */

public class HotBooksImageView extends ConstraintLayout {
    /**
     * Layout type codes compared against setImages' type argument; any value other than the first
     * two, including TYPE_NORMAL, takes the full-width square branch.
     */
    public static final String TYPE_SQUARE = "1";
    public static final String TYPE_WIDE = "2";
    public static final String TYPE_NORMAL = "3";

    public KMImageView leftImage;
    public KMImageView centerImage;
    public KMImageView rightImage;
    /**
     * Width available for images, set once in init as the window width minus 40 dp.
     */
    public int imageWidth;
    public int placeholderColor;
    public int cornerRadius;


    public HotBooksImageView(Context context) {
        super(context);
        init(context);
    }

    public HotBooksImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotBooksImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * With a null Context nothing is inflated and the image fields stay null, which makes
     * setImages return early.
     */
    public final void init(Context context) {
        if (context == null) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.hot_books_image_layout, this);
        leftImage = findViewById(R.id.left_image);
        centerImage = findViewById(R.id.center_image);
        rightImage = findViewById(R.id.right_image);
        int screenWidth = context instanceof Activity
                ? KMScreenUtil.getPhoneWindowWidthPx((Activity) context)
                : KMScreenUtil.getScreenWidth(context);
        // Example: a 1080 px window with dp_40 resolving to 120 px gives an imageWidth of 960.
        imageWidth = screenWidth - KMScreenUtil.getDimensPx(context, R.dimen.dp_40);
        cornerRadius = KMScreenUtil.getDimensPx(context, R.dimen.dp_2);
        placeholderColor = ContextCompat.getColor(context, R.color.white);
    }

    public void setImages(List<String> images, String type) {
        // An empty list or an uninflated view leaves the current images and sizes unchanged.
        if (TextUtil.isEmpty(images) || leftImage == null || centerImage == null || rightImage == null) {
            return;
        }
        boolean moreThree = false;
        int width = imageWidth;
        int height = imageWidth;
        if (TYPE_SQUARE.equals(type)) {
            // Three tiles and two 4 dp gaps share the width: with imageWidth 960 and 12 px per 4
            // dp, (960 - 24) / 3 = 312 px per tile.
            width = (width - KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_4) * 2) / 3;
            // Tiles keep a 52:35 ratio, so 312 * 35 / 52 = 210 px high, with integer division
            // dropping any remainder.
            height = width * 35 / 52;
            moreThree = true;
            // Only the first and last corner arguments get the radius; the middle two are zero.
            leftImage.setRoundingParams(placeholderColor, cornerRadius, 0, 0, cornerRadius);
        } else if (TYPE_WIDE.equals(type)) {
            // One banner at the full width in 16:9, so 960 px wide gives 540 px high.
            height = width * 9 / 16;
            moreThree = false;
            leftImage.setRoundingParams(placeholderColor, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        } else {
            // This branch keeps height equal to width, giving one square image of the full 960 px.
            leftImage.setRoundingParams(placeholderColor, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            moreThree = false;
        }
        int topSize = images.size();
        // The params objects are changed in place without setLayoutParams; the requestLayout at
        // the end is what makes the new sizes take effect.
        ViewGroup.LayoutParams params = leftImage.getLayoutParams();
        params.width = width;
        params.height = height;
        // The first image is always loaded at the computed size; list entries beyond those the
        // type shows are ignored.
        leftImage.setImageURI(images.get(0), width, height);

        if (moreThree) {
            if (topSize > 1) {
                centerImage.setImageURI(images.get(1), width, height);
                ViewGroup.LayoutParams centerParams = centerImage.getLayoutParams();
                centerParams.width = width;
                centerParams.height = height;
                centerImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the empty slot's space, so with two images the first two tiles
                // stay in place and the third slot stays blank.
                centerImage.setVisibility(View.INVISIBLE);
            }

            if (topSize > 2) {
                rightImage.setImageURI(images.get(2), width, height);
                ViewGroup.LayoutParams rightParams = rightImage.getLayoutParams();
                rightParams.width = width;
                rightParams.height = height;
                rightImage.setVisibility(View.VISIBLE);
            } else {
                rightImage.setVisibility(View.INVISIBLE);
            }
        } else {
            // In single-image types the other two views are GONE, so they take no space beside the
            // first image.
            centerImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
        }
        requestLayout();
    }


}
