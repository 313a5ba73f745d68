package com.torlebex.qmres;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The project's RecyclerView: no over-scroll glow. */
public class KMRecyclerView extends RecyclerView {

    public KMRecyclerView(Context context) {
        this(context, null);
    }

    public KMRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
