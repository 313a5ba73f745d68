/*
 * Holds one store banner: an image link, a jump URL, a statistics code and params, two statistical
 * code strings, and a counted flag. Most getters route their string through
 * TextUtil.replaceNullString with an empty-string second argument, while getStat_params returns
 * its field as stored. Equality rests on three fields only.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.Objects;

public class BookStoreBannerEntity implements INetEntity {
    /** 图片路径 */
    private String image_link;
    /** 跳转地址 */
    private String jump_url;
    /** 统计id */
    private String stat_code;
    /** 统计参数id */
    private String stat_params;

    private String bannersStatisticalCode;

    /**
     * 新的统计信息字段码
     */
    private String bannersStatisticalCodeNew;

    /**
     * volatile makes each setCounted write visible to later isCounted reads on other threads.
     */
    private volatile boolean isCounted = false;

    public String getBannersStatisticalCode() {
        return TextUtil.replaceNullString(bannersStatisticalCode, "");
    }

    public String getBannersStatisticalCodeNew() {
        return TextUtil.replaceNullString(bannersStatisticalCodeNew, "");
    }

    public String getImage_link() {
        return TextUtil.replaceNullString(image_link, "");
    }

    public String getJump_url() {
        return TextUtil.replaceNullString(jump_url, "");
    }

    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code, "");
    }

    public String getStat_params() {
        return stat_params;
    }

    public boolean isCounted() {
        return isCounted;
    }

    public void setBannersStatisticalCode(String bannersStatisticalCode) {
        this.bannersStatisticalCode = bannersStatisticalCode;
    }

    public void setBannersStatisticalCodeNew(String bannersStatisticalCodeNew) {
        this.bannersStatisticalCodeNew = bannersStatisticalCodeNew;
    }

    public void setCounted(boolean counted) {
        isCounted = counted;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public void setStat_params(String stat_params) {
        this.stat_params = stat_params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // BookStoreBannerEntity.
        if (o == null || getClass() != o.getClass()) return false;
        BookStoreBannerEntity that = (BookStoreBannerEntity) o;
        // Compares raw fields, not getter results, and only image_link, jump_url and
        // bannersStatisticalCode. Two banners that differ only in stat_code, stat_params, the new
        // statistical code or isCounted are equal.
        return Objects.equals(image_link, that.image_link) && Objects.equals(jump_url, that.jump_url) && Objects.equals(bannersStatisticalCode, that.bannersStatisticalCode);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals uses, so equal banners share a hash code.
        return Objects.hash(image_link, jump_url, bannersStatisticalCode);
    }
}
