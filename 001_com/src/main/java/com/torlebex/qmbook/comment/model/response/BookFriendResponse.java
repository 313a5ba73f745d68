/*
 * Models the topic-feed response: a wrapper whose data object holds optional banners, a follow
 * red-point flag, a nullable list of topic entries and a next_id paging marker. Each topic entry
 * keeps server-style string fields and three booleans (isFirst, added, isCounted) that start false
 * and change only through their setters. Each entry also keeps a RescueInfo that is created on
 * demand, so getRescue_info never returns null. Some string getters route their field through
 * TextUtil.replaceNullString and others return the raw field, so null handling differs from getter
 * to getter. Flags are strings compared with literals: "1" for the red point and the rescue
 * display, "0" for review status.
 */
package com.torlebex.qmbook.comment.model.response;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.torlebex.qmbook.store.model.entity.BookStoreBannerEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class BookFriendResponse extends BaseResponse implements INetEntity {
    /**
     * data
     */
    private BookFriendData data;

    public BookFriendData getData() {
        return data;
    }

    /**
     * One feed page; banners and list are both nullable, so callers check them before iterating.
     */
    public static class BookFriendData implements INetEntity {
        @Nullable
        private List<BookStoreBannerEntity> banners;
        /**
         * 是否展示关注红点 默认不显示
         * 1：显示
         */
        private String follow_red_point;
        /**
         * 话题列表数据
         */
        @Nullable
        private List<BookFriendEntity> list;
        /**
         * 翻页的下一页标记
         */
        private String next_id;

        public void setBanners(@Nullable List<BookStoreBannerEntity> banners) {
            this.banners = banners;
        }

        public void setFollow_red_point(String follow_red_point) {
            this.follow_red_point = follow_red_point;
        }

        @Nullable
        public List<BookStoreBannerEntity> getBanners() {
            return banners;
        }

        public String getFollow_red_point() {
            return follow_red_point;
        }

        /**
         * True only for the exact string "1"; null, "0" or any other text gives false, so a
         * missing field hides the red point.
         */
        public boolean isShowFollowRedPoint() {
            if ("1".equals(follow_red_point)) {
                return true;
            }
            return false;
        }

        @Nullable
        public List<BookFriendEntity> getList() {
            return list;
        }

        /**
         * Returned raw, unlike MessageListData.getNext_id, so it may be null.
         */
        public String getNext_id() {
            return next_id;
        }
    }

    /**
     * One topic in the feed; the boolean flags below start false and are changed only by setFirst,
     * setAdded and setCounted, so they record state that client code sets on the entry.
     */
    public static class BookFriendEntity implements INetEntity {
        /**
         * 作者头像
         */
        private String avatar;
        /**
         * 是否有营救
         */
        private String rescue;
        /**
         * Assigned by setRescue_info, or created empty by getRescue_info on first read.
         */
        private RescueInfo rescue_info;
        private boolean isFirst = false;
        /**
         * 主动统计内容
         */
        private String stat_code;
        private boolean added = false;

        private boolean isCounted = false;

        /**
         * On the first call with no value set, this creates an empty RescueInfo and stores it, so
         * later calls return the same instance and callers can read its getters without a null
         * check; this getter therefore mutates the entity.
         */
        public RescueInfo getRescue_info() {
            if (rescue_info == null) {
                rescue_info = new RescueInfo();
            }
            return rescue_info;
        }

        public String getAvatar() {
            return avatar;
        }

        @Nullable
        public List<String> getImage_link_list() {
            return image_link_list;
        }

        /**
         * Unlike getAvatar, getLabel, getUid and getInvite_title, which return raw fields, this
         * getter passes intro through TextUtil.replaceNullString.
         */
        public String getIntro() {
            return TextUtil.replaceNullString(intro);
        }

        public String getInvite_title() {
            return invite_title;
        }

        public String getJump_url() {
            return TextUtil.replaceNullString(jump_url);
        }

        public String getLabel() {
            return label;
        }

        public String getOriginal_title() {
            return TextUtil.replaceNullString(original_title);
        }

        public String getRescue() {
            return TextUtil.replaceNullString(rescue);
        }

        public String getReview_status() {
            return review_status;
        }

        public String getStat_code() {
            return stat_code;
        }

        public String getTitle() {
            return TextUtil.replaceNullString(title);
        }

        public String getTopic_id() {
            return TextUtil.replaceNullString(topic_id);
        }

        public String getUid() {
            return uid;
        }

        public boolean isAdded() {
            return added;
        }

        /**
         * True only when review_status is exactly "0"; the field defaults to "1", so an entry
         * whose status was never changed reports false, and TextUtils.equals returns false for a
         * null status instead of throwing.
         */
        public boolean isReviewStatus() {
            return TextUtils.equals("0", review_status);
        }

        /**
         * show_rescue has no default, so a null value gives false; only "1" turns the rescue
         * display on.
         */
        public boolean isShow_rescue() {
            return "1".equals(show_rescue);
        }

        /**
         * 附加图像
         */
        @Nullable
        private List<String> image_link_list;
        /**
         * 内容摘要
         */
        private String intro;
        /**
         * 邀请标题
         */
        private String invite_title;
        /**
         * 跳转地址
         */
        private String jump_url;
        /**
         * 标签
         */
        private String label;
        /**
         * 原标题
         */
        private String original_title;
        /**
         * 审核状态，默认 "1"
         */
        private String review_status = "1";
        /**
         * 是否展示营救
         */
        private String show_rescue;
        /**
         * 标题
         */
        private String title;
        /**
         * 话题id
         */
        private String topic_id;
        /**
         * 作者uid
         */
        private String uid;

        public void setAdded(boolean added) {
            this.added = added;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public void setInvite_title(String invite_title) {
            this.invite_title = invite_title;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setOriginal_title(String original_title) {
            this.original_title = original_title;
        }

        public void setRescue(String rescue) {
            this.rescue = rescue;
        }

        public void setRescue_info(RescueInfo rescue_info) {
            this.rescue_info = rescue_info;
        }

        public void setShow_rescue(String show_rescue) {
            this.show_rescue = show_rescue;
        }

        public void setStat_code(String stat_code) {
            this.stat_code = stat_code;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public boolean isFirst() {
            return isFirst;
        }

        /**
         * The flag starts false and flips only here, letting a caller mark an entry once and check
         * isCounted before acting on it again.
         */
        public void setCounted(boolean counted) {
            isCounted = counted;
        }

        public boolean isCounted() {
            return isCounted;
        }
    }

    /**
     * Every getter passes its field through TextUtil.replaceNullString, so the empty instance made
     * by getRescue_info can be read as is.
     */
    public static class RescueInfo implements INetEntity {
        private String icon;//iconurl
        private String num;//现实右侧数量
        private String title;//标题

        public String getIcon() {
            return TextUtil.replaceNullString(icon);
        }

        public String getNum() {
            return TextUtil.replaceNullString(num);
        }

        public String getTitle() {
            return TextUtil.replaceNullString(title);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
