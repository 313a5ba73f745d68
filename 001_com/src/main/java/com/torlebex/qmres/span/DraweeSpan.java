package com.torlebex.qmres.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * A remote image in a line of text, at a fixed size and centred on the text: the placeholder shows
 * until Fresco has loaded the image, which is drawn from the next redraw on.
 */
public class DraweeSpan extends ReplacementSpan {
    private final int width;
    private final int height;
    private final Drawable placeHolder;
    private Bitmap bitmap;

    private DraweeSpan(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.placeHolder = builder.placeHolder;
        load(builder.url);
    }

    private void load(String url) {
        if (url == null || url.isEmpty() || !Fresco.hasBeenInitialized()) {
            return;
        }
        DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap result) {
                if (result != null) {
                    bitmap = result.copy(result.getConfig() == null ? Bitmap.Config.ARGB_8888 : result.getConfig(), false);
                }
            }

            @Override
            protected void onFailureImpl(@NonNull DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int center = y + (fm.descent + fm.ascent) / 2;
        Rect dest = new Rect((int) x, center - height / 2, (int) x + width, center + height / 2);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, dest, null);
        } else if (placeHolder != null) {
            placeHolder.setBounds(dest);
            placeHolder.draw(canvas);
        }
    }

    public static class Builder {
        private final String url;
        private int width;
        private int height;
        private Drawable placeHolder;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setPlaceHolderImage(Drawable placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
