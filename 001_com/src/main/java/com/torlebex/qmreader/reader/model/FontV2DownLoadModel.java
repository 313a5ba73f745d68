package com.torlebex.qmreader.reader.model;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.KmDownloadEntity;

/**
 * Downloads reader files (fonts, wallpapers) to their local path on a background thread: first to
 * a ".part" file, renamed when complete. Progress and the end are reported on the main thread.
 * Status codes as the lists read them: -3 complete, 3 downloading, 0 not started.
 */
public class FontV2DownLoadModel {
    public static final int STATUS_COMPLETED = -3;
    public static final int STATUS_PROGRESS = 3;
    public static final int STATUS_NONE = 0;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Set<String> RUNNING = Collections.synchronizedSet(new HashSet<String>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static int getDownloadStatus(String url, String path) {
        if (path != null && new File(path).isFile()) {
            return STATUS_COMPLETED;
        }
        return url != null && RUNNING.contains(url) ? STATUS_PROGRESS : STATUS_NONE;
    }

    public void download(KmDownloadEntity entity, BaseListener listener) {
        fetch(entity, listener);
    }

    /**
     * Fetches entity.getUrl() to entity.getPath(); a second call for a running download is dropped.
     */
    public static <E extends KmDownloadEntity> void fetch(final E entity, final Progress<E> listener) {
        if (!RUNNING.add(entity.getUrl())) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(entity.getPath());
                File part = new File(entity.getPath() + ".part");
                boolean ok = false;
                try {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new java.io.IOException("no folder " + parent);
                    }
                    Response response = CLIENT.newCall(new Request.Builder().url(entity.getUrl()).build()).execute();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new java.io.IOException("HTTP " + response.code());
                        }
                        long total = response.body().contentLength();
                        long done = 0;
                        long lastReport = 0;
                        byte[] buffer = new byte[16 * 1024];
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                                done += n;
                                entity.setProgress(done, total > 0 ? total : done);
                                long now = System.currentTimeMillis();
                                if (now - lastReport > 200) {
                                    lastReport = now;
                                    post(entity, listener, 0);
                                }
                            }
                        }
                    } finally {
                        response.close();
                    }
                    ok = part.renameTo(target);
                } catch (Exception e) {
                    ok = false;
                } finally {
                    RUNNING.remove(entity.getUrl());
                    if (!ok) {
                        part.delete();
                    }
                }
                post(entity, listener, ok ? 1 : -1);
            }
        }, "reader-download").start();
    }

    private static <E extends KmDownloadEntity> void post(final E entity, final Progress<E> listener, final int state) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (state == 0) {
                    listener.progress(entity);
                } else if (state > 0) {
                    listener.taskEnd(entity);
                } else {
                    listener.taskError(entity);
                }
            }
        });
    }

    public interface Progress<E extends KmDownloadEntity> {
        void progress(E entity);

        void taskEnd(E entity);

        void taskError(E entity);
    }

    public abstract static class BaseListener implements Progress<KmDownloadEntity> {
        @Override
        public void progress(KmDownloadEntity entity) {
        }
    }
}
