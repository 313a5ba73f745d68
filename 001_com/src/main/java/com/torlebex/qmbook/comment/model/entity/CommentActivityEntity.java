/*
 * Carries the display data for a comment activity banner: light and dark background images, detail
 * text, an icon and a jump link. Visibility comes from the string is_show, which isShow turns into
 * a boolean.
 */
package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmbook.base.StatisticalEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;

public class CommentActivityEntity extends StatisticalEntity implements INetEntity {

    //是否展示：0不展示，1展示
    private String is_show;
    private String bg_img;
    private String bg_img_dark;
    private String detail;
    private String icon;
    private String jump_url;

    public String getBg_img() {
        return bg_img;
    }

    public String getBg_img_dark() {
        return bg_img_dark;
    }

    public String getDetail() {
        return detail;
    }

    public String getIcon() {
        return icon;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getJump_url() {
        return jump_url;
    }

    /**
     * Only the exact string "1" counts as shown, so null, "0" or any other value means hidden.
     */
    public boolean isShow() {
        return "1".equals(is_show);
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
