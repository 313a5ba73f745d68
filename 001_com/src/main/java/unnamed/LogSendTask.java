/*
 * Uploads log files with per-file retry. process waits out the minimum gap since that file's last
 * send, then uploads, and the upload callback reports to onResult. onResult deletes ".copy" files,
 * counts outcomes, resends failures through LogSender until the retry limit, and fires the
 * callback's completion once every file has either succeeded or been given up. Send times and
 * attempt counts share the lastSendTimes map.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LogSendTask extends FileTask {
    public static final String TAG = "QMLog.SendLogRunnable";
    public String[] files;
    /**
     * Incremented on every result, success or failure, and compared with totalCount to cap the
     * overall number of attempts.
     */
    public int successCount = 0;
    /**
     * Files not yet finished; it drops once per file on success or on giving up, and reaching 0
     * triggers onAllComplete.
     */
    public int remaining;
    /**
     * Each file may be uploaded maxRetry + 1 times; e.g. 2 files with maxRetry 3 give 8.
     */
    public int totalCount = 0;
    public int maxRetry = 3;
    public long intervalMillis = 2 * 1000;
    /**
     * Holds two entries per file: the name maps to its last send time in milliseconds, and the
     * name plus "_s" maps to its retry count.
     */
    public Map<String, Long> lastSendTimes = new HashMap<>();
    public StringBuilder resultBuilder = new StringBuilder();
    public boolean hasSuccess = false;
    public LogSendCallback callback;
    public String bizType;

    public LogSendTask(@NonNull String[] files, int maxRetry, long intervalMillis, String bizType) {
        this.files = files;
        this.remaining = files.length;
        this.maxRetry = maxRetry;
        this.intervalMillis = intervalMillis;
        this.totalCount = files.length * (maxRetry + 1);
        this.bizType = bizType;
    }

    @Override
    public void process(final File file) {
        String fileName = file.getName();
        // Example: with a 2000 ms interval and a send 500 ms ago, the thread sleeps 1500 ms before
        // uploading; an interruption only cuts the wait short.
        long delay = getDelay(fileName);
        if (delay > 0) {
            try {
                // 线程睡眠
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUploader.upload(bizType, files, parseDate(file.getName()), file, new UploadCallback() {
            @Override
            public void onFailure(String fail) {
                onResult(false, file, "");
            }

            @Override
            public void onSuccess(String success) {
                onResult(true, file, success);
            }
        });

        complete();
    }

    public final void deleteCopy(File file) {
        String fileName = file.getName();
        if (fileName.contains(".copy")) {
            file.delete();
        }

    }

    /**
     * @return 返回当前到应该延迟时间 小于等于0时代表不延迟
     */
    public final long getDelay(String fileName) {
        long delay = 0L;
        if (lastSendTimes.containsKey(fileName)) {
            long currentTimeMillis = System.currentTimeMillis();
            long lastTimeMillis = lastSendTimes.get(fileName);
            // If the clock moved backwards, so the current time is not after the last send, there
            // is no delay.
            if (currentTimeMillis > lastTimeMillis) {
                long timeDiff = currentTimeMillis - lastTimeMillis;
                if (timeDiff < intervalMillis) {
                    delay = intervalMillis - timeDiff;
                }
            }
        }
        return delay;
    }

    public final String parseDate(String name) {
        // A ".copy" name is cut to the part before its first dot, e.g. "12345.copy" becomes
        // "12345"; a name that is not a millisecond number gives "".
        if (name.contains(".copy")) {
            String[] split = name.split("\\.");
            if (split != null && split.length > 1) {
                name = split[0];
            }
        }
        String date = "";
        try {
            date = LogDateUtil.format(Long.parseLong(name));
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * 记录文件上次发送的时间
     *
     * @return 已经尝试发送次数
     */
    public final long recordAttempt(String fileName) {
        long newCount = 0L;
        long currentTimeMillis = System.currentTimeMillis();
        String countKey = fileName + "_s";
        // The first call for a name stores the time with count 0 and returns 0. Each later call
        // updates the time and returns the count plus one, so with maxRetry 3 the failures return
        // 0, 1 and 2 (retry) and then 3 (give up).
        if (lastSendTimes.containsKey(fileName) && lastSendTimes.containsKey(countKey)) {
            lastSendTimes.put(fileName, currentTimeMillis);
            long count = lastSendTimes.get(countKey);
            newCount = count + 1L;
            lastSendTimes.put(countKey, newCount);
        } else {
            lastSendTimes.put(fileName, currentTimeMillis);
            lastSendTimes.put(countKey, 0L);
        }
        return newCount;
    }

    public final synchronized void onResult(boolean success, File file, String files) {
        successCount++;
        String fileName = file.getName();
        deleteCopy(file);
        if (success) {
            hasSuccess = true;
            remaining--;
            // Each success result is appended with a trailing comma, so onAllComplete receives
            // e.g. "a,b,".
            resultBuilder.append(files).append(",");
            if (callback != null) {
                callback.onSuccess(file.getName());
                if (remaining == 0) {
                    callback.onAllComplete(true, resultBuilder.toString());
                }
            }
        } else {
            if (shouldRetry(fileName) && successCount < totalCount) {
                String[] reuploadFiles = {parseDate(fileName)};
                LogSender.send(reuploadFiles, this);
            } else {
                remaining--;
                if (remaining == 0 && callback != null) {
                    callback.onAllComplete(hasSuccess, resultBuilder.toString());
                }
            }
        }
    }

    /**
     * 一个文件超过 maxRetry 次数 将被放弃发送
     */
    public final boolean shouldRetry(String fileName) {
        long count = recordAttempt(fileName);
        return count < maxRetry;
    }

    public void setCallback(LogSendCallback callback) {
        this.callback = callback;
    }
}
