/*
 * Counts down the forced stay time from the ad policy in a text view on the main looper, then
 * calls the listener when the count ends. startTimer shows the full time and schedules the first
 * tick after the sub-second remainder, so later ticks fall on whole seconds. Each tick shows the
 * remaining seconds and subtracts 1000 ms. It then schedules the next tick, or, once the count is
 * below zero, shows the continue-reading text, stops and notifies. stopTimer clears pending ticks
 * and drops the handler, which startTimer recreates on the next start.
 */
package com.torlebex.qmad.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmad.R;
import com.torlebex.qmad.qmsdk.model.AdPolicy;
import com.dalsavel.mobad.util.KMAdLogCat;

import java.lang.ref.SoftReference;

import unnamed.AdConfig3;
import unnamed.AdLogUtil;

/**
 * 阅读器广告计时器
 */
public class ForceStopAdHandler {
    public static final String TAG = "ForceStopAdHandler";
    public static final int MSG_COUNT_DOWN = 1;

    public Context context;

    public TextView tipView;
    public AdPolicy adPolicy;

    public CountDownHandler handler;
    public int remainingTime;
    public CountDownListener countDownListener;
    public boolean timerRunning;


    public ForceStopAdHandler(TextView tvGoOnTip, AdPolicy policy) {
        this.tipView = tvGoOnTip;
        this.adPolicy = policy;
        this.context = tvGoOnTip.getContext();

        handler = new CountDownHandler(this, Looper.getMainLooper());
    }

    public void startTimer(CountDownListener listener) {
        AdLogUtil.logAdEvent(TAG, "startTimer", "");
        countDownListener = listener;
        // Stay time in milliseconds. A non-positive value returns before the handler or
        // timerRunning is touched, so nothing is scheduled and this listener is not called.
        remainingTime = adPolicy.getAdUnitPolicy().getDefaultPolicy().getForceStayTime();
        if (remainingTime <= 0) {
            return;
        }

        if (handler == null) {
            handler = new CountDownHandler(this, Looper.getMainLooper());
        }
        handler.removeCallbacksAndMessages(null);

        timerRunning = true;
        String countDownDesc = context.getString(R.string.ad_stsy_blank_area_desc);
        // Whole seconds show as an integer and other values as a float: 3000 shows "3", 2500 shows
        // "2.5".
        if (remainingTime % 1000 == 0) {
            tipView.setText(String.format(countDownDesc, remainingTime / 1000 + ""));
        } else {
            tipView.setText(String.format(countDownDesc, (remainingTime / 1000f) + ""));
        }

        // Example for 2500: the first tick comes after 500 ms with 2000 left and shows "2". Then
        // "1" shows, and at 2500 ms "0" shows, the count drops below zero and the timer finishes.
        int delayed = remainingTime % 1000;
        remainingTime = remainingTime - delayed;
        handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, delayed);
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    public void stopTimer() {
        AdLogUtil.logAdEvent(TAG, "stopTimer", "");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        timerRunning = false;
    }

    public static class CountDownHandler extends Handler {
        /**
         * If the referent has been cleared, a tick does nothing and schedules no further tick.
         */
        public SoftReference<ForceStopAdHandler> activityRef;

        public CountDownHandler(ForceStopAdHandler contentView, Looper looper) {
            super(looper);
            activityRef = new SoftReference<>(contentView);
        }


        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNT_DOWN) {
                ForceStopAdHandler adHandler = activityRef.get();
                if (adHandler != null) {
                    if (AdConfig3.isDebug()) {
                        KMAdLogCat.d("chapter_end_dev", "倒计时显示时间 = " + adHandler.remainingTime / 1000);
                    }
                    adHandler.tipView.setText(String.format(adHandler.context.getString(R.string.ad_stsy_blank_area_desc), adHandler.remainingTime / 1000 + ""));
                    adHandler.remainingTime = adHandler.remainingTime - 1000;
                    if (adHandler.remainingTime < 0) {
                        //倒计时结束
                        adHandler.tipView.setText(adHandler.context.getText(R.string.ad_slide_to_continue_read));
                        adHandler.stopTimer();
                        if (adHandler.countDownListener != null) {
                            adHandler.countDownListener.onFinish();
                        }

                    } else {
                        sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                    }
                }
            }
        }
    }

    public interface CountDownListener {
        void onFinish();
    }
}
