package com.torlebex.qmsdk.base.entity;

import com.torlebex.qmsdk.base.exception.IThrowable;

/**
 * Handles an error answer of the server; returns true when it has handled it itself.
 */
public interface IThrowableFunction {
    boolean apply(IThrowable e) throws Exception;
}
