/*
 * Handles an IThrowable only when the foreground activity from AppManager is a BaseProjectActivity
 * and the error's status code equals STATUS_NEED_FOUCE_UPDATE. In that case it attaches the
 * subscription from ErrorActionHelper.handle to that activity and returns true; in every other
 * case it returns false. The RouterService annotation registers it as an IThrowableFunction
 * implementation.
 */
package unnamed;

import android.app.Activity;

import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.base.entity.IThrowableFunction;
import com.torlebex.qmsdk.base.exception.IThrowable;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmuser.model.response.ServerResponseStatusCode;
import com.sankuai.waimai.router.annotation.RouterService;

@RouterService(interfaces = IThrowableFunction.class)
public class ActivityThrowableHandler implements IThrowableFunction {
    @Override
    public boolean apply(IThrowable e) throws Exception {
        int statusCode = e.getErrors().getCode();

        Activity activity = AppManager.getInstance().getCurrentActivity();
        // The activity is checked first because addSubscription exists only on
        // BaseProjectActivity. A null activity also fails instanceof, so the method returns false.
        if (!(activity instanceof BaseProjectActivity)) {
            return false;
        }
        BaseProjectActivity baseActivity = (BaseProjectActivity) activity;
        // only error code 44010116 is handled here, on the current activity
        if (ServerResponseStatusCode.STATUS_NEED_FOUCE_UPDATE == statusCode) {
            baseActivity.addSubscription(ErrorActionHelper.handle(activity, false));
            return true;
        }
        return false;
    }
}
