package com.torlebex.qmbook.recommend.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.torlebex.qmbook.recommend.model.api.BookShelfSignApi;
import com.torlebex.qmbook.recommend.model.entity.BookShelfSignResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.NetworkUtils2;
import unnamed.RouterManager;
import unnamed.ServiceLocator;
import unnamed.ShelfTopView;

/**
 * The view above the bookshelf: the sign-in row (ShelfTopSignView), loaded from the back end; a tap
 * opens the row's link (the task centre). The shelf has no banner here, so the banner calls change
 * nothing.
 */
public class BookShelfTopView extends FrameLayout implements ShelfTopView {
    public final ShelfTopSignView signView;
    public BookShelfSignResponse signResponse;
    public boolean signInLoaded;
    public boolean firstLoadSignIn = true;
    public Disposable signDisposable;
    private boolean signFailed;

    public BookShelfTopView(Context context) {
        super(context);
        signView = new ShelfTopSignView(context);
        signView.setVisibility(GONE);
        addView(signView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        signView.setListener(new ShelfTopSignView.ClickListener() {
            @Override
            public void onClick() {
                if (signResponse == null || signResponse.isNoNet() || signFailed) {
                    getSignInInfo(true);
                    return;
                }
                RouterManager.getInstance().openUri(getContext(),
                        signResponse.getJump_url().isEmpty() ? "freereader://taskcenter?type=signin" : signResponse.getJump_url());
            }
        });
    }

    @Override
    public void getSignInInfo(boolean fromServer) {
        if (!fromServer && signResponse != null) {
            signView.bindSignResponse(signResponse);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable()) {
            showSignResponse(BookShelfSignResponse.createErrorInstance("网络异常，请检查网络后重试", true));
            return;
        }
        if (signDisposable != null) {
            signDisposable.dispose();
        }
        signDisposable = ServiceLocator.getDefault().createProxy(BookShelfSignApi.class).getSignInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseGenericResponse<BookShelfSignResponse>>() {
                    @Override
                    public void accept(BaseGenericResponse<BookShelfSignResponse> response) {
                        signInLoaded = true;
                        BookShelfSignResponse data = response == null ? null : response.getData();
                        if (data == null) {
                            signFailed = true;
                            showSignResponse(BookShelfSignResponse.createErrorInstance("数据异常，点击刷新", false));
                            return;
                        }
                        signFailed = false;
                        if (data.isSignLayoutVisible()) {
                            showSignResponse(data);
                        } else {
                            signResponse = data;
                            signView.setVisibility(GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        signFailed = true;
                        showSignResponse(BookShelfSignResponse.createErrorInstance("数据异常，点击刷新", false));
                    }
                });
    }

    private void showSignResponse(BookShelfSignResponse response) {
        signResponse = response;
        firstLoadSignIn = false;
        signView.bindSignResponse(response);
    }

    @Override
    public boolean checkIsLoadSignIn() {
        return signInLoaded;
    }

    @Override
    public boolean isFirstLoadSignIn() {
        return firstLoadSignIn;
    }

    @Override
    public void hideRedPoint() {
        if (signView.redPoint != null) {
            signView.redPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        setVisibility(isEditMode ? GONE : VISIBLE);
    }

    @Override
    public void setLoginLayoutVisibility(int visibility) {
    }

    @Override
    public void setBannerPlaying(boolean autoPlaying) {
    }

    @Override
    public void setBannerBookShowStat() {
    }

    @Override
    public void isRefresh(boolean isRefresh) {
        if (isRefresh) {
            getSignInInfo(true);
        }
    }

    @Override
    public void getBannerData() {
    }

    @Override
    public void setBannerVisibility(boolean isEdit) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (signDisposable != null) {
            signDisposable.dispose();
        }
    }
}
