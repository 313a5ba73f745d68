/*
 * Extends the base book comment with a reply count, pinned and god-comment flags, a god jump link
 * and tags. It also keeps two local flags that record whether a comment was already expanded or
 * already counted. The server flags arrive as strings, and the boolean getters compare them
 * against "1".
 */
package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class CommentDetailEntity extends BaseBookCommentEntity implements INetEntity {

    private String reply_count;
    //是否置顶 1：置顶 0：未置顶
    private String is_top;
    //是否是大神评论 1：是大神评论 0:不是大神评论
    private String is_god;
    private String god_jump_url;

    private List<String> tags;
    /**
     * A local flag that changes only through setGodCounted and starts false.
     */
    private boolean isGodCounted = false;

    public final String QUINTESSENCE = "2";

    private boolean isAlreadyUnfolded;//已经展开过了

    public String getGod_jump_url() {
        return god_jump_url;
    }

    public String getIs_god() {
        return is_god;
    }

    /**
     * Returns a boolean despite the getter-style name, and only "1" means pinned, so null gives
     * false.
     */
    public boolean getIs_top() {
        return "1".equals(is_top);
    }

    public String getReply_count() {
        return TextUtil.replaceNullString(reply_count);
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isAlreadyUnfolded() {
        return isAlreadyUnfolded;
    }

    public boolean isGodComment() {
        return "1".equals(is_god);
    }

    public boolean isGodCounted() {
        return isGodCounted;
    }

    /**
     * True only when the reply count parses to more than 3, so "5" gives true and "3" gives false.
     * Text that fails to parse leaves the count at 0, which gives false.
     */
    public boolean lookMoreVisible() {
        int replyCount = 0;
        try {
            replyCount = Integer.parseInt(getReply_count());
        } catch (NumberFormatException e) {
        }
        return replyCount > 3;
    }

    public void setAlreadyUnfolded(boolean alreadyUnfolded) {
        isAlreadyUnfolded = alreadyUnfolded;
    }

    public void setGodCounted(boolean godCounted) {
        isGodCounted = godCounted;
    }

    public void setGod_jump_url(String god_jump_url) {
        this.god_jump_url = god_jump_url;
    }

    public void setIs_god(String is_god) {
        this.is_god = is_god;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
