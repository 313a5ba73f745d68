/*
 * Holds the user profile payload: identity and token strings, review and account statuses,
 * qualification flags, and int counters. It also carries a list of ReaderBackground entries and a
 * RegressConfig taken from DailyConfigUserResponse. Data and ReaderBackground are non-static inner
 * classes, so each instance keeps a reference to its enclosing response. Most getters return
 * fields as stored. The avatar review, role, tourist mode, comment-forbidden type and message
 * getters pass fallbacks to TextUtil.replaceNullString, and the nickname review getter checks for
 * null itself.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmuser.redpacketfloat.model.response.DailyConfigUserResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class UserInfoResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String id;
        private String type;
        private String invite_url;
        private String reward_cash;
        private String reward_coin;
        private String wechat_name;
        private String phone;
        private String token;
        private String nickname;
        private String title;
        private String detail;
        private String gender;
        private String avatar;
        private String avatar_review_status;
        private String nickname_review_status;
        private String account_status;
        private String device_status;
        /**
         * Both qualification fields start at "0" but have plain getters with no fallback, so
         * passing null to a setter makes the getter return null.
         */
        private String device_qualification = "0";
        private String user_qualification = "0";
        private String is_vip;
        private String cash_status;
        /**
         * is_sign_in, errorCode and send_event are ints, so each reads 0 when never set, and a
         * real 0 cannot be told apart from an absent value.
         */
        private int is_sign_in;
        private String is_white;
        private String role;
        private String mark_tag;
        private String dark_launch;
        private int errorCode;
        private String reg;
        private int send_event;
        private String coin_link_url;
        private String woi;
        private String tourist_mode;
        private List<ReaderBackground> reader_background;
        /**
         * Public, unlike its private siblings, so other code can read or replace it directly.
         * getRegress_config returns this same object, and there is no setter.
         */
        public DailyConfigUserResponse.RegressConfig regress_old_user;
        // 评论被禁言原因
        private String comment_forbidden_message;

        private String comment_forbidden_type = "0";

        // 0:青少年模式关闭 1：青少年模式打开
        private String teens_status = "0";

        public String getAccountStatus() {
            return account_status;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar_review_status() {
            return TextUtil.replaceNullString(avatar_review_status, "0");
        }

        public String getCashStatus() {
            return cash_status;
        }

        public String getCoin_link_url() {
            return coin_link_url;
        }

        /**
         * The field starts at "0", but the fallback passed here is "". A value later set to null
         * therefore reads as whatever TextUtil.replaceNullString returns for "", not "0".
         */
        public String getComment_forbidden_type() {
            return TextUtil.replaceNullString(comment_forbidden_type, "");
        }

        public String getDark_launch() {
            return dark_launch;
        }

        public String getDetail() {
            return detail;
        }

        public String getDeviceStatus() {
            return device_status;
        }

        public String getDevice_qualification() {
            return device_qualification;
        }

        public int getErrorCode() {
            return errorCode;
        }

        /**
         * Reads comment_forbidden_message, whose setter is setComment_forbidden_message, while
         * this getter's name drops the comment_ prefix. Search for both spellings before renaming.
         */
        public String getForbidden_message() {
            return TextUtil.replaceNullString(comment_forbidden_message, "");
        }

        public String getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public int getIs_sign_in() {
            return is_sign_in;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getIs_white() {
            return is_white;
        }

        public String getMark_tag() {
            return mark_tag;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Checks for null inline rather than through TextUtil. The field has no initializer, so
         * this is the only place the "0" default comes from.
         */
        public String getNickname_review_status() {
            return nickname_review_status == null ? "0" : nickname_review_status;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Returns the stored list itself, with no copy, and has no setter. It may be null when
         * absent, and changes a caller makes to the returned list change this object.
         */
        public List<ReaderBackground> getReader_background() {
            return reader_background;
        }

        public String getReg() {
            return reg;
        }

        /**
         * The getter's name differs from the field regress_old_user, but both refer to the same
         * object.
         */
        public DailyConfigUserResponse.RegressConfig getRegress_config() {
            return regress_old_user;
        }

        public String getRewardCash() {
            return reward_cash;
        }

        public String getReward_coin() {
            return reward_coin;
        }

        /**
         * role has no initializer; its "0" fallback comes only from this call.
         */
        public String getRole() {
            return TextUtil.replaceNullString(role, "0");
        }

        public int getSend_event() {
            return send_event;
        }

        /**
         * Returns the raw field, so a null set through setTeens_status comes back null here, even
         * though the field starts at "0".
         */
        public String getTeens_status() {
            return teens_status;
        }

        public String getTitle() {
            return title;
        }

        public String getToken() {
            return token;
        }

        /**
         * Hands an empty fallback to TextUtil.replaceNullString; no initializer backs it.
         */
        public String getTourist_mode() {
            return TextUtil.replaceNullString(tourist_mode, "");
        }

        public String getType() {
            return type;
        }

        public String getUser_qualification() {
            return user_qualification;
        }

        public String getWechat_name() {
            return wechat_name;
        }

        public String getWoi() {
            return woi;
        }

        /**
         * Tests the field directly with "1".equals, so null and any value other than "1", such as
         * "0" or "2", give false.
         */
        public boolean isTeensModel() {
            return "1".equals(teens_status);
        }

        /**
         * Setter names follow the field spelling, as in setAccount_status, while the matching
         * getter is getAccountStatus. cash_status and device_status follow the same split.
         */
        public void setAccount_status(String account_status) {
            this.account_status = account_status;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_review_status(String avatar_review_status) {
            this.avatar_review_status = avatar_review_status;
        }

        public void setCash_status(String cash_status) {
            this.cash_status = cash_status;
        }

        public void setCoin_link_url(String coin_link_url) {
            this.coin_link_url = coin_link_url;
        }

        public void setComment_forbidden_message(String comment_forbidden_message) {
            this.comment_forbidden_message = comment_forbidden_message;
        }

        public void setComment_forbidden_type(String comment_forbidden_type) {
            this.comment_forbidden_type = comment_forbidden_type;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setDevice_qualification(String device_qualification) {
            this.device_qualification = device_qualification;
        }

        public void setDevice_status(String device_status) {
            this.device_status = device_status;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        public void setIs_sign_in(int is_sign_in) {
            this.is_sign_in = is_sign_in;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public void setIs_white(String is_white) {
            this.is_white = is_white;
        }

        public void setMark_tag(String mark_tag) {
            this.mark_tag = mark_tag;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNickname_review_status(String nickname_review_status) {
            this.nickname_review_status = nickname_review_status;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setReg(String reg) {
            this.reg = reg;
        }

        public void setReward_cash(String reward_cash) {
            this.reward_cash = reward_cash;
        }

        public void setReward_coin(String reward_coin) {
            this.reward_coin = reward_coin;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setSend_event(int send_event) {
            this.send_event = send_event;
        }

        public void setTeens_status(String teens_status) {
            this.teens_status = teens_status;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public void setUser_qualification(String user_qualification) {
            this.user_qualification = user_qualification;
        }

        /**
         * There are no setters for woi, dark_launch or reader_background, and regress_old_user is
         * changed only through its public field.
         */
        public void setWechat_name(String wechat_name) {
            this.wechat_name = wechat_name;
        }
    }

    /**
     * A getter-only entry of the reader_background list. It is a non-static inner class of
     * UserInfoResponse rather than of Data, so its instances belong to a response. expire_time is
     * kept as an unparsed string.
     */
    public class ReaderBackground {
        private String id;
        private String name;
        private String expire_time;

        public String getExpire_time() {
            return expire_time;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
