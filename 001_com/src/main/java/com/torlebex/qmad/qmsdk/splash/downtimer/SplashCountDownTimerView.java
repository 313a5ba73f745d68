package com.torlebex.qmad.qmsdk.splash.downtimer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The splash's skip button: shows "跳过 N" and counts down; tickFinish is called when it reaches 0.
 */
public class SplashCountDownTimerView extends AppCompatTextView {

    public interface TickFinishListener {
        void tickFinish();
    }

    private CountDownTimer timer;
    private TickFinishListener tickFinishListener;
    private long totalMillis;
    private long remainMillis;

    public SplashCountDownTimerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0x80, 0, 0, 0));
        background.setCornerRadius(100f);
        setBackground(background);
        setMinWidth((int) (64 * context.getResources().getDisplayMetrics().density));
    }

    public void setTickFinishListener(TickFinishListener listener) {
        tickFinishListener = listener;
    }

    public void startCountDown(long millis) {
        totalMillis = millis;
        start(millis);
    }

    public void resumeCountDown() {
        if (timer == null && remainMillis > 0) {
            start(remainMillis);
        }
    }

    public void restartCountDown() {
        stopCountDown();
        start(totalMillis);
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void start(long millis) {
        stopCountDown();
        remainMillis = millis;
        showSeconds(millis);
        timer = new CountDownTimer(millis, 250) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainMillis = millisUntilFinished;
                showSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                remainMillis = 0;
                timer = null;
                showSeconds(0);
                if (tickFinishListener != null) {
                    tickFinishListener.tickFinish();
                }
            }
        };
        timer.start();
    }

    private void showSeconds(long millis) {
        setText("跳过 " + (millis + 999) / 1000);
    }
}
