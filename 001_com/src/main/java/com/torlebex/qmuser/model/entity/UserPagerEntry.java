/*
 * Models a user profile page: identity fields, VIP and role codes, review flags for avatar and
 * nickname, follow and fans rows held as ExtraItem, comment Section blocks with SectionHeader
 * titles, and message fields. The IUserInfoEntity methods getUserId, getNickName, getLevelIcon and
 * getUserRole delegate to the matching field getters. Code checks compare string constants with
 * equals called on the constant, so a null field reads as false. Some list getters return a shared
 * empty list, while getMappedList, getReasons and Section.getComment_list create and store a new
 * container, so later callers work on that same mutable instance.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmbook.comment.model.entity.BookCommentDetailEntity;

import androidx.annotation.NonNull;

import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.UserManager2;

public class UserPagerEntry implements IUserInfoEntity {

    public static class ExtraItem {
        /**
         * Fields start as "" rather than null, but parsing or setters can still store null, which
         * the getters cover.
         */
        private String title = "";
        private String type = "";
        private String value = "";
        private String stat_code = "";
        private String commonFansOldNum = "";

        public String getCommonFansOldNum() {
            // Uses the one-argument TextUtil.replaceNullString, while the other getters here pass
            // "" explicitly.
            return TextUtil.replaceNullString(commonFansOldNum);
        }

        public String getStat_code() {
            return TextUtil.replaceNullString(stat_code, "");
        }

        public String getTitle() {
            return TextUtil.replaceNullString(title, "");
        }

        public String getType() {
            return TextUtil.replaceNullString(type, "");
        }

        public String getValue() {
            return TextUtil.replaceNullString(value, "");
        }

        /**
         * Matches the type code "fans" exactly, and isFollows matches "follow"; both read through
         * getType, so null gives false.
         */
        public boolean isFans() {
            return "fans".equals(getType());
        }

        public boolean isFollows() {
            return "follow".equals(getType());
        }

        public void setCommonFansOldNum(String commonFansOldNum) {
            this.commonFansOldNum = commonFansOldNum;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class Section {
        public SectionHeader section_header;
        public List<BookCommentDetailEntity> list;

        /**
         * Unlike getSections, this creates and stores a new ArrayList when list is null, so items
         * added to the result stay on this Section.
         */
        public List<BookCommentDetailEntity> getComment_list() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public SectionHeader getSection_header() {
            return section_header;
        }
    }

    public static class SectionHeader {
        public String title;
        public String count;
        public boolean isFooter;

        /** 是否展示底部横线 */
        public boolean bottomLineShow;
        /** 统计：是否曝光过*/
        public boolean statisticed;

        /**
         * The copy always has isFooter set to true and takes only title and count; bottomLineShow
         * and statisticed stay false in it whatever the source holds. It builds a new object
         * instead of calling super.clone.
         */
        @Override
        public SectionHeader clone() {
            SectionHeader sectionHeader = new SectionHeader();
            sectionHeader.setFooter(true);
            sectionHeader.title = title;
            sectionHeader.count = count;
            return sectionHeader;
        }

        /**
         * Trims surrounding spaces after the null fallback, so " 12 " becomes "12" and an absent
         * count becomes "".
         */
        public String getComment_count() {
            return TextUtil.replaceNullString(count, "").trim();
        }

        /**
         * Returns title unchanged, so it may be null.
         */
        public String getSection_title() {
            return title;
        }

        public boolean isFooter() {
            return isFooter;
        }

        public void setFooter(boolean footer) {
            isFooter = footer;
        }
    }

    /**
     * Only "1" turns on isShowYearVip; the default "0" and any other value keep it off.
     */
    private String year_vip_show = "0";
    /**
     * 用户id
     */
    private String uid;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * 用户性别
     */
    private String gender;
    /**
     * 头像url
     */
    private String avatar;
    /**
     * 关注状态
     */
    private String follow_status;
    /**
     * 0,普通，1，vip用户，2，过期vip用户
     */
    private String is_vip;
    /**
     * 角色：0：普通用户，1: 作者，2：官方
     */
    private String role;
    /**
     * 作者id：0 非作者，否则为作者id
     */
    private String author_id = "0";
    /**
     * 作者简介(作者说)
     */
    private String author_intro;
    /**
     * 等级icon
     */
    private String level_icon;
    /**
     * 头像审核中 0- 否、1- 是
     */
    private String avatar_review_status;
    /**
     * 昵称审核中 0- 否、1- 是
     */
    private String nickname_review_status = "0";
    /**
     * 关注粉丝数量信息
     */
    private List<ExtraItem> extra_info_list;
    private List<Section> sections;
    private String message_content;
    private String next_id;
    // 1、作者回复你 2、有人回复你 3、有人赞了你
    private String message_type;
    /**
     * 个人主页下列表
     */
    private List<Object> mappedList;
    /**
     * Created on first call to getReasons and kept for later calls.
     */
    private HashMap<String, SensitiveModel> reasons;

    /**
     * Creates and stores an empty ArrayList on first access, so callers can add to it;
     * setMappedList(null) makes the next call create a fresh one. hasComment relies on this method
     * never returning null.
     */
    public List<Object> getMappedList() {
        if (mappedList == null) {
            mappedList = new ArrayList<>();
        }
        return mappedList;
    }

    public HashMap<String, SensitiveModel> getReasons() {
        if (reasons == null) {
            reasons = new HashMap<>();
        }
        return reasons;
    }

    /**
     * author_id defaults to "0" both at its declaration and here as the fallback.
     */
    public String getAuthor_id() {
        return TextUtil.replaceNullString(author_id, "0");
    }

    public String getAuthor_intro() {
        return TextUtil.replaceNullString(author_intro, "");
    }

    public String getAvatar() {
        return TextUtil.replaceNullString(avatar, "");
    }

    public String getAvatar_review_status() {
        return TextUtil.replaceNullString(avatar_review_status, "0");
    }

    @NonNull
    public List<ExtraItem> getExtraInfoList() {
        if (extra_info_list == null) {
            return Collections.emptyList();
        }
        return extra_info_list;
    }

    public String getFollow_status() {
        return TextUtil.replaceNullString(follow_status, "0");
    }

    public String getGender() {
        return TextUtil.replaceNullString(gender, "");
    }

    public String getIs_vip() {
        return TextUtil.replaceNullString(is_vip);
    }

    @Override
    public String getLevelIcon() {
        return getLevel_icon();
    }

    public String getLevel_icon() {
        return TextUtil.replaceNullString(level_icon, "");
    }

    public String getMessage_content() {
        return TextUtil.replaceNullString(message_content, "");
    }

    public String getMessage_type() {
        return TextUtil.replaceNullString(message_type, "");
    }

    /**
     * Unlike most string getters here, this returns next_id unchanged, so it may be null.
     */
    public String getNext_id() {
        return next_id;
    }

    @Override
    public String getNickName() {
        return getNickname();
    }

    public String getNickname() {
        return TextUtil.replaceNullString(nickname, "");
    }

    /**
     * Only null maps to "0"; an empty string is returned as it is.
     */
    public String getNickname_review_status() {
        if (nickname_review_status == null) {
            return "0";
        }
        return nickname_review_status;
    }

    public String getRole() {
        return TextUtil.replaceNullString(role);
    }

    public List<Section> getSections() {
        if (sections == null) {
            return Collections.emptyList();
        }
        return sections;
    }

    public String getUid() {
        return TextUtil.replaceNullString(uid, "");
    }

    @Override
    public String getUserId() {
        return getUid();
    }

    @Override
    public String getUserRole() {
        return getRole();
    }

    /**
     * Passes the list from getMappedList to TextUtil.isNotEmpty, so the argument is never null.
     */
    public boolean hasComment() {
        return TextUtil.isNotEmpty(getMappedList());
    }

    /**
     * Roles "1" and "3" both count as author, while isQMAuthor accepts only "1" and isOfficial
     * only "2"; a null role gives false in all three.
     */
    public boolean isAuthor() {
        return "1".equals(role) || "3".equals(role);
    }

    public boolean isAuthorReply() {
        return "1".equals(getMessage_type());
    }

    /**
     * 是否是头像审核中
     */
    public boolean isAvatarReviewing() {
        return "1".equals(getAvatar_review_status());
    }

    public boolean isLike() {
        return "3".equals(getMessage_type());
    }

    public boolean isOfficial() {
        return "2".equals(role);
    }

    public boolean isOtherReply() {
        return "2".equals(getMessage_type());
    }

    @Override
    public boolean isPublisher() {
        // 个人主页 暂无出版标识
        return false;
    }

    public boolean isQMAuthor() {
        return "1".equals(role);
    }

    /**
     * True for message_type "1" or "2"; "3" and any other value give false.
     */
    public boolean isRed() {
        return isAuthorReply() || isOtherReply();
    }

    public boolean isShowYearVip() {
        return "1".equals(year_vip_show);
    }

    /**
     * Reads the raw is_vip field, while isVipExpiredStatus reads through getIs_vip; both give
     * false for null.
     */
    public boolean isVip() {
        return "1".equals(is_vip);
    }

    public boolean isVipExpiredStatus() {
        return "2".equals(getIs_vip());
    }

    /**
     * Calls equals on the id from UserManager2, so that id must not be null. getUid gives "" when
     * uid is absent.
     */
    public boolean isYourSelf() {
        return UserManager2.getInstance().getUserId(AppContextHolder.getContext()).equals(getUid());
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setMappedList(List<Object> mappedList) {
        this.mappedList = mappedList;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public void setNext_id(String next_id) {
        this.next_id = next_id;
    }

    public void setNickname_review_status(String nickname_review_status) {
        this.nickname_review_status = nickname_review_status;
    }

    public void setRole(String role) {
        this.role = role;
    }

}
