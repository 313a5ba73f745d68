/*
 * Wraps a reader page view in a pull-down gesture that adds or removes a bookmark for the current
 * page. Touches are intercepted once a near-vertical drag passes the touch slop and
 * canPullBookmark allows it. moveContent then shifts the first child down with damping, capped at
 * half this view's height, and a head view's top margin follows it. On release, settle toggles the
 * bookmark if the drag passed thresholdPx, then drives an OverScroller through ScrollRunnable to
 * bring the content back to the top. dispatchDraw paints a notched ribbon, hint text and an arrow
 * that turns when the drag crosses the threshold.
 */
package com.torlebex.qmreader.reader.widget.read;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.torlebex.newreader.pageprovider.PageProvider;
import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.ReaderBookmarkDialog;
import unnamed.PageAdapter;
import unnamed.ClickEventTracker;
import unnamed.ReaderThemeManager;

public class PullDownView extends ViewGroup implements ReaderView.PageChangeListener
{

    /**
     * The first ReaderView child found in layoutChildren; bookmark checks and the ribbon drawing
     * are skipped while it is null.
     */
    public ReaderView readerView;
    public OverScroller scroller;
    public boolean dragging = false;
    public int lastX;
    public int lastY;

    public int downX;
    public int downY;

    /**
     * Damping: at top offset t, a finger move of dy moves the content by
     * dy*0.5*(halfHeight-|t|)/halfHeight, so the pull gets stiffer and stops at halfHeight.
     */
    public float dragFactor = 0.5f;

    /**
     * Set in onLayout; the largest top offset the content can reach during a pull.
     */
    public int halfHeight;

    /**
     * Pull distance in pixels past which a release toggles the bookmark and the arrow turns; it is
     * also the time scale for settle.
     */
    public int thresholdPx = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_64);

    /**
     * Settle time in ms for a return of exactly thresholdPx; longer returns scale linearly.
     */
    public int settleDuration = 150;

    public Runnable scrollRunnable = new ScrollRunnable();

    public int touchSlop;

    public Paint paint = new Paint();
    public Paint fillPaint;
    /**
     * Which of paint or fillPaint drew the ribbon last. Below the threshold it is kept while the
     * settle scroll runs, so the ribbon keeps its look during the return.
     */
    public Paint currentPaint;

    public Path arrowPath = new Path();

    public Bitmap arrowBitmap;
    public Bitmap flippedArrowBitmap;
    public Bitmap currentArrowBitmap;
    public Rect arrowRect;
    public int bgColor;
    public Paint textPaint = new Paint();
    public String hintText;
    public int textX;
    /**
     * Cached from the current page by canPullBookmark; chooses the hint text, the ribbon style and
     * which way settle toggles.
     */
    public boolean bookmarked = false;
    public int textBaselineY = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_58);
    public boolean pullEnabled = true;
    public String removeBookmarkHint;
    public String pullAddBookmarkHint;
    public String releaseAddBookmarkHint;
    public String pullRemoveBookmarkHint;
    public ValueAnimator arrowAnimator;
    public Matrix arrowMatrix = new Matrix();
    public int themeType;
    public View headView;

    public PullDownView(Context context)
    {
        this(context, null);
    }

    public PullDownView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PullDownView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView()
    {
        bgColor = getResources().getColor(R.color.color_bbbbbb);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        fillPaint = new Paint(paint);
        fillPaint.setColor(getResources().getColor(R.color.color_cccccc));
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        scroller = new OverScroller(getContext(), new DecelerateInterpolator());

        textPaint.setColor(bgColor);
        textPaint.setTextSize(KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_10));
        hintText = getResources().getString(R.string.release_add_bookmark);
        removeBookmarkHint = getResources().getString(R.string.release_remove_bookmark);
        pullRemoveBookmarkHint = getResources().getString(R.string.pull_down_remove_bookmark);
        releaseAddBookmarkHint = getResources().getString(R.string.release_add_bookmark);
        pullAddBookmarkHint = getResources().getString(R.string.pull_down_add_bookmark);

        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.reader_bookmark_arrow_all);
        // Scaled to 6x11dp. The flipped copy below is a 180 degree turn about its centre and is
        // the resting bitmap once the pull is past the threshold.
        arrowBitmap = Bitmap.createScaledBitmap(arrowBitmap, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_6), KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_11), true);
        arrowMatrix.setRotate(180, arrowBitmap.getWidth() / 2F, arrowBitmap.getHeight() / 2F);
        flippedArrowBitmap = Bitmap.createBitmap(arrowBitmap, 0, 0, arrowBitmap.getWidth(), arrowBitmap.getHeight(), arrowMatrix, true);
        updateArrowColor();

        currentPaint = paint;

        // animateArrow sets the values before each start. Every frame rebuilds currentArrowBitmap
        // from arrowBitmap rotated to the animated angle, so the arrow turns over 200 ms.
        arrowAnimator = ValueAnimator.ofInt(0);
        arrowAnimator.setDuration(200);
        arrowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                int newAngle = (int) animation.getAnimatedValue();
                arrowMatrix.setRotate(newAngle, arrowBitmap.getWidth() / 2F, arrowBitmap.getHeight() / 2F);
                currentArrowBitmap = Bitmap.createBitmap(arrowBitmap, 0, 0, arrowBitmap.getWidth(), arrowBitmap.getHeight(), arrowMatrix, true);
                invalidate();
            }
        });
    }

    public final void updateArrowColor()
    {
        // Called on every draw through dispatchDraw, so a theme change recolours the ribbon on the
        // next frame. Several theme types share the resource colour, and unknown types fall back
        // to it.
        themeType = ReaderThemeManager.getInstance().getThemeType();
        int paintColor;
        switch (themeType)
        {
            case -1:
            case 0:
                paintColor = getContext().getResources().getColor(R.color.reader_text_fca000);
                break;
            case 1:
                paintColor = Color.parseColor("#FF75B171");
                break;
            case 2:
            case 9:
                paintColor = getContext().getResources().getColor(R.color.reader_text_fca000);
                break;
            case 3:
            case 8:
                paintColor = Color.parseColor("#FFFCA000");
                break;
            case 4:
                paintColor = getContext().getResources().getColor(R.color.reader_text_fca000);
                break;
            case 5:
                paintColor = Color.parseColor("#FFC8B7B1");
                break;
            case 6:
                paintColor = Color.parseColor("#FFB0BCC7");
                break;
            case 7:
                paintColor = Color.parseColor("#FFED98A0");
                break;
            default :
                paintColor = getContext().getResources().getColor(R.color.reader_text_fca000);
                break;
        }
        paint.setColor(paintColor);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Builds a ribbon 14dp wide at the right edge, running from the top down to 64dp, with a notch
     * whose tip rises to 58dp. The hint text starts 96dp from the right edge, and the arrow box
     * starts 110dp from it, 48dp down. It needs getWidth, so it runs from onLayout.
     */
    public final void updateArrowPath() {
        int width = getWidth();
        arrowPath.reset();
        arrowPath.moveTo(width - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_18), KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_64));
        arrowPath.lineTo(width - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_11), KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_58));
        arrowPath.lineTo(width - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_4), KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_64));
        arrowPath.lineTo(getWidth() - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_4), 0);
        arrowPath.lineTo(getWidth() - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_18), 0);
        arrowPath.close();

        textX = width - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_96);

        int left = getWidth() - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_110);
        int top = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_48);
        int right = left + arrowBitmap.getWidth();
        int bottom = top + arrowBitmap.getHeight();

        arrowRect = new Rect(left, top, right, bottom);
    }

    /**
     * Each visible child is placed at padding plus margin at its measured size, which also removes
     * any drag offset left on it. The first ReaderView seen becomes readerView and gets this view
     * as its page listener, once.
     */
    public void layoutChildren(int left, int top, int right, int bottom)
    {
        final int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            final View child = getChildAt(i);
            if (child != null)
            {
                if (readerView == null && child instanceof ReaderView)
                {
                    readerView = (ReaderView) child;
                    readerView.addOnPageChangeListener(this);
                }
                if (child.getVisibility() != GONE)
                {
                    final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    final int childWidth = child.getMeasuredWidth();
                    final int childHeight = child.getMeasuredHeight();
                    final int childLeft = getPaddingLeft() + lp.leftMargin;
                    final int childTop = getPaddingTop() + lp.topMargin;
                    child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

                    setHeadTopMargin(0);
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        layoutChildren(l,t,r,b);
        // For example, a 2000px tall view lets the content move down at most 1000px.
        halfHeight = (int) (0.5 * getHeight());

        updateArrowPath();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; i++)
        {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e)
    {
        return super.dispatchTouchEvent(e);
    }

    /**
     * Runs after interception or when no child took the event; returning true keeps the rest of
     * the gesture here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullEnabled) {
            resetPosition();
            return false;
        }

        final int curY = (int) (e.getY() + 0.5f);
        final int curX = (int) (e.getX() + 0.5f);

        switch (e.getAction() & 0xff) {
            case MotionEvent.ACTION_DOWN:
                lastY = curY;
                downY = curY;

                lastX = curX;
                downX = curX;
                break;
            case MotionEvent.ACTION_MOVE:
                // These deltas are per event, from the previous position, while the start test
                // below uses the total travel since ACTION_DOWN.
                int dy = curY - lastY;
                int dx = curX - lastX;

                lastX = curX;
                lastY = curY;

                if (!dragging && Math.abs(curY - downY) > touchSlop
                        && canPullBookmark()) {
                    dragging = true;
                }

                if(dragging) {
                    moveContent(dx, dy, e);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // lastY must be current because settle starts its scroll at lastY, and
                // ScrollRunnable measures its deltas against it.
                lastX = curX;
                lastY = curY;
                settle();
                dragging = false;
                break;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!pullEnabled) {
            resetPosition();
            return false;
        }

        final int curY = (int) (e.getY() + 0.5f);
        final int curX = (int) (e.getX() + 0.5f);
        switch (e.getAction() & 0xff) {
            case MotionEvent.ACTION_DOWN:
                lastY = curY;
                downY = curY;

                lastX = curX;
                downX = curX;

                // A touch that lands while the settle scroll is still running takes the gesture at
                // once and freezes the content where it is. The cached bookmark state is refreshed
                // for the new drag.
                dragging = !scroller.isFinished();
                if (dragging) {
                    canPullBookmark();
                }
                scroller.forceFinished(true);

                break;
            case MotionEvent.ACTION_MOVE:
                lastX = curX;
                lastY = curY;

                int dy = curY - downY;
                int dx = curX - downX;

                // Unlike onTouchEvent, starting a drag here also needs the angle test, so mostly
                // sideways swipes stay with the child.
                if(Math.abs(dy) > touchSlop && isAngleWithinLimit(dx, dy)
                        && canPullBookmark()) {
                    dragging = true;
                }

                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which gets ACTION_CANCEL,
        // and later events go to onTouchEvent.
        return dragging;
    }

    // true when the drag direction is within 15 degrees of vertical
    public final boolean isAngleWithinLimit(int dx, int dy) {
        // For example, dx=10 and dy=40 give atan2 of about 0.245 rad, under PI/12 (about 0.262),
        // so the test passes; dx=15 and dy=40 give about 0.359, so it fails.
        return (Math.atan2(Math.abs((double) dx), Math.abs((double) dy)) <= (Math.PI / 12));
    }

    /**
     * A null event marks a settle step from ScrollRunnable, which moves by the raw delta with no
     * damping.
     */
    public void moveContent(int dx, int dy, MotionEvent e) {
        if(getChildCount() == 0 || readerView == null || readerView.getChildCount() == 0) {
            return;
        }
        if(dy != 0) {
            final View oTarget = getChildAt(0);
            final int oldTop = oTarget.getTop();
            if(e != null) {
                // For example, with halfHeight 1000, oldTop 200 and dy 10, the factor is
                // 800*0.5/1000=0.4 and the move becomes 4px. The cast truncates, so dy 2 becomes
                // 0, and at oldTop 1000 every move becomes 0.
                int curIndex = halfHeight - Math.abs(oldTop);
                dy = (int) (curIndex * dragFactor / halfHeight * dy);
            }
            final int newTop = oldTop + dy;

            // A step that would take the top above zero is not applied at all, so the content
            // never rises past its laid-out place.
            if(newTop >= 0) {
                if(newTop > halfHeight) {
                    // Clamps the step so the top lands exactly on halfHeight.
                    dy = halfHeight - oldTop;

                    oTarget.offsetTopAndBottom(dy);
                    setHeadTopMargin(oTarget.getTop());

                    // The arrow turns only on the step that crosses thresholdPx: forward when
                    // passing it going down, back when returning above it.
                    if(oTarget.getTop() - thresholdPx >= 0) {
                        if(oldTop < thresholdPx) {
                            animateArrow(true);
                        }
                    } else {
                        if(oldTop >= thresholdPx) {
                            animateArrow(false);
                        }
                    }

                    invalidate();
                } else {

                    oTarget.offsetTopAndBottom(dy);
                    setHeadTopMargin(oTarget.getTop());

                    if(oTarget.getTop() - thresholdPx >= 0) {
                        if(oldTop < thresholdPx) {
                            animateArrow(true);
                        }
                    } else {
                        if(oldTop >= thresholdPx) {
                            animateArrow(false);
                        }
                    }

                    invalidate();
                }
            }
        }
    }

    /**
     * Snaps the content and head view back at once, with no animation and no bookmark change.
     */
    public void resetPosition() {
        dragging = false;
        if(getChildCount() == 0) {
            return;
        }
        View oTarget = getChildAt(0);
        oTarget.offsetTopAndBottom(0 - oTarget.getTop());
        setHeadTopMargin(0);
    }

    /**
     * A release past thresholdPx flips the bookmark before the return starts. For example,
     * thresholdPx 192 and top 384 give dy -384 and a 300 ms scroll.
     */
    public void settle() {
        if(getChildCount() == 0) {
            return;
        }

        View oTarget = getChildAt(0);
        int top = oTarget.getTop();
        if(top > thresholdPx) {
            toggleBookmark(!bookmarked);
        }

        int dy = 0 - top;
        if (dy < 0) {
            int duration = Math.abs(dy) * settleDuration / thresholdPx;
            // Starting at lastY lets ScrollRunnable keep lastY as its base, so the summed frame
            // deltas move the content up by exactly top.
            scroller.startScroll(0, lastY, 0, dy, duration);
            postOnAnimation(scrollRunnable);
        } else {
            setHeadTopMargin(0);
        }
    }

    /**
     * The comparison skips setLayoutParams, which requests a layout, when the margin has not
     * changed.
     */
    public final void setHeadTopMargin(int topMargin) {
        if(headView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) headView.getLayoutParams();
            if (layoutParams.topMargin != topMargin) {
                layoutParams.topMargin = topMargin;
                headView.setLayoutParams(layoutParams);
            }
        }
    }



    @Override
    public void dispatchDraw(Canvas canvas) {
        // The background goes beneath the children, and the ribbon, text and arrow go on top of
        // them.
        drawBackground(canvas);
        super.dispatchDraw(canvas);
        updateArrowColor();
        drawBookmarkArrow(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public final void drawBackground(Canvas canvas) {
        // The dark fill is drawn only for layout managers other than ReaderLayoutManager, the same
        // case in which canPullBookmark refuses a pull.
        if(readerView == null || readerView.getLayoutManager() instanceof ReaderLayoutManager) {
            return;
        }
        canvas.drawColor(getResources().getColor(R.color.color_ff222222));
    }

    public void drawBookmarkArrow(Canvas canvas) {
        if(readerView == null) {
            return;
        }

        // readerView's own top is taken as the pull distance; nothing is drawn while it is at or
        // above zero.
        final int curTop = readerView.getTop();
        if(curTop <= 0) {
            return;
        }
        canvas.save();

        // Past the threshold the ribbon is fixed at full length: fillPaint when bookmarked, the
        // theme paint when not. The flipped arrow is used unless the turn animation is running.
        if(curTop > thresholdPx) {
            if (bookmarked) {
                currentPaint = fillPaint;
                canvas.drawPath(arrowPath, currentPaint);
            }
            canvas.translate(0, 0);
            if(!arrowAnimator.isRunning()) {
                currentArrowBitmap = flippedArrowBitmap;
            }
            if (!bookmarked) {
                currentPaint = paint;
                canvas.drawPath(arrowPath, currentPaint);
            }
        } else {
            // The style changes only once the scroller is idle. A ribbon in paint is drawn before
            // the translate and stays at full length. A ribbon in fillPaint is drawn after it and
            // slides up by thresholdPx minus curTop, as the arrow does.
            if(scroller.isFinished()) {
                if (bookmarked) {
                    currentPaint = paint;
                } else {
                    currentPaint = fillPaint;
                }
            }
            if(currentPaint == paint) {
                canvas.drawPath(arrowPath, currentPaint);
            }
            canvas.translate(0, curTop - thresholdPx);
            if(!arrowAnimator.isRunning()) {
                currentArrowBitmap = arrowBitmap;
            }
            if(currentPaint == fillPaint) {
                canvas.drawPath(arrowPath, currentPaint);
            }
        }

        // The hint depends on the cached bookmark state and on whether curTop has passed the
        // threshold.
        updateHintText(curTop, bookmarked);

        canvas.drawText(hintText, textX, textBaselineY, textPaint);

        // A null source rect draws the whole bitmap scaled into arrowRect; restore then undoes the
        // translate.
        canvas.drawBitmap(currentArrowBitmap, null, arrowRect, null);

        canvas.restore();
    }

    public void updateHintText(int curTop, boolean bookMarkStatus){
        if (bookMarkStatus) {
            if(curTop > thresholdPx) {
                hintText = removeBookmarkHint;
            } else {
                hintText = pullRemoveBookmarkHint;
            }

        } else {
            if(curTop > thresholdPx) {
                hintText = releaseAddBookmarkHint;
            } else {
                hintText = pullAddBookmarkHint;
            }

        }
    }

    /**
     * Adding shows the bookmark dialog through the page provider's activity; any exception there
     * is swallowed, and the tracking call and setBookmarked still run. Removing shows a toast. The
     * cast requires readerView's adapter to be a PageAdapter.
     */
    public void toggleBookmark(boolean add) {
        if(readerView != null) {
            PageProvider pageProvider = ((PageAdapter)readerView.getAdapter()).getPageProvider();

            if(add) {
                try {
                    pageProvider.getActivity().getDialogHelper().addAndShowDialog(ReaderBookmarkDialog.class);
                } catch (Exception e) {

                }
                ClickEventTracker.trackEvent("reader_pull_addbookmark_succeed");
            } else {
                ClickEventTracker.trackEvent("reader_pull_delbookmark_succeed");
                KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), getResources().getString(R.string.reader_bookpop_delete_bookmark_successfully));
            }

            pageProvider.setBookmarked(add);
        }
    }

    /**
     * These ReaderView.PageChangeListener callbacks, registered in layoutChildren, do nothing
     * here.
     */
    @Override
    public void onPageScrolled(ReaderView readerView, int dx, int dy) {

    }

    @Override
    public void onCoverPageScrolled(int offset, float offsetRatio) {

    }

    @Override
    public void touchUp(boolean scrollToRight) {

    }

    @Override
    public void onAdPageScrolled(int position, float offsetRatio) {

    }

    @Override
    public void onPageSelected(int position, boolean pageWrapperEnabled) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void scrollToFirstPage(boolean refresh) {

    }

    @Override
    public void scrollToFinish() {

    }

    /**
     * Each animation frame reads the scroller position, passes the change since lastX/lastY to
     * moveContent and reposts itself. When the scroll has ended, including one forced to finish by
     * a new touch or by detaching, it resets the head margin instead.
     */
    public class ScrollRunnable implements Runnable
    {
        @Override
        public void run() {
            boolean more = scroller != null && scroller.computeScrollOffset();
            if(more) {
                final int newY = scroller.getCurrY();
                final int newX = scroller.getCurrX();
                int dy = newY - lastY;
                int dx = newX - lastX;
                lastY = newY;
                lastX = newX;

                moveContent(dx, dy, null);

                postOnAnimation(this);
            } else {
                setHeadTopMargin(0);
            }
        }
    }

    /**
     * Calls made while an animation runs are ignored; after it ends, drawBookmarkArrow picks the
     * resting bitmap from the current position.
     */
    public final void animateArrow(boolean up) {
        if(!arrowAnimator.isRunning()) {
            if(up) {
                arrowAnimator.setIntValues(0, 180);
            } else {
                arrowAnimator.setIntValues(180, 0);
            }
            arrowAnimator.start();
        }
    }

    /**
     * When false, the next touch or intercept call snaps the content back and declines the event.
     */
    public void setPullEnable(boolean isEnable) {
        this.pullEnabled = isEnable;
    }

    /**
     * Refuses without readerView, under ReaderLayoutManager, during text selection, or on a page
     * that is not a ReaderWidget, unavailable, or a cover page. As a side effect it caches
     * bookmarked, which settle and the drawing then rely on; intercept's ACTION_DOWN calls it for
     * that.
     */
    public boolean canPullBookmark() {
        if(readerView == null
                || readerView.getLayoutManager() instanceof ReaderLayoutManager
                || (readerView.getSelectionHelper() != null && readerView.getSelectionHelper().isSelecting())) {
            return false;
        }

        View view = readerView.getCurrentView();
        if(!(view instanceof ReaderWidget)) {
            return false;
        }
        PageWrapper pageWrapper = ((ReaderWidget)view).getPageWrapper();
        if(pageWrapper == null || !pageWrapper.isAvailable() || "COVER".equals(pageWrapper.getPageType())) {
            return false;
        }
        this.bookmarked = pageWrapper.isBookmarked();
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent viewParent = getParent();
        if(viewParent != null && viewParent instanceof ViewGroup) {
            // Found among the parent's descendants; setHeadTopMargin moves it down by the
            // content's top during a pull.
            headView = ((ViewGroup) viewParent).findViewById(R.id.reader_head_layout);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onDetachedFromWindow() {
        // Forcing the scroller to finish makes any posted ScrollRunnable stop on its next run.
        super.onDetachedFromWindow();
        if(scroller != null) {
            scroller.forceFinished(true);
        }
    }
}
