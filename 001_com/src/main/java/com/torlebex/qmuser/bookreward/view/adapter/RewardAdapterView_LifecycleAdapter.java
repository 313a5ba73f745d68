/*
 * Relays lifecycle events from a LifecycleOwner to the matching RewardAdapterView methods:
 * ON_START to onStart, ON_STOP to onStop and ON_DESTROY to onDestroy. Every other event is
 * ignored.
 */
package com.torlebex.qmuser.bookreward.view.adapter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RewardAdapterView_LifecycleAdapter implements GeneratedAdapter {
    public final RewardAdapterView target;

    public RewardAdapterView_LifecycleAdapter(RewardAdapterView target) {
        this.target = target;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny return at once because the target has no any-event handler. When a
        // logger is given, a method runs only if the logger approves its name with call type 1.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                this.target.onStop();
            }
        } else if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.target.onStart();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                this.target.onDestroy();
            }
        }
    }
}
