/*
 * Wraps Fresco's global image pipeline for four tasks: prefetching remote images into the encoded
 * disk cache, asking whether a URL is already cached, decoding a cached file into a down-sampled
 * Bitmap, and binding a resized request to a SimpleDraweeView. loadImage chains two of these: it
 * prefetches to the encoded cache, then on success reads the cached file back through
 * getBitmapFromCache, using the raw URL string as the cache key. Every method goes through
 * Fresco's static entry points, so Fresco has to be initialised before any of them is called.
 * Results from the pipeline arrive asynchronously through DataSource subscribers, except in
 * getBitmapFromCache and isCacheInDisk, which query the main disk cache directly and return at
 * once.
 */
package com.dalsavel.mobad.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalsavel.mobad.util.KMAdLogCat;

public class FrescoUtils {

    private static final String TAG = "FrescoUtils";

    /**
     * Looks up the main disk cache under a SimpleCacheKey built from the raw URL string, then
     * decodes the file in two passes. Returns null for an empty URL or when no file is stored
     * under that key.
     */
    public static Bitmap getBitmapFromCache(String url, int width, int height) {

        if (TextUtils.isEmpty(url)) return null;

        ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
        FileBinaryResource resource = (FileBinaryResource) imagePipelineFactory.getMainFileCache().getResource(new SimpleCacheKey(url));

        if (resource == null) return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        String path = resource.getFile().getAbsolutePath();
        // The first pass reads only the image dimensions into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles only while one more halving still leaves both sides at least the
        // requested size, so the result never drops below width x height. Example: a 1000x800 file
        // with a 200x150 request goes from 1 to 2 (500x400), then to 4 (250x200), and stops
        // because 1000/8 = 125 is below 200, so it decodes at 250x200. A width or height of zero
        // or less skips this loop and decodes at full size.
        if (width > 0 && height > 0) {
            while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
        }
        // The second pass decodes the real pixels using the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 图片是否在缓存中.
     *
     * @param url
     * @param listener
     */
    public static void isInDiskCache(@NonNull String url, final QueryImageListener listener, boolean isMainThreadCallback) {
        // A null result and a failure both report false to the listener. isMainThreadCallback
        // decides whether the listener runs on the UI thread or on the thread that delivers the
        // result.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        Uri uri = Uri.parse(url);
        DataSource<Boolean> dataSource = imagePipeline.isInDiskCache(uri);
        dataSource.subscribe(new BaseDataSubscriber<Boolean>() {
            @Override
            public void onNewResultImpl(DataSource<Boolean> dataSource) {
                Boolean inDiskCache = dataSource.getResult();
                if (listener != null) {
                    listener.onQueryComplete(url, inDiskCache != null && inDiskCache);
                }
            }

            @Override
            public void onFailureImpl(DataSource<Boolean> dataSource) {
                if (listener != null) {
                    listener.onQueryComplete(url, false);
                }
            }
        }, isMainThreadCallback ? UiThreadImmediateExecutorService.getInstance() : CallerThreadExecutor.getInstance());
    }


    /**
     * 图片下载到本地，通过Observer监听是否完成
     *
     * @param context      此context会影响图片下载框架的生命周期，如果传Application的ctx，那不会跟随任何一个Activity
     * @param url          下载的图片Uri
     * @param loadListener 监听是否下载完成的Observer
     */
    public static void loadImage(Context context, String url, final int width, final int height, final LoadListener<Bitmap> loadListener) {
        // An empty URL is rejected at once through the listener, without touching the pipeline.
        if (TextUtils.isEmpty(url)) {
            if (loadListener != null) {
                loadListener.onLoadError(new Exception("url is empty"));
            }
            return;
        }
        final ImagePipeline imagePipeline = Fresco.getImagePipeline();
        Uri uri = Uri.parse(url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(ResizeOptions.forDimensions(width, height))
                .build();
        // Only encoded bytes are fetched into the disk cache and no decoded image is produced
        // here, which is why the success path decodes separately below.
        DataSource<Void> dataSource = imagePipeline.prefetchToEncodedCache(imageRequest, context);
        dataSource.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            public void onNewResultImpl(DataSource<Void> dataSource) {
                KMAdLogCat.d(TAG, "onNewResultImpl: " + url);
                // Decoding runs on whatever thread delivers the result, because the subscriber
                // uses the caller-thread executor. If no file is found under the URL key, the
                // listener receives a null bitmap as a success.
                Bitmap bitmap = getBitmapFromCache(url, width, height);
                if (loadListener != null) {
                    loadListener.onLoadSuccess(bitmap);
                }
            }

            @Override
            public void onFailureImpl(DataSource<Void> dataSource) {
                KMAdLogCat.d(TAG, "onFailureImpl: " + dataSource.getFailureCause());
                if (loadListener != null) {
                    // The failure cause is wrapped so that the listener always receives a non-null
                    // Exception.
                    loadListener.onLoadError(new Exception(dataSource.getFailureCause()));
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 下载图片到磁盘缓存中.
     *
     * @param context the AndroidContext
     * @param url     which file to prefetch to disk cache
     */
    public static void saveImageFromUrl(Context context, final String url) {
        // A prefetch with no listener, so its outcome is not reported anywhere.
        saveImageFromUrl(context, url, null);
    }


    public static void setImageUri(SimpleDraweeView simpleDraweeView, Uri uri, int with, int height) {
        if (simpleDraweeView == null) return;
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(ResizeOptions.forDimensions(with, height))
                .build();


        // Passing the view's current controller lets the builder reuse it for the new request.
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController());
        pipelineDraweeControllerBuilder.setImageRequest(imageRequest);
        AbstractDraweeController controller = pipelineDraweeControllerBuilder.build();


        simpleDraweeView.setController(controller);
    }

    /**
     * @param context        the AndroidContext
     * @param url            which file to prefetch to disk cache
     * @param loadingListner
     */
    public static void saveImageFromUrl(Context context, final String url, final LoadListener loadingListner) {
        if (TextUtils.isEmpty(url)) {
            if (loadingListner != null) {
                loadingListner.onLoadError(new Exception("url is empty"));
            }
            return;
        }
        try {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            final ImagePipeline imagePipeline = Fresco.getImagePipeline();

            final DataSource<Void> dataSource = imagePipeline.prefetchToEncodedCache(imageRequest, context);

            // Callbacks run on the UI thread. Each callback closes the data source before
            // notifying the listener, and both pass null, so the listener learns only whether the
            // fetch succeeded or failed.
            dataSource.subscribe(new BaseDataSubscriber<Void>() {
                @Override
                public void onFailureImpl(DataSource<Void> dataSource) {
                    dataSource.close();
                    if (loadingListner != null) {
                        loadingListner.onLoadError(null);
                    }
                    return;
                }

                @Override
                public void onNewResultImpl(DataSource<Void> dataSource) {
                    dataSource.close();
                    if (loadingListner != null) {
                        loadingListner.onLoadSuccess(null);
                    }
                    return;
                }
            }, UiThreadImmediateExecutorService.getInstance());
        } catch (Exception e) {
            // Any exception thrown while building or subscribing the request is reported the same
            // way as a failed download.
            if (loadingListner != null) {
                loadingListner.onLoadError(null);
            }
        }
    }

    /**
     * url图片是否在磁盘中
     *
     * @param url
     */
    public static boolean isCacheInDisk(String url) {
        try {
            // This is a synchronous check under the raw-URL key, and any exception from the lookup
            // yields false instead of propagating.
            return Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(url));
        } catch (Exception e) {
            return false;
        }
    }

}
