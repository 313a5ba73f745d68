package unnamed;

/**
 * How a native ad's video plays: auto-play policy (0 never, 1 always, 2 on WiFi), muted, progress
 * bar, detail page and cover image.
 */
public class VideoOptions {
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted;
    private final boolean needProgressBar;
    private final boolean enableDetailPage;
    private final boolean detailPageMuted;
    private final boolean enableUserControl;
    private final boolean needCoverImage;

    VideoOptions(Builder builder) {
        autoPlayPolicy = builder.autoPlayPolicy;
        autoPlayMuted = builder.autoPlayMuted;
        needProgressBar = builder.needProgressBar;
        enableDetailPage = builder.enableDetailPage;
        detailPageMuted = builder.detailPageMuted;
        enableUserControl = builder.enableUserControl;
        needCoverImage = builder.needCoverImage;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public boolean isDetailPageMuted() {
        return detailPageMuted;
    }

    public boolean isEnableUserControl() {
        return enableUserControl;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public static class Builder {
        int autoPlayPolicy = 2;
        boolean autoPlayMuted = true;
        boolean needProgressBar;
        boolean enableDetailPage;
        boolean detailPageMuted = true;
        boolean enableUserControl;
        boolean needCoverImage;

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            this.needProgressBar = needProgressBar;
            return this;
        }

        public Builder setEnableDetailPage(boolean enableDetailPage) {
            this.enableDetailPage = enableDetailPage;
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            this.detailPageMuted = detailPageMuted;
            return this;
        }

        public Builder setEnableUserControl(boolean enableUserControl) {
            this.enableUserControl = enableUserControl;
            return this;
        }

        public Builder setNeedCoverImage(boolean needCoverImage) {
            this.needCoverImage = needCoverImage;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
