package com.torlebex.qmsdk.base.ui;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.slidingview.swipeback.SwipeBackLayout;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base activity of the project, the counterpart of {@link BaseProjectFragment}: it wraps the subclass content
 * (createSuccessView) in an optional title bar and a KMLoadStatusView, keeps a KMDialogHelper for the screen's
 * dialogs and tracks Rx subscriptions until onDestroy. onCreate runs inject, then sets the content, then initData
 * and onLoadData.
 */
public abstract class BaseProjectActivity extends AppCompatActivity {
    public CompositeDisposable mCompositeDisposable;
    public KMDialogHelper mDialogHelper;
    public KMLoadStatusView mLoadStatusLayout;
    public KMBaseTitleBar mTitleBarView;
    /**
     * Wraps the content so that a pull from the edge closes the screen; null unless swipe-back is enabled.
     */
    public SwipeBackLayout mSlidingPaneLayout;
    public boolean isSwipeBackEnable;
    private ViewGroup mContentLayout;
    private boolean isLoadingEnable = true;
    /**
     * Whether the screen shows the title bar; set from {@link #isActivityTitleBarEnable()}.
     */
    public boolean isShowTitleBar = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialogHelper = KMDialogHelper.create(this);
        initDialog(mDialogHelper);
        inject();
        if (isNeedLoadCreateView()) {
            isLoadingEnable = isActivityLoadingEnable();
            initLoadStatusView();
            isShowTitleBar = isActivityTitleBarEnable();
            initTitleBar();
            mContentLayout = createContentLayout();
            setContentView(mContentLayout);
        } else {
            setContentView(createSuccessView());
        }
        initSlidingPaneBack();
        if (isGrayTheme()) {
            setGrayTheme();
        }
        initKMNightShadow();
        initData();
        onLoadData();
    }

    /**
     * Kept for the screens that declare it; {@link #inject()} runs either way.
     */
    public boolean needInject() {
        return false;
    }

    /**
     * Reads the screen's arguments and sets up its view models; runs before the content is created.
     */
    public abstract void inject();

    public abstract View createSuccessView();

    /**
     * 数据加载接口
     */
    public abstract void onLoadData();

    /**
     * Runs after the content is set and before onLoadData.
     */
    public void initData() {
    }

    /**
     * Registers the screen's dialogs with the helper.
     */
    public void initDialog(KMDialogHelper dialogHelper) {
    }

    public KMDialogHelper getDialogHelper() {
        return mDialogHelper;
    }

    /**
     * Shows the screen's dialog of the given class, creating it on first use.
     */
    public void showDialog(Class<? extends AbstractCustomDialog> type) {
        if (mDialogHelper != null) {
            mDialogHelper.addAndShowDialog(type);
        }
    }

    /**
     * 是否由本类创建 LoadStatusView（加载页），默认为true
     */
    public boolean isNeedLoadCreateView() {
        return true;
    }

    /**
     * Whether the screen starts in the loading state; otherwise it shows its content at once.
     */
    public boolean isActivityLoadingEnable() {
        return true;
    }

    public boolean isActivityTitleBarEnable() {
        return true;
    }

    /**
     * Whether the title bar takes the brand colour as its background.
     */
    public boolean isTitleBarBrandColorEnable() {
        return false;
    }

    /**
     * Whether the screen is drawn in grey (for days of mourning).
     */
    public boolean isGrayTheme() {
        return false;
    }

    /**
     * Whether the screen may be closed by swiping it away to the right.
     */
    public boolean isSlidingPaneBackEnable() {
        return true;
    }

    /**
     * Lets a pull from the left edge close the screen, when {@link #isSlidingPaneBackEnable()}; runs once the
     * content is set (a second call keeps the layout already in place).
     */
    public void initSlidingPaneBack() {
        isSwipeBackEnable = isSlidingPaneBackEnable();
        if (isSwipeBackEnable && mSlidingPaneLayout == null) {
            mSlidingPaneLayout = new SwipeBackLayout(this);
            mSlidingPaneLayout.attachToActivity(this);
        }
    }

    /**
     * Turns the swipe-back off (true) while the content needs the sideways moves itself, e.g. past the first page of
     * a pager.
     */
    public void setCloseSlidingPane(boolean close) {
        if (mSlidingPaneLayout != null) {
            mSlidingPaneLayout.setSwipeBackEnable(!close);
        }
    }

    /**
     * The colour behind the status bar while the screen asks for a permission.
     */
    @ColorInt
    public int permissionStatusBgColor() {
        return 0;
    }

    /**
     * Whether opening this screen counts as a start of the app from a push message.
     */
    public boolean isPushStartEnable() {
        return true;
    }

    /**
     * The code by which the screen is known to the limits of screens kept open; 0 for none.
     */
    public int getStintCode() {
        return 0;
    }

    /**
     * Screens that draw a night shade over their content set it up here; none by default.
     */
    public void initKMNightShadow() {
    }

    /**
     * 主动创建基础加载view，包括错误/无数据/无网络/loading
     */
    private void initLoadStatusView() {
        mLoadStatusLayout = new KMLoadStatusView(this) {
            @Override
            public View createSuccessView() {
                return BaseProjectActivity.this.createSuccessView();
            }
        };
        KMMainEmptyDataView emptyDataView = mLoadStatusLayout.getEmptyDataView();
        if (emptyDataView != null) {
            setEmptyViewListener(emptyDataView);
        }
        initLoadingView();
    }

    public void initTitleBar() {
        if (isShowTitleBar) {
            createAndInitTitle();
        }
    }

    /**
     * Creates the title bar, sets its listener and its name.
     */
    public void createAndInitTitle() {
        mTitleBarView = createTitleBar();
        setTitleBtnListener();
        if (mTitleBarView != null) {
            if (isTitleBarBrandColorEnable() && mTitleBarView instanceof KMSubPrimaryTitleBar) {
                ((KMSubPrimaryTitleBar) mTitleBarView).setRootBackgroundResource(
                        com.qz.freader.R.color.km_ui_title_bar_background_brand);
            }
            mTitleBarView.setTitleBarName(getTitleBarName());
        }
    }

    /**
     * 创建整体布局容器（纵向 LinearLayout）
     *
     * @return 包含 TitleBar和 LoadStatusLayout 的容器
     */
    public ViewGroup createContentLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (isShowTitleBar && mTitleBarView != null) {
            linearLayout.addView(mTitleBarView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        linearLayout.addView(mLoadStatusLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return linearLayout;
    }

    /**
     * 创建 titleBar
     *
     * @return 标题栏，默认为返回键加标题的 KMSubPrimaryTitleBar
     */
    public KMBaseTitleBar createTitleBar() {
        return new KMSubPrimaryTitleBar(this);
    }

    public String getTitleBarName() {
        return "";
    }

    @Nullable
    public KMBaseTitleBar getTitleBarView() {
        return mTitleBarView;
    }

    /**
     * The left button leaves the screen.
     */
    public void setTitleBtnListener() {
        if (mTitleBarView == null) {
            return;
        }
        mTitleBarView.setOnClickListener(new KMBaseTitleBar.OnClickListener() {
            @Override
            public void onLeftClick(View v) {
                setExitSwichLayout();
            }

            @Override
            public void onRightClick(View v, int index) {

            }
        });
    }

    /**
     * 初始化加载状态
     */
    public void initLoadingView() {
        notifyLoadStatus(isLoadingEnable ? KMLoadStatusView.LOADING : KMLoadStatusView.SUCCESS);
    }

    /**
     * @param status 修改加载状态 LoadStatus
     */
    public void notifyLoadStatus(int status) {
        if (mLoadStatusLayout != null) {
            mLoadStatusLayout.notifyLoadStatus(status);
        }
    }

    public KMLoadStatusView getLoadStatusLayout() {
        return mLoadStatusLayout;
    }

    public void setEmptyViewListener(KMMainEmptyDataView emptyDataView) {
        if (emptyDataView != null) {
            emptyDataView.getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyLoadStatus(KMLoadStatusView.LOADING);
                    onLoadData();
                }
            });
        }
    }

    /**
     * Colours the status bar of the given window.
     */
    public void setStatusBarColor(Window window, @ColorInt int color) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Colours the navigation bar dark at night and light by day.
     */
    public void setNightNavBarColor(boolean night) {
        getWindow().setNavigationBarColor(night ? Color.BLACK : Color.WHITE);
    }

    private void setGrayTheme() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * The back action of the screen: leaves it.
     */
    public void setExitSwichLayout() {
        finish();
    }

    /**
     * Back closes the topmost dialog (unless it keeps the key), else runs {@link #setExitSwichLayout()}.
     */
    @Override
    public void onBackPressed() {
        if (mDialogHelper != null && mDialogHelper.isDialogShow()) {
            if (!mDialogHelper.interceptOnKeyBack()) {
                mDialogHelper.dismissLastShowDialog();
            }
            return;
        }
        setExitSwichLayout();
    }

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
            mCompositeDisposable.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialogHelper != null) {
            mDialogHelper.dismissAllDialog();
        }
        unCPSubscribe();
    }
}
