package com.torlebex.qmres.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.qz.freader.R;

/**
 * A book cover: shows the cover placeholder until the image is loaded.
 */
public class KMBookShadowImageView extends KMImageView {
    /**
     * Box blur passes for {@link #setBlurImageURI(String, int, int, int)}.
     */
    private static final int BLUR_ITERATIONS = 3;

    public KMBookShadowImageView(Context context) {
        super(context);
    }

    public KMBookShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KMBookShadowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void customGenericDraweeHierarchyBuilder(GenericDraweeHierarchyBuilder builder) {
        if (builder.getPlaceholderImage() == null) {
            builder.setPlaceholderImage(R.drawable.km_ui_book_cover_placeholder);
        }
    }

    /**
     * Loads the cover blurred by the given radius.
     */
    public void setBlurImageURI(String url, int width, int height, int blurRadius) {
        setBlurImageURI(url, width, height, new IterativeBoxBlurPostProcessor(BLUR_ITERATIONS, blurRadius));
    }
}
