/*
 * Builds each fragment's view and drives its loading state. When isNeedLoadCreateView is true,
 * onCreateView wraps the subclass's createSuccessView in a KMLoadStatusView, can put a title bar
 * above it, and returns both inside a vertical LinearLayout. Otherwise it returns the subclass
 * view directly. Status changes go through notifyLoadStatus, and the empty view's button reloads
 * data. RxJava disposables registered through addSubscription are cleared in onDestroy. Order
 * matters in onCreateView: the config flags are read before the views that use them are built.
 */
package com.torlebex.qmsdk.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseProjectFragment extends BaseFragment {
    /**
     * Created lazily by addSubscription. It is cleared in onDestroy rather than set to null, so
     * the same container can accept later subscriptions.
     */
    public CompositeDisposable mCompositeDisposable;
    /**
     * Set by casting the attach context, so the host must be a BaseProjectActivity or onAttach
     * throws ClassCastException.
     */
    public BaseProjectActivity mActivity;
    private KMLoadStatusView mLoadStatusLayout;
    private KMBaseTitleBar mTitleBarView;
    private ViewGroup mContentLayout;
    /**
     * Only written by setUserVisibleHint, so it stays false unless the host calls that method.
     */
    public boolean isCurrentFragmentVisible = false;
    /**
     * True from onViewCreated until onDestroyView. It is still false while an onLoadData call from
     * onCreateView runs.
     */
    public boolean isViewCreated = false;
    /**
     * Copied from isFragmentLoadingEnable on each onCreateView. initLoadingView uses it to choose
     * whether the first status is LOADING or SUCCESS.
     */
    private boolean isLoadingEnable = true;

    /**
     * Fragment 是否显示 标题栏，默认为 false，不显示
     */
    public boolean isShowTitleBar = false;
    private boolean isExecuteOnLoadDataOnCreateView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseProjectActivity) context;
        // Runs on every attach, right after mActivity is set, so injection code can already use
        // the activity.
        inject();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCurrentFragmentVisible = isVisibleToUser;
    }

    public abstract boolean needInject();

    public abstract void inject();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views kept from an earlier onCreateView may still sit in the old hierarchy. A View that
        // has a parent cannot be added to another one, so each is detached and dropped before
        // rebuilding.
        if (mLoadStatusLayout != null) {
            removeSelfFromParent(mLoadStatusLayout);
            mLoadStatusLayout = null;
        }

        if (mTitleBarView != null) {
            removeSelfFromParent(mTitleBarView);
            mTitleBarView = null;
        }

        if (mContentLayout != null) {
            removeSelfFromParent(mContentLayout);
            mContentLayout = null;
        }

        // 如果需要主动创建LoadStatusView(加载页), 则通过isNeedLoadCreateView控制
        if (isNeedLoadCreateView()) {
            // This must be read before initLoadStatusView, whose initLoadingView call checks
            // isLoadingEnable.
            isLoadingEnable = isFragmentLoadingEnable();
            initLoadStatusView(container);
            // Overwrites any value set earlier on the public field. initTitleBar and
            // createContentLayout both read it, so it must be set before they run.
            isShowTitleBar = isFragmentTitleBarEnable();
            initTitleBar();
            // The returned root is the LinearLayout, not the load status view, so the fragment's
            // root view is this container.
            mContentLayout = createContentLayout();
            isExecuteOnLoadDataOnCreateView = isExecuteOnLoadDataOnCreateViewEnable();
            // onLoadData runs before the view is returned, so it cannot rely on onViewCreated
            // having happened.
            if (isExecuteOnLoadDataOnCreateView) {
                onLoadData();
            }
            return mContentLayout;
        } else {
            // In this branch mLoadStatusLayout stays null unless setLoadStatusLayout supplies one.
            // notifyLoadStatus and setEmptyTips then do nothing, and hasValidData returns false.
            View view = createSuccessView(container);
            isExecuteOnLoadDataOnCreateView = isExecuteOnLoadDataOnCreateViewEnable();
            if (isExecuteOnLoadDataOnCreateView) {
                onLoadData();
            }
            return view;
        }
    }

    /**
     * 主动创建基础加载view，包括错误/无数据/无网络/loading
     */
    private void initLoadStatusView(@Nullable ViewGroup container) {
        // The anonymous subclass forwards to the fragment's abstract createSuccessView, passing
        // the container captured from onCreateView.
        mLoadStatusLayout = new KMLoadStatusView(getActivity()) {
            @Override
            public View createSuccessView() {
                return BaseProjectFragment.this.createSuccessView(container);
            }
        };
        KMMainEmptyDataView emptyDataView = mLoadStatusLayout.getEmptyDataView();
        if (emptyDataView != null) {
            setEmptyViewListener(emptyDataView);
        }
        // Sets the initial status as soon as the load status view exists.
        initLoadingView();
    }

    public void initTitleBar() {
        if (isShowTitleBar) {
            // createTitleBar returns null by default, so a subclass must override it to get a bar.
            // setTitleBtnListener and the null check below both handle a null bar.
            mTitleBarView = createTitleBar();
            setTitleBtnListener();
            if (mTitleBarView != null) {
                mTitleBarView.setTitleBarName(getTitleBarName());
            }
        }
    }

    /**
     * 创建整体布局容器（纵向 LinearLayout）
     *
     * @return 包含 TitleBar和 LoadStatusLayout 的容器
     */
    public ViewGroup createContentLayout() {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The bar, if any, is added first with WRAP_CONTENT height, so the load status view below
        // gets the remaining height.
        if (isShowTitleBar) {
            if (mTitleBarView != null) {
                linearLayout.addView(mTitleBarView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
            }
        }
        // This assumes initLoadStatusView has already run, since mLoadStatusLayout is added
        // unconditionally.
        linearLayout.addView(mLoadStatusLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        return linearLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hook gets the bundle passed to onViewCreated, which is null on first creation,
        // before isViewCreated becomes true.
        saveInstanceState(savedInstanceState);
        isViewCreated = true;
    }

    public void saveInstanceState(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are cleared only when the fragment is destroyed, not in onDestroyView, so
        // they survive view recreation.
        unCPSubscribe();
    }

    /**
     * 是否由本类创建 LoadStatusView（加载页），默认为true
     *
     * @return true 需要创建，由本类创建加载页，并添加到整体布局中
     * false: 不需要创建，直接使用子类 createSuccessView 返回的 View
     */
    public boolean isNeedLoadCreateView() {
        return true;
    }

    /**
     * 是否在onCreateView的时候就执行 onLoadData
     *
     * @return 默认返回true。
     */
    public boolean isExecuteOnLoadDataOnCreateViewEnable() {
        return true;
    }

    public void onTrimMemory(int level) {

    }

    /**
     * 数据加载接口，为 BaseFragment 扩展接口
     */
    public abstract void onLoadData();

    public abstract View createSuccessView(@Nullable ViewGroup container);

    public BaseProjectFragment() {
    }

    /**
     * 子类可以配置fragment 是否显示loading view，默认true，如果需要对其进行配置，子类需要实现此方法并设置为false)
     *
     * @return 默认返回 true, 如果返回false, 则不加载loading view
     */

    public boolean isFragmentLoadingEnable() {
        return true;
    }

    public boolean isFragmentTitleBarEnable() {
        return false;
    }

    /**
     * 初始化加载状态
     */
    public void initLoadingView() {
        // For example, a subclass returning false from isFragmentLoadingEnable shows the success
        // view at once instead of a loading page.
        if (isLoadingEnable) {
            notifyLoadStatus(KMLoadStatusView.LOADING);
        } else {
            notifyLoadStatus(KMLoadStatusView.SUCCESS);
        }
    }

    /**
     * Does nothing when there is no load status view or it has no empty view.
     */
    public void setEmptyTips(String tips) {
        if (mLoadStatusLayout == null) {
            return;
        }
        KMMainEmptyDataView kmMainEmptyDataView = mLoadStatusLayout.getEmptyDataView();
        if (kmMainEmptyDataView == null) {
            return;
        }
        kmMainEmptyDataView.setNoDataText(tips);
    }

    public void setLoadStatusBgColor(@ColorInt int color) {
        if (mLoadStatusLayout == null) {
            return;
        }
        mLoadStatusLayout.setBackgroundColor(color);
    }

    /**
     * @param status 修改加载状态 LoadStatus
     */
    public void notifyLoadStatus(int status) {
        // Ignored when no load status view exists, as in the isNeedLoadCreateView false branch.
        if (mLoadStatusLayout != null) {
            mLoadStatusLayout.notifyLoadStatus(status);
        }
    }


    public String getTitleBarName() {
        return "";
    }

    /**
     * 创建 titleBar
     *
     * @return 标题栏，默认为 null
     */
    public KMBaseTitleBar createTitleBar() {
        return null;
    }

    public KMLoadStatusView getLoadStatusLayout() {
        return mLoadStatusLayout;
    }

    @Nullable
    public KMBaseTitleBar getTitleBarView() {
        return mTitleBarView;
    }

    /**
     * Synchronized so that concurrent first calls cannot each create a separate
     * CompositeDisposable and lose disposables. Null disposables are skipped.
     */
    public synchronized void addSubscription(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unCPSubscribe() {
        if (mCompositeDisposable != null) {
            // CompositeDisposable.clear disposes everything held but leaves the container usable
            // for later additions.
            mCompositeDisposable.clear();
        }
    }


    /**
     * 判断是否有数据，通过判断此变量
     */
    public boolean hasValidData() {
        // Returns false whenever no load status view exists.
        return mLoadStatusLayout != null && mLoadStatusLayout.hasValidData();
    }


    public void setTitleBtnListener() {
        if (mTitleBarView == null) {
            return;
        }

        // The default handlers do nothing. A subclass overrides this method to react to the left
        // or indexed right buttons.
        mTitleBarView.setOnClickListener(new KMBaseTitleBar.OnClickListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v, int index) {

            }

        });
    }

    public void setEmptyViewListener(KMMainEmptyDataView kmMainEmptyDataView) {
        if (kmMainEmptyDataView != null) {
            // Tapping the empty view's button switches to LOADING and calls onLoadData again,
            // giving a retry path.
            kmMainEmptyDataView.getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseProjectFragment.this.notifyLoadStatus(KMLoadStatusView.LOADING);
                    BaseProjectFragment.this.onLoadData();
                }
            });
        }
    }

    public void setLoadStatusLayout(KMLoadStatusView loadStatusLayout) {
        mLoadStatusLayout = loadStatusLayout;
    }

    /**
     * Detaches a view from its ViewGroup parent, if it has one, so it can be re-added elsewhere.
     */
    private void removeSelfFromParent(View child) {
        if (child != null) {
            ViewParent parent = child.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(child);
            }
        }
    }
}
