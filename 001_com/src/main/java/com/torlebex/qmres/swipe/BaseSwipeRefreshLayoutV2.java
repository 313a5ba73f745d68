package com.torlebex.qmres.swipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qz.freader.R;

/**
 * Pull-to-refresh of the app's lists, in the circle style of SwipeRefreshLayout. The header colours
 * of the layout's attributes (bsrl_header_primaryColor, bsrl_header_accentColor) colour the circle
 * and its arrow; the app colour is the default arrow.
 */
public class BaseSwipeRefreshLayoutV2 extends SwipeRefreshLayout {

    public BaseSwipeRefreshLayoutV2(@NonNull Context context) {
        this(context, null);
    }

    public BaseSwipeRefreshLayoutV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseSwipeRefreshLayoutV2);
        int primaryColor = typedArray.getColor(R.styleable.BaseSwipeRefreshLayoutV2_bsrl_header_primaryColor, 0);
        int accentColor = typedArray.getColor(R.styleable.BaseSwipeRefreshLayoutV2_bsrl_header_accentColor, 0);
        typedArray.recycle();
        if (primaryColor != 0) {
            setProgressBackgroundColorSchemeColor(primaryColor);
        }
        if (accentColor != 0) {
            setColorSchemeColors(accentColor);
        } else {
            setColorSchemeResources(R.color.km_ui_app_color_primary);
        }
    }

    /**
     * Whether the simple (header) refresh style is in use; this layout draws the circle style.
     */
    public static boolean isSimpleStyleFitted() {
        return false;
    }

    /**
     * Offsets the header of the simple style; the circle style has no header (its spinner is placed
     * by setProgressViewOffset), so there is nothing to move.
     */
    public void setHeaderViewOffsetForSimpleStyle(int offset) {
    }
}
