package com.torlebex.qmres.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.torlebex.fresco.QMDraweeView;

/**
 * The app's image view: loads an address through Fresco, decoded at the size it is shown at when one is given.
 */
public class KMImageView extends QMDraweeView {
    /**
     * Set by {@link #setSmallCache()}: the next load goes to Fresco's cache for small images.
     */
    private boolean smallCache;

    public KMImageView(Context context) {
        super(context);
    }

    public KMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KMImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps the next loaded image in the cache for small images (covers, icons).
     */
    public KMImageView setSmallCache() {
        smallCache = true;
        return this;
    }

    public void setImageURI(String url, int width, int height) {
        load(url, width, height, null, null);
    }

    public void setImageURI(Uri uri, int width, int height) {
        setImageURI(uri == null ? null : uri.toString(), width, height);
    }

    /** Loads an image resource of the app, decoded at this size. */
    public void setImageResource(int resId, int width, int height) {
        setImageURI("res:///" + resId, width, height);
    }

    /**
     * Loads the image at full size and in full colour depth.
     */
    public void setImageURIHighQuality(String url) {
        load(url, 0, 0, null, Bitmap.Config.ARGB_8888);
    }

    /**
     * Loads the image at the given size and passes it through the processor (a blur) before it is shown.
     */
    public void setBlurImageURI(String url, int width, int height, Postprocessor postprocessor) {
        load(url, width, height, postprocessor, null);
    }

    private void load(String url, final int width, final int height, @Nullable final Postprocessor postprocessor,
                      @Nullable final Bitmap.Config bitmapConfig) {
        final boolean small = smallCache;
        smallCache = false;
        if (TextUtils.isEmpty(url)) {
            setImageURI((Uri) null);
            return;
        }
        setImageURI(url, new CustomBuildersCallback() {
            @Override
            public void customBuilders(@Nullable Uri uri, @NonNull ImageRequestBuilder imageRequestBuilder,
                                       @NonNull AbstractDraweeControllerBuilder abstractDraweeControllerBuilder,
                                       @NonNull ImageDecodeOptionsBuilder imageDecodeOptionsBuilder) {
                if (width > 0 && height > 0) {
                    imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
                }
                if (postprocessor != null) {
                    imageRequestBuilder.setPostprocessor(postprocessor);
                }
                if (small) {
                    imageRequestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
                }
                if (bitmapConfig != null) {
                    imageDecodeOptionsBuilder.setBitmapConfig(bitmapConfig);
                }
            }
        });
    }

    public void setPlaceholderImage(int resId) {
        getHierarchy().setPlaceholderImage(resId);
    }

    public void setFailureImage(int resId) {
        getHierarchy().setFailureImage(resId);
    }

    /**
     * How the loaded image is scaled into the view.
     */
    public void setScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }

    /**
     * Rounds the corners (in pixels, clockwise from the top left) over a background of the given colour.
     */
    public void setRoundingParams(int overlayColor, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        RoundingParams params = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        params.setOverlayColor(overlayColor);
        getHierarchy().setRoundingParams(params);
    }

    public void setActualImageFocusPoint(PointF focusPoint) {
        getHierarchy().setActualImageFocusPoint(focusPoint);
    }
}
