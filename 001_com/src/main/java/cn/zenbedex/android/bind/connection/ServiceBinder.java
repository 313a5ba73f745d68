/*
 * Binds to a service described by a subclass's intent and hands the connected binder to
 * onServiceConnected on a scheduled executor. bind stores the executor and registers a
 * BinderConnection, whose callback goes through execute. The listener is notified if binding does
 * not succeed or if onServiceConnected throws.
 */
package cn.zenbedex.android.bind.connection;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.zenbedex.android.shell.common.HelperJNI;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import unnamed.NamedScheduledExecutor;

public abstract class ServiceBinder extends BaseReporter {
    private ServiceConnection connection;
    private ScheduledThreadPoolExecutor executor;

    public ServiceBinder(Context context, ReportListener reportListener) {
        super(context, reportListener);
        this.executor = null;
    }

    public static void execute(ServiceBinder serviceBinder, Runnable runnable) {
        // Creates a pool sized to the processor count when bind has not run or was given null,
        // then reuses it.
        if (serviceBinder.executor == null)
            serviceBinder.executor = new NamedScheduledExecutor(Runtime.getRuntime().availableProcessors(), "\u200bcn.tongdun.android.\u20b1P\u20b1\u20a3\u20a3\u20b1\u20a3P\u20a3P\u20b1.P\u20a3P\u20b1\u20a3\u20b1\u20b1P\u20b1P.\u20b1PP\u20a3\u20a3\u20a3P\u20a3\u20a3PP", true);
        serviceBinder.executor.submit(runnable);
    }

    private void notifyListener() {
        if (this.listener != null)
            this.listener.onReport(this);
    }

    /**
     * Passes this reporter to the listener's onReport when a listener is set; nothing is unbound
     * here.
     */
    public static void unbind(ServiceBinder serviceBinder) {
        serviceBinder.notifyListener();
    }

    @Override
    public final void bind(ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        this.executor = scheduledThreadPoolExecutor;
        // Exceptions from createIntent or bindService are caught and the listener is notified,
        // unless the bind succeeded and its connection callback will report.
        boolean bound = false;
        try {
            Intent intent = createIntent();
            // Created before bindService so the callback can reach this reporter through it.
            this.connection = new BinderConnection(this);
            String packageBefore = intent.getPackage();
            // Flag 1 is Context.BIND_AUTO_CREATE; a false return means no callback will come, so
            // the listener is told below.
            bound = this.context.bindService(intent, this.connection, 1);
            String packageAfter = intent.getPackage();
            // Reports when binding changed the intent's target package
            if (packageBefore != null && !packageBefore.equals(packageAfter))
                HelperJNI.P₣P₱₣₱₱P₱P(51, new Object[]{packageAfter});
            if (!bound)
                notifyListener();
        } catch (Throwable throwable) {
            if (!bound)
                notifyListener();
        }
    }

    public abstract Intent createIntent();

    public abstract void onServiceConnected(IBinder binder);
}
