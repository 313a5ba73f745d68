package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The resend countdown of the SMS code pages: start() counts down from 60 s in steps of one second
 * on the main thread (onStartTime, then onUpdateTime each second, onStopTime at 0). reset() stops
 * and tells onReset; stop() stops and tells onStopTime; cancel() stops silently.
 */
public class CountdownTimer {
    public static final int DEFAULT_SECONDS = 60;

    public interface Listener {
        void onStartTime(int time);

        void onStopTime();

        void onUpdateTime(int time);

        void onReset();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int seconds;
    private Listener listener;
    private int remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                stop();
                return;
            }
            if (listener != null) {
                listener.onUpdateTime(remaining);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public CountdownTimer() {
        this(DEFAULT_SECONDS);
    }

    public CountdownTimer(int seconds) {
        this.seconds = seconds;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        remaining = seconds;
        running = true;
        if (listener != null) {
            listener.onStartTime(remaining);
        }
        handler.postDelayed(tick, 1000);
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        cancel();
        if (listener != null) {
            listener.onStopTime();
        }
    }

    public void reset() {
        cancel();
        if (listener != null) {
            listener.onReset();
        }
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
    }
}
