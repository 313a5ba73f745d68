/*
 * Carries the code and message of a failed splash, interstitial or rewarded-video callback; the
 * code is kept as text, and both getters turn a null field into an empty string.
 */
package com.dalsavel.mobad.ads;

/**
 * @Description 开屏、插屏、激励视频回调错误code和Message封装数据类
 */
public class AdError {

    private String code;

    private String message;

    public AdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * An int code is stored as its decimal text, so 404 becomes "404".
     */
    public AdError(int code, String message) {
        this.code = code + "";
        this.message = message;
    }

    /**
     * 获取错误code
     *
     * @return
     */
    public String getCode() {
        // A null code, from a constructor or from setCode, reads back as "".
        return code == null ? "" : code;
    }

    /**
     * 获取错误信息文案
     *
     * @return
     */
    public String getMessage() {
        return message == null ? "" : message;
    }

    /**
     * 设置错误code
     *
     * @param code 错误code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 设置错误文案
     *
     * @param message 错误文案
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
