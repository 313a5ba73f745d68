/*
 * Gathers integer status codes as public static final constants, with no state and no methods. The
 * values are all distinct, so each can serve as its own case label in one switch. As compile-time
 * constants they are inlined into the classes that use them, so a changed value reaches those
 * callers only after they are recompiled.
 */
package com.torlebex.qmuser.model.response;

public class ServerResponseStatusCode {
    /**
     * 手机号已绑定
     */
    public static final int STATUS_PHONE_BINDED_CODE = 11010106;
    /**
     * wechat已绑定
     */
    public static final int STATUS_WECHAT_BINDED_CODE = 11010110;
    /**
     * 账号异常
     */
    public static final int STATUS_ACCOUNT_ABNORMAL_CODE = 44010110;
    /**
     * token无效
     */
    public static final int STATUS_TOKEN_INVALID_CODE = 44010109;
    /**
     * 需要绑定微信
     */
    public static final int STATUS_NEED_BIND_WECHAT = 44010106;
    /**
     * 需要绑定手机号
     */
    public static final int STATUS_NEED_BIND_PHONE = 44010107;
    /**
     * 请求过于频繁
     */
    public static final int STATUS_REQUEST_FREQUENT = 44010108;
    /**
     * 验证码无效
     */
    public static final int STATUS_GET_CAPTCHA_INVALID_CODE = 11010102;
    /**
     * 红包码失败
     */
    public static final int STATUS_REDPACKETCODE_FAIL_NOTORIGINAL = 10101003;
    /**
     * 红包码失败-红包码错误
     */
    public static final int STATUS_REDPACKETCODE_FAIL_WRONGCODE = 10101001;
    public static final int STATUS_BAIDU_TASK_CLOSE = 60000000;
    /**
     * 金币不足
     */
    public static final int STATUS_COIN_REWARD_FAIL_INADEQUATE = 60010103;
    /**
     * account code
     */
    public static final int STATUS_ACCOUNT_HAS_CANCEL = 44010121;//账号已注销
    /**
     * The codes from here through STATUS_OFFLINE_CODE begin with 4401, like the token and
     * binding-requirement codes above, while the next two begin with 2401. The constants are not
     * kept in value order, so scan the whole class for a clash before adding a code.
     */
    public static final int STATUS_ACCOUNT_CUSTOM_ERROR_CODE = 44010114;
    public static final int STATUS_NEED_FOUCE_UPDATE = 44010116;
    public static final int STATUS_ACCOUNT_FORBID_LOGIN_CODE = 44010112;
    public static final int STATUS_OFFLINE_CODE = 44010111;
    public static final int STATUS_CANCELLATION_RELOAD_CODE = 24010116;
    public static final int STATUS_LOGIN_LOGOUT_TIPS = 24010114;
    /**
     * Declared apart from the other 230102xx binding failures further down, which include
     * STATUS_BIND_FAIL_PHONE_IS_AUTHOR.
     */
    public static final int STATUS_BIND_FAIL_WECHAT_IS_AUTHOR = 23010257;
    /**
     * token超时
     */
    public static final int STATUS_TOKEN_TIMEOUT_CODE = 44010118;
    /**
     * STATUS_BOOK_ERROR and STATUS_NEED_BUY both begin with 1301 but are separated by the chapter
     * code between them.
     */
    public static final int STATUS_BOOK_ERROR = 13010022;
    /**
     * 章节不存在
     */
    public static final int STATUS_CHAPTER_NO_EXIST = 17010102;
    public static final int STATUS_NEED_BUY = 13010029;
    /**
     * Shares the 4401 prefix with the account codes, although it is declared among the content
     * codes.
     */
    public static final int STATUS_TIMING_REWARD_SWITCH_OFF = 44010117;
    /**
     * 评论已被删除
     */
    public static final int STATUS_COMMENT_WAS_DELETED_CODE = 26000010;

    /**
     * 账号注销
     */
    public static final int STATUS_CANCELACCOUNT_FAIL_WITHDRAWCHECK = 24010110;

    /**
     * 账号注销失败
     */
    public static final int STATUS_CANCELACCOUNT_FAIL_CHANGENUMBER = 24010121;

    /**
     * 账号已被禁用
     */
    public static final int STATUS_CANCELACCOUNT_FAIL_DISABLED = 24010100;

    /**
     * 获取验证码过于频繁
     */
    public static final int STATUS_GET_CAPTCHA_EXCESS_CODE = 11010201;

    /**
     * 绑定微信账号-已绑定过该微信
     */
    public static final int STATUS_BIND_FAIL_SAME_WECHAT = 23010131;

    /**
     * 绑定微信账号-账号被禁用
     */
    public static final int STATUS_BIND_FAIL_WECHAT_ACCOUNT_FORBID =
            23010136;

    /**
     * 绑定微信账号失败
     */
    public static final int STATUS_BIND_FAIL_WECHAT_INVITATION = 23010135;

    /**
     * 绑定微信账号-绑定了其他微信
     */
    public static final int STATUS_BIND_FAIL_WECHAT_OTHER_ACCOUNT = 23010127;

    /**
     * 绑定微信账号失败
     */
    public static final int STATUS_BIND_FAIL_WECHAT_PARTITION_COIN = 23010137;

    /**
     * 绑定微信账号失败
     */
    public static final int STATUS_BIND_FAIL_WECHAT_HAS_BIND_AUTHOR = 23010254;

    /**
     * 绑定手机号-账号被禁用
     */
    public static final int STATUS_BIND_FAIL_PHONE_ACCOUNT_FORBID = 23010129;

    /**
     * 绑定手机号失败
     */
    public static final int STATUS_BIND_FAIL_PHONE_INVITATION = 23010128;

    /**
     * 绑定手机号-绑定了其他手机号
     */
    public static final int STATUS_BIND_FAIL_PHONE_OTHER_ACCOUNT = 23010134;

    /**
     * 绑定手机号失败
     */
    public static final int STATUS_BIND_FAIL_PHONE_IS_AUTHOR = 23010256;

    /**
     * 绑定手机号失败
     */
    public static final int STATUS_BIND_FAIL_PHONE_PARTITION_COIN = 23010130;

    /**
     * 绑定手机号失败
     */
    public static final int STATUS_BIND_FAIL_PHONE_HAS_BIND_AUTHOR = 23010253;

    /**
     * 书籍已下架
     */
    public static final int STATUS_BOOK_UNSHELVE = 12010101;

}
