/*
 * RecyclerView that lets a touch stop a fling without passing that touch to the items.
 */
package com.torlebex.qmres.fastviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FastRecyclerView extends RecyclerView {
    public FastRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FastRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FastRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While settling, a finger down halts the scroll and is intercepted, so the tap stops the
        // list instead of reaching the child under it; every other event takes the normal path.
        if(getScrollState()==RecyclerView.SCROLL_STATE_SETTLING){
            if(e.getAction()== MotionEvent.ACTION_DOWN){
                stopScroll();
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
