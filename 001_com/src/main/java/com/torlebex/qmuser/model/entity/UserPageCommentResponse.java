/*
 * Models one network reply listing a user's comments on a profile page: the BaseResponse envelope
 * wraps a UserPageCommentData payload plus its own tabType string. The payload carries comment
 * entries, a TagEntity list, a total count, a next_id value and a jump URL, while TabEntity holds
 * a count and a type code. Getters on the payload and on the nested types replace absent strings
 * with defaults and absent lists with empty ones, so readers need no null checks. TagEntity's
 * selection flag and count, and TabEntity's count and type, can be changed after parsing through
 * their setters.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmbook.comment.model.entity.BookCommentDetailEntity;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.Collections;
import java.util.List;

public class UserPageCommentResponse extends BaseResponse implements INetEntity {

    /**
     * Null until set or filled by parsing; getData returns it unchanged, so callers must check for
     * null themselves.
     */
    private UserPageCommentData data;

    /**
     * Kept apart from UserPageCommentData.tabType; the two are read and written independently.
     */
    private String tabType;

    public UserPageCommentData getData() {
        return data;
    }

    public String getTabType() {
        return tabType;
    }

    public void setData(UserPageCommentData data) {
        this.data = data;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public static class TabEntity implements INetEntity {
        /**
         * tab 切换类型： 0- 书评，1- 书友， 2- 作者说
         */
        private String tab_type;

        private String count;

        /**
         * Only the count is set here; tab_type stays null, so isAuthorSay, isBookFriend and
         * isComment all return false until setTab_type is called.
         */
        public TabEntity(String count) {
            this.count = count;
        }

        /**
         * Passes "0" to TextUtil.replaceNullString as the fallback for an absent count.
         */
        public String getCount() {
            return TextUtil.replaceNullString(count, "0");
        }

        public String getTab_type() {
            return tab_type;
        }

        /**
         * The constant comes first in equals, so a null tab_type gives false instead of throwing;
         * the same holds for isBookFriend and isComment.
         */
        public boolean isAuthorSay() {
            return "2".equals(tab_type);
        }

        public boolean isBookFriend() {
            return "1".equals(tab_type);
        }

        public boolean isComment() {
            return "0".equals(tab_type);
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setTab_type(String tab_type) {
            this.tab_type = tab_type;
        }
    }

    public static class TagEntity implements INetEntity {
        private String id;
        private String name;
        private String count;
        private String stat_code;
        private boolean is_select;

        /**
         * Id "0" yields the bare name; any other id appends the count after a space, e.g. name
         * "Hot" and count "12" give "Hot 12". It reads the raw fields, so a null name or count is
         * concatenated as the text "null", unlike getName and getCount.
         */
        public String getTitle() {
            if ("0".equals(id)) {
                return name;
            }
            return name + " " + count;
        }

        public String getCount() {
            return TextUtil.replaceNullString(count, "0");
        }

        public String getId() {
            return TextUtil.replaceNullString(id, "");
        }

        public String getName() {
            return TextUtil.replaceNullString(name, "");
        }

        public String getStat_code() {
            return TextUtil.replaceNullString(stat_code, "");
        }

        /**
         * is_select is false by default and changes only through parsing or setSelected.
         */
        public boolean isSelected() {
            return is_select;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setSelected(boolean is_select) {
            this.is_select = is_select;
        }
    }

    public static class UserPageCommentData implements INetEntity {

        private String tabType;
        private String count;
        private List<BookCommentDetailEntity> list;
        private List<TagEntity> tag_list;
        private String next_id;

        private List<TagEntity> tab_list;

        private String god_jump_url;

        public String getCount() {
            return TextUtil.replaceNullString(count, "0");
        }

        public String getGod_jump_url() {
            return god_jump_url;
        }

        /**
         * When list is null this returns Collections.emptyList, which rejects add and remove;
         * otherwise it returns the stored list itself, so changes made to it stay on this object.
         */
        public List<BookCommentDetailEntity> getList() {
            if (list == null) {
                return Collections.emptyList();
            }
            return list;
        }

        /**
         * Passes "" to TextUtil.replaceNullString as the fallback for an absent next_id.
         */
        public String getNext_id() {
            return TextUtil.replaceNullString(next_id, "");
        }

        public String getTabType() {
            return tabType;
        }

        /**
         * Same rule as getList: an empty list that rejects changes when tag_list is null,
         * otherwise the stored list itself.
         */
        public List<TagEntity> getTag_list() {
            if (tag_list == null) {
                return Collections.emptyList();
            }
            return tag_list;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setGod_jump_url(String god_jump_url) {
            this.god_jump_url = god_jump_url;
        }

        public void setTabType(String tabType) {
            this.tabType = tabType;
        }
    }
}
