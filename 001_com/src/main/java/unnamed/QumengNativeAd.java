/*
 * Adapts a Qumeng multi-ad object to the app's native-ad base class. Title, description, icon,
 * images, size, eCPM and compliance details are read straight from the SDK object. Its material
 * and interaction codes are translated into the app's values. Exposure and click events from the
 * SDK go to the base class handlers, and video state changes go to the listener set through
 * setVideoListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torlebex.qmad.model.entity.PrivacyInfoEntity;
import com.torlebex.qmad.ui.base.QMImage;
import com.torlebex.qmutil.TextUtil;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.ArrayList;
import java.util.List;

public class QumengNativeAd extends BaseNativeAd {
    public IMultiAdObject multiAdObject;
    /**
     * Built lazily once by getImgList; volatile so that the double-checked lock publishes the
     * finished list to other threads.
     */
    public volatile List<QMImage> imgList;

    public AdVideoListener videoListener;

    public QumengNativeAd(AdSlot slot, IMultiAdObject adObject) {
        super(slot);
        multiAdObject = adObject;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        super.destroy();
        qmNativeAdListener = null;
        // Clearing videoListener turns the media-state callbacks below, which check it for null,
        // into no-ops. The SDK object reference itself is kept.
        videoListener = null;
        if (null != multiAdObject) {
            multiAdObject.destroy();
        }
    }

    @Override
    public String getCooperation() {
        // Returns null when the SDK supplies no app information.
        if (null == multiAdObject.getAppInformation()) {
            return null;
        }
        return multiAdObject.getAppInformation().getDevelopers();
    }

    @Override
    public String getAppName() {
        return multiAdObject.getAppName();
    }

    @Override
    public String getDesc() {
        return multiAdObject.getDesc();
    }

    @Override
    public String getActionButtonString() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return multiAdObject.getAppLogoUrl();
    }

    @Override
    public String getTitle() {
        return multiAdObject.getTitle();
    }

    @Override
    public String getImgUrl() {
        // First image URL, or null when the SDK reports no images.
        if (TextUtil.isNotEmpty(multiAdObject.getImageUrls())) {
            return multiAdObject.getImageUrls().get(0);
        }

        return null;
    }

    @Override
    public int getImageWidth() {
        // Media size is a width and height pair; each dimension reads 0 when the SDK reports no
        // size.
        return null != multiAdObject.getMediaSize() ? multiAdObject.getMediaSize().first : 0;
    }

    @Override
    public int getImageHeight() {
        return null != multiAdObject.getMediaSize() ? multiAdObject.getMediaSize().second : 0;
    }

    @Override
    public List<QMImage> getImgList() {
        // Double-checked locking builds the list once. Each image copies the ad's overall media
        // size, and with no URLs an empty list is cached rather than null.
        if (imgList == null ) {
            synchronized (this) {
                if (imgList == null) {
                    List<QMImage> list = new ArrayList<>();
                    if (TextUtil.isNotEmpty(multiAdObject.getImageUrls())) {
                        for (String sourceUrl : multiAdObject.getImageUrls()) {
                            QMImage image = new QMImage(sourceUrl);
                            image.setImageWidth(this.getImageWidth());
                            image.setImageHeight(this.getImageHeight());
                            list.add(image);
                        }
                    }
                    imgList = list;
                }
            }
        }

        return imgList;
    }

    @Override
    public String getECPMLevel() {
        // Same eCPM value as getECPM, rendered as a decimal string.
        return String.valueOf(multiAdObject.getECPM());
    }

    @Override
    public int getECPM() {
        return multiAdObject.getECPM();
    }

    @Override
    public String getAdSource() {
        return null;
    }

    @Override
    public int getMaterialType() {
        // SDK material types 4 and 9 map to 1; every other type maps to 2.
        if (multiAdObject.getMaterialType() == 4 || multiAdObject.getMaterialType() == 9) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup,
                                           List<View> clickViews,
                                           List<View> creativeViews,
                                           AdEventListener listener) {
        // Base class registration runs first. The SDK then binds the same views and forwards
        // exposure and clicks to the base handlers; a click passes no view or position.
        super.registerViewForInteraction(viewGroup, clickViews, creativeViews, listener);

        multiAdObject.bindEvent(viewGroup, clickViews, creativeViews, new IMultiAdObject.ADEventListener() {

            @Override
            public void onADExposed() {
                QumengNativeAd.this.onADExposed();
            }

            @Override
            public void onAdClick() {
                QumengNativeAd.this.onAdClick(null, null);
            }

            @Override
            public void onAdFailed(String message) {

            }
        });
    }

    @Override
    public View getVideoView(Context context) {
        return multiAdObject.getVideoView(context);
    }

    @Override
    public void setVideoListener(@NonNull AdVideoListener adVideoListener) {
        videoListener = adVideoListener;
        // Each call replaces the SDK's media-state listener. Only completion, start, pause and
        // resume are forwarded, and each one checks the field because destroy may have cleared it.
        multiAdObject.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
            @Override
            public void onVideoCompleted() {
                if (videoListener != null) {
                    videoListener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoStart() {
                if (videoListener != null) {
                    videoListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (videoListener != null) {
                    videoListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (videoListener != null) {
                    videoListener.onVideoResume();
                }
            }

            @Override
            public void onVideoStop() {

            }

            @Override
            public void onVideoReady() {

            }
        });
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getButtonText() {
        // SDK interaction type 2 gets the download label; any other type gets the details label.
        if (multiAdObject.getInteractionType() == 2) {
            return "立即下载";
        }

        return "查看详情";
    }

    @Override
    public int getInteractionType() {
        // Interaction type 2 maps to 1 and every other type to 2, matching the button label above.
        if (multiAdObject.getInteractionType() == 2) {
            return 1;
        }

        return 2;
    }

    @Override
    public boolean isVerticalVideo() {
        // Only material type 9 counts as vertical; it is one of the two types that getMaterialType
        // maps to 1.
        return multiAdObject.getMaterialType() == 9;
    }

    @Override
    public Object getOriginAd() {
        return multiAdObject;
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.QUMENG;
    }

    @Override
    public PrivacyInfoEntity getComplianceInfo() {
        // Returns null without app information. Otherwise it builds the entity from the icon, name
        // and description plus the app's version, developer, and privacy, permission and function
        // links, with both trailing values fixed at 1.
        if (multiAdObject.getAppInformation() != null) {
            String version = multiAdObject.getAppInformation().getAppVersion();
            String appPrivacyLink = multiAdObject.getAppInformation().getPrivacyProtocolUrl();
            String appPermissionLink = multiAdObject.getAppInformation().getPermissionProtocolUrl();
            String functionLink = multiAdObject.getAppInformation().getFunctionDescUrl();
            String publisher = multiAdObject.getAppInformation().getDevelopers();

            return new PrivacyInfoEntity(getIconUrl(), getAppName(), getDesc(), version, publisher, appPrivacyLink,appPermissionLink,functionLink,1,1);

        }
        return null;
    }

    @Override
    public boolean isSupportSixElement() {
        return true;
    }
}
