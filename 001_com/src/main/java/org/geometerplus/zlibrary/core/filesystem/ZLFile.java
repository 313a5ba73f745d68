package org.geometerplus.zlibrary.core.filesystem;

import java.io.File;

/**
 * A file as the text engine names it: a plain file on the device.
 */
public class ZLFile {
    private final File file;

    protected ZLFile(File file) {
        this.file = file;
    }

    public static ZLFile createFileByPath(String path) {
        return path == null || path.isEmpty() ? null : new ZLFile(new File(path));
    }

    public boolean exists() {
        return file.exists();
    }

    public String getPath() {
        return file.getPath();
    }

    /**
     * The file name without its folder and extension.
     */
    public String getShortName() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public long size() {
        return file.length();
    }
}
