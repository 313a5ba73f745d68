package com.dalsavel.mobad.core.ssp.splash;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalsavel.mobad.R;

/**
 * 开屏右上角的“跳过 N”倒计时，结束时回调 TickFinishListener
 */
public class SplashCountDownTimerView extends AppCompatTextView {
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private KMCountDownTimer countDownTimer;
    private TickFinishListener tickFinishListener;

    public interface TickFinishListener {
        void tickFinish();
    }

    public SplashCountDownTimerView(Context context) {
        this(context, null);
    }

    public SplashCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTickFinishListener(TickFinishListener listener) {
        this.tickFinishListener = listener;
    }

    /**
     * 开始倒计时，已有的倒计时先取消
     */
    public void start(long millisInFuture) {
        cancel();
        showSeconds(millisInFuture);
        countDownTimer = new KMCountDownTimer(millisInFuture, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showSeconds(0);
                if (tickFinishListener != null) {
                    tickFinishListener.tickFinish();
                }
            }
        };
        countDownTimer.start();
    }

    public void pause() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    /**
     * 从暂停处继续，未暂停或已取消时不动作
     */
    public void resume() {
        if (countDownTimer != null) {
            countDownTimer.reStart();
        }
    }

    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void showSeconds(long millis) {
        setText(getContext().getString(R.string.km_splash_skip, (int) ((millis + 999) / 1000)));
    }
}
