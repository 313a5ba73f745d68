/*
 * Checks a file's MD5 against an expected value and reports the result through a callback. Each
 * computed digest is cached in a concurrent map keyed by the file's absolute path. The first check
 * of a path hashes the file on the WorkExecutor. Later checks compare against the cached digest on
 * the caller's thread until removeMd5 drops the entry, so which thread runs the callback depends
 * on whether the cache was hit.
 */
package com.dalsavel.mobad.util;

import android.text.TextUtils;

import com.dalsavel.mobad.util.encryption.MD5Util;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileMd5VerifyUtil {

    private static final String TAG = "FileMd5VerifyUtil";

    /**
     * Entries stay until removeMd5 is called for that path.
     */
    private static Map<String, String> sMd5Record = new ConcurrentHashMap<>();

    /**
     * Call after a file changes, so the next verify hashes it again instead of using a stale
     * digest.
     */
    public static void removeMd5(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        sMd5Record.remove(filePath);
        KMAdLogCat.i(TAG, "Remove md5: " + filePath);
    }

    public static void verify(final File file, final String md5, final VerifyMd5Callback callback) {
        if (file == null) {
            KMAdLogCat.i(TAG, "File is null, md5 invalid");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // An empty expected value counts as a pass, so callers without a checksum skip hashing.
        if (TextUtils.isEmpty(md5)) {
            KMAdLogCat.i(TAG, "Empty md5, valid");
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        final String filePath = file.getAbsolutePath();
        if (sMd5Record.containsKey(filePath)) {
            KMAdLogCat.i(TAG, "Use cache md5");
            if (callback != null) {
                callback.onResult(md5.equals(sMd5Record.get(filePath)));
            }
            return;
        }
        WorkExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String originMd5 = MD5Util.getFileMD5String(file);
                // The digest is cached before the comparison, so it is reused even when this check
                // fails.
                sMd5Record.put(filePath, originMd5);
                boolean isMd5Valid = md5.equals(originMd5);
                KMAdLogCat.i(TAG, "isMd5Valid: " + isMd5Valid);
                if (callback != null) {
                    callback.onResult(isMd5Valid);
                }
            }
        });
    }

    public interface VerifyMd5Callback {
        void onResult(boolean valid);
    }

}
