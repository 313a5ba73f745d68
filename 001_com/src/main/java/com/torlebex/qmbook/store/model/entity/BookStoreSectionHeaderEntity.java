package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

/**
 * Title row of a book-store section: left title, centre and right titles, sub title, "more" link
 * and background image.
 */
public class BookStoreSectionHeaderEntity implements INetEntity {
    private String section_title;
    private String section_sub_title;
    private String section_center_title;
    private String section_right_title;
    private String jump_url;
    private String bg_url;
    private String comment_count;
    private String stat_code;

    public String getSection_title() {
        return TextUtil.replaceNullString(section_title, "");
    }

    public String getSection_sub_title() {
        return TextUtil.replaceNullString(section_sub_title, "");
    }

    public String getSection_center_title() {
        return TextUtil.replaceNullString(section_center_title, "");
    }

    public String getSection_right_title() {
        return TextUtil.replaceNullString(section_right_title, "");
    }

    public String getJump_url() {
        return TextUtil.replaceNullString(jump_url, "");
    }

    public String getBg_url() {
        return TextUtil.replaceNullString(bg_url, "");
    }

    public String getComment_count() {
        return TextUtil.replaceNullString(comment_count, "");
    }

    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code, "");
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }
}
