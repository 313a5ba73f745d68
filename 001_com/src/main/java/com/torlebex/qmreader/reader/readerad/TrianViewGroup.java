/*
 * Lays out a TrianView next to a guide image and animates that image in step with it. The group
 * registers itself as the TrianView's animation listener, so start, hideGuide and cancel are
 * driven from there. Each start builds a fresh ObjectAnimator that slides the image from a little
 * above the TrianView's start position to its end position while fading it out, over the
 * TrianView's own animation time. The shared hidden flag decides whether a start animates at all;
 * it is set by hideGuide or when the slide nears its end, and cleared only by show. setTheme swaps
 * the image background per reader theme id.
 */
package com.torlebex.qmreader.reader.readerad;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

public class TrianViewGroup extends LinearLayout implements TrianView.AnimationListener {
    
    public TrianViewGroup(Context context){
        super(context);
        initView(context);
    }

    public TrianViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrianViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TrianView trianView;
    public ImageView imageView;
    public ObjectAnimator animator;
    /**
     * Once true, startAnimation only hides the image and returns, so the guide stays off until
     * show() clears it.
     */
    public boolean hidden;

    @Override
    public void start() {
        startAnimation();
    }

    @Override
    public void hideGuide() {
        hidden = true;
        imageView.setVisibility(GONE);
    }

    @Override
    public void cancel() {
        // animator is null until the first startAnimation and is replaced on each start, so only
        // the latest run can be cancelled.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public final void initView(Context context) {

        // With no context the views are never bound, leaving trianView and imageView null for
        // every later call.
        if (context == null) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        int itemPadding = KMScreenUtil.dpToPx(context, 7f);
        // Left padding is 3 raw pixels, while the right and bottom paddings are converted from 8dp
        // and 7dp.
        setPadding(3, 0, KMScreenUtil.dpToPx(context, 8f), itemPadding);
        // Inflating with this as the root attaches the layout to the group, so the returned view
        // is the group itself and the lookups search its new children.
        View view = View.inflate(context, R.layout.reader_trianview, this);
        trianView = view.findViewById(R.id.auto_reader_view);
        imageView = view.findViewById(R.id.auto_read_guide_right);
        trianView.setiAnimationListener(this);
    }

    public ImageView getImageView(){
        return imageView;
    }

    public TrianView getmTrianView() {
        return trianView;
    }

    /**
     * Resets hidden and lifts the image 9dp while restoring full alpha over 60ms; visibility is
     * not touched here, so a GONE image becomes visible again on the next startAnimation.
     */
    public void show() {
        hidden = false;
        imageView.animate()
                .alpha(1)
                .translationY(-KMScreenUtil.dpToPx(getContext(), 9f))
                .setDuration(60)
                .start();
    }

    public void startAnimation() {
        if (hidden) {
            imageView.setVisibility(GONE);
            return;
        }
        imageView.setVisibility(VISIBLE);
        // The 9dp offset starts the image slightly above the TrianView's start position; e.g.
        // startPos 100 with 9dp = 27px on a 3x screen gives a slide from 73 to endPos.
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", trianView.getStartPos() - KMScreenUtil.dpToPx(getContext(), 9f), trianView.getEndPos());
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.9f, 0f);
        animator = ObjectAnimator.ofPropertyValuesHolder(imageView, translationY, alpha);
        animator.setDuration(trianView.getmAnimationTime())
                .setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For a multi-holder animator getAnimatedValue returns the first holder's value,
                // here translationY in pixels.
                float value = (float) animation.getAnimatedValue();
                float endPos = trianView.getEndPos();
                // Hides a little before the end: with endPos 300 the image disappears once
                // translationY reaches 290, and hidden then blocks later starts.
                if (value >= endPos - 10) {
                    hidden = true;
                    imageView.setVisibility(GONE);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    // Picks the guide background for the reader theme id
    public void setTheme(int theme) {
        // Ids 0 and -1 both use parchment and 2 and 9 both use white; any other id leaves the
        // current background unchanged.
        if (theme == 0) {
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.reader_automatic_guide_parchment));
        } else if (theme == 2){
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.reader_automatic_guide_white ));
        } else if (theme == 1) {
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.reader_automatic_guide_green ));
        } else if (theme == 4) {
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.reader_automatic_guide_yellow ));
        } else if (theme == 5) {
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.reader_automatic_guide_brown ));
        }else if (theme == 6){
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.reader_automatic_guide_blue ));
        }else if (theme == 3){
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.reader_automatic_guide_night ));
        }else if (theme == 7){
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.reader_automatic_guide_pink ));
        }else if (theme == -1){
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.reader_automatic_guide_parchment ));
        }else if (theme == 8){
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.reader_automatic_guide_star ));
        }else if (theme == 9){
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.reader_automatic_guide_white ));
        }
    }

}
