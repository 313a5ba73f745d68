package unnamed;

/**
 * A file download as the wallpaper download reports it (bytes so far of the total).
 */
public class DownloadEntity2 extends KmDownloadEntity {
    public DownloadEntity2(String url, String path) {
        super(url, path);
    }

    public long getSoFarBytes() {
        return getCurrentSize();
    }

    public long getTotalBytes() {
        return getTotalSize();
    }
}
