package com.torlebex.fresco;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * A Fresco drawee view whose hierarchy subclasses can adjust ({@link #customGenericDraweeHierarchyBuilder}) and
 * whose loads callers can adjust ({@link CustomBuildersCallback}) before the request is built.
 */
public class QMDraweeView extends SimpleDraweeView {
    private final XmlConfig xmlConfig = new XmlConfig();

    public QMDraweeView(Context context) {
        super(context);
        init(context, null);
    }

    public QMDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QMDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyInflater.inflateBuilder(context, attrs);
        customGenericDraweeHierarchyBuilder(builder);
        setHierarchy(builder.build());
    }

    /**
     * Lets a subclass change the hierarchy (rounding, placeholders...) read from the layout.
     */
    public void customGenericDraweeHierarchyBuilder(GenericDraweeHierarchyBuilder builder) {
    }

    /**
     * The view's settings besides the hierarchy: the colour its placeholders are drawn in.
     */
    public XmlConfig getXmlConfig() {
        return xmlConfig;
    }

    /**
     * Loads the image at the given address; the callback may change the request and the controller first.
     */
    public void setImageURI(String url, @Nullable CustomBuildersCallback callback) {
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri == null ? Uri.EMPTY : uri);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        ImageDecodeOptionsBuilder decodeOptionsBuilder = new ImageDecodeOptionsBuilder();
        if (callback != null) {
            callback.customBuilders(uri, requestBuilder, controllerBuilder, decodeOptionsBuilder);
        }
        requestBuilder.setImageDecodeOptions(decodeOptionsBuilder.build());
        controllerBuilder.setOldController(getController());
        controllerBuilder.setImageRequest(uri == null ? null : requestBuilder.build());
        setController(controllerBuilder.build());
    }

    public interface CustomBuildersCallback {
        void customBuilders(@Nullable Uri uri, @NonNull ImageRequestBuilder imageRequestBuilder,
                            @NonNull AbstractDraweeControllerBuilder abstractDraweeControllerBuilder,
                            @NonNull ImageDecodeOptionsBuilder imageDecodeOptionsBuilder);
    }

    public static class XmlConfig {
        public int placeholderColor;
    }
}
