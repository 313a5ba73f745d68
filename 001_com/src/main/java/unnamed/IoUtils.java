/*
 * Helpers that close a Closeable or ZipFile while ignoring null and discarding close errors.
 * closeQuietly swallows any Throwable, while closeZip swallows only IOException. A file's mode is
 * set by reflectively invoking android.os.FileUtils.setPermissions with -1 for the two trailing
 * arguments.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class IoUtils  {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void setFilePermissions(String filePath, int mode) {
        ReflectUtils.invokeStaticMethod("android.os.FileUtils", "setPermissions", filePath, mode, -1, -1);
    }

    public static void closeZip(ZipFile zipFile) {
        if (zipFile == null) {
            return;
        }
        try {
            zipFile.close();
        } catch (IOException e) {
        }
    }
}
