/*
 * Reports whether a book can be evaluated from a string flag, where only "1" means yes and null
 * means no.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

public class BookReadingEvalResponse extends BaseResponse implements INetEntity {


    private String evaluable;

    public boolean isEnableEvaluable(){
        return "1".equals(evaluable);
    }


}
