package com.dalsavel.mobad.entity;

import com.google.gson.annotations.SerializedName;
import com.dalsavel.mobad.entity.bean.KMImage;
import com.dalsavel.mobad.entity.bean.ThirdTrackUrls;

import java.util.List;

/**
 * 广告素材（ads 节点）
 */
public class AdSelfOperateEntity {
    @SerializedName("aid")
    private String aid;
    @SerializedName("app")
    private App app;
    @SerializedName("applet")
    private Applet applet;
    @SerializedName("video")
    private Video video;
    @SerializedName("images")
    private List<KMImage> images;
    /**
     * "5" 为视频素材
     */
    @SerializedName("image_mode")
    private String imageMode;
    /**
     * 6 为直接把 target_url 交给宿主处理
     */
    @SerializedName("interaction_type")
    private int interactionType;
    @SerializedName("button_text")
    private String buttonText;
    @SerializedName("button_target_url")
    private String buttonTargetUrl;
    @SerializedName("target_url")
    private String targetUrl;
    @SerializedName("market_url")
    private String marketUrl;
    @SerializedName("description")
    private String description;
    @SerializedName("source_from")
    private String sourceFrom;
    @SerializedName("third_track_urls")
    private ThirdTrackUrls thirdTrackUrls;

    public String getAid() {
        return aid;
    }

    public App getApp() {
        return app;
    }

    public Applet getApplet() {
        return applet;
    }

    public Video getVideo() {
        return video;
    }

    public List<KMImage> getImages() {
        return images;
    }

    public String getImageMode() {
        return imageMode;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonTargetUrl() {
        return buttonTargetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public ThirdTrackUrls getThirdTrackUrls() {
        return thirdTrackUrls;
    }

    /**
     * 下载类广告的应用信息
     */
    public static class App {
        @SerializedName("app_source")
        private String appSource;
        @SerializedName("app_name")
        private String appName;
        @SerializedName("app_icon")
        private String appIcon;
        @SerializedName("app_md5")
        private String appMd5;
        @SerializedName("app_version")
        private String appVersion;
        @SerializedName("app_function_desc")
        private String appFunctionDesc;
        @SerializedName("button_deeplink")
        private String buttonDeeplink;
        @SerializedName("deeplink")
        private String deeplink;
        @SerializedName("download_url")
        private String downloadUrl;
        @SerializedName("package_name")
        private String packageName;
        @SerializedName("permission_list")
        private String permissionList;
        @SerializedName("privacy_policy")
        private String privacyPolicy;

        public String getAppSource() {
            return appSource;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppMd5() {
            return appMd5;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getAppFunctionDesc() {
            return appFunctionDesc;
        }

        public String getButtonDeeplink() {
            return buttonDeeplink;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPermissionList() {
            return permissionList;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }
    }

    /**
     * 微信小程序信息
     */
    public static class Applet {
        @SerializedName("original_id")
        private String originalId;
        @SerializedName("path")
        private String path;

        public String getOriginalId() {
            return originalId;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * 视频素材
     */
    public static class Video {
        @SerializedName("video_url")
        private String videoUrl;
        @SerializedName("cover_url")
        private String coverUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
