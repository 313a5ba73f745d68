/*
 * Extends the shared user info with fields for an interaction row: a tag type and text, a rank, a
 * sort position and a score. The place checks accept a match in either sort or rank. The tag
 * checks compare tag_type against "1", "2" and "3".
 */
package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class InteractInfoEntity extends UserInfoEntity implements INetEntity {
    //type = type 1：点赞的人 2：回复了评论 3：被评为大神
    private String tag_type;
    private String tag;
    private String rank;
    //排序是第几位
    private String sort;
    private String score;

    /**
     * Parses rank as an int, so "2" gives 2. Non-numeric text, such as the value isNoPlace looks
     * for, or null makes parseInt throw NumberFormatException and leaves the result at 0.
     */
    public int getPlaceNum() {
        int placeNum = 0;
        try {
            placeNum = Integer.parseInt(rank);
        } catch (NumberFormatException e) {
        }
        return placeNum;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getSort() {
        return sort;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Passes "3" as the fallback, but the isTag checks read the raw field, so with no tag_type set
     * isTagGod stays false whatever this getter returns.
     */
    public String getTag_type() {
        return TextUtil.replaceNullString(tag_type, "3");
    }

    /**
     * Either field can mark first place, so sort "1" or rank "1" is enough on its own.
     */
    public boolean isFirstPlace() {
        return "1".equals(sort) || "1".equals(rank);
    }

    public boolean isNoPlace() {
        return "未上榜".equals(rank);
    }

    public boolean isSecondPlace() {
        return "2".equals(sort) || "2".equals(rank);
    }

    public boolean isTagGod() {
        return "3".equals(tag_type);
    }

    public boolean isTagLikes() {
        return "1".equals(tag_type);
    }

    public boolean isTagReply() {
        return "2".equals(tag_type);
    }

    public boolean isThirdPlace() {
        return "3".equals(sort) || "3".equals(rank);
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }
}
