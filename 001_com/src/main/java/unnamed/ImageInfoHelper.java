package unnamed;

import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Helper class to help fetch information about the image.
 */

public final class ImageInfoHelper {
    /**
     * Always returns 0, whatever imageInfo is, including null.
     */
    public static int getLoadedImageType(ImageInfo imageInfo) {
       return 0;
    }
}
