package com.dalsavel.mobad.util;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 目录容量控制：总大小超过上限时按修改时间从旧到新删除文件
 */
public class TimeCacheManager {
    private final File cacheDir;
    private final long maxSize;

    public TimeCacheManager(File cacheDir, long maxSize) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
    }

    /**
     * 统计目录大小，超限时删除最旧的文件直到不超过上限
     *
     * @return 清理后的总字节数
     */
    public synchronized long computeSizeAndCount() {
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files == null) {
            return 0;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= maxSize) {
            return total;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (total <= maxSize) {
                break;
            }
            long length = file.length();
            if (file.isFile() && file.delete()) {
                total -= length;
            }
        }
        return total;
    }
}
