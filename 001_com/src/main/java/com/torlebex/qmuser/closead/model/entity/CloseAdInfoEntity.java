/*
 * Holds the response for a membership purchase screen. The outer object carries a list of
 * purchasable ContentEntity items and an index into that list. It also carries a headline, an
 * ActivityEntity, a ProtocolEntity and a map of A/B flags. Several getters derive values instead
 * of returning raw fields. getCurrentIndex validates the index against the content list,
 * getRights_title fills in a default headline, and the boolean helpers compare string flags
 * against fixed literals. Nested ContentEntity items may carry CouponEntity lists and a
 * BonusEntity, so the data forms one tree read top-down by callers.
 */
package com.torlebex.qmuser.closead.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;
import java.util.List;

public class CloseAdInfoEntity implements INetEntity {
    /**
     * Fallback that getCurrentIndex returns whenever current_index cannot be used. It is a public
     * final instance field, not a static constant.
     */
    public final int defaultCurrentIndex = 2;
    /**
     * Kept as a string and parsed again on every getCurrentIndex call, never cached as an int.
     */
    private String current_index;
    private String rights_title;
    private List<ContentEntity> content;
    private ActivityEntity activity;
    private ProtocolEntity protocol;
    /**
     * Flag map read by key. Only the "renewal_price_adjustment" entry is consulted in this class.
     */
    private HashMap<String,String> is_ab_test_new;

    /**
     * Returns the parsed index only when it parses as an int and is below the size of a non-empty
     * content list. Otherwise it returns defaultCurrentIndex. With three items, "1" gives 1, while
     * "5" gives 2. "abc" also gives 2, because the NumberFormatException is swallowed. A null
     * current_index skips parsing and gives 2.
     */
    public int getCurrentIndex() {
        if(current_index!=null) {
            try {
                int temp = Integer.parseInt(current_index);
                // The content list is checked with TextUtil.isEmpty before content.size() is read.
                // The index must be strictly less than the size, so "3" with three items falls
                // back to the default.
                if(!TextUtil.isEmpty(content) && temp<content.size())
                    return temp;
            } catch (NumberFormatException e) {}
        }
        return defaultCurrentIndex;
    }

    /**
     * The getter writes the default headline back into the field the first time it finds the field
     * empty. After that, later calls return the stored value without re-checking.
     */
    public String getRights_title() {
        if(TextUtil.isEmpty(rights_title)) {
            rights_title = "全部书籍免广告，开通会员畅享";
        }
        return rights_title;
    }

    /**
     * Returns false when the map is empty per TextUtil.isEmpty. Otherwise it is true only if the
     * "renewal_price_adjustment" value equals "1", so "true", " 1" or a missing key all give
     * false.
     */
    public boolean isRenewalPriceAdjustmentAb(){
        if(TextUtil.isEmpty(is_ab_test_new)){
            return false;
        }
        return "1".equals(is_ab_test_new.get("renewal_price_adjustment"));
    }

    public ActivityEntity getActivity() {
        return activity;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    public ProtocolEntity getProtocol() {
        return protocol;
    }

    public void setActivity(ActivityEntity activity) {
        this.activity = activity;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public void setProtocol(ProtocolEntity protocol) {
        this.protocol = protocol;
    }

    /**
     * One purchasable item in the content list. Most string getters go through
     * TextUtil.replaceNullString. The getters for auto_pay_tip, discount_title, payType,
     * purchaseGoods and vip_category return the raw field, which may be null. currentSelected is a
     * plain boolean that only setCurrentSelected changes.
     */
    public static class ContentEntity implements INetEntity {
        private String show;
        private String title;
        private String day;
        private String money;
        private String original_price;
        private String original_price_v2;
        private String auto_pay_tip;
        private String discount;
        private String discount_title;
        private String code;
        private String event_statistic;
        private String new_event_statistic;
        /**
         * 商品id
         */
        private String productId;
        /**
         * 优惠券的列表
         */
        private List<CouponEntity> coupon_list;
        /**
         * 商品的类别
         */
        private String category;
        /**
         * 是否是当前被选中的
         */
        private boolean currentSelected;
        /**
         * 支付类型（支付渠道）
         */
        private String payType;
        /**
         * Read only by touristCanPay and has no setter in this class.
         */
        private String tourist_pay;
        //推荐标签（可为空）
        private String subtitle;
        /**
         * Style key for subtitle, returned through getSubtitle_style.
         */
        private String subtitle_style;
        //是否加删除线（0否，1是)
        private String discount_strike;
        //用户购买的商品ID
        private String purchaseGoods;

        /**
         * Returned through TextUtil.replaceNullString, unlike vip_category, which is returned raw.
         */
        private String vip_type;
        //订阅会员的类别
        private String vip_category;

        //是否需要显示红包降价
        private BonusEntity bonus_item_title;

        /**
         * Returns the raw field, so callers must handle null. isAutoPay applies
         * TextUtil.isNotEmpty to the same value.
         */
        public String getAuto_pay_tip() {
            return auto_pay_tip;
        }

        public BonusEntity getBonus_item_title() {
            return bonus_item_title;
        }

        public String getCategory() {
            return TextUtil.replaceNullString(category);
        }

        public String getCode() {
            return TextUtil.replaceNullString(code);
        }

        public List<CouponEntity> getCoupon_list() {
            return coupon_list;
        }

        public String getDay() {
            return TextUtil.replaceNullString(day);
        }

        public String getDiscount() {
            return TextUtil.replaceNullString(discount);
        }

        public String getDiscount_title() {
            return discount_title;
        }

        public String getEvent_statistic() {
            return TextUtil.replaceNullString(event_statistic);
        }

        public String getMoney() {
            return TextUtil.replaceNullString(money);
        }

        public String getNew_event_statistic() {
            return TextUtil.replaceNullString(new_event_statistic);
        }

        public String getOriginal_price() {
            return TextUtil.replaceNullString(original_price);
        }

        public String getOriginal_price_v2() {
            return TextUtil.replaceNullString(original_price_v2);
        }

        public String getPayType() {
            return payType;
        }

        public String getProductId() {
            return TextUtil.replaceNullString(productId);
        }

        public String getPurchaseGoods() {
            return purchaseGoods;
        }

        public String getShow() {
            return TextUtil.replaceNullString(show);
        }

        public String getSubtitle() {
            return TextUtil.replaceNullString(subtitle);
        }

        public String getSubtitle_style() {
            return TextUtil.replaceNullString(subtitle_style);
        }

        public String getTitle() {
            return TextUtil.replaceNullString(title);
        }

        public String getVip_category() {
            return vip_category;
        }

        public String getVip_type() {
            return TextUtil.replaceNullString(vip_type);
        }

        /**
         * Either condition alone is enough. An empty auto_pay_tip with vip_category "cycle_vip"
         * still returns true, as does any non-empty tip with a null category.
         */
        public boolean isAutoPay() {
            return TextUtil.isNotEmpty(auto_pay_tip) ||"cycle_vip".equals(vip_category);
        }

        public boolean isCurrentSelected() {
            return currentSelected;
        }

        /**
         * Only a null check. A bonus whose getCoin_num yields "0" still counts as present.
         */
        public boolean isHasBonus() {
            return bonus_item_title !=null;
        }

        /**
         * Compares the value from getCategory, not the raw field, against "bv".
         */
        public boolean isSingleBookNoAd(){
            return "bv".equals(getCategory());
        }

        public void setBonus_item_title(BonusEntity bonus_item_title) {
            this.bonus_item_title = bonus_item_title;
        }

        /**
         * True only for discount_strike exactly "1"; the field has no setter here.
         */
        public boolean isStrikeDiscountTitle() {
            return "1".equals(discount_strike);
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCoupon_list(List<CouponEntity> coupon_list) {
            this.coupon_list = coupon_list;
        }

        public void setCurrentSelected(boolean currentSelected) {
            this.currentSelected = currentSelected;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setEvent_statistic(String event_statistic) {
            this.event_statistic = event_statistic;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setNew_event_statistic(String new_event_statistic) {
            this.new_event_statistic = new_event_statistic;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public void setOriginal_price_v2(String original_price_v2) {
            this.original_price_v2 = original_price_v2;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
        public void setShow(String show) {
            this.show = show;
        }
        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setSubtitle_style(String subtitle_style) {
            this.subtitle_style = subtitle_style;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        public void setVip_type(String vip_type) {
            this.vip_type = vip_type;
        }

        /**
         * True only when tourist_pay is exactly "1"; null and any other value give false.
         */
        public boolean touristCanPay() {
            return "1".equals(tourist_pay);
        }
    }

    /**
     * Four string fields with getters that return them raw, so any may be null. AutoPay has a
     * getter but no setter in this class.
     */
    public static class ProtocolEntity implements INetEntity {
        private String Privacy;
        private String User;
        private String vip;
        private String AutoPay;
        public String getAutoPay() {
            return AutoPay;
        }

        public String getPrivacy() {
            return Privacy;
        }

        public String getUser() {
            return User;
        }

        public String getVip() {
            return vip;
        }

        public void setPrivacy(String privacy) {
            Privacy = privacy;
        }

        public void setUser(String user) {
            User = user;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }
    }

    /**
     * 红包降价的数据
     */
    public static class BonusEntity implements INetEntity {
        private String coin_num;
        private String before;
        private String after;
        private String icon_url;

        /**
         * Returns the original string only if Integer.parseInt gives a value above zero. For
         * example, "5" returns "5", and "+5" returns "+5" because parseInt accepts a leading plus.
         * "0", "-3", null, "abc" and " 5" all return "0". The exception from a failed parse is
         * caught and discarded.
         */
        public String getCoin_num() {
            try{
                if(Integer.parseInt(coin_num) > 0){
                    return coin_num;
                }
            } catch (Exception e){}
            return "0";
        }

        public String getAfter() {
            return TextUtil.replaceNullString(after);
        }

        public String getBefore() {
            return TextUtil.replaceNullString(before);
        }

        public String getIcon_url() {
            return TextUtil.replaceNullString(icon_url);
        }

        public void setAfter(String after) {
            this.after = after;
        }

        public void setBefore(String before) {
            this.before = before;
        }

        public void setCoin_num(String coin_num) {
            this.coin_num = coin_num;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }
    }
}
