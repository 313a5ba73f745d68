package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A drop-down menu: one row per title (with its icon when given), in the subclass's item layout
 * or a plain text row; the subclass sets the rows' clicks (initItemListeners by child index).
 */
public abstract class BasePopupWindow extends PopupWindow {
    public final Context context;
    /** The activity the menu belongs to (null when the context is no activity). */
    public final Activity activity;
    public final LinearLayout listLayout;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(listLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setPopupBackground(listLayout, getBackgroundResId());
        if (getPopupAnimationStyle() != 0) {
            setAnimationStyle(getPopupAnimationStyle());
        }
        initData(null);
        bindItems(listLayout);
        initXOffset();
        updateTheme();
    }

    @NonNull
    public abstract String[] getTitles();

    /**
     * One icon per title; empty for text-only rows.
     */
    @NonNull
    public int[] getIconResIds() {
        return new int[0];
    }

    public abstract void initItemListeners(@NonNull LinearLayout popupListLayout);

    public int getBackgroundResId() {
        return 0;
    }

    /**
     * A row layout holding a TextView (and an ImageView for the icon); 0 builds a text row.
     */
    public int getItemLayoutId() {
        return 0;
    }

    public void initData(Object obj) {
    }

    /**
     * The width of a row, given the widest title's width (px).
     */
    public int getItemWidth(int width) {
        return width;
    }

    public int getItemMargin() {
        return (int) (12 * context.getResources().getDisplayMetrics().density);
    }

    public int getPopupAnimationStyle() {
        return 0;
    }

    public void updateTheme() {
    }

    /**
     * The menu's horizontal shift when shown (px).
     */
    public int initXOffset() {
        return 0;
    }

    public LinearLayout getListLayout() {
        return listLayout;
    }

    public void setPopupBackground(View view, int resId) {
        if (view != null && resId != 0) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * Rebuilds the rows from the titles and icons, then lets the subclass set their clicks.
     */
    public void bindItems(LinearLayout layout) {
        layout.removeAllViews();
        String[] titles = getTitles();
        if (titles == null) {
            return;
        }
        int[] icons = getIconResIds();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            View row;
            TextView titleView;
            ImageView iconView = null;
            if (getItemLayoutId() != 0) {
                row = LayoutInflater.from(context).inflate(getItemLayoutId(), layout, false);
                titleView = findFirst(row, TextView.class);
                iconView = findFirst(row, ImageView.class);
            } else {
                LinearLayout textRow = new LinearLayout(context);
                textRow.setOrientation(LinearLayout.HORIZONTAL);
                textRow.setGravity(Gravity.CENTER_VERTICAL);
                int pad = getItemMargin();
                textRow.setPadding(pad, pad / 2, pad, pad / 2);
                if (icons != null && i < icons.length && icons[i] != 0) {
                    iconView = new ImageView(context);
                    int size = (int) (20 * density);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    lp.rightMargin = (int) (8 * density);
                    textRow.addView(iconView, lp);
                }
                titleView = new TextView(context);
                titleView.setTextColor(Color.parseColor("#222222"));
                titleView.setTextSize(14);
                textRow.addView(titleView);
                row = textRow;
            }
            if (titleView != null) {
                titleView.setText(titles[i]);
            }
            if (iconView != null && icons != null && i < icons.length && icons[i] != 0) {
                iconView.setImageResource(icons[i]);
            }
            layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (44 * density)));
        }
        initItemListeners(layout);
    }

    private static <V extends View> V findFirst(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
