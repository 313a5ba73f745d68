package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torlebex.qmreader.reader.config.ReaderConfig;
import com.torlebex.qmreader.reader.config.WallPaper;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

/**
 * The bitmap of the reader's current wallpaper: its picture file when it has one, else one pixel of
 * its theme's background colour. The same bitmap is handed out while the wallpaper stays the same,
 * so callers can compare it by identity.
 */
public class WallpaperHelper {
    private static String bitmapKey;
    private static Bitmap bitmap;

    public static synchronized Bitmap getWallpaperBitmap() {
        ReaderConfig config = ReaderSettingsManager.getInstance().getConfig();
        WallPaper wallPaper = config.getWallpaper();
        ZLFile file = ReaderHeaderBase.getWallpaper();
        String key = file != null ? file.getPath() : "theme:" + wallPaper.getThemeType();
        if (bitmap == null || bitmap.isRecycled() || !key.equals(bitmapKey)) {
            Bitmap decoded = file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (decoded == null) {
                decoded = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                decoded.eraseColor(0xFF000000 | config.getTheme(wallPaper.getThemeType()).getBackgroundColor().intValue());
            }
            bitmap = decoded;
            bitmapKey = key;
        }
        return bitmap;
    }
}
