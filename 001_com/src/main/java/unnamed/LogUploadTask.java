/*
 * Uploads a batch of log files, retrying failures until a per-file retry limit or an overall
 * attempt cap is hit, then reports through UploadCallback. sendLog waits out the retry interval
 * for a file attempted recently and hands the file to LogUploader. The listener routes each
 * outcome to onUploadResult. That method deletes ".copy" files, counts down remaining, and either
 * reports completion or resubmits the file's date through LogReporter.send with this same task.
 * lastUploadTimes holds both the last attempt time for each file name and, under name + "_s", that
 * file's retry count.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dianping.logan.SendLogRunnable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报日志文件，失败后按间隔重试，超过重试次数不再重试
 */
public class LogUploadTask extends SendLogRunnable {
    public static final String TAG = "QMLog.SendLogRunnable";

    public String[] fileNames;

    /**
     * Files not yet settled, either uploaded or given up on; completion is reported when it
     * reaches zero.
     */
    public int remaining;

    public int sentCount = 0;

    public int maxCount = 0;

    public String appKey;

    /**
     * 重试次数
     */
    public int retryLimit = 3;

    /**
     * 重试间隔
     */
    public long intervalMillis = 2 * 1000L;

    public Map<String, Long> lastUploadTimes = new HashMap<>();

    public UploadCallback callback;

    public StringBuilder successNames = new StringBuilder();

    public boolean hasSuccess = false;

    public LogUploadTask(@NonNull String[] fileNames, int retryCount, long intervalMillis, String appKey) {
        this.fileNames = fileNames;
        this.remaining = fileNames.length;
        this.retryLimit = retryCount;
        this.intervalMillis = intervalMillis;
        // Caps total results across all files. Example: 2 files with retryCount 3 allow at most 8
        // results before any failure stops retrying.
        this.maxCount = fileNames.length * (retryCount + 1);
        this.appKey = appKey;
    }

    @Override
    public void sendLog(final File file) {
        // Example: with a 2000 ms interval and the last attempt 500 ms ago, this thread sleeps
        // 1500 ms before uploading again.
        long waitTime = getWaitTime(file.getName());
        if (waitTime > 0) {
            try {
                Thread.sleep(waitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUploader.upload(appKey, fileNames, parseDateName(file.getName()), file, new LogUploadListener() {
            @Override
            public void onFailure(String msg) {
                notifyResult(false, file, "");
            }

            @Override
            public void onSuccess(String date) {
                notifyResult(true, file, date);
            }
        });
        finish();
    }

    public final void deleteCopy(File file) {
        if (file.getName().contains(".copy")) {
            file.delete();
        }
    }

    public final long getWaitTime(String name) {
        long waitTime = 0L;
        if (lastUploadTimes.containsKey(name)) {
            long currentTimeMillis = System.currentTimeMillis();
            long lastUpload = lastUploadTimes.get(name);
            // When the clock reads at or before the stored time, no wait is applied.
            if (currentTimeMillis > lastUpload) {
                long diff = currentTimeMillis - lastUpload;
                if (diff < intervalMillis) {
                    waitTime = intervalMillis - diff;
                }
            }
        }
        return waitTime;
    }

    public final String parseDateName(String name) {
        String date = name;
        if (name.contains(".copy")) {
            // For ".copy" names, the text before the first dot is taken as the number, so
            // "12345.copy" yields "12345". A name that does not parse as a long makes the method
            // return an empty string.
            String[] uploadTimes = name.split("\\.");
            if (uploadTimes != null && uploadTimes.length > 1) {
                date = uploadTimes[0];
            }
        }
        try {
            return LogDateUtil.format(Long.parseLong(date));
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 记录本次上报时间，返回该文件已重试的次数
     */
    public final long recordUploadTime(String date) {
        long addCount = 0;
        long lastUpload = System.currentTimeMillis();
        String nameKey = date + "_s";
        // The first call for a name stores the time and count 0. Later calls increment the count,
        // giving 0, 1, 2, 3…, so with retryLimit 3 shouldRetry allows three retries and then
        // refuses.
        if (!lastUploadTimes.containsKey(date) || !lastUploadTimes.containsKey(nameKey)) {
            lastUploadTimes.put(date, lastUpload);
            lastUploadTimes.put(nameKey, addCount);
        } else {
            lastUploadTimes.put(date, lastUpload);
            addCount = lastUploadTimes.get(nameKey);
            addCount++;
            lastUploadTimes.put(nameKey, addCount);
        }
        return addCount;
    }

    /**
     * Synchronized on the task so that sentCount and the result handling stay consistent if
     * listener callbacks arrive on different threads.
     */
    private synchronized void notifyResult(final boolean isSuccess, final File file, final String date) {
        sentCount++;
        onUploadResult(isSuccess, file, date);
    }

    public final synchronized void onUploadResult(boolean isSuccess, File file, String date) {
        final String fileName = file.getName();
        deleteCopy(file);
        if (isSuccess) {
            hasSuccess = true;
            successNames.append(date).append(",");
            // successNames ends with a trailing comma. onAllComplete(true) fires only when every
            // file has settled and a callback is set.
            --remaining;
            if (null != callback) {
                callback.onSuccess(file.getName());
                if (0 == remaining) {
                    callback.onAllComplete(true, successNames.toString());
                }
            }
            return;
        }
        // Giving up still counts the file as settled. The final report then says whether any file
        // succeeded rather than whether all did.
        if (!shouldRetry(fileName) || sentCount >= maxCount) {
            --remaining;
            if (0 == remaining && null != callback) {
                callback.onAllComplete(hasSuccess, successNames.toString());
            }
            return;
        }
        // The retry runs through the same task, so the retry counts and attempt times recorded
        // here carry over to the next attempt.
        LogReporter.send(new String[]{parseDateName(fileName)}, this);
    }

    public final boolean shouldRetry(String name) {
        return recordUploadTime(name) < retryLimit;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

}
