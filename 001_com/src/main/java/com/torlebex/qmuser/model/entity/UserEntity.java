/*
 * Carries one user's account, login and device details as plain strings, plus the avatar as a
 * File. Most fields have a getter and a setter, but some fields only have a getter and uid has
 * neither, so those values are set only through population outside these methods. getId and
 * getUserId read the same field. getTourist_mode is the only accessor that passes its value
 * through TextUtil.replaceNullString.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmutil.TextUtil;

import java.io.File;

public class UserEntity {
    private String id;
    /**
     * Has no getter or setter in this class, so no method here can read or change it.
     */
    private String uid;
    //头像
    private File avatar;
    //昵称
    private String nickname;
    private String verify;
    private String code;
    private String token;
    private String state;
    private String type;
    private String op_token;
    //运营商
    private String operator;

    /**
     * imei, device_id, mac and platform have getters but no setters here.
     */
    private String imei;

    private String device_id; //设备唯一id
    private String mac; // mac 地址
    private String platform; // 平台
    //性别
    private String gender;
    /**
     * bind_type and state have matching getters and setters; their values are stored as received.
     */
    private String bind_type;
    private String encrypt_phone;
    private String open_push;
    private String read_preference;
    /**
     * Starts as "1" rather than null, so getCancell_check returns "1" until setCancell_check
     * replaces it.
     */
    private String cancell_check = "1";

    private String tourist_mode;
    private String oaid;

    public File getAvatar() {
        return avatar;
    }

    public String getBind_type() {
        return bind_type;
    }

    public String getCancell_check() {
        return cancell_check;
    }

    public String getCode() {
        return code;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getEncryptPhone() {
        return this.encrypt_phone;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getOpenPush() {
        return open_push;
    }

    public String getOperator() {
        return operator;
    }

    /**
     * The getter and setter names drop the underscore, but they read and write the op_token field.
     */
    public String getOptoken() {
        return op_token;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRead_preference() {
        return read_preference;
    }

    public String getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public String getTourist_mode() {
        // Passes tourist_mode through TextUtil.replaceNullString with an empty-string fallback;
        // every other getter returns its field unchanged.
        return TextUtil.replaceNullString(tourist_mode, "");
    }

    public String getType() {
        return type;
    }

    /**
     * Alias of getId; both return the id field, so setId changes what either one reports.
     */
    public String getUserId() {
        return id;
    }

    public String getVerify() {
        return verify;
    }

    public void setAvatar(File avatar) {
        this.avatar = avatar;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }

    public void setCancell_check(String cancell_check) {
        this.cancell_check = cancell_check;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEncryptPhone(String encrypt_phone) {
        this.encrypt_phone = encrypt_phone;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOpenPush(String open_push) {
        this.open_push = open_push;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOptoken(String optoken) {
        this.op_token = optoken;
    }

    public void setRead_preference(String read_preference) {
        this.read_preference = read_preference;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTourist_mode(String tourist_mode) {
        this.tourist_mode = tourist_mode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }
}
