package com.torlebex.qmsdk.base.exception;

import com.sankuai.waimai.router.Router;
import com.torlebex.qmsdk.base.entity.IThrowableFunction;

import java.util.List;

/**
 * The global handler of error answers: hands the error to every IThrowableFunction registered
 * through the router; true when one of them has handled it.
 */
public class QMCoreThrowableHandler implements IThrowableFunction {
    @Override
    public boolean apply(IThrowable e) throws Exception {
        List<IThrowableFunction> handlers = Router.getAllServices(IThrowableFunction.class);
        if (handlers != null) {
            for (IThrowableFunction handler : handlers) {
                if (handler.apply(e)) {
                    return true;
                }
            }
        }
        return false;
    }
}
