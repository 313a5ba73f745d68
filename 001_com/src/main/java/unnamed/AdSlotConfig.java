package unnamed;

/**
 * What the in-house SDK needs to build ads for one position: the position, the accepted image
 * size and whether downloads may pause.
 */
public class AdSlotConfig implements Cloneable {
    private String adPosition;
    private int imageWidth;
    private int imageHeight;
    private boolean pauseDownloadEnabled;

    public AdSlotConfig(String adPosition, int imageWidth, int imageHeight, boolean pauseDownloadEnabled) {
        this.adPosition = adPosition;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.pauseDownloadEnabled = pauseDownloadEnabled;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public boolean isPauseDownloadEnabled() {
        return pauseDownloadEnabled;
    }

    @Override
    public AdSlotConfig clone() {
        try {
            return (AdSlotConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            return new AdSlotConfig(adPosition, imageWidth, imageHeight, pauseDownloadEnabled);
        }
    }
}
