/*
 * Models a friend-circle topic detail page. The response wraps one BookFriendDetailData, which
 * gathers the topic header (title, colors, intro, tags, categories, banners, activity info), the
 * author's info, a first batch of comments with a paging cursor, recommendation lists and
 * invite-to-answer data. ActivityInfoEntity and CategoryEntity are nested value types it refers
 * to. A few getters add defaults or derived flags, and isYourSelf compares the topic's uid with
 * the id UserManager2 reports for the current context.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmbook.comment.model.entity.BookCommentDetailEntity;
import com.torlebex.qmbook.comment.model.entity.FollowPersonEntity;
import com.torlebex.qmbook.comment.model.entity.InviteAnswerEntity;
import com.torlebex.qmbook.ranking.view.widget.ranking.TitleEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreBannerEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.UserManager2;

/**
 * 好友圈话题详情 数据response
 */

public class BookFriendDetailResponse extends BaseResponse implements INetEntity {
    private BookFriendDetailData data;

    public BookFriendDetailData getData() {
        return data;
    }

    public void setData(BookFriendDetailData data) {
        this.data = data;
    }

    /**
     * Plain holder for the activity text and image URL, returned by getActivityInfo.
     */
    public static class ActivityInfoEntity implements INetEntity {
        private String detail;
        private String img_url;

        public String getDetail() {
            return detail;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    /**
     * Fields are declared in loose groups, some between getters; the getters read them by name, so
     * declaration order has no effect.
     */
    public static class BookFriendDetailData implements INetEntity {
        /**
         * Starts as an empty string; in this class only getMaxLengthTitle and setMaxLengthTitle
         * touch it.
         */
        private String maxLengthTitle = "";
        /**
         * Starts false and changes only through setCounted; isCounted reports it.
         */
        private boolean isCounted = false;
        private List<BookStoreBannerEntity> banners;
        private String uid;
        private String topic_id;
        private String title;
        private List<CategoryEntity> category_list;
        private List<String> topic_tags;
        /**
         * Selects the page style; the note on recommend_booklist also mentions a value 4 beyond
         * the four listed here.
         */
        private String comment_type;// 0读者写评论，1.书友看法（带入门贴入口），2.问票，3.类似微信朋友圈显示
        private ActivityInfoEntity activity;
        private String topic_comment_id;
        private String topic_time;
        /**
         * Per the note, an empty string rather than null marks the last page, and getNext_id
         * returns the value unchanged.
         */
        private String next_id;//	|string	|列表分页ID	|int64 转string，如果没有下一页，返回''空字符串
        private FollowPersonEntity user_info;

        /**
         * Creates and stores an empty list when none was set, so the result is never null and
         * additions stick.
         */
        public List<CategoryEntity> getCategory_list() {
            if (category_list == null) {
                category_list = new ArrayList<>();
            }
            return category_list;
        }

        /**
         * Reads the public recommend_list field declared further down; callers may also assign
         * that field directly.
         */
        public List<BookFriendResponse.BookFriendEntity> getRecommend_list() {
            return recommend_list;
        }

        public ActivityInfoEntity getActivityInfo() {
            return activity;
        }

        public List<BookStoreBannerEntity> getBanners() {
            return banners;
        }

        public String getBg_color() {
            return bg_color;
        }

        /**
         * Supplies "0" as the fallback that TextUtil.replaceNullString uses for a missing count.
         */
        public String getCommentListCount() {
            return TextUtil.replaceNullString(comment_list_count, "0");
        }

        /**
         * Returned as stored and may be null; use hasCommentList to test for content.
         */
        public List<BookCommentDetailEntity> getComment_list() {
            return comment_list;
        }

        /**
         * 评论列表数量
         */
        private String comment_list_count;
        /**
         * batchc_comment 批量加载评论，类似拉取评论列表，放在本层级，        |array	|批量加载评论列表|
         */
        private List<BookCommentDetailEntity> comment_list;
        /**
         * comment_type等于4，有相关的书籍信息，单本书籍券，无数据，
         * 跟随列表返回的2种券，其他情况（"0","1","2","3"）有数据，存成booklist存储到本地
         */
        private List<BookStoreBookEntity> recommend_booklist;

        /**
         * In this class it is only set and read through setKmBookList and getKmBookList.
         */
        private List<KMBook> kmBookList;

        private String title_color;
        /**
         * Server flag for the follow red dot; isShowFollowRedPoint turns it into a boolean.
         */
        private String follow_red_point; // 1：有红点	0：无红点

        //邀请关注
        private List<InviteAnswerEntity> invite_list;
        /**
         * Read through getInvite_show_more, which supplies "0" as the fallback.
         */
        private String invite_show_more;

        public String getComment_type() {
            return comment_type;
        }

        public String getFollow_red_point() {
            return follow_red_point;
        }

        public String getIntro() {
            return TextUtil.replaceNullString(intro);
        }

        public List<InviteAnswerEntity> getInvite_list() {
            return invite_list;
        }

        public String getInvite_show_more() {
            return TextUtil.replaceNullString(invite_show_more, "0");
        }

        public List<KMBook> getKmBookList() {
            return kmBookList;
        }

        public String getMaxLengthTitle() {
            return maxLengthTitle;
        }

        public String getNext_id() {
            return next_id;
        }

        /**
         * bg_color: 主色 |string	|背景颜色 |
         * title_color: 次色 |string	|话题名颜色 |
         */
        private String bg_color;
        /**
         * 简介
         */
        private String intro;
        /**
         * Public, so it can be set directly as well as through setRecommend_list.
         */
        public List<BookFriendResponse.BookFriendEntity> recommend_list;
        /**
         * 审核状态 1：已发布、通过 0：未发布、未通过
         */
        private String review_status;

        public List<BookStoreBookEntity> getRecommend_booklist() {
            return recommend_booklist;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_color() {
            return title_color;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public List<String> getTopic_tags() {
            return topic_tags;
        }

        public String getTopic_time() {
            return topic_time;
        }

        public String getUid() {
            return uid;
        }

        public FollowPersonEntity getUser_info() {
            return user_info;
        }

        public boolean hasCommentList() {
            // Delegates the null-or-empty check on the list to TextUtil.isNotEmpty.
            return TextUtil.isNotEmpty(comment_list);
        }

        public boolean hasInviteList() {
            return TextUtil.isNotEmpty(invite_list);
        }

        public boolean isCounted() {
            return isCounted;
        }

        /**
         * 审核状态 1：已发布、通过 0：未发布、未通过
         */
        public boolean isReviewStatus() {
            // Returns true only when review_status is exactly "0", which the note above marks as
            // not published or not passed. A missing status is replaced by "1" and so gives false.
            return "0".equals(TextUtil.replaceNullString(review_status, "1"));
        }

        public boolean isShowFollowRedPoint() {
            // Only the exact string "1" gives true, matching the field's note that 1 means a red
            // dot.
            return "1".equals(follow_red_point);
        }

        /**
         * Goes through getInvite_show_more rather than the field, so the "0" fallback applies and
         * only "1" gives true.
         */
        public boolean isShowInviteMore() {
            return "1".equals(getInvite_show_more());
        }

        public boolean isYourSelf() {
            // Calls equals on the id from UserManager2 for the current context, with getUid() as
            // the argument, so a null uid gives false.
            return UserManager2.getInstance().getUserId(AppContextHolder.getContext()).equals(getUid());
        }

        public void setActivityInfo(ActivityInfoEntity activity) {
            this.activity = activity;
        }

        public void setBanners(List<BookStoreBannerEntity> banners) {
            this.banners = banners;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public void setComment_list(List<BookCommentDetailEntity> comment_list) {
            this.comment_list = comment_list;
        }

        public void setComment_type(String comment_type) {
            this.comment_type = comment_type;
        }

        public void setCounted(boolean counted) {
            this.isCounted = counted;
        }

        public void setFollow_red_point(String followRedPoint) {
            this.follow_red_point = followRedPoint;
        }

        public void setInvite_list(List<InviteAnswerEntity> invite_list) {
            this.invite_list = invite_list;
        }

        public void setInvite_show_more(String invite_show_more) {
            this.invite_show_more = invite_show_more;
        }

        public void setKmBookList(List<KMBook> kmBookList) {
            this.kmBookList = kmBookList;
        }

        public void setMaxLengthTitle(String maxLengthTitle) {
            this.maxLengthTitle = maxLengthTitle;
        }

        public void setRecommend_booklist(List<BookStoreBookEntity> recommend_booklist) {
            this.recommend_booklist = recommend_booklist;
        }

        public void setRecommend_list(List<BookFriendResponse.BookFriendEntity> recommend_list) {
            this.recommend_list = recommend_list;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public void setTopic_tags(List<String> topic_tags) {
            this.topic_tags = topic_tags;
        }

        public void setTopic_time(String topic_time) {
            this.topic_time = topic_time;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUser_info(FollowPersonEntity user_info) {
            this.user_info = user_info;
        }
    }

    public static class CategoryEntity extends TitleEntity implements INetEntity {
        private String category_id;// ID
        private String type;

        public String getCategory_id() {
            // Replaces a null id with "" and stores it, so every later read returns the empty
            // string until setCategory_id runs.
            if (category_id == null) {
                category_id = "";
            }
            return category_id;
        }

        public String getType() {
            // Same null-to-empty-string rule as getCategory_id.
            if (type == null) {
                type = "";
            }
            return type;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
