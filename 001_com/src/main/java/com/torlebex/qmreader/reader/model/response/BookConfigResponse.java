/*
 * Holds a book's reader switch settings from the server. A DataBean groups four sections: comment,
 * reward, monthly ticket and single-chapter VIP, each a nested bean of raw strings. Flags stay as
 * the strings sent, and only Ticket turns them into booleans, either by comparing against "1" or
 * by looking at the sign of a count. CommentBean can make a shallow copy of itself. Any section
 * absent from the payload stays null, so callers must check each getter result before use.
 */
package com.torlebex.qmreader.reader.model.response;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

/**
 * 获取书籍配置信息，打赏按钮、评论按钮、章评按钮
 */
public class BookConfigResponse extends BaseResponse {

    /**
     * Null until set or filled from the payload; every section below is reached through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private CommentBean comment;
        private RewardBean reward;
        private Ticket ticket;
        /**
         * 单章vip配置
         */
        private SingleVip vip;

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

        /**
         * 单章vip
         */
        public static class SingleVip {
            /**
             * 是否允许购买
             */
            private String allow_purchase;
            /**
             * 可观看单章vip章节id列表
             */
            private List<String> purchase_chapter_ids;

            public String getAllow_purchase() {
                return allow_purchase;
            }

            /**
             * Returns the stored list as is, with chapter ids kept as strings; it is null when
             * never set.
             */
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

        public static class RewardBean {
            private String count;
            /**
             * 打赏开关
             */
            @SerializedName("switch")
            private String switchX;

            public String getCount() {
                return count;
            }

            /**
             * Returns the value sent under the JSON key "switch". That key is a Java keyword and
             * can't be a field name, so the field is named switchX and the annotation maps it.
             */
            public String getSwitchX() {
                return switchX;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setSwitchX(String switchX) {
                this.switchX = switchX;
            }
        }

        public static class CommentBean {
            private String count;
            /**
             * 评论开关
             */
            @SerializedName("switch")
            private String switchX;

            /**
             * 有评论的章节id
             */
            public List<String> eval_chapter_ids;

            /**
             * Builds a new CommentBean field by field instead of calling super.clone(), so the
             * class does not need Cloneable. The copy shares the same eval_chapter_ids list object
             * with the original, so adding or removing ids through either one shows in both.
             */
            @Override
            public CommentBean clone() {
                CommentBean commentBean = new CommentBean();
                commentBean.setCount(this.count);
                commentBean.setSwitchX(this.switchX);
                commentBean.setEval_chapter_ids(this.eval_chapter_ids);
                return commentBean;
            }

            public String getCount() {
                return count;
            }

            public List<String> getEval_chapter_ids() {
                return eval_chapter_ids;
            }

            /**
             * Same mapping as in RewardBean: this is the value of the JSON key "switch".
             */
            public String getSwitchX() {
                return switchX;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setEval_chapter_ids(List<String> eval_chapter_ids) {
                this.eval_chapter_ids = eval_chapter_ids;
            }

            public void setSwitchX(String switchX) {
                this.switchX = switchX;
            }
        }

        /**
         * 书籍月票
         */
        public static class Ticket {
            /**
             * 阅读器月票开关，1-开启
             */
            private String book_ticket_switch;
            /**
             * 阅读器展示的可用剩余月票数
             */
            private String remain_ticket_count;
            /**
             * 阅读器月票icon展示开关，1-开启
             */
            private String show_icon;
            /**
             * 可用月票
             */
            private String ticket_count;

            /**
             * 拥有未赠送月票，大于0
             **/
            public boolean hasRemainTicket() {
                // Checks run in order on the raw string, which is never parsed as a number. A
                // value that TextUtil.isEmpty reports empty gives false, "0" gives false, and a
                // leading minus such as "-3" gives false. Anything else, for example "5", gives
                // true.
                if (TextUtil.isEmpty(remain_ticket_count)) {
                    return false;
                } else if ("0".equals(remain_ticket_count)) {
                    return false;
                } else if (remain_ticket_count.startsWith("-")) {
                    return false;
                } else {
                    return true;
                }
            }

            public String getBook_ticket_switch() {
                return book_ticket_switch;
            }

            public String getRemain_ticket_count() {
                return remain_ticket_count;
            }

            public String getShow_icon() {
                // Routes show_icon through TextUtil.replaceNullString before returning it.
                // isShowIcon reads through this getter rather than through the field.
                return TextUtil.replaceNullString(show_icon);
            }

            public String getTicket_count() {
                // Raw ticket_count string; hasRemainTicket looks only at remain_ticket_count, not
                // at this value.
                return ticket_count;
            }

            /**
             * 月票开关是否开启
             *
             * @return true 开启，false 关闭
             */
            public boolean isCurrentTicketSwitchOpen() {
                // Exact string match: only "1" opens the switch, and null, "0", " 1" or any other
                // text counts as closed.
                return "1".equals(book_ticket_switch);
            }

            public boolean isShowIcon() {
                // True only when the show_icon value, after replaceNullString, is exactly "1".
                return "1".equals(getShow_icon());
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
        }
    }
}
