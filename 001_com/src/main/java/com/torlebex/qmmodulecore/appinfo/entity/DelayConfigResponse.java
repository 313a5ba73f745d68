package com.torlebex.qmmodulecore.appinfo.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The settings the back end hands out after start-up; young_model_setting is kept as JSON
 * (UserManager2.getYoungModelSetting) and read into YoungModelSetting.
 */
public class DelayConfigResponse extends BaseResponse {

    /**
     * Young mode's limits: minutes of use a day, and the night protection from start_protect_time
     * to end_protect_time (hours of the day).
     */
    public static class YoungModelSetting implements INetEntity {
        private String max_use_time;
        private String start_protect_time;
        private String end_protect_time;

        public String getMax_use_time() {
            return max_use_time;
        }

        public String getStart_protect_time() {
            return start_protect_time;
        }

        public String getEnd_protect_time() {
            return end_protect_time;
        }
    }
}
