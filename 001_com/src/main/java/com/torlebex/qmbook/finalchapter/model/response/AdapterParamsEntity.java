/*
 * Holds a book id plus reward and ticket switches and counts, all as strings. Each setter returns
 * this, so one instance can be built in a single chained expression such as new
 * AdapterParamsEntity().setBookId(id).setTicketSwitch("1").
 */
package com.torlebex.qmbook.finalchapter.model.response;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class AdapterParamsEntity implements INetEntity {

    private String bookId;
    private String rewardSwitch;
    private String ticketSwitch;
    private String ticketNum;
    private String rewardCount;

    public String getBookId() {
        return bookId;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    /**
     * A null switch falls back to "0" through TextUtil.replaceNullString, so callers can compare
     * it without a null check. The other getters return the stored value as is, which may be null.
     */
    @NonNull
    public String getRewardSwitch() {
        return TextUtil.replaceNullString(rewardSwitch, "0");
    }

    public String getTicketNum() {
        return ticketNum;
    }

    @NonNull
    public String getTicketSwitch() {
        return TextUtil.replaceNullString(ticketSwitch, "0");
    }

    public AdapterParamsEntity setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public AdapterParamsEntity setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
        return this;
    }

    public AdapterParamsEntity setRewardSwitch(String rewardSwitch) {
        this.rewardSwitch = rewardSwitch;
        return this;
    }

    public AdapterParamsEntity setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
        return this;
    }

    public AdapterParamsEntity setTicketSwitch(String ticketSwitch) {
        this.ticketSwitch = ticketSwitch;
        return this;
    }
}
