package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmbook.comment.model.entity.BookCommentDetailEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/** Answer to a published reply: the reply as stored (or the errors). */
public class ReplyResponse extends BaseResponse implements INetEntity {
    private BookCommentDetailEntity data;

    public BookCommentDetailEntity getData() {
        return data;
    }
}
