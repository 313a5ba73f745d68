package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsavel.mobad.entity.bean.AnimateStyle;
import com.torlebex.qmad.model.entity.PrivacyInfoEntity;
import com.torlebex.qmad.ui.base.QMImage;

import java.util.HashMap;
import java.util.List;

/**
 * A native (self-rendered) ad of any network: its texts, images and video, compliance info,
 * and the binding of the app's views for clicks and exposure.
 */
public interface AdAppInfo extends QmAd {
    String getTitle();

    String getDesc();

    String getAppName();

    String getAdSource();

    String getIconUrl();

    String getImgUrl();

    List<QMImage> getImgList();

    int getImageWidth();

    int getImageHeight();

    String getVideoUrl();

    int getInteractionType();

    int getMaterialType();

    boolean isLiveAd();

    boolean isVerticalImage();

    boolean isVerticalVideo();

    boolean isSupportSixElement();

    boolean isGroupAd();

    String getButtonText();

    String getActionButtonString();

    String getCooperation();

    String getTitlePendentUrl();

    String getMarketingDesc();

    String getDiscountTags();

    PrivacyInfoEntity getComplianceInfo();

    Object getMediaExtraInfo();

    Object getAdExtra();

    HashMap<String, Object> getExtraInfo();

    ViewGroup getAdContainerView(Context context);

    View getVideoView(Context context);

    void bindVideoOptions(VideoOptions videoOptions);

    void setVideoListener(@NonNull AdVideoListener listener);

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void resume();

    void onPause();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdEventListener listener);

    void onADExposed();

    void onAdClick(View view, String clickUrl);

    boolean isDestroyed();

    AnimateStyle getAnimateStyle();

    DownloadController getDownloadController();

    String getSpecialButtonText();

    void render();

    void setSelected(boolean selected, Context context);
}
