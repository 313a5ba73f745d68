package com.dalsavel.mobad.core.ssp.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalsavel.mobad.imageloader.FrescoUtils;
import com.dalsavel.mobad.imageloader.LoadListener;

/**
 * 开屏图片素材预取到磁盘缓存，带超时；成功、失败、超时只回调先到的一个，都在主线程
 */
public class SplashCacheAdManager {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ImageLoadCallback {
        void loadImageSuccess();

        void onError();

        void onTimeout();
    }

    public SplashCacheAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loadImage(String url, long timeoutMillis, final ImageLoadCallback callback) {
        final boolean[] done = new boolean[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    callback.onTimeout();
                }
            }
        };
        mainHandler.postDelayed(timeout, timeoutMillis);
        FrescoUtils.saveImageFromUrl(context, url, new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                finish(true);
            }

            @Override
            public void onLoadError(Exception e) {
                finish(false);
            }

            private void finish(final boolean success) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done[0]) {
                            return;
                        }
                        done[0] = true;
                        mainHandler.removeCallbacks(timeout);
                        if (success) {
                            callback.loadImageSuccess();
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }
}
