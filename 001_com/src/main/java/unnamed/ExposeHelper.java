/*
 * Tracks which RecyclerView items count as exposed, meaning shown past a size threshold, and
 * reports each one to an OnExposeListener. bindRecyclerView attaches a scroll listener that
 * records the vertical direction and checks only the item entering at the leading edge.
 * refreshExpose and onPageShown instead post a full pass over every visible item after resetting
 * state. exposeItems turns the layout manager into a first/last visible range and hands views to
 * exposeView, which measures the on-screen rect and de-duplicates through exposedPositions,
 * upPosition and downPosition. Both the scroll callback and the posted runnables run on the view's
 * main thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalsavel.mobad.util.KMAdLogCat;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表曝光帮助
 * 1、找出上下滑时的第一个曝光的item position 以及最后一个位置
 */
public class ExposeHelper {
    public static final String TAG = "ExposeHelper";
    public RecyclerView recyclerView;

    /**
     * -1 means no direction yet or a full-screen pass. onScrolled sets DIRECTION_UP or
     * DIRECTION_DOWN, and exposeView reads this field rather than a parameter.
     */
    public int scrollDirection = -1;
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;
    //做一些防抖处理，记录上一次调用时间
    public static long lastCheckTime;

    /**
     * Cleared only by resetExposeState, so a position is reported as exposed at most once between
     * full-screen passes. List.contains makes each lookup linear in the list's size.
     */
    public List<Integer> exposedPositions = new ArrayList<>();//已经曝光的item position

    /**
     * 上滑时最近曝光的 position
     */
    public int upPosition = -1;

    /**
     * 下滑时最近曝光的 position
     */
    public int downPosition = -1;

    /**
     * view 可见部分 小于等于 view 尺寸除以 visibleRatioDivisor 时计为不可见
     */
    public int visibleRatioDivisor = 2;

    /**
     * Called by exposeView without a null check, so it must be set before any exposure pass runs.
     */
    public OnExposeListener exposeListener;

    //逻辑上 RecyclerView 是否可见
    public boolean recyclerViewVisibleInLogic = true;

    /**
     * When false, every item that exposeView checks is reported as not exposed, whatever its
     * on-screen size.
     */
    public void setRecyclerViewVisibleInLogic(boolean recyclerViewVisibleInLogic) {
        this.recyclerViewVisibleInLogic = recyclerViewVisibleInLogic;
    }

    public ExposeHelper() {
    }

    public ExposeHelper(boolean visible) {
        this.recyclerViewVisibleInLogic = visible;
    }

    public void setVisibleRatioDivisor(int visibleRatioDivisor) {
        // Values of zero or below are ignored, so exposeView never divides by zero. A divisor of 3
        // means more than a third of the view must show.
        if (visibleRatioDivisor <= 0) {
            return;
        }
        this.visibleRatioDivisor = visibleRatioDivisor;
    }


    /**
     * Both arguments are stored even when the view is null or not VISIBLE, and refreshExpose and
     * onPageShown still use them. The scroll listener is attached only if the view is VISIBLE at
     * this moment. Each call adds a further listener, and nothing here removes one.
     */
    public void bindRecyclerView(RecyclerView recyclerView, OnExposeListener exposeListener) {
        this.exposeListener = exposeListener;
        this.recyclerView = recyclerView;
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE) {
            return;
        }

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 means no vertical movement, so nothing is checked.
                if (dy == 0) {
                    return;
                }
                // Positive dy reveals items at the bottom, so exposeItems checks the last visible
                // item; negative dy reveals the top, so it checks the first. The stored direction
                // stays as it is while the sign is unchanged.
                if (dy > 0 && (scrollDirection != DIRECTION_UP)) { //滚动Y大于0 滑到页面底部
                    scrollDirection = DIRECTION_UP;
                    KMAdLogCat.d("TAG", "-->上滑");
                } else if (dy < 0 && (scrollDirection != DIRECTION_DOWN)) { //滚动Y小于0 滑到页面顶部
                    scrollDirection = DIRECTION_DOWN;
                    KMAdLogCat.d("TAG", "-->下滑");
                }
                exposeItems(scrollDirection);
            }
        });

    }


    /**
     * 曝光检查的防抖处理
     *
     * @return true 表示在间隔时间内，需要防抖
     */
    public final boolean isDebounced() {
        long now = System.currentTimeMillis();
        //防抖间隔
        long debounceInterval = 200;
        // lastCheckTime is static, so this 200 ms window is shared by all ExposeHelper instances.
        // It is updated even when a call is debounced: for calls at t, t+150 and t+300 ms, the
        // first passes and both later ones are debounced, because each gap to the previous call is
        // 150 ms.
        if (now - lastCheckTime < debounceInterval) {
            lastCheckTime = now;
            return true;
        }
        lastCheckTime = now;
        return false;
    }

    /**
     * 主动刷新曝光（不判断滑动方向）
     */
    public void refreshExpose() {
        // isDebounced is evaluated last, so only calls that pass the visibility checks touch the
        // shared timestamp.
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE || !recyclerView.isShown() || !recyclerView.getGlobalVisibleRect(new Rect()) || isDebounced()) {
            return;
        }
        //重置滑动方向，曝光一屏内全部item
        scrollDirection = -1;
        // scrollDirection is read when the runnable runs, not when it is posted, so a scroll in
        // between changes which branch exposeItems takes.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                exposeItems(scrollDirection);
            }
        });

    }

    /**
     * 刷新曝光，不做防抖和可见区域判断
     */
    public void onPageShown() {
        // Skips the debounce and the global visible rect check that refreshExpose applies, so it
        // runs on every call while the list is VISIBLE and shown.
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE || !recyclerView.isShown()) {
            return;
        }
        //重置滑动方向，曝光一屏内全部item
        scrollDirection = -1;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                exposeItems(scrollDirection);
            }
        });

    }

    public final int[] getLinearVisiblePositions(LinearLayoutManager layoutManager) {
        return new int[]{
                layoutManager.findFirstVisibleItemPosition(),
                layoutManager.findLastVisibleItemPosition()};
    }

    /**
     * Each array holds one position per span. mergeRange reduces them to one overall first/last
     * range.
     */
    public final int[] getStaggeredVisiblePositions(
            StaggeredGridLayoutManager layoutManager) {
        int[] firstRange = new int[layoutManager.getSpanCount()];
        int[] lastRange = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(firstRange);
        layoutManager.findLastVisibleItemPositions(lastRange);
        return mergeRange(firstRange, lastRange);
    }

    /**
     * Returns the minimum of a and the maximum of b; both arrays must have at least one element.
     * For a = {3, 2} and b = {7, 9} it returns {2, 9}.
     */
    public final int[] mergeRange(int[] a, int[] b) {
        int minVal = a[0], maxVal = b[0];
        for (int i = 1; i < a.length; ++i) {
            if (minVal > a[i]) {
                minVal = a[i];
            }
        }
        for (int i = 1; i < b.length; ++i) {
            if (maxVal < b[i]) {
                maxVal = b[i];
            }
        }
        return new int[]{minVal, maxVal};
    }

    public final int[] getGridVisiblePositions(GridLayoutManager layoutManager) {
        return new int[]{
                layoutManager.findFirstVisibleItemPosition(),
                layoutManager.findLastVisibleItemPosition()};
    }

    /**
     * 查找出需要曝光的position
     */
    @SuppressLint("WrongConstant")
    public void exposeItems(int scrollDirection) {
        // The reset comes before the visibility checks, so a full-screen pass clears the state
        // even when the list turns out to be hidden.
        if (scrollDirection == -1) {
            resetExposeState();
        }
        RecyclerView.LayoutManager layoutManager;
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE || !recyclerView.isShown() || !recyclerView.getGlobalVisibleRect(new Rect())) {
            return;
        }

        int firstVisibleItem, lastVisibleItem;
        try {
            // If the manager matches none of the types, range stays {0, 0} and the orientation
            // stays -1. In that case exposeView can at most report position 0 as not exposed.
            int[] range = new int[2];
            layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int recyclerViewOrientation = -1;
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                range = getLinearVisiblePositions(linearLayoutManager);
                recyclerViewOrientation = linearLayoutManager.getOrientation();
            } else if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                range = getGridVisiblePositions(gridLayoutManager);
                recyclerViewOrientation = gridLayoutManager.getOrientation();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                range = getStaggeredVisiblePositions(staggeredGridLayoutManager);
                recyclerViewOrientation = staggeredGridLayoutManager.getOrientation();
            }
            firstVisibleItem = range[0];
            lastVisibleItem = range[1];
            if (scrollDirection == DIRECTION_DOWN) {//下滑曝光第一个
                // findViewByPosition returns null for a position with no attached view, such as
                // the -1 an empty list yields.
                View tempView = layoutManager.findViewByPosition(firstVisibleItem);
                if (tempView != null) {
                    exposeView(tempView, firstVisibleItem, recyclerViewOrientation);
                }
            } else if (scrollDirection == DIRECTION_UP) {//上滑曝光最后一个
                View tempView = layoutManager.findViewByPosition(lastVisibleItem);
                if (tempView != null) {
                    exposeView(tempView, lastVisibleItem, recyclerViewOrientation);
                }
            } else if (scrollDirection == -1) {//一屏内全部曝光
                // Null views are passed through, and exposeView returns on them without a
                // callback.
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    exposeView(layoutManager.findViewByPosition(i), i, recyclerViewOrientation);
                }
            }

        } catch (Exception e) {
            // Any exception from the layout manager or the listener is logged and dropped, which
            // ends the pass early.
            KMAdLogCat.d(e.getMessage());
        }
    }

    /**
     * 重置曝光状态
     */
    public final void resetExposeState() {
        // After a reset, the next pass reports every qualifying position again.
        upPosition = -1;
        downPosition = -1;
        exposedPositions.clear();
    }

    /**
     * 计算view 是否可见，并回调曝光结果
     */
    public final void exposeView(View tempView, int position, int recyclerViewOrientation) {

        boolean isFirstItemShow = false;
        // A view that is missing, not VISIBLE, hidden by an ancestor or fully off screen returns
        // without any callback.
        if (tempView == null || tempView.getVisibility() != View.VISIBLE || !tempView.isShown() || !tempView.getGlobalVisibleRect(new Rect())) {
            return;
        }
        boolean hasVisibleRect;
        int viewHeight = tempView.getMeasuredHeight();
        int widthPixels = tempView.getMeasuredWidth();
        //原始曝光区域
        Rect rect = new Rect();
        hasVisibleRect = tempView.getGlobalVisibleRect(rect);
        //可见部分大于 view 尺寸除以 visibleRatioDivisor 时计为可见
        if (recyclerViewOrientation == RecyclerView.VERTICAL) {
            // Uses integer division: a 300 px tall view with divisor 2 needs more than 150 px
            // visible, so 150 fails and 151 passes. An orientation other than VERTICAL or
            // HORIZONTAL leaves this false.
            isFirstItemShow = rect.height() > viewHeight / visibleRatioDivisor;
        } else if (recyclerViewOrientation == RecyclerView.HORIZONTAL) {
            isFirstItemShow = rect.width() > widthPixels / visibleRatioDivisor;
        }

        // Failing any of the three conditions reports onExpose(false, position) on every check.
        // Passing them but matching no branch below reports nothing.
        if (hasVisibleRect && recyclerViewVisibleInLogic && isFirstItemShow) {
            // A directional scroll acts only when the leading position changes. The listener fires
            // only for positions not yet in exposedPositions, so scrolling back over reported
            // items stays silent until a reset.
            if (scrollDirection == DIRECTION_DOWN && downPosition != position) {
                downPosition = position;
                if (!exposedPositions.contains(position)) {
                    exposedPositions.add(position);
                    exposeListener.onExpose(true, position);
                }
                KMAdLogCat.d("TAG", "-->下滑曝光position： " + position);
            } else if (scrollDirection == DIRECTION_UP && upPosition != position) {
                upPosition = position;
                if (!exposedPositions.contains(position)) {
                    exposedPositions.add(position);
                    exposeListener.onExpose(true, position);
                }
                KMAdLogCat.d("TAG", "-->上滑曝光position： " + position);
            } else if (scrollDirection == -1) { //一屏曝光，加入曝光集合
                // In a full-screen pass, downPosition takes the first qualifying position and
                // upPosition the largest one so far. With 4 to 6 visible, 4 sets both and is
                // reported once, then 5 and 6 each raise upPosition and are reported.
                if (downPosition == -1) {
                    downPosition = position;
                    if (!exposedPositions.contains(position)) {
                        exposedPositions.add(position);
                        exposeListener.onExpose(true, position);
                    }
                }
                if (upPosition < position) {
                    upPosition = position;
                    if (!exposedPositions.contains(position)) {
                        exposedPositions.add(position);
                        exposeListener.onExpose(true, position);
                    }
                }
                KMAdLogCat.d("TAG", "-->一屏曝光position： " + position);
            }
        } else {
            exposeListener.onExpose(false, position);
        }
    }
}
