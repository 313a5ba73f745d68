/*
 * PagerAdapter that caches one FastPageView per item tag in pageViewMap and reuses it across
 * instantiateItem calls. setPrimaryItem drives each page's visibility, so pages load and stop
 * through their own hooks. destroyItem either drops a page from the cache or only recycles it,
 * depending on itemDestroy. No adapter state is saved or restored.
 */
package com.torlebex.qmres.fastviewpager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * describe use {@link FastPageView }
 */
public abstract class FastViewPagerAdapter extends PagerAdapter {
    /**
     * The page last shown by setPrimaryItem; instantiateItem leaves its visibility untouched.
     */
    private FastPageView currentView = null;
    /**
     * Keyed by getItemTag and created on the first new page, so it stays null until then.
     */
    public Map<String, FastPageView> pageViewMap;

    @Override
    public abstract int getCount();

    @NonNull
    public abstract FastPageView getItem(int position);

    public abstract boolean itemDestroy();

    @NonNull
    public abstract String getItemTag(int position);


    /**
     * A cached page is reused without being added to the container again. Any cached page other
     * than the current one is marked hidden, which may call stopLoad. A new page is added to the
     * container; one still held by another parent is moved into it first.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FastPageView delegate;
        String uniqueKey = getItemTag(position);
        delegate = findViewByTag(uniqueKey);
        // Tags identify pages, so two positions with the same tag share one view.
        if (delegate != null) {
            if (delegate != currentView) {
                delegate.setUserVisibleHint(uniqueKey, false);
            }
        } else {
            delegate = getItem(position);
            addViewByTag(uniqueKey, delegate);
            if (delegate.getParent() == null) {
                container.addView(delegate);
            } else if (delegate.getParent() != container) {
                ((ViewGroup) delegate.getParent()).removeView(delegate);
                container.addView(delegate);
            }
        }
        return delegate;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            FastPageView ps = (FastPageView) object;
            String uniqueKey = getItemTag(position);
            // Only a change of primary page acts: the old page is hidden first, then the new one
            // is shown and remembered; both calls receive the tag of the new position.
            if (ps != currentView) {
                if (currentView != null) {
                    currentView.setUserVisibleHint(uniqueKey, false);
                }
                ps.setUserVisibleHint(uniqueKey, true);
                currentView = ps;
            }
        } catch (Exception ignored) {
            //there does not influence data flow
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (pageViewMap == null) {
            return;
        }
        final String itemTag = getItemTag(position);
        FastPageView fastView = pageViewMap.get(itemTag);
        if (fastView != null) {
            // When itemDestroy is true, destroy runs and the entry is dropped, so getItem builds
            // the page again next time; otherwise the page stays cached and only its lazy-load
            // state resets. In both cases the view stays in the container.
            if (itemDestroy()) {
                fastView.destroy();
                pageViewMap.remove(itemTag);
            } else {
                fastView.recycle();
            }
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {

    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return getItemTag(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return object == view;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Together with the empty restoreState, the pager keeps no adapter state across
        // recreation.
        return null;
    }


    /**
     * Initial capacity of the cache map; subclasses can override it.
     */
    public int getInitCapacity() {
        return 4;
    }


    private void addViewByTag(String content, FastPageView fastPageView) {
        if (pageViewMap == null) {
            pageViewMap = new ConcurrentHashMap<>(getInitCapacity());
        }
        pageViewMap.put(content, fastPageView);
    }

    @Nullable
    public FastPageView findViewByTag(String uniqueKey) {
        // Returns null when no page is cached for the tag.
        if (pageViewMap != null && pageViewMap.containsKey(uniqueKey)) {
            return pageViewMap.get(uniqueKey);
        }
        return null;
    }


}
