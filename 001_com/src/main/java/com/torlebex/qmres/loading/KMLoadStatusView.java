package com.torlebex.qmres.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.qz.freader.R;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;

/**
 * A page's load states in one frame: 1 loading, 2 success (the subclass's view), 3 empty,
 * 4 no network, 5 error, 6 removed. The success view is built on the first status change, not in
 * the constructor, so that subclasses (and views that create this one in their own constructor)
 * have their fields set when createSuccessView runs.
 */
public class KMLoadStatusView extends FrameLayout {
    public static final int LOADING = 1;
    public static final int SUCCESS = 2;
    public static final int EMPTY = 3;
    public static final int NO_NETWORK = 4;
    public static final int ERROR = 5;
    public static final int REMOVED = 6;

    private View successView;
    private final ProgressBar loadingView;
    private final KMMainEmptyDataView emptyDataView;
    private int status;

    public KMLoadStatusView(Context context) {
        this(context, null);
    }

    public KMLoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyDataView = new KMMainEmptyDataView(context);
        addView(emptyDataView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(GONE);
        emptyDataView.setVisibility(GONE);
    }

    /**
     * The page's content; none by default (a status view laid out in XML only shows the states).
     */
    public View createSuccessView() {
        return null;
    }

    public void notifyLoadStatus(int status) {
        this.status = status;
        if (successView == null) {
            successView = createSuccessView();
            if (successView != null) {
                if (successView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) successView.getParent()).removeView(successView);
                }
                addView(successView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (successView != null) {
            successView.setVisibility(status == SUCCESS ? VISIBLE : GONE);
        }
        loadingView.setVisibility(status == LOADING ? VISIBLE : GONE);
        boolean failed = status == EMPTY || status == NO_NETWORK || status == ERROR || status == REMOVED;
        emptyDataView.setVisibility(failed ? VISIBLE : GONE);
        if (status == EMPTY) {
            emptyDataView.setNoDataText(getResources().getString(R.string.km_ui_empty_remind_no_data));
        } else if (status == NO_NETWORK) {
            emptyDataView.setNoDataText(getResources().getString(R.string.km_ui_empty_remind_no_network));
        } else if (status == ERROR) {
            emptyDataView.setNoDataText(getResources().getString(R.string.km_ui_empty_remind_error_message));
        } else if (status == REMOVED) {
            emptyDataView.setNoDataText(getResources().getString(R.string.km_ui_empty_remind_removed));
        }
    }

    public int getLoadStatus() {
        return status;
    }

    public KMMainEmptyDataView getEmptyDataView() {
        return emptyDataView;
    }

    public View getSuccessView() {
        return successView;
    }

    /**
     * True once the page showed its content.
     */
    public boolean hasValidData() {
        return status == SUCCESS;
    }
}
