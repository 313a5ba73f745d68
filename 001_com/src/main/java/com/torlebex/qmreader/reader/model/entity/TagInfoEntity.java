/*
 * Describes one book tag, either a plain tag or an original-work tag, as sent by the server.
 * String getters go through TextUtil.replaceNullString. isSection and isTag classify the tag by
 * comparing tag_type with "1" and "2". The original-work mark can be set to "1" through
 * setOriginWork but never cleared.
 */
package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

/**
 * Classs Note: 普通标签/原著标签
 */
public class TagInfoEntity implements INetEntity {
    private String title;
    private String stat_code;
    private String id;
    private String tag_type;// 标签类型
    private String jump_url;
    private String isOriginWork;//标记是否需要展示原著标识

    public String getTitle() {
        return TextUtil.replaceNullString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getJump_url() {
        return TextUtil.replaceNullString(jump_url);
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code);
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    /**
     * True only when the mark is exactly "1", which setOriginWork writes; a null or any other
     * value gives false.
     */
    public boolean needOriginWork() {
        return "1".equals(isOriginWork);
    }

    public void setOriginWork() {
        isOriginWork = "1";
    }

    public String getId() {
        return TextUtil.replaceNullString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagType() {
        return TextUtil.replaceNullString(tag_type);
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    /**
     * Reads the raw field, not getTagType, and the literal-first equals makes a null tag_type give
     * false. A type other than "1" or "2" makes both isSection and isTag false.
     */
    public boolean isSection() {
        return "1".equals(tag_type);
    }

    public boolean isTag() {
        return "2".equals(tag_type);
    }

}
