package com.torlebex.qmutil;

import java.io.File;
import java.util.Locale;

/**
 * File helpers: deleting a file or folder, and a size as text.
 */
public class FileUtil {

    /**
     * Deletes the file, or the folder with everything in it; true when nothing is left.
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * The size in bytes as "512B", "34.0K", "1.2M" or "1.1G".
     */
    public static String getFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.CHINA, "%.1fK", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fM", size / 1024f / 1024f);
        }
        return String.format(Locale.CHINA, "%.1fG", size / 1024f / 1024f / 1024f);
    }
}
