package com.torlebex.qmbook.classify.view;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.sankuai.waimai.router.annotation.RouterUri;

import unnamed.R;

/**
 * 书城分类二级页面 (link qmread://book/all-classify, opened by the bookstore_classify link with
 * INTENT_TAB_TYPE): hosts the classify fragment as the second level (SOURCE_OTHER), whose own
 * strip title bar shows the tabs and the return button.
 */
@RouterUri(host = "book", path = "/all-classify")
public class BookStoreClassifyActivity extends BaseBookActivity {
    public String tabType;

    @Override
    public boolean needInject() {
        return true;
    }

    @Override
    public void inject() {
    }

    @Override
    public String getTitleBarName() {
        return "";
    }

    @Override
    public boolean isActivityTitleBarEnable() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createSuccessView() {
        return LayoutInflater.from(this).inflate(R.layout.classify_activity_layout, null);
    }

    @Override
    public void initData() {
        super.initData();
        tabType = getIntent().getStringExtra("INTENT_TAB_TYPE");
    }

    @Override
    public void onLoadData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,
                BookStoreClassifyFragment.newInstance(tabType, BookStoreClassifyFragment.SOURCE_OTHER)).commit();
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
    }
}
