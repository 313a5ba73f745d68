/*
 * Models a response whose data object holds one string-to-string map, sdk_deny_data. Both levels
 * are plain holders with getters, setters and a toString that prints the nested contents.
 */
package com.km.app.app.safemode.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.Map;

public class SdkConfigEntity implements INetEntity {
    private SdkConfigData data;

    /**
     * SdkConfigData is a non-static inner class, so creating one in Java code needs an enclosing
     * SdkConfigEntity instance.
     */
    public class SdkConfigData implements INetEntity {
        private Map<String, String> sdk_deny_data;

        public Map<String, String> getSdk_deny_data() {
            return sdk_deny_data;
        }

        public void setSdk_deny_data(Map<String, String> sdk_deny_data) {
            this.sdk_deny_data = sdk_deny_data;
        }

        @Override
        public String toString() {
            return "SdkConfigData{" +
                    "sdk_deny_data=" + sdk_deny_data +
                    '}';
        }
    }

    public SdkConfigData getData() {
        return data;
    }

    public void setData(SdkConfigData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SdkConfigEntity{" +
                "data=" + data +
                '}';
    }
}
