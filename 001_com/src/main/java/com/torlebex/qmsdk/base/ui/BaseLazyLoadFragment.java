package com.torlebex.qmsdk.base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A project fragment that loads its data (onLoadData) once, the first time it is visible with its
 * views created, as a pager page.
 */
public abstract class BaseLazyLoadFragment extends BaseProjectFragment {
    private boolean isDataLoaded;

    @Override
    public boolean isExecuteOnLoadDataOnCreateViewEnable() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!isDataLoaded) {
            isDataLoaded = true;
            onLoadData();
        }
    }
}
