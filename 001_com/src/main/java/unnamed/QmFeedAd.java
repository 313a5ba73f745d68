package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.AdSelfOperateEntity;
import com.dalsavel.mobad.entity.bean.AnimateStyle;
import com.dalsavel.mobad.entity.bean.KMImage;
import com.torlebex.qmad.ui.base.QMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad of the in-house SDK as a native ad of the ad layer: its texts, images, video and animation style come from
 * the exchange's answer; a tap on a click view opens the ad's target.
 */
public class QmFeedAd extends BaseNativeAd implements AnimateAd {
    private final AdResponse adResponse;

    public QmFeedAd(AdSlot qmAdBaseSlot, AdResponse adResponse) {
        super(qmAdBaseSlot);
        this.adResponse = adResponse;
    }

    private AdSelfOperateEntity ads() {
        return adResponse == null ? null : adResponse.getAds();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.QM;
    }

    @Override
    public AnimateStyle getAnimateStyle() {
        return adResponse == null ? null : adResponse.getAnimateStyle();
    }

    @Override
    public Object getOriginAd() {
        return adResponse;
    }

    @Override
    public int getECPM() {
        return adResponse != null && adResponse.getSettlementPrice() > 0 ? adResponse.getSettlementPrice() : super.getECPM();
    }

    @Override
    public String getTitle() {
        String appName = getAppName();
        return appName.isEmpty() ? getDesc() : appName;
    }

    @Override
    public String getDesc() {
        return ads() == null || ads().getDescription() == null ? "" : ads().getDescription();
    }

    @Override
    public String getAppName() {
        return ads() == null || ads().getApp() == null || ads().getApp().getAppName() == null ? "" : ads().getApp().getAppName();
    }

    @Override
    public String getAdSource() {
        return ads() == null || ads().getSourceFrom() == null ? "" : ads().getSourceFrom();
    }

    @Override
    public String getIconUrl() {
        return ads() == null || ads().getApp() == null ? "" : ads().getApp().getAppIcon();
    }

    @Override
    public String getImgUrl() {
        List<QMImage> images = getImgList();
        return images.isEmpty() ? "" : images.get(0).getImageUrl();
    }

    @Override
    public List<QMImage> getImgList() {
        List<QMImage> images = new ArrayList<>();
        if (ads() != null && ads().getImages() != null) {
            for (KMImage image : ads().getImages()) {
                images.add(new QMImage(image.getImageUrl()));
            }
        }
        return images;
    }

    @Override
    public String getVideoUrl() {
        return ads() == null || ads().getVideo() == null ? "" : ads().getVideo().getVideoUrl();
    }

    @Override
    public int getInteractionType() {
        return ads() == null ? 0 : ads().getInteractionType();
    }

    @Override
    public String getButtonText() {
        return ads() == null || ads().getButtonText() == null ? "" : ads().getButtonText();
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdEventListener listener) {
        super.registerViewForInteraction(container, clickViews, creativeViews, listener);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ads() == null ? null : ads().getTargetUrl();
                onAdClick(v, url);
                if (url != null && !url.isEmpty()) {
                    AdUtil.openDeepLink(v.getContext(), url, null);
                }
            }
        };
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(clickListener);
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(clickListener);
            }
        }
        onADExposed();
    }
}
