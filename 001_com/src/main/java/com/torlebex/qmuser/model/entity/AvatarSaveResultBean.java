package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * Answer of /api/v1/system-avatar/save.
 */
public class AvatarSaveResultBean extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * status "1": the chosen avatar was saved.
     */
    public static class Data implements INetEntity {
        private String status;
        private String title;

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }
    }
}
