/*
 * Plain holder of an ad's display flags and identifiers, set once by the constructor and read
 * through public fields or getScene.
 */
package unnamed;

public class AdExtraInfo {
    public boolean reportAd;
    public boolean closeAd;
    public boolean seeRewardVideo;
    public String tagId;
    public String scene;
    public String traceInfo;
    public boolean showSwitchRedPoint;

    /**
     * traceInfo comes before scene in the arguments, the reverse of the field order, so callers
     * must pass them in this order.
     */
    public AdExtraInfo(boolean reportAd, boolean closeAd, boolean seeRewardVideo, String tagId,
                       String traceInfo, String scene, boolean showSwitchRedPoint) {
        this.reportAd = reportAd;
        this.closeAd = closeAd;
        this.seeRewardVideo = seeRewardVideo;
        this.tagId = tagId;
        this.traceInfo = traceInfo;
        this.showSwitchRedPoint = showSwitchRedPoint;
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}
