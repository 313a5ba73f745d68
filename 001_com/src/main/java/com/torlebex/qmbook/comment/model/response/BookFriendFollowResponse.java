/*
 * Wraps the friend-circle following feed: one page of dynamics with a next_id cursor, an
 * update-count tip, an empty-state tip and two lists of people to follow, each with its own title.
 * The title and empty-tip getters supply fixed Chinese fallback texts to
 * TextUtil.replaceNullString. The list getters return fields as stored, so they can be null. Only
 * next_id and update_tips have setters.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmbook.comment.model.entity.BookCommentDetailEntity;
import com.torlebex.qmbook.comment.model.entity.FollowPersonEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

/**
 * 好友圈 =》关注数据response
 */

public class BookFriendFollowResponse extends BaseResponse implements INetEntity {
    private BookFriendFollowData data;

    public BookFriendFollowData getData() {
        return data;
    }

    public static class BookFriendFollowData implements INetEntity {
        private String next_id;
        /**
         * 更新提示条 更新数目
         */
        private String update_tips;
        /**
         * 动态列表
         */
        private List<BookCommentDetailEntity> dynamics_list;
        /**
         * 暂无数据提示 如果没有找到数据，就拼接固定文案显示
         */
        private String empty_dynamic_tip;
        /**
         * recommend_follow_title 推荐数组 标题
         */
        private String recommend_follow_title;
        /**
         * oneclick_follow_title 一键关注列表 标题
         */
        private String oneclick_follow_title;
        /**
         * oneclick_follow_list 一键关注列表数据
         */
        private List<FollowPersonEntity> oneclick_follow_list;
        /**
         * recommend_follow_list 推荐数据
         */
        private List<FollowPersonEntity> recommend_follow_list;

        /**
         * May be null when the page carries no dynamics; no empty list is substituted.
         */
        public List<BookCommentDetailEntity> getDynamics_list() {
            return dynamics_list;
        }

        public String getEmpty_dynamic_tip() {
            // Falls back to "暂无数据" when no tip was sent, matching the field note about a fixed
            // text.
            return TextUtil.replaceNullString(empty_dynamic_tip, "暂无数据");
        }

        public String getNext_id() {
            return next_id;
        }

        public List<FollowPersonEntity> getOneclick_follow_list() {
            return oneclick_follow_list;
        }

        public String getOneclick_follow_title() {
            // Uses the same fallback text as getRecommend_follow_title, so both sections read
            // alike when their titles are missing.
            return TextUtil.replaceNullString(oneclick_follow_title, "推荐您关注以下书友");
        }

        public List<FollowPersonEntity> getRecommend_follow_list() {
            return recommend_follow_list;
        }

        public String getRecommend_follow_title() {
            return TextUtil.replaceNullString(recommend_follow_title, "推荐您关注以下书友");
        }

        public String getUpdate_tips() {
            return update_tips;
        }

        public void setNext_id(String next_id) {
            this.next_id = next_id;
        }

        public void setUpdate_tips(String update_tips) {
            this.update_tips = update_tips;
        }
    }
}
