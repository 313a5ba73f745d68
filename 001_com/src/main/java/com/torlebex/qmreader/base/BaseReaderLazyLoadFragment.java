package com.torlebex.qmreader.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A reader fragment that loads its data (onLoadData) once, the first time it is visible with its
 * views created, as a pager page.
 */
public abstract class BaseReaderLazyLoadFragment extends BaseReaderAppFragment {
    private boolean isDataLoaded;

    @Override
    public boolean isExecuteOnLoadDataOnCreateViewEnable() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isCurrentFragmentVisible) {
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
