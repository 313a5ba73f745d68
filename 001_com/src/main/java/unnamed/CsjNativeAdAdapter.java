/*
 * Adapts a TTFeedAd to BaseNativeAd so rendering code reads title, images, button text, pricing,
 * compliance info and extended fields through one interface. Most getters read straight from the
 * wrapped feed ad, while media-extras keys such as "price", "pro_type" and "auth_reward_gold"
 * drive pricing, live-ad detection and authorization rewards. registerViewForInteraction wires
 * exposure, click, download and authorization listeners, and setVideoListener forwards video
 * events to an AdVideoListener. destroy detaches the interaction listener, destroys the feed ad
 * and drops the video listener. The live flag is computed once, at construction, from pro_type.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.torlebex.qmad.R;
import com.torlebex.qmad.entity.CSJMediaExtraInfo;
import com.torlebex.qmad.model.entity.PrivacyInfoEntity;
import com.torlebex.qmad.ui.base.QMImage;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字节跳动信息流广告适配器
 */
public class CsjNativeAdAdapter extends BaseNativeAd {
    /**
     * Tag for the debug logs written while checking the e-commerce budget flag.
     */
    public static final String TAG = "pendant_TTNativeAd";
    /**
     * 字节跳动信息流广告
     */
    public TTFeedAd feedAd;
    /**
     * 是否为直播广告
     */
    public boolean liveAdFlag;
    /**
     * 视频回调
     */
    public AdVideoListener videoListener;
    /**
     * 多图
     */
    public volatile List<QMImage> imageList;

    /**
     * 头条特有的扩展字段
     */
    public HashMap<String, Object> extras;

    /**
     * 构造函数
     *
     * @param mTTFeed 字节对象
     * @param slot    传入广告配置
     */
    public CsjNativeAdAdapter(AdSlot slot, TTFeedAd mTTFeed) {
        super(slot);
        this.feedAd = mTTFeed;
        // The live flag is cached here, so later changes to the feed ad's media extras do not
        // change isLiveAd.
        liveAdFlag = isProTypeTwo();
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        super.destroy();
        if (feedAd != null) {
            // The interaction listener is cleared before the feed ad is destroyed, so the
            // authorization callback cannot fire afterwards.
            feedAd.setAdInteractionListener(null);
            feedAd.destroy();
        }

        videoListener = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public int getMaterialType() {
        // Starts at 2 and switches to 1 only for image modes 5 and 15 (the two video modes); for
        // example, mode 16 still returns 2.
        int materialType = 2;
        switch (feedAd.getImageMode()) {
            case 5://横版视频
            case 15://竖版视频
                materialType = 1;
                break;
            default:
                break;
        }
        return materialType;
    }


    /**
     * 获取按钮文案
     *
     * @return 按钮文案
     */
    @Override
    public String getButtonText() {
        // The live check comes first, so a live ad shows the live-room text even when its
        // interaction type is download.
        if (isLiveAd()) {
            return AdSdkManager2.getContext().getString(R.string.ad_go_to_live_room);
        }
        switch (feedAd.getInteractionType()) {
            case 4:
                //下载类广告
                return AdSdkManager2.getContext().getString(R.string.ad_click_instant_download);
            default:
                //非下载类广告
                return AdSdkManager2.getContext().getString(R.string.ad_check_detail);
        }
    }

    /**
     * 交互类型：1是下载类非1为非下载类广告
     */
    @Override
    public int getInteractionType() {
        // Maps the SDK's interaction type 4 to 1 and every other value to 2, following the rule in
        // the comment above.
        int interactionType = 2;
        switch (feedAd.getInteractionType()) {
            //下载类广告
            case 4:
                interactionType = 1;
                break;
            //非下载类广告
            default:
                break;
        }
        return interactionType;
    }

    /**
     * 获取视频url
     */
    @Override
    public String getVideoUrl() {
        // Always null here; the playable video is supplied as a view by getVideoView instead.
        return null;
    }

    /**
     * 获取图片url
     */
    @Override
    public String getImgUrl() {
        // The image URL comes from the video cover image, not the image list, and is null when
        // there is no cover.
        if (feedAd.getVideoCoverImage() != null) {
            return feedAd.getVideoCoverImage().getImageUrl();
        }
        return null;
    }

    @Override
    public String getECPMLevel() {
        // Any boxed price is turned into text, for example Integer 350 gives "350"; without a
        // price the base level is used.
        Object priceBox = feedAd.getMediaExtraInfo() == null ? null : feedAd.getMediaExtraInfo().get("price");
        try {
            if (priceBox != null) {
                return String.valueOf(priceBox);
            }
        } catch (Exception ignored) {
        }
        return super.getECPMLevel();
    }

    /**
     * 获取头条的底价
     */
    @Override
    public int getECPM() {
        Object priceBox = feedAd.getMediaExtraInfo() == null ? null : feedAd.getMediaExtraInfo().get("price");

        try {
            if (priceBox != null) {
                // The cast only succeeds for a boxed Integer; a Long, Double or String price
                // throws ClassCastException, which is swallowed, and the base ECPM is returned.
                return (int) priceBox;
            }
        } catch (Exception ignored) {
        }
        return super.getECPM();
    }

    /**
     * 获取视频view
     */
    @Override
    public View getVideoView(Context context) {
        // Returns the SDK's own ad view, whatever the context passed in.
        return feedAd.getAdView();
    }

    /**
     * 获取图片集合
     */
    @Override
    public List<QMImage> getImgList() {
        // Double-checked locking on this builds the list once; imageList is volatile so other
        // threads see the finished list, and later calls return the same instance.
        if (imageList == null) {
            synchronized (this) {
                if (imageList == null) {
                    List<QMImage> list = new ArrayList<>();
                    // With no SDK images the cached result is an empty list, not null.
                    if (TextUtil.isNotEmpty(feedAd.getImageList())) {
                        for (TTImage image : feedAd.getImageList()) {
                            QMImage qmImage = new QMImage(image.getImageUrl());
                            qmImage.setImageWidth(image.getWidth());
                            qmImage.setImageHeight(image.getHeight());
                            list.add(qmImage);
                        }
                    }
                    imageList = list;
                }
            }
        }
        return imageList;
    }

    /**
     * 获取标题
     */
    @Override
    public String getTitle() {
        return feedAd.getTitle();
    }

    /**
     * 获取广告源
     */
    @Override
    public String getAdSource() {
        return null;
    }

    /**
     * 获取描述
     */
    @Override
    public String getDesc() {
        return feedAd.getDescription();
    }

    /**
     * 获取广告原始对象
     */
    @Override
    public Object getOriginAd() {
        return feedAd;
    }

    /**
     * 获取头像
     */
    @Override
    public String getIconUrl() {
        String icon = null;
        // The icon URL is used only when the icon exists and the SDK marks it valid; otherwise
        // null is returned.
        if (feedAd.getIcon() != null && feedAd.getIcon().isValid()) {
            icon = feedAd.getIcon().getImageUrl();
        }
        return icon;
    }

    /**
     * 获取按钮内容
     */
    @Override
    public String getActionButtonString() {
        return feedAd.getButtonText();
    }

    /**
     * 注册视图
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           final List<View> creativeViews, final AdEventListener listener) {
        super.registerViewForInteraction(container, clickViews, creativeViews, listener);
        // The authorization listener is attached only when the extras offer an auth reward and the
        // stored preference flag is still false.
        if (feedAd.getMediaExtraInfo() != null
                && feedAd.getMediaExtraInfo().containsKey("auth_reward_gold")
                && !PreferenceUtil.getPreferences().getBoolean("KEY_BYTEDANCE_AUTH_FLAG", false)) {
            if (AdSdkManager2.isLogEnabled()) {
                Log.d("TTNativeAdAdapter", getClass().getSimpleName() + " setAdInteractionListenert");
            }
            feedAd.setAdInteractionListener(new TTAdInteractionListener() {
                @Override
                public void onAdEvent(int code, Map map) {
                    // 1 表示授权成功
                    if (code == 1 && map != null) {
                        String uid = (String) map.get("open_uid");
                        if (AdSdkManager2.isLogEnabled()) {
                            Log.d("TTNativeAdAdapter", getClass().getSimpleName() + " 授权成功 --> uid：" + uid);
                        }
                        if (isLiveAd()) {
                            Object authRewardGoldObj = feedAd.getMediaExtraInfo().get("auth_reward_gold");
                            if (authRewardGoldObj != null) {
                                AuthRewardHandler.handleAuthReward(authRewardGoldObj, getQmAdBaseSlot());
                            }
                        }
                    }
                }
            });
        }
        if (AppContextHolder.isDebug() && liveAdFlag) {
            Log.d("TTNativeAdAdapter", getClass().getSimpleName() + " csj 直播 response=" + GsonProvider.getInstance().getGson().toJson(feedAd.getMediaExtraInfo()));
        }
        // A download listener is set only for interaction type 4, and only an active download
        // changes state, through setDownloading.
        if (feedAd.getInteractionType() == 4) {
            feedAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    setDownloading();
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }
            });
        }
        // The same clickViews list fills both click-view arguments and an empty list fills the
        // first view list; every kind of click reports through onAdClick with no extra data.
        feedAd.registerViewForInteraction(container, Collections.emptyList(), clickViews, clickViews, creativeViews, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                // isExposed guards exposure so onADExposed runs once even if the SDK reports the
                // show more than once.
                if (!isExposed) {
                    isExposed = true;
                    onADExposed();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                onAdClick(view, null);
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                onAdClick(view, null);
            }
        });
    }


    /**
     * 应用名称
     */
    @Override
    public String getAppName() {
        String appName = null;
        // Null when the SDK supplies no compliance info; getCooperation below follows the same
        // rule.
        if (feedAd.getComplianceInfo() != null) {
            appName = feedAd.getComplianceInfo().getAppName();
        }
        return appName;
    }

    /**
     * 开发者
     */

    @Override
    public String getCooperation() {
        String cooperation = null;
        if (feedAd.getComplianceInfo() != null) {
            cooperation = feedAd.getComplianceInfo().getDeveloperName();
        }
        return cooperation;
    }

    /**
     * 合规信息
     */
    @Override
    public PrivacyInfoEntity getComplianceInfo() {
        PrivacyInfoEntity privacyInfo = null;
        ComplianceInfo complianceInfo = feedAd.getComplianceInfo();
        if (complianceInfo != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Each permission becomes its key line, its value line and a blank line, for example
            // {"CAMERA":"take photos"} gives "CAMERA\ntake photos\n\n"; a null map leaves the text
            // empty.
            HashMap<String, String> permissionMap = (HashMap) complianceInfo.getPermissionsMap();
            if (permissionMap != null) {
                for (Map.Entry<String, String> stringStringEntry : permissionMap.entrySet()) {
                    stringBuilder.append(stringStringEntry.getKey()).append("\n");
                    stringBuilder.append(stringStringEntry.getValue()).append("\n\n");
                }
            }
            privacyInfo = new PrivacyInfoEntity(getIconUrl(), complianceInfo.getAppName(), getDesc()
                    , complianceInfo.getAppVersion(), complianceInfo.getDeveloperName()
                    , complianceInfo.getPrivacyUrl(), stringBuilder.toString(), complianceInfo.getFunctionDescUrl(), 0, 1);
        }
        return privacyInfo;
    }

    /**
     * 图片高度
     */
    @Override
    public int getImageHeight() {
        // Dimensions come from the video cover image, matching getImgUrl, and are 0 when there is
        // no cover.
        if (feedAd.getVideoCoverImage() != null) {
            return feedAd.getVideoCoverImage().getHeight();
        }
        return 0;
    }

    /**
     * 图片宽度
     */
    @Override
    public int getImageWidth() {
        if (feedAd.getVideoCoverImage() != null) {
            return feedAd.getVideoCoverImage().getWidth();
        }
        return 0;
    }

    /**
     * 是否支持六要素
     *
     * @return true
     */
    @Override
    public boolean isSupportSixElement() {
        return true;
    }

    /**
     * 增强extra字段
     *
     * @return CSJMediaExtraInfo实体类
     */
    @Override
    public Object getMediaExtraInfo() {
        // Each call builds a new extras object from the SDK map; without the map, a default made
        // of fixed values is returned, so the result is never null.
        if (feedAd != null && feedAd.getMediaExtraInfo() != null) {
            CSJMediaExtraInfo mMediaExtraInfo = new CSJMediaExtraInfo(feedAd.getMediaExtraInfo().get("pro_type"), feedAd.getMediaExtraInfo().get("has_coupon"),
                    feedAd.getMediaExtraInfo().get("reward_gold"), feedAd.getMediaExtraInfo().get("auth_reward_gold"));
            mMediaExtraInfo.setData(feedAd.getMediaExtraInfo().get("live_room"), feedAd.getMediaExtraInfo().get("product"),
                    feedAd.getMediaExtraInfo().get("coupon"), feedAd.getMediaExtraInfo().get("ecom_info"),
                    feedAd.getMediaExtraInfo().get("group_info"));
            return mMediaExtraInfo;
        }
        CSJMediaExtraInfo defaultExtraInfo = new CSJMediaExtraInfo("1", "0", "", "");
        defaultExtraInfo.setData("", "", "", "", "");
        return defaultExtraInfo;
    }

    @Override
    public String getDiscountTags() {
        if (this.getMediaExtraInfo() == null) {
            return "";
        }
        boolean ecBudgetFlag = false;
        Object mExtrasItem = this.getMediaExtraInfo();
        if (mExtrasItem instanceof CSJMediaExtraInfo) {
            CSJMediaExtraInfo mMediaExtrasModel = (CSJMediaExtraInfo) mExtrasItem;
            int ifEcBudget = mMediaExtrasModel.getEcBudget();
            if (KMAdLogCat.isLogDebug()) {
                KMAdLogCat.d(TAG, "ifEcBudget的值是 " + ifEcBudget);
            }
            // Discount text is returned only when the extras report an e-commerce budget value of
            // exactly 1; any other value gives an empty string.
            if (1 == ifEcBudget) {
                ecBudgetFlag = true;
            } else {
                //当前的扩展字段不支持电商预算
                ecBudgetFlag = false;
            }
            if (ecBudgetFlag) {
                return mMediaExtrasModel.getDisCountInfo();
            }
            return "";

        } else {
            return "";
        }
    }


    @Override
    public boolean isGroupAd() {
        // An ad counts as a group ad only when its group info carries a non-empty id and the ad is
        // also live.
        Object mExtrasItem = this.getMediaExtraInfo();
        if (mExtrasItem != null && mExtrasItem instanceof CSJMediaExtraInfo) {
            CSJMediaExtraInfo mMediaExtrasModel = (CSJMediaExtraInfo) mExtrasItem;
            CSJMediaExtraInfo.GroupInfo groupInfo = mMediaExtrasModel.getGroupInfo();
            if (groupInfo != null) {
                String groupId = groupInfo.getGroupId();
                if (TextUtil.isNotEmpty(groupId) && isLiveAd()) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 是否展示底部自定义电商营销标识 图标带跳转地址
     */
    @Override
    public String getTitlePendentUrl() {
        if (this.getMediaExtraInfo() == null) {
            return "";
        }
        boolean ecBudgetFlag = false;
        Object mExtrasItem = this.getMediaExtraInfo();
        if (mExtrasItem instanceof CSJMediaExtraInfo) {
            CSJMediaExtraInfo mMediaExtrasModel = (CSJMediaExtraInfo) mExtrasItem;
            int ifEcBudget = mMediaExtrasModel.getEcBudget();
            if (KMAdLogCat.isLogDebug()) {
                KMAdLogCat.d(TAG, "ifEcBudget的值是 " + ifEcBudget);
            }
            if (1 == ifEcBudget) {
                ecBudgetFlag = true;
            } else {
                //当前的扩展字段不支持电商预算
                ecBudgetFlag = false;
            }
        }
        // With the budget flag set, the pendant URL comes from the slot; a null slot or an unset
        // flag gives an empty string.
        if (ecBudgetFlag) {
            if (qmAdBaseSlot != null) {
                return qmAdBaseSlot.getEcBudgetPendantUrl();
            }
        }
        return "";
    }

    @Override
    public boolean isVerticalVideo() {
        // Image mode 15 marks a vertical video and mode 16 a vertical image; every other mode is
        // false for both.
        return feedAd.getImageMode() == 15;
    }

    @Override
    public boolean isVerticalImage() {
        return feedAd.getImageMode() == 16;
    }

    /**
     * 设置视频回调
     *
     * @param listener 视频回调类
     */
    @Override
    public void setVideoListener(@NonNull AdVideoListener listener) {
        // The listener is kept in a field so destroy can drop it, and each callback checks it for
        // null. Only error, start, pause and complete are forwarded, and errors carry an empty
        // message.
        videoListener = listener;
        feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {

            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                if (videoListener != null) {
                    videoListener.onVideoError(new AdError2(errorCode, ""));
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoStart();
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {

            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoPause();
                }
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoCompleted();
                }
            }
        });
    }

    /**
     * 是否为直播广告
     *
     * @return true(是) False（否）
     */
    @Override
    public boolean isLiveAd() {
        return liveAdFlag;
    }

    /**
     * pro_type为2即为直播广告
     *
     * @return true(是) False（否）
     */
    @Deprecated
    public final boolean isProTypeTwo() {
        try {
            // The cast unboxes an Integer, so Integer 2 gives true, while a String "2" throws
            // ClassCastException, which is caught and gives false.
            return feedAd.getMediaExtraInfo() != null && feedAd.getMediaExtraInfo().get("pro_type") != null
                    && (int) feedAd.getMediaExtraInfo().get("pro_type") == 2;
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public String toString() {
        // Debug builds print the media extras as JSON, which helps inspect live-ad fields.
        if (AppContextHolder.isDebug()) {
            return "mTTFeed=" + GsonProvider.getInstance().getGson().toJson(feedAd.getMediaExtraInfo());
        }
        return super.toString();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.CSJ;
    }

}
