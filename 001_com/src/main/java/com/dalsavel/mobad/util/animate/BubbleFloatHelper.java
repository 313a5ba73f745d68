/*
 * Floats a set of bubble images over a host ViewGroup. start() animates at once when the bubbles
 * use local resources; otherwise it fetches every icon and waits until all fetches end or 1500 ms
 * pass, whichever comes first. A shared runnable then drops bubbles without a bitmap and animates
 * them only if at least three remain. Each bubble gets an AnimatorSet that plays an emit move from
 * its start to its end point, then an endlessly repeating wobble around the end. pause, resume and
 * destroy act on the collected sets, and destroy also empties the holder and detaches the overlay
 * layout.
 */
package com.dalsavel.mobad.util.animate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalsavel.mobad.R;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.video.videoplayer.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @see BubbleFloatInfo
 * @see BubbleInteractionListener
 */
public class BubbleFloatHelper implements BubbleAnimator {
    private static final String TAG = "BubbleFloatHelper";

    /**
     * 图片下载超时时长，超时后只展示已下载成功的气泡
     */
    private final int downloadTimeout = 1500;
    private final int BUBBLE_MIN_SHOW_NUM = 3;

    /**
     * Bound to the main looper, so the runnable, which builds views, runs on the UI thread whether
     * the timeout or the last fetch callback posts it; destroy and loadBitmapSuccess clear every
     * pending callback on it.
     */
    private Handler mainHandler;

    private BubbleInteractionListener interactionListener;


    private FrameLayout bubbleViewLayout;
    private boolean isDestroy;
    private boolean isPaused;
    /**
     * Makes the runnable do its work once per load round: whichever of the timeout or the all-done
     * post arrives first builds the bubbles, and the other returns at once; loadAndStartAnimation
     * resets it.
     */
    private boolean isRun;
    /**
     * Set only after the overlay and views exist; while true, start() refuses to run again.
     */
    private boolean isStarted;

    private ViewGroup viewGroup;
    private final BubbleFloatHolder bubbleFloatHolder;
    private final List<AnimatorSet> animatorSetList = new ArrayList<>();
    /**
     * Counts finished fetches, success and failure alike, and is compared with the holder's size;
     * being atomic keeps the count exact if callbacks run on different threads.
     */
    private AtomicInteger atomicIndex = new AtomicInteger(0);
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroy || isRun) {
                return;
            }
            isRun = true;
            //移除下载失败的
            Iterator<BubbleFloatInfo> it = bubbleFloatHolder.get().iterator();
            while (it.hasNext()) {
                BubbleFloatInfo next = it.next();
                Bitmap bitmap = next.getBitmap();
                if (bitmap == null) {
                    it.remove();
                }
            }
            //有几个气泡展示几个，展示气泡数小于3个不展示气泡
            if (bubbleFloatHolder.get().size() >= BUBBLE_MIN_SHOW_NUM) {
                startAnimation(bubbleFloatHolder.get());
            } else {
                KMAdLogCat.d(TAG,"气泡下载个数小于3个,不展示气泡  size="+bubbleFloatHolder.get().size());
            }

        }
    };

    public BubbleFloatHelper(BubbleFloatHolder bubbleFloatHolder) {
        this.bubbleFloatHolder = bubbleFloatHolder;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Reuses the ImageView the info still references, or makes a new one from viewGroup's context,
     * so viewGroup must already be set. The view is a square of outSize with 8 dp padding, placed
     * at the start point. It shows the local defaultIcon or the fetched bitmap. The click listener
     * is attached only to newly made views; a supplied view keeps its own listeners.
     */
    private ImageView createBubbleView(final BubbleFloatInfo bubble) {
        ImageView bubbleView = bubble.getView();
        if (bubbleView == null) {
            bubbleView = new ImageView(viewGroup.getContext());
        }
        final ImageView target = bubbleView;
        target.setPadding(dimen8(), dimen8(), dimen8(), dimen8());
        target.setLayoutParams(new FrameLayout.LayoutParams(bubble.getOutSize(), bubble.getOutSize()));
        target.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        target.setX(bubble.getStart().x);
        target.setY(bubble.getStart().y);
        target.setBackgroundResource(bubble.getBubbleResource());

        if (bubble.isUseLocalRes()) {
            target.setImageResource(bubble.getDefaultIcon());
        } else {
            target.setImageBitmap(bubble.getBitmap());
        }

        if (bubble.getView() == null) {
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interactionListener != null) {
                        interactionListener.onClick(v, bubble);
                    }
                }
            });
        }

        return target;
    }

    /**
     * Adds a fresh full FrameLayout to the host on each call; all bubble views go into it, and
     * destroy removes it as a whole.
     */
    private void createBubbleViewLayout() {
        if (viewGroup != null) {
            bubbleViewLayout = new FrameLayout(viewGroup.getContext());
            viewGroup.addView(bubbleViewLayout);
        }
    }

    /**
     * Moves the view from start to end by writing its translation on each frame. The move holds
     * off for delayTime ms, so several bubbles can be staggered, then eases in and out over
     * emitDuration.
     */
    private Animator createEmitAnimator(final View target, final BubbleFloatInfo bubble) {
        ValueAnimator emitAnimator = ValueAnimator.ofObject(new PointTypeEvaluator(), bubble.getStart(),
                bubble.getEnd());
        emitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Point currentPoint = (Point) animator.getAnimatedValue();
                target.setTranslationX(currentPoint.x);
                target.setTranslationY(currentPoint.y);
            }
        });
        emitAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        emitAnimator.setDuration(bubble.getEmitDuration());
        emitAnimator.setStartDelay(bubble.getDelayTime());
        return emitAnimator;
    }

    /**
     * Builds eight candidate offsets around the end point: four edge midpoints and four corners of
     * a square with half-side threshold. For example, end (100,200) with threshold 10 gives
     * (90,200), (110,190) and so on. Nine keyframes alternate end with a random candidate, so each
     * cycle starts and ends at end and repeats without a jump. The picks are fixed when the
     * animator is built. Linear timing spreads floatDuration evenly over eight segments, 937.5 ms
     * each with the default 7500.
     */
    private Animator createFloatAnimator(final View target, final BubbleFloatInfo bubble) {
        Point end = bubble.getEnd();
        int x = bubble.getEnd().x;
        int y = bubble.getEnd().y;
        int threshold = bubble.getThreshold();

        int leftX = x - threshold;
        int rightX = x + threshold;
        int topY = y - threshold;
        int bottomY = y + threshold;
        Point[] points = new Point[]{new Point(leftX, y), new Point(rightX, y), new Point(x, topY), new Point(x, bottomY),
                new Point(leftX, topY), new Point(leftX, bottomY), new Point(rightX, topY), new Point(rightX, bottomY)};

        ValueAnimator floatAnimator = ValueAnimator.ofObject(new PointTypeEvaluator(), end,
                points[getRandomIndex(8)], end, points[getRandomIndex(8)], end, points[getRandomIndex(8)], end,
                points[getRandomIndex(8)], end);

        floatAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Point currentPoint = (Point) animator.getAnimatedValue();
                target.setTranslationX(currentPoint.x);
                target.setTranslationY(currentPoint.y);
            }
        });
        floatAnimator.setInterpolator(new LinearInterpolator());
        floatAnimator.setDuration(bubble.getFloatDuration());
        floatAnimator.setRepeatCount(ValueAnimator.INFINITE);

        return floatAnimator;
    }

    private int dimen8() {
        return AdContextManager.getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
    }

    /**
     * A new Random on each call; the result lies in 0 to max-1.
     */
    private int getRandomIndex(int max) {
        return new Random().nextInt(max);
    }

    /**
     * A view is added to the overlay only when it has no parent yet. Each set plays emit then
     * float and is started at once, then paused right away if pause() came earlier, so an early
     * pause still holds. The sets are kept for pause, resume and destroy.
     */
    private void initBubbleViews(List<BubbleFloatInfo> bubbleFloatInfoList) {
        for (int i = 0; i < bubbleFloatInfoList.size(); i++) {
            BubbleFloatInfo item = bubbleFloatInfoList.get(i);
            ImageView target = createBubbleView(item);
            if (target.getParent() == null) {
                bubbleViewLayout.addView(target);
            }

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(createEmitAnimator(target, item), createFloatAnimator(target, item));

            animatorSet.start();
            if (isPaused) {
                animatorSet.pause();
            }
            animatorSetList.add(animatorSet);
        }
        KMAdLogCat.d(TAG, "气泡动画开始播放");
    }

    /**
     * Resets the counter and the run guard for a new round and arms the timeout before any fetch
     * starts. Every fetch, failed or not, bumps the counter and checks for completion. A null
     * bitmap on success leaves the bubble to be removed by the runnable.
     */
    private void loadAndStartAnimation() {
        atomicIndex.set(0);
        isRun = false;
        final List<BubbleFloatInfo> dataList = bubbleFloatHolder.get();
        mainHandler.postDelayed(runnable, downloadTimeout);
        for (int i = 0; i < dataList.size(); i++) {
            final BubbleFloatInfo bubbleFloat = dataList.get(i);
            CommonUtil.fetchImageFromUrl(bubbleFloat.getIconUrl(), AdContextManager.getContext(),
                    bubbleFloat.getInnerSize(), bubbleFloat.getInnerSize(), new CommonUtil.OnFetchImageListener() {
                        @Override
                        public void onFailed() {
                            atomicIndex.incrementAndGet();
                            loadBitmapSuccess();
                        }

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            KMAdLogCat.d(TAG, "load bitmap success thread=" + Thread.currentThread().getName());
                            if (bitmap != null) {
                                bubbleFloat.setBitmap(bitmap);
                            }
                            atomicIndex.incrementAndGet();
                            loadBitmapSuccess();
                        }
                    });
        }
    }

    /**
     * 单个资源下载结束
     */
    private void loadBitmapSuccess() {
        // Only the callback that brings the count up to the list size triggers; with five bubbles,
        // the fifth to finish does. Dropping the timeout and posting the runnable starts the
        // animation without waiting out the rest of the 1500 ms.
        if (atomicIndex.get() == bubbleFloatHolder.get().size()) {
            //所有气泡图片下载完成，移除超时任务，立即执行
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(runnable);
        }
    }

    /**
     * Does nothing without a host; isStarted is set only once the views are built.
     */
    private void startAnimation(List<BubbleFloatInfo> dataList) {
        if (viewGroup != null) {
            KMAdLogCat.d(TAG, "初始化气泡view");
            createBubbleViewLayout();
            initBubbleViews(dataList);
            //设置启动
            isStarted = true;
        }
    }

    @Override
    public void destroy() {
        KMAdLogCat.d(TAG, "气泡动画销毁");
        // Pending posts go first so a queued runnable cannot build views after teardown; the
        // isDestroy flag set below also makes any late run return.
        mainHandler.removeCallbacksAndMessages(null);
        for (AnimatorSet animatorSet : animatorSetList) {
            // Listeners are removed before cancel so no end callbacks fire during teardown.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        animatorSetList.clear();
        if (bubbleFloatHolder != null) {
            // Recycles every bubble bitmap and empties the holder's lists, so this instance cannot
            // show the same bubbles again.
            bubbleFloatHolder.destroy();
        }
        if (bubbleViewLayout != null) {
            if (bubbleViewLayout.getParent() != null) {
                ((ViewGroup) bubbleViewLayout.getParent()).removeView(bubbleViewLayout);
                bubbleViewLayout = null;
            }
        }
        isDestroy = true;
        interactionListener = null;
        isStarted = false;
        isPaused = false;
    }

    @Override
    public void pause() {
        KMAdLogCat.d(TAG, "气泡动画暂停");
        for (AnimatorSet animatorSet : animatorSetList) {
            animatorSet.pause();
        }
        // Also marks sets created later, in initBubbleViews, to start paused.
        isPaused = true;
    }

    @Override
    public void resume() {
        KMAdLogCat.d(TAG, "气泡动画重新开始");
        for (AnimatorSet animatorSet : animatorSetList) {
            animatorSet.resume();
        }
        // Only sets that already exist are resumed; sets created later start unpaused because the
        // flag is now cleared.
        isPaused = false;
    }

    /**
     * Start bubble animation.
     * Special：Start animation immediately if use Local Resource, else start animation when bitmap load success or timeout.
     *
     * @return is start animation
     */
    @Override
    public boolean start(ViewGroup viewGroup) {
        // The host is stored before the checks, so even a refused call replaces it. Returns false
        // when already started, when the host is null, or when the holder yields no bubbles.
        // hasBubble calls get(), which may build the list through create(). The first bubble's
        // flag decides between local display and download.
        this.viewGroup = viewGroup;
        if (isStarted || viewGroup == null || !bubbleFloatHolder.hasBubble()) {
            return false;
        }
        if (bubbleFloatHolder.isUseLocalResource()) {
            startAnimation(bubbleFloatHolder.get());
        } else {
            loadAndStartAnimation();
        }
        return true;
    }

    /*-----------Getter Setter--------------*/

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setInteractionListener(BubbleInteractionListener listener) {
        this.interactionListener = listener;
    }


    /**
     * Its constructor is private, so only this class can create one.
     */
    public static class PointTypeEvaluator implements TypeEvaluator<Point> {
        private PointTypeEvaluator() {
        }

        @Override
        public Point evaluate(float fraction, Point startValue, Point endValue) {
            // Linear per axis, truncated to int: start (0,0), end (100,50) at fraction 0.25 gives
            // (25,12), since 12.5 truncates to 12.
            int x = startValue.x + (int) ((endValue.x - startValue.x) * fraction);
            int y = startValue.y + (int) ((endValue.y - startValue.y) * fraction);
            return new Point(x, y);
        }
    }
}
