/*
 * Base for a payment request: callers set the activity, order string and callback through chained
 * setters, each returning this, then call pay().
 */
package com.km.pay;

import android.app.Activity;

public abstract class  QMPay {

    public Activity activity;
    public String order;
    public PayCallback callback;

    public QMPay() {

    }

    public QMPay(Activity activity) {
        this.activity = activity;
    }

    public QMPay context(Activity activity) {
        this.activity = activity;
        return this;
    }

    public QMPay order(String order){
        this.order = order;
        return this;
    }

    public QMPay callback(PayCallback callback) {
        this.callback = callback;
        return this;
    }

    public abstract void pay();

    /**
     * Receives payment lifecycle events; QmBasePay calls them through its observer chain.
     */
    public interface PayCallback {
        void paySuccess();
        void payError(PayException paypalException);
        void payStart();
    }
}
