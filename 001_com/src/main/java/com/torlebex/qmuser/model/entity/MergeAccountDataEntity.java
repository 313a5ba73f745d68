/*
 * Holds account-merge binding data. The only constructor requires warning_info and countdown, so
 * there is no no-argument constructor and every instance starts with those two values set. The
 * other fields are then filled through setters and read back as stored.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class MergeAccountDataEntity implements INetEntity {
    /**
     * bind_uid and oneClickBindToken start as "", while bind_type, type and bind_code start null,
     * so only the latter group needs a null check after construction.
     */
    private String bind_uid = "";
    private String bind_type;
    private String oneClickBindToken = "";
    private String type;
    private String bind_code;
    private String warning_info;
    /**
     * A primitive int, so it can never be null; the constructor always assigns it, and
     * setCountdown can overwrite it afterwards.
     */
    private int countdown;


    public MergeAccountDataEntity(String warning_info, int countdown) {
        this.warning_info = warning_info;
        this.countdown = countdown;
    }


    public String getBind_code() {
        return bind_code;
    }

    public String getBind_type() {
        return bind_type;
    }

    public String getBind_uid() {
        return bind_uid;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getOneClickBindToken() {
        return oneClickBindToken;
    }

    public String getType() {
        return type;
    }

    public String getWarning_info() {
        return warning_info;
    }

    public void setBind_code(String bind_code) {
        this.bind_code = bind_code;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }

    public void setBind_uid(String bind_uid) {
        this.bind_uid = bind_uid;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setOneClickBindToken(String oneClickBindToken) {
        this.oneClickBindToken = oneClickBindToken;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWarning_info(String warning_info) {
        this.warning_info = warning_info;
    }
}
