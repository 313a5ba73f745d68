/*
 * Shows an animated "slide up" hint: a finger icon rises 70 dp while a slice of the background
 * bitmap is revealed from its bottom edge and drawn over the inflated children. Each animation
 * frame updates the shared source and destination rectangles, posts a redraw, and dispatchDraw
 * paints the bitmap slice with them. When a run ends, the finger is hidden after 100 ms and the
 * run restarts after 1 s, so the hint loops until cancel() clears the pending callbacks and
 * listeners.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsavel.mobad.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

/**
 * 上滑样式
 */
public class SlideUpView extends FrameLayout implements SplashAnimationStyleInteraction {

    /**
     * 图片整体高度
     */
    private int intrinsicHeight;

    /**
     * Part of the bitmap to draw; left, right and bottom stay at the full image size, and only top
     * moves, so the slice grows upward from the bottom.
     */
    private Rect srcRect;

    /**
     * Screen area for that slice; it starts as an all-zero rect, so nothing is drawn until the
     * first animation frame sets it.
     */
    private Rect descRect;

    private Bitmap bitmap;

    private ObjectAnimator animator;

    private ImageView finger;

    private ImageView slideBg;

    /**
     * Bound to the main looper; it runs the delayed hide and restart, and cancel() empties its
     * queue.
     */
    private Handler mHandler;

    private Context mContext;

    public SlideUpView(@NonNull Context context) {
        this(context, null);
    }

    public SlideUpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideUpView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        mHandler = new Handler(Looper.getMainLooper());
        inflate(mContext, R.layout.km_splash_slide_up, this);
        slideBg = findViewById(R.id.slide_bg);
        finger = findViewById(R.id.finger_iv);

        // The cast requires the slide_bg view in the layout to hold a BitmapDrawable; any other
        // drawable type throws here.
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) slideBg.getDrawable());
        intrinsicHeight = bitmapDrawable.getIntrinsicHeight();
        int intrinsicWidth = bitmapDrawable.getIntrinsicWidth();
        bitmap = bitmapDrawable.getBitmap();
        srcRect = new Rect(0, 0, intrinsicWidth, intrinsicHeight);
        descRect = new Rect();

        // Negative, so the finger moves up by 70 dp converted to pixels.
        float translationHeight = -KMScreenUtil.dpToPx(getContext(), 70);
        animator = ObjectAnimator.ofFloat(finger, "translationY", translationHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                float translationValue = (float) valueAnimator.getAnimatedValue();
                int translationH = Math.abs((int)translationValue);
                descRect.left = slideBg.getLeft();
                // The slice height is intrinsicHeight - top. Example with intrinsicHeight 300 and
                // 70 dp = 210 px: at fraction 0.5, value -105 gives 300-105-97 = 98 (slice 202
                // px); at fraction 1, 300-210-90 = 0 (whole image); at 0, top = 300 (empty).
                srcRect.top = intrinsicHeight - translationH -(int)(fraction * (intrinsicHeight - translationH));
                // The same amount is subtracted from the view's bottom, so the destination height
                // equals the slice height: no vertical stretching, only horizontal stretching to
                // the width of slideBg.
                descRect.top = slideBg.getBottom() - translationH - (int)(fraction * (intrinsicHeight - translationH));
                descRect.right = slideBg.getRight();
                descRect.bottom = slideBg.getBottom();
                postInvalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                finger.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After 100 ms, hides the finger and sets top equal to bottom, so the next draw
                // shows no overlay.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finger.setVisibility(GONE);
                        descRect.top = slideBg.getBottom();
                    }
                }, 100);
                // Restarts the run 1 s after it ends, which makes the hint loop.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animator.start();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(600);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the revealed slice sits on top of them.
        canvas.drawBitmap(bitmap, srcRect, descRect, null);
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void cancel() {
        // Queued callbacks are removed first so a pending restart cannot fire. Listeners are
        // removed before cancel() so that the end callback it triggers does not schedule a new
        // restart.
        mHandler.removeCallbacksAndMessages(null);
        animator.removeAllListeners();
        animator.cancel();
    }

    @Override
    public View getClickArea() {
        return null;
    }
}
