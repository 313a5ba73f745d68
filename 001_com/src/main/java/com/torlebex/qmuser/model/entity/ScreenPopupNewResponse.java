/*
 * Models a screen popup response in which a top-level "float" object holds a PopupType, and that
 * PopupType holds one PopupNode named my_center. Each PopupNode carries a flat set of string
 * settings plus a nested InnerJson (json_data) that repeats several of the same keys. Values stay
 * as the strings received; only getRefresh_seconds and getTotal parse numbers, and getStat_code
 * passes its value through TextUtil.replaceNullString. The two levels are not merged: each getter
 * reads the copy held by its own class, so a caller wanting json_data's value must ask InnerJson
 * directly.
 */
package com.torlebex.qmuser.model.entity;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class ScreenPopupNewResponse implements INetEntity {

    /**
     * The JSON key is "float", which is a Java keyword, so Gson's SerializedName maps it onto this
     * field instead.
     */
    @SerializedName(value = "float")
    public PopupType float_ad;
    /**
     * Public flag with no getter; it keeps the boolean default of false unless set or populated.
     */
    public boolean forceShow;

    public PopupType getFloat_ad() {
        return float_ad;
    }

    /**
     * Wrapper for the "float" object; my_center is its only node and may be null when that key is
     * absent.
     */
    public static class PopupType implements INetEntity {
        public PopupNode my_center;

        public PopupNode getMy_center() {
            return my_center;
        }


    }

    /**
     * One popup entry. Fields are public and also have getters; under Gson's default naming each
     * field name doubles as its JSON key, so renaming a field would change which key fills it.
     */
    public static class PopupNode implements INetEntity {

        /**
         * Nested settings object; fields such as refresh_seconds, factor and price also appear on
         * this node and can hold different values.
         */
        public InnerJson json_data;
        public String id;
        public String order;
        public String sort;
        public String status;
        public String title;
        public String content;
        public String link;
        public String type;
        public String app_type;
        public String image;
        public String platform;
        public String gender;
        public String begin_time;
        public String end_time;
        public String created_at;
        public String updated_at;
        public String appid;
        public String statistical_code;
        public String stat_code;
        public String source_from;
        public String allow_area;
        public String deny_area;
        public String allow_channel;
        public String deny_channel;
        public String ab_group;
        public String ab_group_id;
        public String ab_statistical_code;
        public String adv_style;
        public String adv_type;
        public String coopen_form_type;
        public String adv_tag;
        public String advertiser;
        public String ad_cache_all;
        public String page_turning_options;
        public String ad_request_count;
        public String refresh_seconds;
        public String factor;
        public String show_frequency;
        public String show_time;
        public String adv_code;
        public String compare_price;
        public String price;
        public String price_type;
        public String show_percent;
        public String trigger_ad_enable;
        public String index_ad_scroll;
        public String area_config_id;
        public String md5hash;
        public String banner_type;
        public String copy_writing1;
        public String end_type;
        public String multi_level;
        public String multi_level_sort;

        /**
         * Unlike the other keys, this one is camelCase, so the JSON must use exactly "placementId"
         * to fill it.
         */
        public String placementId;

        /**
         * Kept as raw strings; no version comparison is done in this class.
         */
        public String min_app_version;
        public String max_app_version;

        public String total;


        public String getAb_group() {
            return ab_group;
        }

        public String getAb_group_id() {
            return ab_group_id;
        }

        public String getAb_statistical_code() {
            return ab_statistical_code;
        }

        public String getAd_cache_all() {
            return ad_cache_all;
        }

        public String getAd_request_count() {
            return ad_request_count;
        }

        public String getAdv_code() {
            return adv_code;
        }

        public String getAdv_style() {
            return adv_style;
        }

        public String getAdv_tag() {
            return adv_tag;
        }

        public String getAdv_type() {
            return adv_type;
        }

        public String getAdvertiser() {
            return advertiser;
        }

        public String getAllow_area() {
            return allow_area;
        }

        public String getAllow_channel() {
            return allow_channel;
        }

        public String getApp_type() {
            return app_type;
        }

        public String getAppid() {
            return appid;
        }

        public String getArea_config_id() {
            return area_config_id;
        }

        public String getBanner_type() {
            return banner_type;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getCompare_price() {
            return compare_price;
        }

        public String getContent() {
            return content;
        }

        public String getCoopen_form_type() {
            return coopen_form_type;
        }

        public String getCopy_writing1() {
            return copy_writing1;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDeny_area() {
            return deny_area;
        }

        public String getDeny_channel() {
            return deny_channel;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getEnd_type() {
            return end_type;
        }

        public String getFactor() {
            return factor;
        }

        public String getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getIndex_ad_scroll() {
            return index_ad_scroll;
        }

        public InnerJson getJson_data() {
            return json_data;
        }

        public String getLink() {
            return link;
        }

        public String getMax_app_version() {
            return max_app_version;
        }

        public String getMd5hash() {
            return md5hash;
        }

        public String getMin_app_version() {
            return min_app_version;
        }

        public String getMulti_level() {
            return multi_level;
        }

        public String getMulti_level_sort() {
            return multi_level_sort;
        }

        public String getOrder() {
            return order;
        }

        public String getPage_turning_options() {
            return page_turning_options;
        }

        public String getPlacementId() {
            return placementId;
        }

        public String getPlatform() {
            return platform;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_type() {
            return price_type;
        }

        public int getRefresh_seconds() {
            // Default of 10 seconds expressed in milliseconds (10 * 1000 = 10000), returned when
            // refresh_seconds is null or not an integer.
            int reqSec = 10 * 1000;
            try {
                // Converts seconds to milliseconds, for example "30" gives 30000. There is no
                // range check, so "0" gives 0 and negative values pass through.
                // InnerJson.refresh_seconds is never consulted here.
                reqSec = Integer.parseInt(refresh_seconds) * 1000;
            } catch (NumberFormatException e) {
                //ignored
            }

            return reqSec;
        }

        public String getShow_frequency() {
            return show_frequency;
        }

        public String getShow_percent() {
            return show_percent;
        }

        public String getShow_time() {
            return show_time;
        }

        public String getSort() {
            return sort;
        }

        public String getSource_from() {
            return source_from;
        }

        public String getStat_code() {
            // Passes stat_code through TextUtil.replaceNullString with an empty-string fallback;
            // getStatistical_code returns its field unchanged.
            return TextUtil.replaceNullString(stat_code, "");
        }

        public String getStatistical_code() {
            return statistical_code;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal() {
            // Returns 0 when total is null or not an integer; for example "5" gives 5 and "five"
            // gives 0.
            int total = 0;
            try {
                total = Integer.parseInt(this.total);
            } catch (NumberFormatException ignored) {
                //ignored
            }
            return total;
        }

        public String getTrigger_ad_enable() {
            return trigger_ad_enable;
        }

        public String getType() {
            return type;
        }

        public String getUpdated_at() {
            return updated_at;
        }


    }

    /**
     * Inner settings block of a PopupNode. Every value is a raw string with a plain getter, and no
     * parsing or defaults are applied here.
     */
    public static class InnerJson implements INetEntity {
        public String remark;
        public String allow_area; // 允许区域
        public String deny_area; // 拒绝区域
        public String banner_type; // 广告类型
        public String copy_writing1; // 文案1
        public String copy_writing2; // 文案2
        public String price; // 广告价格
        public String sort; // 排序
        public String level; // 在多个广告中优先级
        public String interval; // 间隔频次


        public String end_type; // 处理广告结束逻辑
        public String form_type; // 广告商类型投放标识
        public String channel_group_id; // 商渠合作id
        /**
         * Raw string with no parsing here; callers must handle null and non-numeric values
         * themselves.
         */
        public String close_max_num;
        public String refresh_seconds; // 轮询时间
        public String source_from;

        public String is_template_video;
        public String byhand; // 手动指定广告


        public String multi_level;   //商多级广告
        public String multi_level_sort;  // 同优先级广告排序
        public String factor;  // 曝光控制
        public String coopen_show_total;  // 竞价曝光次数策略

        public String getCoopen_show_total() {
            return coopen_show_total;
        }

        public String getAllow_area() {
            return allow_area;
        }

        public String getDeny_area() {
            return deny_area;
        }

        public String getBanner_type() {
            return banner_type;
        }

        public String getByhand() {
            return byhand;
        }

        public String getChannel_group_id() {
            return channel_group_id;
        }

        public String getClose_max_num() {
            return close_max_num;
        }

        public String getCopy_writing1() {
            return copy_writing1;
        }

        public String getCopy_writing2() {
            return copy_writing2;
        }

        public String getEnd_type() {
            return end_type;
        }

        public String getFactor() {
            return factor;
        }

        public String getForm_type() {
            return form_type;
        }

        public String getInterval() {
            return interval;
        }

        public String getIs_template_video() {
            return is_template_video;
        }

        public String getLevel() {
            return level;
        }

        public String getMulti_level() {
            return multi_level;
        }

        public String getMulti_level_sort() {
            return multi_level_sort;
        }

        public String getPrice() {
            return price;
        }

        public String getRefresh_seconds() {
            // Returns the raw string with no millisecond conversion or default, unlike
            // PopupNode.getRefresh_seconds.
            return refresh_seconds;
        }

        public String getRemark() {
            return remark;
        }

        public String getSort() {
            return sort;
        }

        public String getSource_from() {
            return source_from;
        }

    }
}
