package unnamed;

/**
 * Settings handed to the ad SDK at start-up.
 */
public class AdSdkConfig {
    private final String publicKey;
    private final boolean qmidEnable;
    private final String channel;
    private final String deviceUuid;
    private final String certName;
    private final String processName;
    private final ShumengIdSupplier qmidSupplier;
    private final String androidId;

    private AdSdkConfig(Builder builder) {
        publicKey = builder.publicKey;
        qmidEnable = builder.qmidEnable;
        channel = builder.channel;
        deviceUuid = builder.deviceUuid;
        certName = builder.certName;
        processName = builder.processName;
        qmidSupplier = builder.qmidSupplier;
        androidId = builder.androidId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public boolean isQmidEnable() {
        return qmidEnable;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getCertName() {
        return certName;
    }

    public String getProcessName() {
        return processName;
    }

    public ShumengIdSupplier getQmidSupplier() {
        return qmidSupplier;
    }

    public String getAndroidId() {
        return androidId;
    }

    public static class Builder {
        private String publicKey;
        private boolean qmidEnable;
        private String channel;
        private String deviceUuid;
        private String certName;
        private String processName;
        private ShumengIdSupplier qmidSupplier;
        private String androidId;

        public Builder setPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder setQmidEnable(boolean qmidEnable) {
            this.qmidEnable = qmidEnable;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDeviceUuid(String deviceUuid) {
            this.deviceUuid = deviceUuid;
            return this;
        }

        public Builder setCertName(String certName) {
            this.certName = certName;
            return this;
        }

        public Builder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        public Builder setQmidSupplier(ShumengIdSupplier qmidSupplier) {
            this.qmidSupplier = qmidSupplier;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public AdSdkConfig build() {
            return new AdSdkConfig(this);
        }
    }
}
