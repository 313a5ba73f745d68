/*
 * Models one grid cell of the user area. The cell is identified by a type string such as
 * "fans_data", "follow_data", "my_coin" or "today_read" and carries a title, a number and a link,
 * all as text. Every getter goes through TextUtil.replaceNullString, and each is-check calls
 * equals on a literal with getType(). isHasNewFans compares a count passed in by the caller
 * against num to set a red-point flag.
 */
package com.torlebex.qmuser.model.entity.mine_v2;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class GridPanelEntity implements INetEntity {
    public String type;
    public String title;
    public String num;
    public String link_url;
    public String coin_to_money;
    public String click_toast;

    private String stat_code;
    private boolean isShowRedPoint;

    public String getTitle() {
        return TextUtil.replaceNullString(title);
    }

    public String getType() {
        return TextUtil.replaceNullString(type);
    }
    public String getNum() {
        return TextUtil.replaceNullString(num);
    }

    public String getLink_url() {
        return TextUtil.replaceNullString(link_url);
    }

    public String getCoin_to_money() {
        return TextUtil.replaceNullString(coin_to_money);
    }

    public String getClick_toast() {
        return TextUtil.replaceNullString(click_toast);
    }

    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code);
    }

    public boolean isFans() {
        return "fans_data".equals(getType());
    }

    public boolean isFollow() {
        return "follow_data".equals(getType());
    }

    public boolean isMyCoin() {
        return "my_coin".equals(getType());
    }

    //type 为 today_read
    public boolean isTodayReadDuration() {
        return "today_read".equals(getType());
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setCoin_to_money(String coin_to_money) {
        this.coin_to_money = coin_to_money;
    }

    public void setClick_toast(String click_toast) {
        this.click_toast = click_toast;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    /**
     * @return 是否有新增粉丝
     */
    public boolean isHasNewFans(String count) {
        if (TextUtil.isEmpty(count)) {
            return false;
        }

        //粉丝数增加
        isShowRedPoint = convertToNum(count) - convertToNum(num) < 0 ? true : false;
        return isShowRedPoint;
    }

    /**
     * Catches any exception from Integer.parseInt, so null, "", "1.5" or a value beyond the int
     * range all become 0.
     */
    private int convertToNum(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
