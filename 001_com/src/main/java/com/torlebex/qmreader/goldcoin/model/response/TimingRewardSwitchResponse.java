package com.torlebex.qmreader.goldcoin.model.response;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The switch of the timed reading reward: on (1) or off for members and for guests, and the number
 * of retries after a failed report.
 */
public class TimingRewardSwitchResponse extends BaseResponse {
    public DATA data;

    public DATA getData() {
        return data;
    }

    public static class DATA implements INetEntity {
        @SerializedName("member_switch")
        private int memberSwitch;
        @SerializedName("guest_switch")
        private int guestSwitch;
        @SerializedName("retry_number")
        private int retryNumber;

        public int getMemberSwitch() {
            return memberSwitch;
        }

        public int getGuestSwitch() {
            return guestSwitch;
        }

        public int getRetryNumber() {
            return retryNumber;
        }
    }
}
