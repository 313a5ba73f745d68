/*
 * Immutable-looking ranking badge data built through a four-argument constructor, with a day image
 * link, a night image link, a title and a jump link. Each getter normalizes its field through
 * TextUtil.replaceNullString. rank_image_url is also public, so a direct read skips that
 * normalization.
 */
package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class CoverRankInfoEntity implements INetEntity {
    public String rank_image_url;
    private String rank_jump_url;
    private String rank_title;
    private String rank_image_url_night;

    /**
     * The parameter order (image url, title, jump url, night image url) does not follow the field
     * order. Callers must pass the title second and the jump url third, or the two strings end up
     * swapped without any error.
     */
    public CoverRankInfoEntity(String rank_image_url, String rank_title, String rank_jump_url, String rank_image_url_night) {
        this.rank_image_url = rank_image_url;
        this.rank_title = rank_title;
        this.rank_jump_url = rank_jump_url;
        this.rank_image_url_night = rank_image_url_night;
    }

    public String getRank_image_url() {
        return TextUtil.replaceNullString(rank_image_url);
    }

    public void setRank_image_url(String rank_image_url) {
        this.rank_image_url = rank_image_url;
    }

    public String getRank_jump_url() {
        return TextUtil.replaceNullString(rank_jump_url);
    }

    public void setRank_jump_url(String rank_jump_url) {
        this.rank_jump_url = rank_jump_url;
    }

    public String getRank_title() {
        return TextUtil.replaceNullString(rank_title);
    }

    public void setRank_title(String rank_title) {
        this.rank_title = rank_title;
    }

    public String getRank_image_url_night() {
        return TextUtil.replaceNullString(rank_image_url_night);
    }

    public void setRank_image_url_night(String rank_image_url_night) {
        this.rank_image_url_night = rank_image_url_night;
    }
}
