/*
 * Holds the book-level reader config that Gson parses from a server response: comment, reward,
 * monthly-ticket and single-chapter VIP settings nested under data. Every flag stays a raw string.
 * The boolean helpers compare it with the exact text "1", so any other value, including null, " 1"
 * or "true", reads as off. Counts also stay strings, and only hasRemainTicket interprets one, by
 * its text alone.
 */
package com.torlebex.qmbook.bs_reader.model.response;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class BookConfigResponse extends BaseResponse implements INetEntity {
    /**
     * Stays null when the response has no data key, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each section is its own nested object. Any of them stays null when the server omits it, and
     * the getters return it without a check.
     */
    public static class DataBean implements INetEntity {
        private CommentBean comment;//评论
        private RewardBean reward;//打赏
        private Ticket ticket;//票
        private SingleVip vip;//单章vip

        public CommentBean getComment() {
            return comment;
        }

        public RewardBean getReward() {
            return reward;
        }

        public Ticket getTicket() {
            return ticket;
        }

        public SingleVip getVip() {
            return vip;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public void setReward(RewardBean reward) {
            this.reward = reward;
        }

        public void setTicket(Ticket ticket) {
            this.ticket = ticket;
        }

        public void setVip(SingleVip vip) {
            this.vip = vip;
        }

        public static class Ticket implements INetEntity {
            private String book_ticket_switch;// 月票开关：0-关，1-开，是否显示书的月票信息
            private String ticket_count;// 月票数
            private String remain_ticket_count;// 剩余月票数
            private String show_icon;//是否显示月票入口icon：0-否，1-是

            public Ticket() {
            }

            /**
             * Returns false for null, empty, "0" or any value that starts with "-". Any other
             * string counts as having tickets, numeric or not.
             */
            public boolean hasRemainTicket() {
                if (TextUtil.isEmpty(this.remain_ticket_count)) {
                    return false;
                }
                // Only the text is tested and no number is parsed: "0" gives false, "-2" gives
                // false through the prefix test, and "00" or "abc" give true.
                if (!"0".equals(this.remain_ticket_count)) {
                    return !this.remain_ticket_count.startsWith("-");
                } else {
                    return false;
                }
            }

            public String getBook_ticket_switch() {
                return book_ticket_switch;
            }

            public String getRemain_ticket_count() {
                return remain_ticket_count;
            }

            public String getShow_icon() {
                return TextUtil.replaceNullString(show_icon);
            }

            public String getTicket_count() {
                return ticket_count;
            }

            /**
             * 当前月票开关是否开启
             */
            public boolean isCurrentTicketSwitchOpen() {
                return "1".equals(this.book_ticket_switch);
            }

            /**
             * 是否显示入口icon
             */
            public boolean isShowIcon() {
                // Reads through getShow_icon rather than the field, so the value compared is the
                // one that getter hands out. Only "1" shows the icon.
                return "1".equals(this.getShow_icon());
            }

            public void setBook_ticket_switch(String book_ticket_switch) {
                this.book_ticket_switch = book_ticket_switch;
            }

            public void setRemain_ticket_count(String remain_ticket_count) {
                this.remain_ticket_count = remain_ticket_count;
            }

            public void setShow_icon(String show_icon) {
                this.show_icon = show_icon;
            }

            public void setTicket_count(String ticket_Count) {
                this.ticket_count = ticket_Count;
            }

            /**
             * @return 当前书的月票开关，是否是打开状态
             */
            public boolean ticketOpen() {
                // Gives the same result as isCurrentTicketSwitchOpen, since both read
                // book_ticket_switch and return true only for "1".
                return "1".equals(this.book_ticket_switch);
            }
        }

        public static class SingleVip implements INetEntity {

            private String allow_purchase; //是否支持单章vip 0不支持，1支持
            /**
             * Ids of the chapters offered for single-chapter purchase. The field is null when
             * omitted, and the getter returns this same list.
             */
            private List<String> purchase_chapter_ids;//单章vip章节

            public boolean allowPurchase() {
                // True only for "1". Both null and "0" mean single-chapter VIP is not offered.
                return "1".equals(allow_purchase);
            }


            public String getAllow_purchase() {
                return allow_purchase;
            }

            public List<String> getPurchase_chapter_ids() {
                return purchase_chapter_ids;
            }

            public void setAllow_purchase(String allow_purchase) {
                this.allow_purchase = allow_purchase;
            }

            public void setPurchase_chapter_ids(List<String> purchase_chapter_ids) {
                this.purchase_chapter_ids = purchase_chapter_ids;
            }
        }

        public static class RewardBean implements INetEntity {
            /**
             * 打赏的数量
             */
            private String count;
            /**
             * 开关是否打开
             */
            @SerializedName("switch")
            private String sw;

            public String getCount() {
                return count;
            }

            /**
             * switch is a Java keyword, so the JSON key "switch" is mapped to the field sw through
             * SerializedName and the accessors are named SwitchX.
             */
            public String getSwitchX() {
                return sw;
            }

            /**
             * True only when the switch text is exactly "1". A missing key leaves sw null, which
             * reads as closed.
             */
            public boolean rewardOpen() {
                return "1".equals(sw);
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setSwitchX(String sw) {
                this.sw = sw;
            }
        }

        /**
         * eval_chapter_ids is public, so it can be replaced without going through
         * setEval_chapter_ids.
         */
        public static class CommentBean implements INetEntity {
            /**
             * 评论总数
             */
            private String count;
            /**
             * 评论开关  1=开  0=关
             */
            @SerializedName("switch")
            private String sw;

            /**
             * 允许评论的章节
             */
            public List<String> eval_chapter_ids;

            /**
             * Builds a new object through the setters instead of calling super.clone, so the class
             * needs no Cloneable. The strings are shared, which does no harm since strings are
             * immutable. eval_chapter_ids is the same list object, so adding or removing chapter
             * ids on one copy shows in the other.
             */
            @Override
            public CommentBean clone() {
                CommentBean commentBean = new CommentBean();
                commentBean.setCount(this.getCount());
                commentBean.setSwitchX(this.getSwitchX());
                commentBean.setEval_chapter_ids(this.getEval_chapter_ids());
                return commentBean;
            }

            /**
             * Open only for the exact text "1". The per-chapter list eval_chapter_ids is not
             * consulted here.
             */
            public boolean commentOpen() {
                return "1".equals(sw);
            }

            public String getCount() {
                return count;
            }

            public List<String> getEval_chapter_ids() {
                return eval_chapter_ids;
            }

            public String getSwitchX() {
                return sw;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setEval_chapter_ids(List<String> eval_chapter_ids) {
                this.eval_chapter_ids = eval_chapter_ids;
            }

            public void setSwitchX(String sw) {
                this.sw = sw;
            }
        }
    }
}
