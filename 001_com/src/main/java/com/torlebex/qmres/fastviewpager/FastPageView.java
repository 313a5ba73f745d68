/*
 * Pages for a ViewPager-style pager that load their data lazily: a subclass supplies the content
 * view, a refresh colour and the loadData, stopLoad and haveLazyData hooks. Each
 * setUserVisibleHint call stores the visibility and runs isCanLoadData, which loads on first show,
 * resumes when data is cached and stops a load it started once the page is hidden. The isLazyLoad
 * flag links these calls; recycle clears it, and so does the ON_DESTROY event, which reaches the
 * view only when its context is a FragmentActivity.
 */
package com.torlebex.qmres.fastviewpager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;

/**
 * describe 利用 ViewPager 简单重用原理 实现的 {@link androidx.fragment.app.Fragment} 轻量级懒加载实现</p>
 * {@link BaseSwipeRefreshLayoutV2 支持下拉刷新，可选}
 */
public abstract class FastPageView extends BaseSwipeRefreshLayoutV2
        implements LifecycleObserver {
    /**
     * Set once loadData has run while visible; only then does hiding the page call stopLoad.
     */
    private boolean isLazyLoad;
    /**
     * visibility Status
     */
    private boolean userVisibleHint = true;
    /**
     * When null, loading and stopping still happen, but refreshing is only ever switched off, and
     * only on the stop path.
     */
    private LazyLoadCallback lazyLoadCallback;

    public FastPageView(@NonNull Context context) {
        super(context);
        initView();
    }

    public FastPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from the constructors, so createContentView and circleColor are called before any
     * subclass field initialisers run and must not depend on them.
     */
    private void initView() {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(createContentView());
        // A colour of 0 means no colour scheme is set.
        if (circleColor() != 0) {
            setColorSchemeResources(circleColor());
        }
        Context context = getContext();
        // Only a FragmentActivity context gets the observer, so destroy() fires by itself only in
        // that case.
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            fragmentActivity.getLifecycle().addObserver(this);
        }
    }

    /**
     * 根据可见状态决定加载或暂停数据
     *
     * @param tag uniqueKey
     */
    private void isCanLoadData(String tag) {
        // Visible path: on first show haveLazyData is false, so refreshing is switched on,
        // loading() is called, loadData runs and isLazyLoad becomes true; a later show with cached
        // data only switches refreshing off and calls loadResume().
        if (getUserVisibleHint()) {
            if (!haveLazyData(tag)) {
                if (lazyLoadCallback != null) {
                    setRefreshing(true);
                    lazyLoadCallback.loading();
                }
                loadData(tag);
                isLazyLoad = true;
            } else {
                if (lazyLoadCallback != null) {
                    setRefreshing(false);
                    lazyLoadCallback.loadResume();
                }
            }
            return;
        }

        // Hidden path: stopLoad runs only if this page started a load since its last recycle or
        // destroy; the callback, if any, then gets loadResume() with refreshing off.
        if (isLazyLoad) {
            setRefreshing(false);
            stopLoad(tag);
        }
        if (lazyLoadCallback != null) {
            setRefreshing(false);
            lazyLoadCallback.loadResume();
        }
    }

    /**
     * The flag must be stored before isCanLoadData reads it through getUserVisibleHint.
     */
    public void setUserVisibleHint(String tag, boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
        isCanLoadData(tag);
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    public void setLazyLoadCallback(LazyLoadCallback callback) {
        lazyLoadCallback = callback;
    }

    /**
     * 懒加载接口回调
     */
    public interface LazyLoadCallback {
        void loading();

        void loadResume();
    }

    /**
     * show FastPageView onScreen
     *
     * @param tag key
     */
    public abstract void loadData(String tag);

    /**
     * 加载数据中心暂停
     */
    public abstract void stopLoad(String tag);

    /**
     * judge FastPageView have Add cache data
     *
     * @return is ever lazy data
     */
    public abstract boolean haveLazyData(String tag);

    /**
     * page container view
     */
    @NonNull
    public abstract View createContentView();

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Also called by the adapter when it drops a page; the next hide then skips stopLoad.
        isLazyLoad = false;
    }

    /**
     * Keeps the page cached but forgets that it loaded, so the next visible call without cached
     * data loads again.
     */
    public void recycle() {
        isLazyLoad = false;
    }

    @ColorRes
    public abstract int circleColor();


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Exceptions from the base touch handling are swallowed and the event is reported as
        // consumed.
        try {
            return super.onTouchEvent(event);
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public boolean canChildScrollUp() {
        // On an exception the child is treated as unable to scroll up.
        try {
            return super.canChildScrollUp();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }



    /**
     * Placeholder page: a blank View with no colour scheme, and haveLazyData always false, so
     * every visible call reaches the empty loadData.
     */
    public static FastPageView emptyView(Context context){
        return new FastPageView(context) {
            @Override
            public int circleColor() {
                return 0;
            }

            @Override
            public void loadData(String tag) {

            }

            @Override
            public void stopLoad(String tag) {

            }

            @Override
            public boolean haveLazyData(String tag) {
                return false;
            }

            @NonNull
            @Override
            public View createContentView() {
                return new View(context);
            }
        };
    }

}
