package com.torlebex.qmreader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A bar dragged over a list of values (the progress runs 0..100); on release the listener gets
 * the progress, which getIndexByProgress turns into the index of the nearest value.
 */
public class DragProgressBar extends SeekBar {
    private int[] sourceValues = new int[0];
    private DragBarListener dragBarListener;

    public DragProgressBar(Context context) {
        this(context, null);
    }

    public DragProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (dragBarListener != null) {
                    dragBarListener.onDragUp(seekBar.getProgress());
                }
            }
        });
    }

    public void setSourceValues(int[] values) {
        sourceValues = values == null ? new int[0] : values;
    }

    public void setDragBarListener(DragBarListener listener) {
        dragBarListener = listener;
    }

    public int getIndexByProgress(int progress) {
        if (sourceValues.length < 2) {
            return sourceValues.length - 1;
        }
        return Math.round(progress * (sourceValues.length - 1) / (float) getMax());
    }

    public int getProgressByIndex(int index) {
        if (sourceValues.length < 2) {
            return 0;
        }
        return Math.round(index * getMax() / (float) (sourceValues.length - 1));
    }

    public void setCurrentProgress(int progress) {
        setProgress(progress);
    }

    public interface DragBarListener {
        void onDragUp(int value);
    }
}
