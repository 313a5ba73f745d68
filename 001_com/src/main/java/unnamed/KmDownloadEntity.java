package unnamed;

/**
 * A file download: where it comes from, where it goes and how far it got (bytes).
 */
public class KmDownloadEntity {
    private final String url;
    private final String path;
    private long currentSize;
    private long totalSize;

    public KmDownloadEntity(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setProgress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
