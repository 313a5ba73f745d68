package com.pelvavik.plugin;

import android.content.Context;

import java.io.File;

/**
 * 文件名工具
 */
public class FileUtil2 {
    private FileUtil2() {
    }

    public static String getFileName(Context context, String path) {
        return path == null ? null : new File(path).getName();
    }
}
