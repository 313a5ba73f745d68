/*
 * Data holder for the text and figures shown after a payment: a message, an int coin amount, a
 * reward value, a gift image and gift count, rich text, and a nested notice message. Every getter
 * returns its field unchanged. payCoin defaults to 0 and the others default to null, including
 * notice_message.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * desc 支付成功文案
 */
public class PaySuccessEntity implements INetEntity {
    private String message;
    /**
     * The only numeric field; reward_value and gift_num are kept as Strings and never converted
     * here.
     */
    private int payCoin;
    private String reward_value;
    private String gift_img;
    private String gift_num;
    private String rich_text;
    /**
     * May be null, so callers must check getNotice_message before reading its fields.
     */
    private NoticeMessage notice_message;

    public String getGift_img() {
        return gift_img;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getMessage() {
        return message;
    }

    public NoticeMessage getNotice_message() {
        return notice_message;
    }

    public int getPayCoin() {
        return payCoin;
    }

    public String getReward_value() {
        return reward_value;
    }

    public String getRich_text() {
        return rich_text;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotice_message(NoticeMessage notice_message) {
        this.notice_message = notice_message;
    }

    public void setPayCoin(int payCoin) {
        this.payCoin = payCoin;
    }

    public void setReward_value(String reward_value) {
        this.reward_value = reward_value;
    }

    public void setRich_text(String rich_text) {
        this.rich_text = rich_text;
    }

    /**
     * Nested holder for three strings with plain getters and setters and no null substitution.
     */
    public static class NoticeMessage {

        private String match_text;

        private String notice_text;

        private String tag_id;

        public String getMatch_text() {
            return match_text;
        }

        public String getNotice_text() {
            return notice_text;
        }

        public String getTag_id() {
            return tag_id;
        }

        public void setMatch_text(String match_text) {
            this.match_text = match_text;
        }

        public void setNotice_text(String notice_text) {
            this.notice_text = notice_text;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }
    }
}
