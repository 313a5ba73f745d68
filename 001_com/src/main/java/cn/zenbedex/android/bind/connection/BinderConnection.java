/*
 * Receives the bind callback for a ServiceBinder and wraps the binder in a BindRunnable, so
 * onServiceConnected runs on that reporter's executor rather than inside the callback.
 */
package cn.zenbedex.android.bind.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class BinderConnection implements ServiceConnection {
    public final ServiceBinder serviceBinder;

    public BinderConnection(ServiceBinder serviceBinder) {
        this.serviceBinder = serviceBinder;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceBinder.execute(this.serviceBinder, new BindRunnable(this, componentName, iBinder));
    }

    /**
     * A disconnect triggers no report.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
