package com.dalsavel.video.videoplayer.cache;

import android.content.Context;
import android.text.TextUtils;

import com.dalsavel.mobad.net.OkhttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频预缓存：把视频整文件下载到缓存目录，播放时使用本地文件
 */
public class ProxyCacheManager {
    private static final String DEFAULT_DIR = "video-cache";
    private static final ProxyCacheManager INSTANCE = new ProxyCacheManager();
    private static final Set<String> DOWNLOADING = ConcurrentHashMap.newKeySet();

    private ProxyCacheManager() {
    }

    public static ProxyCacheManager instance() {
        return INSTANCE;
    }

    /**
     * @return 视频已完整缓存时为 true
     */
    public boolean cachePreview(Context context, File cacheDir, String url) {
        return !TextUtils.isEmpty(url) && cacheFile(context, cacheDir, url).isFile();
    }

    /**
     * 在后台线程下载视频到缓存目录；已缓存或正在下载时不重复
     */
    public static void prepareVideoCache(final Context context, final String url, final File cacheDir) {
        if (context == null || TextUtils.isEmpty(url) || INSTANCE.cachePreview(context, cacheDir, url)
                || !DOWNLOADING.add(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = cacheFile(context, cacheDir, url);
                File temp = new File(target.getPath() + ".download");
                try (Response response = OkhttpUtils.getInstance().getClient()
                        .newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        target.getParentFile().mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                        temp.renameTo(target);
                    }
                } catch (Exception ignored) {
                    temp.delete();
                } finally {
                    DOWNLOADING.remove(url);
                }
            }
        }, "video-cache").start();
    }

    public static VideoCacheProxy getProxy(Context context, File cacheDir) {
        return new VideoCacheProxy(context, cacheDir);
    }

    static File cacheFile(Context context, File cacheDir, String url) {
        File dir = cacheDir != null ? cacheDir : new File(context.getCacheDir(), DEFAULT_DIR);
        return new File(dir, md5(url));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    /**
     * 缓存地址查询
     */
    public static class VideoCacheProxy {
        private final Context context;
        private final File cacheDir;

        VideoCacheProxy(Context context, File cacheDir) {
            this.context = context;
            this.cacheDir = cacheDir;
        }

        /**
         * @return 已缓存视频的本地路径，未缓存时为 ""
         */
        public String getProxyUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            File file = cacheFile(context, cacheDir, url);
            return file.isFile() ? file.getAbsolutePath() : "";
        }
    }
}
