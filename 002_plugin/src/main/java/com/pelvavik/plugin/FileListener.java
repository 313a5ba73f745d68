package com.pelvavik.plugin;

import java.io.File;

/**
 * 安装包处理结果
 */
public interface FileListener {
    void onResult(File file, boolean success);
}
