package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsavel.mobad.entity.bean.AnimateStyle;
import com.torlebex.qmad.model.entity.PrivacyInfoEntity;
import com.torlebex.qmad.ui.base.QMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Common part of the native ads: the slot, the listener group that receives the bound views'
 * exposure and clicks (the ad's statistics listener first), and empty answers for what a network
 * does not have.
 */
public abstract class BaseNativeAd implements AdAppInfo {
    public final AdSlot qmAdBaseSlot;
    public AdEventListener qmNativeAdListener;
    public volatile boolean destroyed;
    public boolean isExposed;
    public boolean downloading;

    public BaseNativeAd(AdSlot qmAdBaseSlot) {
        this.qmAdBaseSlot = qmAdBaseSlot;
    }

    @Override
    public AdSlot getQmAdBaseSlot() {
        return qmAdBaseSlot;
    }

    @Override
    public int getECPM() {
        return qmAdBaseSlot == null ? 0 : qmAdBaseSlot.getPrice();
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    @Override
    public Object getExtra() {
        return null;
    }

    @Override
    public void destroy() {
        destroyed = true;
        qmNativeAdListener = null;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdEventListener listener) {
        AdListenerGroup group = new AdListenerGroup(new AdWrapper(this, qmAdBaseSlot));
        group.addListener(listener);
        qmNativeAdListener = group;
    }

    @Override
    public void onADExposed() {
        if (qmNativeAdListener != null) {
            qmNativeAdListener.onADExposed();
        }
    }

    @Override
    public void onAdClick(View view, String clickUrl) {
        if (qmNativeAdListener != null) {
            qmNativeAdListener.onAdClick(view, clickUrl);
        }
    }

    /**
     * The ad's app started downloading.
     */
    public void setDownloading() {
        if (!downloading) {
            downloading = true;
            AdEventTracker.track("addownloading", qmAdBaseSlot);
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public String getAdSource() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImgUrl() {
        return "";
    }

    @Override
    public List<QMImage> getImgList() {
        return new ArrayList<>();
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public boolean isLiveAd() {
        return false;
    }

    @Override
    public boolean isVerticalImage() {
        return getImageHeight() > getImageWidth();
    }

    @Override
    public boolean isVerticalVideo() {
        return false;
    }

    @Override
    public boolean isSupportSixElement() {
        return false;
    }

    @Override
    public boolean isGroupAd() {
        return false;
    }

    @Override
    public String getButtonText() {
        return "";
    }

    @Override
    public String getActionButtonString() {
        return getButtonText();
    }

    @Override
    public String getCooperation() {
        return qmAdBaseSlot == null ? "" : qmAdBaseSlot.getCooperationMode();
    }

    @Override
    public String getTitlePendentUrl() {
        return "";
    }

    @Override
    public String getMarketingDesc() {
        return "";
    }

    @Override
    public String getDiscountTags() {
        return "";
    }

    @Override
    public PrivacyInfoEntity getComplianceInfo() {
        return null;
    }

    @Override
    public Object getMediaExtraInfo() {
        return null;
    }

    @Override
    public Object getAdExtra() {
        return null;
    }

    @Override
    public HashMap<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public ViewGroup getAdContainerView(Context context) {
        return null;
    }

    @Override
    public View getVideoView(Context context) {
        return null;
    }

    @Override
    public void bindVideoOptions(VideoOptions videoOptions) {
    }

    @Override
    public void setVideoListener(@NonNull AdVideoListener listener) {
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public AnimateStyle getAnimateStyle() {
        return null;
    }

    @Override
    public DownloadController getDownloadController() {
        return null;
    }

    @Override
    public String getSpecialButtonText() {
        return getButtonText();
    }

    @Override
    public void render() {
    }

    @Override
    public void setSelected(boolean selected, Context context) {
    }
}
