package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's folders on external storage: the root (the app's external files folder, or its
 * internal one when no external storage is mounted) and the download folder under "KmxsReader".
 */
public class StoragePathUtils {

    public static String getExternalRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    public static String getDownloadPath(Context context) {
        return getExternalRootPath(context) + "/KmxsReader/download";
    }
}
