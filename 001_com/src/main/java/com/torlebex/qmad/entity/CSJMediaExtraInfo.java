package com.torlebex.qmad.entity;

import org.json.JSONObject;

/**
 * The extra info of a Pangle live-room ad: live room (avatar, nickname, watch count), coupon,
 * e-commerce budget and group, each given by the SDK as a JSON string.
 */
public class CSJMediaExtraInfo {
    private final String type;
    private final boolean hascoupon;
    private final String reward_gold;
    private final String auth_gold;
    private String avatar_url = "";
    private String author_nickname = "";
    private String watch_count = "";
    private String liveAdProduct = "";
    private String coupon = "";
    private String amount = "";
    private String couponType = "";
    private String start_time = "";
    private String expire_time = "";
    private int ecBudget;
    private String disCountInfo = "";
    private GroupInfo groupInfo;

    public CSJMediaExtraInfo(Object proType, Object hasCoupon, Object rewardGold, Object authGold) {
        this.type = text(proType);
        this.hascoupon = "1".equals(text(hasCoupon)) || "true".equals(text(hasCoupon));
        this.reward_gold = text(rewardGold);
        this.auth_gold = text(authGold);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static JSONObject json(Object value) {
        try {
            String text = text(value);
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void setData(Object liveRoom, Object product, Object couponInfo, Object ecomInfo, Object group) {
        JSONObject room = json(liveRoom);
        avatar_url = room.optString("avatar_url");
        author_nickname = room.optString("author_nickname");
        watch_count = room.optString("watch_count");
        liveAdProduct = text(product);
        coupon = text(couponInfo);
        JSONObject couponJson = json(couponInfo);
        amount = couponJson.optString("amount");
        couponType = couponJson.optString("type");
        start_time = couponJson.optString("start_time");
        expire_time = couponJson.optString("expire_time");
        JSONObject ecom = json(ecomInfo);
        ecBudget = ecom.optInt("ec_budget");
        disCountInfo = ecom.optString("discount_info");
        JSONObject groupJson = json(group);
        groupInfo = groupJson.length() == 0 ? null : new GroupInfo(groupJson.optString("group_id"));
    }

    public String getType() {
        return couponType.isEmpty() ? type : couponType;
    }

    public boolean isHascoupon() {
        return hascoupon;
    }

    public String getReward_gold() {
        return reward_gold;
    }

    public String getAuth_gold() {
        return auth_gold;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public String getWatch_count() {
        return watch_count;
    }

    public String getLiveAdProduct() {
        return liveAdProduct.isEmpty() ? null : liveAdProduct;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getAmount() {
        return amount;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public int getEcBudget() {
        return ecBudget;
    }

    public String getDisCountInfo() {
        return disCountInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public static class GroupInfo {
        private final String groupId;

        public GroupInfo(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}
