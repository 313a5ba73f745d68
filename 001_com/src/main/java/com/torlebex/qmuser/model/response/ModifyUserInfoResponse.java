/*
 * Holds profile-update results: id, title, type and three avatar fields. The avatar getters pass
 * fallbacks to TextUtil.replaceNullString: "" for the avatar, "0" for the review status and "1"
 * for the avatar type. id, title and type are returned raw.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

public class ModifyUserInfoResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String id;
        private String title;
        private String type;
        private String avatar;
        private String avatar_type;
        private String avatar_review_status;

        public String getAvatar() {
            return TextUtil.replaceNullString(avatar, "");
        }

        public String getAvatar_review_status() {
            return TextUtil.replaceNullString(avatar_review_status, "0");
        }

        public String getAvatar_type() {
            return TextUtil.replaceNullString(avatar_type, "1");
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        /**
         * Compares with "1".equals, so a null status cannot throw. Any value other than exactly
         * "1", such as "0" or "2", gives false.
         */
        public boolean istAvatarReviewing() {
            return "1".equals(getAvatar_review_status());
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_review_status(String avatar_review_status) {
            this.avatar_review_status = avatar_review_status;
        }

        public void setAvatar_type(String avatar_type) {
            this.avatar_type = avatar_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
