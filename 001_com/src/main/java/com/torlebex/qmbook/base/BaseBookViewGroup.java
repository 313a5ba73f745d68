package com.torlebex.qmbook.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.torlebex.qmres.loading.KMLoadStatusView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A view of its own within a page: the content a subclass builds inside the load states (1 loading,
 * 2 content, 3 empty, 4 no network, 5 error), and the subscriptions it drops when it leaves the
 * window. A subclass calls init() from its constructor.
 */
public abstract class BaseBookViewGroup extends FrameLayout {
    public KMLoadStatusView loadStatusView;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BaseBookViewGroup(Context context) {
        super(context);
    }

    /**
     * The view model first, then the content (shown at once), then the content's setup.
     */
    public void init() {
        initViewModel();
        final View content = createContentView(this);
        loadStatusView = new KMLoadStatusView(getContext()) {
            @Override
            public View createSuccessView() {
                return content;
            }
        };
        addView(loadStatusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadStatusView.notifyLoadStatus(KMLoadStatusView.SUCCESS);
        initView();
    }

    public abstract View createContentView(@Nullable ViewGroup container);

    public void initView() {
    }

    public void initViewModel() {
    }

    public abstract void loadData();

    public boolean needLoadingView() {
        return true;
    }

    public boolean needEmptyView() {
        return true;
    }

    /**
     * A loading or empty state that the view goes without keeps its content shown.
     */
    public void notifyLoadStatus(int status) {
        if ((status == KMLoadStatusView.LOADING && !needLoadingView()) || (status == KMLoadStatusView.EMPTY && !needEmptyView())) {
            status = KMLoadStatusView.SUCCESS;
        }
        loadStatusView.notifyLoadStatus(status);
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.clear();
    }
}
