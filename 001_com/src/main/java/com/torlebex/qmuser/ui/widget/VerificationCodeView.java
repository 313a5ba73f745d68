package com.torlebex.qmuser.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import unnamed.R;

/**
 * A box for an SMS code or a young-mode password of codeLength digits (attribute code_length,
 * 6 by default): the listener hears each change and the complete code; reset() also starts the
 * 60 s resend countdown (onTick, onTimerFinish), which stops with the page.
 */
public class VerificationCodeView extends FrameLayout implements LifecycleObserver {
    public static final long RESEND_MILLIS = 60_000L;

    public interface OnInputListener {
        void onChanged();

        void onComplete(@NonNull String code);

        void onTick(long millisUntilFinished);

        void onTimerFinish();
    }

    private final EditText input;
    private final int codeLength;
    private OnInputListener listener;
    private CountDownTimer timer;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
        codeLength = array.getInt(R.styleable.VerificationCodeView_code_length, 6);
        array.recycle();
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        input.setGravity(Gravity.CENTER);
        input.setLetterSpacing(0.5f);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                listener.onChanged();
                if (s.length() == codeLength) {
                    listener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public String getCode() {
        return input.getText().toString();
    }

    public void clear() {
        input.setText("");
    }

    /**
     * Empties the box and starts the resend countdown again.
     */
    public void reset() {
        clear();
        stopTimer();
        timer = new CountDownTimer(RESEND_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onTimerFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * Takes no input for the given time (after a wrong password).
     */
    public void pauseInput(long millis) {
        input.setEnabled(false);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                input.setEnabled(true);
            }
        }, millis);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
