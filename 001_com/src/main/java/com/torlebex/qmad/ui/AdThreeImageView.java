package com.torlebex.qmad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.generic.RoundingParams;
import com.torlebex.qmres.imageview.KMImageView;

import java.util.List;

/**
 * The three images of a three-image ad side by side, sharing the given width with a spacing
 * between them, optionally with rounded corners.
 */
public class AdThreeImageView extends LinearLayout {
    private final KMImageView[] imageViews = new KMImageView[3];

    public AdThreeImageView(@NonNull Context context) {
        this(context, null);
    }

    public AdThreeImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new KMImageView(context);
            addView(imageViews[i]);
        }
    }

    /**
     * @param urls      the image URLs; the first three are shown
     * @param spacingDp the space between two images
     * @param cornerDp  the corner radius, used when rounded
     * @param rounded   whether the corners are rounded
     * @param width     the width of the three images together
     * @param height    the images' height
     */
    public void setImages(List<String> urls, int spacingDp, int cornerDp, boolean rounded, int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        int spacing = (int) (spacingDp * density);
        int imageWidth = Math.max((width - spacing * 2) / 3, 0);
        for (int i = 0; i < imageViews.length; i++) {
            KMImageView imageView = imageViews[i];
            LayoutParams params = new LayoutParams(imageWidth, height);
            params.leftMargin = i == 0 ? 0 : spacing;
            imageView.setLayoutParams(params);
            if (rounded) {
                imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(cornerDp * density));
            }
            String url = urls != null && urls.size() > i ? urls.get(i) : null;
            if (url != null && !url.isEmpty()) {
                imageView.setImageURI(url, imageWidth, height);
            }
        }
    }

    public void setImageUrls(List<String> urls, int spacingDp, int cornerDp, boolean rounded, int width, int height) {
        setImages(urls, spacingDp, cornerDp, rounded, width, height);
    }
}
