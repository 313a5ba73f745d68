/*
 * Edit text on a page that closes on a downward slide; on each touch it decides whether its parent
 * may intercept the gesture. Down events always block interception. Move events let the parent
 * take over only when slide-to-finish is on and the text is already scrolled to its top, so a drag
 * past the top reaches the parent.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * 当前处理机制是：
 * 针对edittext 从中间滑动到顶部仍可以无限下滑，处理可以下滑关闭页面
 */
public class CustomerDownSlideFinishEditText extends AppCompatEditText {

    public boolean enableSlideFinish = true;

    public CustomerDownSlideFinishEditText(@NonNull Context context) {
        super(context);
    }

    public CustomerDownSlideFinishEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerDownSlideFinishEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if(enableSlideFinish){ //判断当前view 是否能向上滑动，如果不能向上滑动则由父View处理
                // canScrollVertically(-1) becomes false once the text reaches its top.
                boolean canScroll = canScrollVertically(-1);
                getParent().requestDisallowInterceptTouchEvent(canScroll);
            }else{ //禁止父view拦截，事件都由自身处理
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Turning this off keeps every move event in the text.
     */
    public void setIsEnableSlideFinish(boolean isEnable){
        this.enableSlideFinish = isEnable;
    }
}
