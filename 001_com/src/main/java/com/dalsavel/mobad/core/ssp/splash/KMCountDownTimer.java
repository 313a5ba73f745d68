/*
 * An abstract countdown driven by Handler messages that calls onTick with the milliseconds left
 * and onFinish once the deadline passes. start fixes a deadline on the elapsedRealtime clock and
 * posts the first message. Each handled message computes the time left, ticks, and reposts itself
 * aligned to the interval. pause saves the remaining time and drops pending messages, reStart
 * resumes from that saved time, and cancel stops ticking without calling onFinish.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 统一管理倒计时
 */

public abstract class KMCountDownTimer {

    private static final int MSG = 1;

    private final long mMillisInFuture;

    /**
     * Milliseconds left at the moment of pause, read by reStart.
     */
    private long mPauseTimeInFuture;

    /**
     * 停止计数
     */
    private long mStopTimeInFuture;

    /**
     * 计数间隔
     */
    private final long mCountdownInterval;

    /**
     * 控制变量是否结束view
     */
    private boolean mCancelled = false;
    /**
     * pause标志
     */
    private boolean mIsPaused = false;

    private Handler mHandler;

    public KMCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        // The handler holds the timer only weakly, so queued messages do not keep it alive; it
        // runs on the looper of the thread that constructs the timer.
        mHandler = new InnerHandler(this);
    }

    public static class InnerHandler extends Handler {
        private WeakReference<KMCountDownTimer> downTimerWeakReference;
        public InnerHandler(KMCountDownTimer kmCountDownTimer){
            downTimerWeakReference = new WeakReference<>(kmCountDownTimer);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Once the timer has been collected, the message is dropped and the chain of messages
            // ends.
            if(downTimerWeakReference.get() == null){
                return;
            }
            synchronized (downTimerWeakReference.get()) {
                if (downTimerWeakReference.get().mCancelled || downTimerWeakReference.get().mIsPaused) {
                    return;
                }

                final long millisLeft = downTimerWeakReference.get().mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    downTimerWeakReference.get().onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    downTimerWeakReference.get().onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long delay = SystemClock.elapsedRealtime() - lastTickStart;
                    // With a 1000 ms interval and an onTick that takes 30 ms, 2500 ms left gives a
                    // 970 ms delay, while 400 ms left gives 370 ms to land on the deadline. If
                    // onTick takes 2300 ms, 1000 - 2300 = -1300 is raised twice to 700.
                    if (millisLeft < downTimerWeakReference.get().mCountdownInterval) {
                        // no tick expected, dely to finish soon as possible
                        delay = millisLeft - delay;
                    } else {
                        delay = downTimerWeakReference.get().mCountdownInterval - delay;
                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) {
                            delay += downTimerWeakReference.get().mCountdownInterval;
                        }

                    }
                    // Can be negative only in the short-remaining branch when onTick outlasts the
                    // time left.
                    if (delay < 0) delay = 0;
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    }

    /**
     * 取消计时
     */
    public final synchronized void cancel() {

        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * 暂停计时
     */
    public final synchronized void pause() {

        if (mCancelled) {
            return;
        }

        mIsPaused = true;
        // With a deadline at 10000 and the clock at 7600, 2400 ms are saved.
        mPauseTimeInFuture = mStopTimeInFuture - SystemClock.elapsedRealtime();

        mHandler.removeMessages(MSG);
    }

    /**
     * 恢复计时
     */
    public final synchronized void reStart() {

        // Resumes only a paused, uncancelled timer.
        if (mCancelled || !mIsPaused) {
            return;
        }

        mIsPaused = false;
        start(mPauseTimeInFuture);

    }

    /**
     * 开始计时
     */
    public final synchronized KMCountDownTimer start(long millisInFuture) {

        mCancelled = false;
        if (millisInFuture <= 0) {
            // A duration of zero or less finishes at once, on the calling thread, without posting
            // a message.
            onFinish();
            return this;
        }

        mStopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;

        //在handler里处理系列逻辑
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * 开始计时
     */
    public final synchronized void start() {
        // Always counts the full constructor duration, not what remains after a pause.
        start(mMillisInFuture);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
