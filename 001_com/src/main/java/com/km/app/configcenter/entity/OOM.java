/*
 * Config-center entity for native bitmap memory settings: an enable switch, a memory_threshold and
 * a check_interval. All three sit under native_bitmap, which is null when the config omits it.
 */
package com.km.app.configcenter.entity;

import com.google.gson.annotations.SerializedName;
import com.qm.configcenter.entity.IConfigEntity;

public class OOM implements IConfigEntity {

    @SerializedName("native_bitmap")
    private NativeBitmap nativeBitmap;

    public NativeBitmap getNativeBitmap() {
        return nativeBitmap;
    }

    public void setNativeBitmap(NativeBitmap nativeBitmap) {
        this.nativeBitmap = nativeBitmap;
    }

    public static class NativeBitmap implements IConfigEntity {
        /**
         * enable starts false, memory_threshold at 90 and check_interval at 5; these defaults
         * apply when keys are absent and the no-arg constructor has run. The setters make no range
         * checks.
         */
        private boolean enable;
        @SerializedName("memory_threshold")
        private int memoryThreshold = 90;
        @SerializedName("check_interval")
        private int checkInterval = 5;

        public int getCheckInterval() {
            return checkInterval;
        }

        public int getMemoryThreshold() {
            return memoryThreshold;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setCheckInterval(int checkInterval) {
            this.checkInterval = checkInterval;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setMemoryThreshold(int memoryThreshold) {
            this.memoryThreshold = memoryThreshold;
        }
    }
}
