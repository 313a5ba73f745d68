/*
 * FrameLayout that records the last value passed to setVisibility and reports each such call to an
 * optional AdChangeListener, also writing it to the ad log. getMVisibility returns that recorded
 * value, or -1 while this override has not yet been called on the instance.
 */
package com.torlebex.qmreader.bookshelf.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsavel.mobad.util.KMAdLogCat;

public class FrameContainerLayout extends FrameLayout{

    public int lastVisibility = -1;

    public FrameContainerLayout(@NonNull Context context) {
        super(context);
    }

    public FrameContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The value is recorded after the super call. The listener fires on every call, even when
        // the value has not changed.
        this.lastVisibility = visibility;
        if (adChangeListener != null) {
            adChangeListener.onAdVisibilityChanged(visibility);
        }
        KMAdLogCat.d("tester-->" + "visible: " + (visibility == View.VISIBLE));
    }

    public AdChangeListener adChangeListener;

    public void setAdChangeListener(AdChangeListener adChangeListener) {
        this.adChangeListener = adChangeListener;
    }


    public int getMVisibility(){
        return lastVisibility;
    }

    public interface AdChangeListener {
        void onAdVisibilityChanged(int visibility);
    }
}
