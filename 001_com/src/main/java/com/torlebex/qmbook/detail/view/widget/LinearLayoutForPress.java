package com.torlebex.qmbook.detail.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 按压带透明度的线性布局
 */
public class LinearLayoutForPress extends LinearLayout {
    /**
     * 按压透明度, 默认为1
     */
    public float pressAlpha = 1.0f;
    /**
     * 不按压透明度, 默认为1
     */
    public final float normalAlpha = getAlpha();

    public LinearLayoutForPress(Context context) {
        super(context);
    }

    public LinearLayoutForPress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutForPress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置按压透明度
     *
     * @param pressAlpha 透明度[0-1]
     */
    public void setPressAlpha(float pressAlpha) {
        this.pressAlpha = pressAlpha;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                applyPressAlpha(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                applyPressAlpha(false);
                break;
            default:
                break;
        }

        // Touch handling is left to LinearLayout. If it does not take ACTION_DOWN, as when the
        // view is not clickable, no UP arrives, so the pressed alpha is undone at once.
        boolean handled = super.onTouchEvent(event);
        if (!handled && event.getAction() == MotionEvent.ACTION_DOWN) {
            applyPressAlpha(false);
        }
        return handled;
    }

    /**
     * 应用按压透明度
     *
     * @param isPress 是否按压
     */
    public final void applyPressAlpha(boolean isPress) {
        // A pressAlpha of 1 (the default), or any value outside [0,1), turns the effect off.
        if (pressAlpha >= 1 || pressAlpha < 0) {
            return;
        }
        if (isPress) {
            setAlpha(pressAlpha);
        } else {
            // Restores the alpha read at construction; later setAlpha calls are not remembered
            // here.
            setAlpha(normalAlpha);
        }
    }
}
