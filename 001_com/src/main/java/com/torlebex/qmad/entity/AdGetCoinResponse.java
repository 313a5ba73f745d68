/*
 * Gson response whose data field holds the chapter-end reward figures, on top of the shared
 * BaseResponse fields.
 */
package com.torlebex.qmad.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

public class AdGetCoinResponse extends BaseResponse implements INetEntity {
    private ChapterEndRewardEntity data;


    public ChapterEndRewardEntity getData() {
        return data;
    }

    /**
     * Every numeric amount except leaveTimes arrives as a string. Most getters turn null or empty
     * into an empty string, so callers can show the value without a null check.
     */
    public static class ChapterEndRewardEntity implements INetEntity {
        @SerializedName("coin_provide")
        private String coinProvide;  //第一次展示金币数
        @SerializedName("extra_coin")
        private String extraCoin;    //额外的金币
        @SerializedName("first_default_coin")
        private String firstDefaultCoin;  // 实际展示的默认金币数
        @SerializedName("next_coin")
        private String nextCoin; //第二次领取的金币数
        @SerializedName("coin_provide_leave_times")
        private String coinProvideLeaveTime; //第一次领取金币剩余的广告次数
        /**
         * This field and report have no SerializedName, so Gson matches them by field name, the
         * keys "coin" and "report".
         */
        private String coin; //第一次领取的总金币数
        @SerializedName("coin_provide_second")
        private String coinProvideSecond; //第二次领取的金币数
        @SerializedName("coin_provide_second_leave_times")
        private String coinProvideLeaveTimeSecond; //第二次领取的广告剩余次数
        /**
         * An int, so a missing key leaves 0, not an empty string.
         */
        @SerializedName("leave_times")
        private int leaveTimes; //接口返回的剩余次数
        @SerializedName("next_coin_second")
        private String nextCoinSecond; //第二次领取金币与第一次领取金币的差值

        private String report; //历史领取记录


        /**
         * Checks only for null. An empty string is returned unchanged, which gives the same result
         * as the other getters.
         */
        public String getCoin() {
            return coin == null ? "" : coin;
        }

        public String getCoinProvide() {
            return TextUtils.isEmpty(coinProvide) ? "" : coinProvide;
        }

        public String getCoinProvideLeaveTime() {
            return TextUtils.isEmpty(coinProvideLeaveTime) ? "" : coinProvideLeaveTime;
        }

        public String getCoinProvideLeaveTimeSecond() {
            return TextUtils.isEmpty(coinProvideLeaveTimeSecond) ? "" : coinProvideLeaveTimeSecond;
        }

        public String getCoinProvideSecond() {
            return TextUtils.isEmpty(coinProvideSecond) ? "" : coinProvideSecond;
        }

        /**
         * Unlike its siblings, this getter returns the raw value, which is null when the key is
         * absent.
         */
        public String getExtraCoin() {
            return extraCoin;
        }

        public String getFirstDefaultCoin() {
            return TextUtils.isEmpty(firstDefaultCoin) ? "" : firstDefaultCoin;
        }

        public int getLeaveTimes() {
            return leaveTimes;
        }

        public String getNextCoin() {
            return TextUtils.isEmpty(nextCoin) ? "" : nextCoin;
        }

        public String getNextCoinSecond() {
            return TextUtils.isEmpty(nextCoinSecond) ? "" : nextCoinSecond;
        }

        /**
         * The history record is returned as one raw string. This class does not parse it.
         */
        public String getReport() {
            return TextUtils.isEmpty(report) ? "" : report;
        }
    }
}
