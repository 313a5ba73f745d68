/*
 * Wraps a seek bar with a separate indicator and a touch view that move together, so the user
 * drags the indicator rather than the seek bar's own thumb. A drag on the touch view turns the
 * finger position into a translation, clamps it to the track, converts it to a progress value and
 * pushes that into the seek bar and the external listener. The dragging flag stops the seek bar's
 * own callback from moving the indicator again mid-drag. When progress is set from code,
 * syncProgress converts the other way and moves the indicator, and the track length is derived
 * lazily from measured widths and cleared on each layout change so it follows resizing.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.R;
import unnamed.ProgressBarApi;

public class ProgressDragLayout extends ConstraintLayout implements ProgressBarApi {

    public AppCompatSeekBar seekBar;
    public View indicator ,delegateTouchView;
    /**
     * Constant 0.0005 px added to every translation computed from a progress value.
     */
    public float translationScale = 0.005f * 0.1f;
    public int max = 100;
    public int progress = 0;
    /**
     * Track length in pixels, seek bar width minus indicator width; 0 means not yet computed.
     */
    public float maxTranslateX;
    public OnTouchListener touchListener;
    /**
     * External listener; receives the seek bar's own callbacks and the ones raised by drags on the
     * touch view.
     */
    public SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL of a drag on the touch view.
     */
    public boolean dragging;

    public ProgressDragLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProgressDragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressDragLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.reader_progress_drag_layout, this);

        seekBar = findViewById(R.id.auto_scroll_seekBar);
        delegateTouchView= findViewById(R.id.view_delegate_touch_view);
        indicator = findViewById(R.id.seekbar_indicator);
        // Children are not clipped to their bounds, so the translated indicator stays visible past
        // its layout position.
        setClipChildren(false);
        seekBar.setMax(max);
        // Called for its side effect of installing the touch listener; the returned value is not
        // needed here.
        getDelegateViewTouchListener();
        setupSeekBarListener();

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Clearing forces getMaxTranslateX to recompute from the new widths, then the stored
            // progress is placed again.
            maxTranslateX = 0;
            syncProgress(progress);
        }
    }

    public final void syncProgress(int progress) {
        float translateX = progressToTranslation(progress);
        setIndicatorTranslation(translateX);
        seekBar.setProgress(progress);
    }

    public final float progressToTranslation(int progress) {
        // Example: max 100, seek bar 600 px and indicator 40 px give a track of 560, so progress
        // 25 yields 0.25 * 560 = 140 plus the offset.
        float p = 1.0f * progress / max;
        return translationScale + p * getMaxTranslateX();
    }

    private float getMaxTranslateX() {
        // Recomputed whenever the cached value is not positive, so until the views are measured
        // each call reads the widths again.
        if (maxTranslateX <= 0) {
            maxTranslateX = seekBar.getWidth() - indicator.getWidth();
        }
        return maxTranslateX;
    }


    @Override
    public int getMax() {
        return max;
    }

    @Override
    public void setMax(int max) {
        this.max = max;
        seekBar.setMax(max);
    }

    @Override
    public int getProgress() {
        // Read from the seek bar, which can differ from the progress field after the seek bar's
        // own thumb moves, since that path does not update the field.
        return seekBar.getProgress();
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        syncProgress(progress);
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekListener = listener;
    }

    public final void setupSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // During a drag the indicator already sits at the exact finger position; moving it
                // here from the truncated progress would make it jump back.
                if (!dragging) {
                    setIndicatorTranslation(progressToTranslation(progress));
                }
                if (seekListener != null) {
                    seekListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }


    private OnTouchListener getDelegateViewTouchListener() {
        if (touchListener == null) {
            touchListener = new OnTouchListener() {
                // Screen position of the seek bar captured on ACTION_DOWN; only the x value is
                // used.
                private int propStart[] = new int[2];
                // Shadows the outer progress field; plain uses of progress inside this listener
                // refer to this one, and each update copies it to the outer field explicitly.
                private int progress;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            dragging = true;
                            seekBar.getLocationOnScreen(propStart);
                            if (seekListener != null) {
                                seekListener.onStartTrackingTouch(seekBar);
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Centres the indicator on the finger: with the seek bar at screen x
                            // 100, an indicator 40 px wide and the finger at 400, translation is
                            // 400 - 100 - 20 = 280, which on a 560 px track is progress 50.
                            float translation = event.getRawX() - propStart[0] - indicator.getWidth() * 0.5f;

                            if (translation <= 0) {
                                translation = 0;
                            }

                            if (translation > getMaxTranslateX()) {
                                translation = getMaxTranslateX();
                            }

                            this.progress = translationToProgress(translation);
                            ProgressDragLayout.this.progress = progress;
                            // setProgress also fires the inner seek bar listener when the value
                            // changes, which forwards to seekListener with fromUser false before
                            // the explicit call below passes true.
                            seekBar.setProgress(progress);

                            setIndicatorTranslation(translation);
                            if (seekListener != null) {
                                seekListener.onProgressChanged(seekBar, progress, true);
                            }
                            break;

                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            dragging = false;
                            float tranX = indicator.getTranslationX();
                            // Final progress comes from the indicator's last translation, the
                            // point set by the last move.
                            progress = translationToProgress(tranX);
                            ProgressDragLayout.this.progress = progress;
                            seekBar.setProgress(progress);
                            if (seekListener != null) {
                                seekListener.onProgressChanged(seekBar, progress, true);
                                seekListener.onStopTrackingTouch(seekBar);
                            }
                            break;
                    }
                    // Returning true keeps the whole gesture on the touch view, so later move and
                    // up events arrive here.
                    return true;
                }
            };
            delegateTouchView.setOnTouchListener(touchListener);
        }
        return touchListener;
    }


    public void setIndicatorTranslation(float translationX) {
        indicator.setTranslationX(translationX);
        // The touch view moves with the indicator so the draggable area stays under it.
        delegateTouchView.setTranslationX(translationX);
    }

    public final int translationToProgress(float trans) {
        // Inverse of progressToTranslation, truncated toward zero: 279 px on a 560 px track with
        // max 100 gives 49.8, stored as 49.
        return (int) (trans / getMaxTranslateX() * max);
    }
}
