/*
 * Response wrapper for the floating banner at the top of the bookshelf. The nested BannerFloatInfo
 * holds the banner's id, image, jump target, audience type, close limit and stat code as raw
 * strings. Its getters pass each value through TextUtil.replaceNullString. The three audience
 * checks compare display_type with "1", "2" and "3".
 */
package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

/**
 * 书架-顶部 banner 悬浮信息
 */
public class ShelfFloatingEntity implements INetEntity {

    /**
     * Returned as stored, so getBanner can return null when no banner was set.
     */
    private BannerFloatInfo banner;

    public BannerFloatInfo getBanner() {
        return banner;
    }

    public void setBanner(BannerFloatInfo banner) {
        this.banner = banner;
    }

    /**
     * Banner信息
     */
    public static class BannerFloatInfo implements INetEntity {
        /**
         * 主键id,String
         */
        private String id;
        /**
         * banner图片；String
         */
        private String image_link;
        /**
         * 跳转链接；String
         */
        private String jump_url;
        /**
         * 投放人群类型，1:全部用户，2:非会员用户，3:会员用户，String
         */
        private String display_type;
        /**
         * banner关闭次数上限；String
         */
        private String close_limit;
        /**
         * 统计code
         */
        private String stat_code;

        public String getId() {
            return TextUtil.replaceNullString(id);
        }

        public String getImage_link() {
            return TextUtil.replaceNullString(image_link);
        }

        public String getJump_url() {
            return TextUtil.replaceNullString(jump_url);
        }

        public String getDisplay_type() {
            return TextUtil.replaceNullString(display_type);
        }

        /**
         * Kept as a string. Any numeric use of the limit has to parse it outside this class.
         */
        public String getClose_limit() {
            return TextUtil.replaceNullString(close_limit);
        }

        /**
         * 是否为全用户类型
         */
        public boolean isAllUserType() {
            // The three audience checks compare with different literals, so at most one is true. A
            // display_type outside "1" to "3" makes all three false.
            return "1".equals(getDisplay_type());
        }

        /**
         * 是否为非会员用户类型
         */
        public boolean isNonVipType() {
            return "2".equals(getDisplay_type());
        }

        /**
         * 是否为会员用户类型
         */
        public boolean isVipType() {
            return "3".equals(getDisplay_type());
        }

        /**
         * Returned through replaceNullString like the other getters. Setters store values as
         * given.
         */
        public String getStat_code() {
            return TextUtil.replaceNullString(stat_code);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage_link(String image_link) {
            this.image_link = image_link;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setDisplay_type(String display_type) {
            this.display_type = display_type;
        }

        public void setClose_limit(String close_limit) {
            this.close_limit = close_limit;
        }

        public void setStat_code(String stat_code) {
            this.stat_code = stat_code;
        }
    }
}
