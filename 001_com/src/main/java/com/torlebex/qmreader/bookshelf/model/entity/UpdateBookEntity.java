/*
 * Identifies a book that has an update, by id and by an is_voice code that says whether the
 * chapter is text or audio. The getters pass both fields through TextUtil.replaceNullString.
 */
package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmutil.TextUtil;

/**
 * 书籍更新信息
 */
public class UpdateBookEntity {
    /**
     * 小说id
     */
    public String id;
    /**
     * 1：文本章节； 2:听书章节
     */
    public String is_voice;

    public UpdateBookEntity(String id, String is_voice) {
        // Removes every tab from the id, so for example "12\t34" becomes "1234". A null id throws
        // NullPointerException at this call. setId stores its value without removing tabs.
        this.id = id.replace("\t", "");
        this.is_voice = is_voice;
    }

    public String getId() {
        return TextUtil.replaceNullString(id);
    }

    public String getIs_voice() {
        return TextUtil.replaceNullString(is_voice);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_voice(String is_voice) {
        this.is_voice = is_voice;
    }
}
