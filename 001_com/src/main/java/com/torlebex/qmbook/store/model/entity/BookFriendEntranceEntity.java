/*
 * Holds a book-friend entry: a title, a count, a jump URL, a statistics code and params, and
 * avatar URLs, all read through null-guarding getters. Only num has a setter.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.Collections;
import java.util.List;

public class BookFriendEntranceEntity implements INetEntity {
    private String title;
    private String num;
    private String jump_url;
    private String stat_code;
    private String stat_params;
    private List<String> avatar_list;

    public List<String> getAvatar_list() {
        // A missing list reads as Collections.emptyList(), which is immutable, so callers must not
        // add to the result; a present list is returned itself, not copied.
        return avatar_list == null ? Collections.emptyList(): avatar_list;
    }

    public String getJump_url() {
        return TextUtil.replaceNullString(jump_url);
    }

    public String getNum() {
        return TextUtil.replaceNullString(num);
    }

    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code);
    }

    public String getStat_params() {
        return TextUtil.replaceNullString(stat_params);
    }

    public String getTitle() {
        return TextUtil.replaceNullString(title);
    }

    public void setNum(String num) {
        this.num = num;
    }
}
