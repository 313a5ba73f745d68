/*
 * Shows a whole-second countdown in a TextView, capped at 99 seconds. setCountDownMillis sets the
 * total and the first text. startCountDown starts a Timer whose task only posts message 0 to the
 * handler each second. handleMessage then counts the second, notifies the listener once the button
 * delay is reached, and rewrites the text. When no time is left it stops the timer, shows the
 * reward text and calls onCountDownFinish.
 */
package com.elravo.adn.huichuan.view.rewardvideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elravo.adn.huichuan.utils.MessageHandler;
import com.elravo.sdk.util.an;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 通过TextView实现倒计时，通过setCountDownMillis来设置总时长
 */
@SuppressLint("AppCompatCustomView")
public class HCCountDownView extends TextView implements MessageHandler.Callback {
    private static final String TAG = "HCCountDownView";
    /**
     * Receives the timer's message 0 and hands it back to handleMessage through the Callback this
     * view implements.
     */
    private MessageHandler handler = new MessageHandler(this);
    private int totalSeconds;
    /**
     * Ticks counted so far; startCountDown does not reset it, so a restarted countdown resumes
     * from the seconds already counted.
     */
    private int elapsedSeconds;
    @Nullable
    private Timer timer;
    @Nullable
    private TimerTask timerTask;
    @Nullable
    private CountDownListener countDownListener;
    private boolean needSecond = true;  // 为false时只显示秒数
    private int delaySeconds = DEFAULT_DELAY_SECONDS;  // 多少秒后显示按钮
    private boolean buttonShown;  // 按钮是否已经显示
    private static final int DEFAULT_DELAY_SECONDS = 5;
    private static final long PERIOD_MILLIS = 1000;

    public HCCountDownView(Context context) {
        this(context, null);
    }

    public HCCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始倒计时
     */
    @SuppressLint("SetTextI18n")
    public void startCountDown() {
        // Cancels any running timer first so two timers never tick into the same counter.
        if (timer != null) {
            stopCountDown();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // The first tick comes one second after the start, then one each second.
        timer.schedule(timerTask, PERIOD_MILLIS, PERIOD_MILLIS);
    }

    /**
     * 结束倒计时
     */
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Drops a tick already queued so it cannot change the text after stopping.
        handler.removeMessages(0);
    }

    public void setCountDownMillis(final long millisInFuture) {
        // Truncates to whole seconds and caps at 99, e.g. 15500 ms gives 15 and 120000 ms gives
        // 99; under 1000 ms gives 0 and leaves the text unchanged.
        totalSeconds = (int) (millisInFuture / 1000);
        if (totalSeconds > 99) {
            totalSeconds = 99;
        }
        if (totalSeconds > 0) {
            setText(buildCountText(totalSeconds));
        }
    }

    private void onCountDownEnd() {
        if (isCountDownFinished()) {
            showGetRewardText();
            if (countDownListener != null) {
                countDownListener.onCountDownFinish();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        elapsedSeconds++;
        // With delaySeconds 5, the fifth tick fires onDelayShowButton; buttonShown keeps it to
        // once.
        if (elapsedSeconds >= delaySeconds && !buttonShown) {
            buttonShown = true;
            if (countDownListener != null) {
                countDownListener.onDelayShowButton();
            }
        }
        final int timeLeft = getTimeLeft();
        if (timeLeft > 0) {
            setText(buildCountText(timeLeft));
        } else {
            stopCountDown();
            onCountDownEnd();
        }
    }

    private String buildCountText(int second) {
        String format = getResources().getString(an.f(getContext(), "noah_msg_rewardvideo_tips"), second);
        // The resource is formatted either way; when needSecond is false only the bare number is
        // shown.
        return !needSecond ? String.valueOf(second) : format;
    }

    private boolean isCountDownFinished() {
        return getTimeLeft() <= 0;
    }

    public void showGetRewardText() {
        setText(getResources().getString(an.f(getContext(), "noah_msg_rewardvideo_get")));
    }

    public void resetTotalSeconds() {
        // With a total of 0 the next tick sees no time left and finishes the countdown.
        totalSeconds = 0;
    }

    public int getTimeLeft() {
        return totalSeconds - elapsedSeconds;
    }

    public void setCountDownListener(@Nullable CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void setNeedSecond(boolean needSecond) {
        this.needSecond = needSecond;
    }

    public final void setTimeForDelayShowBn(long timeForDelayShowBn) {
        if (timeForDelayShowBn > 0) {
            // Kept as whole seconds, e.g. 3500 ms gives 3; values of 0 or less keep the current
            // delay.
            delaySeconds = (int) (timeForDelayShowBn / 1000);
        }
    }

    public interface CountDownListener {
        void onCountDownFinish();

        void onDelayShowButton();
    }
}
