package com.torlebex.qmsdk.base.exception;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * A failure that carries the errors of a server answer.
 */
public interface IThrowable {
    BaseResponse.Errors getErrors();
}
