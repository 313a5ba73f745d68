package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Loads a remote image through Fresco's pipeline and hands it back on the main thread, as a
 * drawable or as a bitmap copy.
 */
public class ImageLoader {

    public static void load(final Context context, String url, final ImageLoadCallback callback) {
        final Uri uri = Uri.parse(url);
        load(uri, new Callback<Bitmap>() {
            @Override
            public void onSuccess(Uri source, Bitmap value) {
                callback.onLoadSuccess(source, new BitmapDrawable(context.getResources(), value));
            }

            @Override
            public void onFailure(Uri source, Throwable throwable) {
                callback.onLoadFailed(source, throwable);
            }
        });
    }

    public static void load(final Uri uri, final Callback<Bitmap> callback) {
        if (!Fresco.hasBeenInitialized()) {
            callback.onFailure(uri, new IllegalStateException("Fresco is not initialised"));
            return;
        }
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), null)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                        if (bitmap == null) {
                            callback.onFailure(uri, new IllegalStateException("no image"));
                            return;
                        }
                        // The pipeline recycles its bitmap after this call, so a copy is handed on.
                        callback.onSuccess(uri, bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false));
                    }

                    @Override
                    protected void onFailureImpl(@NonNull DataSource dataSource) {
                        callback.onFailure(uri, dataSource.getFailureCause());
                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }

    public interface ImageLoadCallback {
        void onLoadFailed(Uri uri, Throwable e);

        void onLoadSuccess(@NonNull Uri uri, @NonNull Drawable drawable);
    }

    public interface Callback<T> {
        void onSuccess(Uri source, T value);

        void onFailure(Uri source, Throwable throwable);
    }
}
