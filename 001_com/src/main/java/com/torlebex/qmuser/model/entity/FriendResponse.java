/*
 * Models one page of follow or fan results: a list of FriendEntity rows, a next_id paging cursor
 * and total fan and follow counts kept as strings. getList never returns null; an absent list
 * comes back as the shared empty list from Collections.emptyList. next_id and the totals pass
 * through TextUtil.replaceNullString. Each FriendEntity implements IUserInfoEntity by forwarding
 * the interface accessors to its own getters, and turns string codes into booleans for follow
 * state, role, vip and new-fan badges.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.Collections;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.UserManager2;

/**
 * 关注、粉丝数据接口外层实体
 *
 */

public class FriendResponse implements INetEntity {

    /**
     * Starts as "" rather than null, and getNext_id also passes "" as fallback, so a response
     * built without a cursor reports an empty one.
     */
    private String next_id = "";
    private List<FriendEntity> list;

    private String total_fans_num;//粉丝数
    private String total_follow_num;//关注数

    public List<FriendEntity> getList() {
        // A non-null list is returned directly, not copied. When the list is null, the result is
        // the immutable Collections.emptyList, so adding to it throws
        // UnsupportedOperationException.
        return list == null ? Collections.<FriendEntity>emptyList() : list;
    }

    public String getNext_id() {
        return TextUtil.replaceNullString(next_id, "");
    }

    public String getTotal_fans_num() {
        return TextUtil.replaceNullString(total_fans_num);
    }

    public String getTotal_follow_num() {
        return TextUtil.replaceNullString(total_follow_num);
    }

    public void setTotal_fans_num(String total_fans_num) {
        this.total_fans_num = total_fans_num;
    }

    public void setTotal_follow_num(String total_follow_num) {
        this.total_follow_num = total_follow_num;
    }

    /**
     * 关注-粉丝的数据实体
     */

    public static class  FriendEntity implements IUserInfoEntity {
        private String uid;
        //头像
        private String avatar;
        //用户标签类型
        private String role;
        //昵称
        private String nickname;
        //等级图标
        private String level_icon;
        //关注状态，为1或2时已关注
        private String follow_status;
        /**
         * Defaults to "", so isNewFan reads false until "1" is set.
         */
        private String isNewFans = "";

        private String year_vip_show;//是否展示年会员标
        private String is_vip;//是否会员 1:会员

        public boolean isFollowed() {
            // A follow_status of "1" or "2" counts as followed. "0", "", null or any other value
            // does not, and the literal-first equals keeps null from throwing.
            return "1".equals(follow_status) || "2".equals(follow_status);
        }

        public String getAvatar() {
            return TextUtil.replaceNullString(avatar, "");
        }

        public String getFollow_status() {
            return TextUtil.replaceNullString(follow_status, "");
        }

        public String getIsNewFans() {
            return isNewFans;
        }

        /**
         * 等级icon
         */
        @Override
        public String getLevelIcon() {
            return getLevel_icon();
        }

        public String getLevel_icon() {
            return TextUtil.replaceNullString(level_icon, "");
        }

        @Override
        public String getNickName() {
            return getNickname();
        }

        public String getNickname() {
            return TextUtil.replaceNullString(nickname, "");
        }

        public String getRole() {
            return TextUtil.replaceNullString(role, "");
        }

        public String getUid() {
            return TextUtil.replaceNullString(uid, "");
        }

        @Override
        public String getUserId() {
            return getUid();
        }

        @Override
        public boolean isPublisher() {
            // Fixed to false for every friend row, whatever its fields hold.
            return false;
        }

        @Override
        public String getUserRole() {
            return getRole();
        }

        public boolean isAuthor() {
            // Role codes overlap. "1" makes both isAuthor and isQMAuthor true, "3" makes only
            // isAuthor true, and "2" makes only isOfficial true.
            return "1".equals(getRole()) || "3".equals(getRole());
        }

        public boolean isNewFan() {
            return "1".equals(isNewFans);
        }

        public boolean isOfficial() {
            return "2".equals(getRole());
        }

        public boolean isQMAuthor() {
            return "1".equals(getRole());
        }

        public boolean isShowYearVip() {
            return "1".equals(year_vip_show);
        }

        public boolean isVip() {
            return "1".equals(is_vip);
        }

        public boolean isYourSelf() {
            // Compares the signed-in user id from UserManager2 with this row's uid. equals is
            // called on the UserManager2 value, so that value must be non-null for the call to
            // succeed.
            return UserManager2.getInstance().getUserId(AppContextHolder.getContext()).equals(getUid());
        }

        public void setFollow_status(String follow_status) {
            this.follow_status = follow_status;
        }

        public void setIsNewFans(String isNewFans) {
            this.isNewFans = isNewFans;
        }
    }
}
