/*
 * Extends the image view with a one-shot callback for the load result. loadResizedImage resets
 * state, asks the image pipeline to resize to the given width and height, and attaches a
 * controller listener. That listener turns the final image into notifySuccess and a failure into
 * notifyFailure. state keeps the last outcome, so registerCallback can answer at once if the load
 * has already finished; otherwise it stores the callback until a notify method fires and clears
 * it. Only one pending callback is held, and a second registration replaces the first.
 */
package com.torlebex.qmad.ui.base;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.torlebex.fresco.QMDraweeView;
import com.torlebex.qmres.imageview.KMImageView;

public class QMImageCallbackView extends KMImageView {

    public interface Callback {
        void onSuccess();
        void onFailure();
    }

    /**
     * volatile makes a write from one thread visible to readers on other threads.
     */
    public volatile int state = 0; // 0 初始状态  1 加载成功 -1 加载失败
    public Callback callback;

    public void registerCallback(Callback callback) {
        // Example: if onFinalImageSet has already run, state is 1, and the callback fires here at
        // once without being stored.
        if (state == 1) {
            callback.onSuccess();
        } else if (state == -1) {
            callback.onFailure();
        } else {
            this.callback = callback;
        }
    }

    public void notifySuccess() {
        state = 1;
        if (callback != null) {
            callback.onSuccess();
            // Cleared after firing, so each registered callback runs at most once.
            callback = null;
        }
    }

    public void notifyFailure() {
        state = -1;
        if (callback != null) {
            callback.onFailure();
            callback = null;
        }
    }

    public void loadResizedImage(String url, int width, int height) {
        // Resetting first makes a callback registered after this call wait for the new request
        // instead of reusing the previous outcome.
        resetState();
        setImageURI(url, new QMDraweeView.CustomBuildersCallback() {
            @Override
            public void customBuilders(@Nullable Uri uri, @NonNull ImageRequestBuilder imageRequestBuilder, @NonNull AbstractDraweeControllerBuilder abstractDraweeControllerBuilder, @NonNull @io.reactivex.annotations.NonNull ImageDecodeOptionsBuilder imageDecodeOptionsBuilder) {
                // Decodes at the requested size, for example 300 by 200, instead of the source
                // size.
                imageRequestBuilder.setResizeOptions(ResizeOptions.forDimensions(width, height));
                abstractDraweeControllerBuilder.setControllerListener(new ControllerListener() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                    }

                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        // Only the final-image and failure events change state; intermediate
                        // events are ignored, so a progressive load reports once.
                        notifySuccess();
                    }

                    @Override
                    public void onIntermediateImageSet(String id, Object imageInfo) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {

                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        notifyFailure();
                    }

                    @Override
                    public void onRelease(String id) {

                    }
                });
            }
        });
    }

    /**
     * A stored callback is kept, so it still fires on the next outcome.
     */
    public void resetState() {
        state = 0;
    }

    public QMImageCallbackView(Context context) {
        super(context);
    }

    public QMImageCallbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMImageCallbackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
