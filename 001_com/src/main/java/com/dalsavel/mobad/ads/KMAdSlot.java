package com.dalsavel.mobad.ads;

import java.util.HashMap;

/**
 * 广告位请求参数
 */
public class KMAdSlot {
    private String tagId;
    private String adUnitId;
    private String adPosition;
    private boolean autoPlayMuted;
    private int autoPlayPolicy;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private boolean pauseDownloadEnable;
    private long adSkipTime;
    private boolean shakeSettingEntranceEnable;
    private HashMap<String, String> mStatCodeMap = new HashMap<>();

    private KMAdSlot() {
    }

    public String getTagId() {
        return tagId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public boolean isPauseDownloadEnable() {
        return pauseDownloadEnable;
    }

    /**
     * 开屏展示时长，毫秒
     */
    public long getAdSkipTime() {
        return adSkipTime;
    }

    public boolean isShakeSettingEntranceEnable() {
        return shakeSettingEntranceEnable;
    }

    /**
     * 统计公共参数，每次返回一份拷贝
     */
    public HashMap<String, String> getmStatCodeMap() {
        return new HashMap<>(mStatCodeMap);
    }

    public static class Builder {
        private final KMAdSlot slot = new KMAdSlot();

        public Builder setTagId(String tagId) {
            slot.tagId = tagId;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            slot.adUnitId = adUnitId;
            return this;
        }

        public Builder setAdPosition(String adPosition) {
            slot.adPosition = adPosition;
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            slot.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            slot.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        public Builder setPauseDownloadEnable(boolean pauseDownloadEnable) {
            slot.pauseDownloadEnable = pauseDownloadEnable;
            return this;
        }

        public Builder setAdSkipTime(long adSkipTime) {
            slot.adSkipTime = adSkipTime;
            return this;
        }

        public Builder setShakeSettingEntranceEnable(boolean enable) {
            slot.shakeSettingEntranceEnable = enable;
            return this;
        }

        public Builder setStatCodeMap(HashMap<String, String> statCodeMap) {
            if (statCodeMap != null) {
                slot.mStatCodeMap = new HashMap<>(statCodeMap);
            }
            return this;
        }

        public KMAdSlot build() {
            return slot;
        }
    }
}
