package unnamed;

import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdLayoutStyleConfig;

/**
 * One loaded ad with the request it answers: the network's ad object (QmAd), its slot and config,
 * and the display state the ad views keep on it.
 */
public class AdWrapper {
    private final QmAd qmAd;
    private final AdSlot slot;
    private AdLayoutStyleConfig layoutStyleConfig;
    private boolean forceStop;
    private String renderType;
    private int biddingPrice;
    private boolean delivery;

    public AdWrapper(QmAd qmAd, AdSlot slot) {
        this.qmAd = qmAd;
        this.slot = slot != null ? slot : (qmAd != null ? qmAd.getQmAdBaseSlot() : null);
    }

    public QmAd getQMAd() {
        return qmAd;
    }

    public AdSlot getQmAdBaseSlot() {
        return slot;
    }

    public AdDataConfig getAdDataConfig() {
        return slot == null ? null : slot.getAdDataConfig();
    }

    public AdPlatform getPlatform() {
        return qmAd == null ? null : qmAd.getPlatform();
    }

    public int getPartnerCode() {
        return slot == null ? 0 : slot.getPartnerCode();
    }

    public String getSourceFrom() {
        AdDataConfig config = getAdDataConfig();
        return config == null ? "" : config.getSourceFrom();
    }

    public boolean isADX() {
        return slot != null && slot.isDirectAccess();
    }

    public int getECPM() {
        return qmAd == null ? 0 : qmAd.getECPM();
    }

    public int getBiddingPrice() {
        return biddingPrice;
    }

    public void setBiddingPrice(int biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public AdLayoutStyleConfig getLayoutStyleConfig() {
        return layoutStyleConfig;
    }

    public void setLayoutStyleConfig(AdLayoutStyleConfig layoutStyleConfig) {
        this.layoutStyleConfig = layoutStyleConfig;
    }

    public boolean isForceStop() {
        return forceStop;
    }

    public void setForceStop(boolean forceStop) {
        this.forceStop = forceStop;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    private AdAppInfo appInfo() {
        return qmAd instanceof AdAppInfo ? (AdAppInfo) qmAd : null;
    }

    public String getTitle() {
        return appInfo() == null ? "" : appInfo().getTitle();
    }

    public String getDesc() {
        return appInfo() == null ? "" : appInfo().getDesc();
    }

    public String getAppName() {
        return appInfo() == null ? "" : appInfo().getAppName();
    }

    public String getVideoUrl() {
        return appInfo() == null ? "" : appInfo().getVideoUrl();
    }

    public String getImageUrl() {
        return appInfo() == null ? "" : appInfo().getImgUrl();
    }

    public boolean isVerticalImage() {
        return appInfo() != null && appInfo().isVerticalImage();
    }

    public boolean isVerticalVideo() {
        return appInfo() != null && appInfo().isVerticalVideo();
    }

    public boolean isVerticalStyle() {
        return isVerticalImage() || isVerticalVideo();
    }

    public boolean isMiddleVerticalStyle() {
        return layoutStyleConfig != null && isVerticalStyle();
    }

    public boolean isThreeImage() {
        return appInfo() != null && appInfo().getImgList() != null && appInfo().getImgList().size() >= 3;
    }

    public boolean isFirstLoadAdBottom() {
        return slot != null && slot.isFirstInGroupAd();
    }

    public String getAdSource() {
        return appInfo() == null ? "" : appInfo().getAdSource();
    }

    public String getPartnerId() {
        return slot == null ? "" : slot.getPartnerId();
    }

    /**
     * A download ad: its button installs an app (interaction type 1).
     */
    public boolean isDownloadAd() {
        return appInfo() != null && appInfo().getInteractionType() == 1;
    }

    public boolean isLive() {
        return appInfo() != null && appInfo().isLiveAd();
    }

    public boolean isVideo() {
        String videoUrl = getVideoUrl();
        return videoUrl != null && !videoUrl.isEmpty();
    }

    /**
     * A single landscape image.
     */
    public boolean isBannerImage() {
        return appInfo() != null && !isVideo() && !isVerticalImage() && !isThreeImage();
    }

    /**
     * The ad was delivered by the exchange for this request, not taken from the bid cache.
     */
    public boolean isDelivery() {
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    /**
     * The self-operated ad that replaces a low-priced one.
     */
    public boolean isLowInsertAd() {
        return qmAd instanceof com.torlebex.qmad.entity.SelfOperatorAd;
    }

    /**
     * A template ad: its SDK renders the view (format "10").
     */
    public boolean isMouldAd() {
        return slot != null && com.torlebex.qmad.qmsdk.model.AdConstant.FormatMode.MOULD.equals(slot.getFormat());
    }

    public int getGroupAdType() {
        return slot == null ? 0 : slot.getGroupAdType();
    }

    public String getCooperation() {
        return slot == null ? "" : slot.getCooperationMode();
    }
}
