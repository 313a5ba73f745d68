/*
 * Holds the user's base profile fields from a network response as public strings, plus a level
 * object and a list of grid entries. Most string getters pass the raw field through
 * TextUtil.replaceNullString before returning it, while getLevel and getUser_other_data return the
 * stored reference unchanged. The boolean helpers turn flag strings into checks by exact string
 * comparison. isShowYearVip and isVipExpired compare the getter's value directly. isVipState and
 * isVipNotOpenState first run is_vip through VipStateHelper.normalize. Because the fields are
 * public, code that reads them directly skips the null handling the getters apply.
 */
package com.torlebex.qmuser.model.entity.mine_v2;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

import unnamed.VipStateHelper;

public class BaseInfo implements INetEntity {
    public String type;
    public String tourist_mode;
    public String login;
    /**
     * 游客名称
     */
    public String tourists_name;
    /**
     * 等级描述
     */
    public String title;
    /**
     * 是否是年会员（1：是）
     */
    public String year_vip_show;
    /**
     * 昵称修改审核状态
     */
    public String nickname_review_status;
    /**
     * 头像修改审核状态
     */
    public String avatar_review_status;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 等级
     */
    public LevelEntity level;
    /**
     * 等级图标
     */
    public String level_icon;
    /**
     * 昵称
     */
    public String nickname;
    /**
     * 是否是vip（0：未开通，1：vip）
     */
    public String is_vip;

    /**
     * Read by isVipExpired, which is true only when this value equals "2" exactly; other values,
     * including "1" or "0", report not expired.
     */
    public String vip_show_type;

    /**
     * Unlike the string fields, no null replacement is applied to this list, so getUser_other_data
     * can return null when the response omits it.
     */
    public List<GridPanelEntity> user_other_data;

    /**
     * @return 是否是年会员（1：是）
     */
    public String getYear_vip_show() {
        return TextUtil.replaceNullString(year_vip_show);
    }

    /**
     * True only for the exact string "1"; values such as " 1" or "01" give false. The constant is
     * the receiver of equals, so the comparison is written to avoid a NullPointerException
     * whatever the getter returns.
     */
    public boolean isShowYearVip() {
        return "1".equals(getYear_vip_show());
    }

    public void setYear_vip_show(String year_vip_show) {
        this.year_vip_show = year_vip_show;
    }

    public String getAvatar() {
        return TextUtil.replaceNullString(avatar);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored object with no null replacement, so callers must handle a missing level
     * themselves.
     */
    public LevelEntity getLevel() {
        return level;
    }

    public String getVip_show_type() {
        return TextUtil.replaceNullString(vip_show_type);
    }

    public void setVip_show_type(String vipShowType) {
        this.vip_show_type = vipShowType;
    }

    /**
     * Compares the null-replaced vip_show_type against "2" with no trimming or parsing.
     */
    public boolean isVipExpired() {
        return "2".equals(getVip_show_type());
    }

    public void setLevel(LevelEntity level) {
        this.level = level;
    }

    public String getLevel_icon() {
        return TextUtil.replaceNullString(level_icon);
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public String getNickname() {
        return TextUtil.replaceNullString(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIs_vip() {
        return TextUtil.replaceNullString(is_vip);
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getType() {
        return TextUtil.replaceNullString(type);
    }

    public String getLogin() {
        return TextUtil.replaceNullString(login);
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getTourists_name() {
        return TextUtil.replaceNullString(tourists_name);
    }

    public void setTourists_name(String tourists_name) {
        this.tourists_name = tourists_name;
    }

    public String getTitle() {
        return TextUtil.replaceNullString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<GridPanelEntity> getUser_other_data() {
        return user_other_data;
    }

    public void setUser_other_data(List<GridPanelEntity> user_other_data) {
        this.user_other_data = user_other_data;
    }

    public String getNickname_review_status() {
        return TextUtil.replaceNullString(nickname_review_status);
    }

    public void setNickname_review_status(String nickname_review_status) {
        this.nickname_review_status = nickname_review_status;
    }

    public String getAvatar_review_status() {
        return TextUtil.replaceNullString(avatar_review_status);
    }

    public void setAvatar_review_status(String avatar_review_status) {
        this.avatar_review_status = avatar_review_status;
    }

    public String getTourist_mode() {
        return TextUtil.replaceNullString(tourist_mode);
    }

    public void setTourist_mode(String tourist_mode) {
        this.tourist_mode = tourist_mode;
    }

    /**
     * The local is_vip hides the field of the same name and holds the getter's value. The result
     * depends on what VipStateHelper.normalize turns that value into: only a normalized "1" counts
     * as VIP.
     */
    public boolean isVipState() {
        String is_vip = getIs_vip();
        return "1".equals(VipStateHelper.normalize(is_vip));
    }

    /**
     * Checks for a normalized "0". A value that normalizes to neither "0" nor "1" makes both this
     * and isVipState return false.
     */
    public boolean isVipNotOpenState() {
        String is_vip = getIs_vip();
        return "0".equals(VipStateHelper.normalize(is_vip));
    }

}
