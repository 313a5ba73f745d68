package com.torlebex.qmbook.comment.model.response;

/**
 * 定义服务端code的定义
 */

public class ServerResponseStatusCode {
    /**
     * 书评功能下线
     */
    public static final int STATUS_BOOK_COMMENT_FUNCTION_SWITCH = 26000002;
    /**
     * 书评已被删除
     */
    public static final int STATUS_COMMENT_WAS_DELETED_CODE = 26000010;
}
