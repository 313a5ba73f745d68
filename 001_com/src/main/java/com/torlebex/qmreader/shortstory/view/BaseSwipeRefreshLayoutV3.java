/*
 * Wraps a SimpleRefreshLayout behind a SwipeRefreshLayout-style API. init inflates a layout that
 * holds the refresh layout and its header into this frame, styles the header from attributes and
 * then sets initialized. After that, addView routes children into the refresh layout, so children
 * declared inside this view in XML become the refreshable content. The setters forward to the
 * inner layout and do nothing while it is null, and the stored refresh listener gates autoRefresh.
 */
package com.torlebex.qmreader.shortstory.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlebex.qmreader.R;
import com.torlebex.qmres.swipe.simple.SimpleRefreshLayout;
import com.torlebex.qmres.swipe.simple.api.RefreshHeader;
import com.torlebex.qmres.swipe.simple.api.RefreshLayout;
import com.torlebex.qmres.swipe.simple.listener.OnRefreshListener;
import com.torlebex.qmres.swipe.simple.simple.SimpleMultiListener;
import com.torlebex.qmres.utils.PerformanceConfig;

public class BaseSwipeRefreshLayoutV3 extends FrameLayout {

    /**
     * Found in the inflated layout by initViews; setHeaderText forwards to it.
     */
    public ShortStoryHeader header;
    public SimpleRefreshLayout refreshLayout;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * False while init inflates the wrapper layout, so that layout attaches to this frame itself;
     * addView reads it to choose the target.
     */
    public boolean initialized = false;

    public BaseSwipeRefreshLayoutV3(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public BaseSwipeRefreshLayoutV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public static boolean isHighPerformance() {

        return !PerformanceConfig.isLowConfig;
    }

    public void autoRefresh(float dragRate) {

        // Nothing happens before a refresh listener is set. Only dragRate varies between calls;
        // the other arguments are fixed.
        if ( refreshListener != null) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh(0, 400, dragRate, false);
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children added after init, such as this view's own XML children, go into the refresh
        // layout instead of this frame.
        if (initialized) {
            if (refreshLayout != null) {
                refreshLayout.addView(child, index, params);
            }
        } else {
            super.addView(child, index, params);
        }
    }

    public final void initViews(Context context, TypedArray typedArray) {
        LayoutInflater.from(context).inflate(R.layout.km_ui_layout_swipe_refresh_short_story, this);
        refreshLayout = findViewById(R.id.simple_swipe_view);
        refreshLayout.setEnableScrollContentWhenRefreshed(false);
        header = findViewById(R.id.simple_header);

        // A header background resource wins over colors. Colors are used only without it, and the
        // brand and white defaults only when neither kind is given.
        if (typedArray.hasValue(R.styleable.BaseSwipeRefreshLayoutV2_bsrl_header_background)) {
            int backgroundId = typedArray.getResourceId(R.styleable.BaseSwipeRefreshLayoutV2_bsrl_header_background, 0);
            refreshLayout.setHeaderBackground(backgroundId);
        } else if (typedArray.hasValue(R.styleable.BaseSwipeRefreshLayoutV2_bsrl_header_primaryColor) ||
                typedArray.hasValue(R.styleable.BaseSwipeRefreshLayoutV2_bsrl_header_accentColor)) {
            int primaryColor = typedArray.getColor(R.styleable.BaseSwipeRefreshLayoutV2_bsrl_header_primaryColor, 0);
            int accentColor = typedArray.getColor(R.styleable.BaseSwipeRefreshLayoutV2_bsrl_header_accentColor, 0);

            // If only accentColor is set, primaryColor reads as 0 and setPrimaryColors(0, accent)
            // is called. If both read as 0, no color is set.
            if (primaryColor != 0) {
                if (accentColor != 0) {
                    refreshLayout.setPrimaryColors(primaryColor, accentColor);
                } else {
                    refreshLayout.setPrimaryColors(primaryColor);
                }
            } else if (accentColor != 0) {
                refreshLayout.setPrimaryColors(0, accentColor);
            }
        } else {
            refreshLayout.setPrimaryColorsId(R.color.km_ui_title_bar_background_brand, R.color.white);
        }
    }


    public final void init(Context context, AttributeSet attrs) {
        // Attributes come from the BaseSwipeRefreshLayoutV2 styleable set, which the header
        // attributes in initViews share.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseSwipeRefreshLayoutV2);
        initViews(context, typedArray);
        // Recycled only after initViews has read every value from it.
        typedArray.recycle();
        // Set last, so the inflate inside initViews went through super.addView.
        initialized = true;
    }

    public boolean isRefreshing() {
        if (refreshLayout != null) {
            return refreshLayout.isRefreshing();
        }

        return false;
    }

    public void setHeaderText(String headViewText, @ColorInt int color, boolean showDrawable) {
        if (header != null) {
            header.setHeaderText(headViewText, color, showDrawable);
        }
    }

    public void setColorSchemeColors(int... colors) {
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColors(colors);
        }
    }

    public void setColorSchemeResources(int... colorResIds) {
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColorsId(colorResIds);
        }
    }

    public boolean canRefresh() {
        //我们的下拉刷新永远默认可以下拉刷新
        return true;
    }



    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (refreshLayout != null) {
            // Both the enabled state and enableRefresh are forwarded, so the inner layout follows
            // this view on both.
            refreshLayout.setEnabled(enabled);
            refreshLayout.setEnableRefresh(enabled);
        }
    }

    public void setHeaderBackgroundResourcesForSimpleStyle(int headBackgroundResId) {
        if (refreshLayout != null) {
            refreshLayout.setHeaderBackground(headBackgroundResId);
        }

    }

    public void setHeaderViewOffsetForSimpleStyle(int offset) {
        if (refreshLayout != null) {
            refreshLayout.setHeaderInsetStartPx(offset);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        if (refreshLayout != null) {
            refreshLayout.setNestedScrollingEnabled(enabled);
        }
    }

    public void setOnHeaderMovingListener(BaseSwipeRefreshLayoutV3.HeaderMovingListener listener) {
        if (refreshLayout != null) {
            // Installs a new SimpleMultiListener on each call. It passes the values on without the
            // header argument and checks listener each time.
            refreshLayout.setOnMultiListener(new SimpleMultiListener() {
                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                    super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                    if (listener != null) {
                        listener.onHeaderMoving(isDragging, percent, offset, headerHeight, maxDragHeight);
                    }
                }
            });
        }
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Stored before the null check; this field is what autoRefresh tests.
        refreshListener = listener;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Adapts the inner callback by dropping its RefreshLayout argument.
                    listener.onRefresh();
                }
            });
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            if (refreshing) {
                // true goes through autoRefreshAnimationOnly rather than autoRefresh, so unlike
                // autoRefresh it does not need a refresh listener; false finishes the refresh.
                refreshLayout.autoRefreshAnimationOnly();
            } else {
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Receives onHeaderMoving values from the inner layout without the header object itself.
     */
    public interface HeaderMovingListener {
        void onHeaderMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);
    }

}
