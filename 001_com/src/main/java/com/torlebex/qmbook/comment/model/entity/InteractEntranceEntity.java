/*
 * Holds the data for an interaction entrance: a count string and a list of top users, each with an
 * avatar, VIP flags and a rank position in sort. The place checks compare sort against "1", "2"
 * and "3", so at most one of them is true for a given entry.
 */
package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class InteractEntranceEntity implements INetEntity {

    private String num;
    private List<TopEntity> top_list;

    public String getNum() {
        // Passes "0" as the fallback for a missing count, unlike getTop_list, which returns the
        // list as stored.
        return TextUtil.replaceNullString(num, "0");
    }

    public List<TopEntity> getTop_list() {
        return top_list;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTop_list(List<TopEntity> top_list) {
        this.top_list = top_list;
    }

    public static class TopEntity implements INetEntity {
        private String avatar;
        private String is_vip;
        /**
         * Rank position as a string, and a value outside "1" to "3", or null, makes all three
         * place checks false.
         */
        private String sort;
        private String year_vip_show; // 是否展示年度会员标识

        public String getAvatar() {
            return avatar;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getSort() {
            return sort;
        }

        public String getYear_vip_show() {
            return year_vip_show;
        }

        public boolean isFirstPlace() {
            return "1".equals(sort);
        }

        public boolean isSecondPlace() {
            return "2".equals(sort);
        }

        public boolean isShowYearVip() {
            return "1".equals(year_vip_show);
        }

        public boolean isThirdPlace() {
            return "3".equals(sort);
        }

        public boolean isVip() {
            return "1".equals(is_vip);
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        /**
         * Writes "1" or "0", the codes isVip compares against, so setVip(false) makes isVip()
         * false.
         */
        public void setVip(boolean vip) {
            is_vip = vip ? "1" : "0";
        }

        public void setYear_vip_show(String year_vip_show) {
            this.year_vip_show = year_vip_show;
        }
    }
}
