/*
 * Hosts one category book list screen: onLoadData reads an IntentBookCategory from the intent, or
 * builds an empty one, takes its title as the bar title, and places a ClassifyAllBooksFragment in
 * the container. The fragment can then rename the title bar through a listener, which falls back
 * to the entity title when the new name is empty. Subclasses supply the channel string passed to
 * the fragment, and may override createCategoryFragment.
 */
package com.torlebex.qmbook.classify.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmservice.bookstore.entity.IntentBookCategory;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;

/**
 * 分类二级activity
 */
public abstract class BaseClassifyBookListActivity extends BaseBookActivity {
    /**
     * Possible channel values; getChannel is abstract, so a subclass picks the value.
     */
    public static final String TAG_BOOK_LIST = "TagBookList"; // 分类标签频道页
    public static final String CLASSIFY_BOOK_LIST = "ClassifyBookList"; // 分类频道页
    public static final String CATEGORY_CHANNEL = "CategoryChannel"; // 模块聚合页

    /**
     * Starts as "" and is set from the intent entity in onLoadData; getTitleBarName returns
     * whatever it holds at the time.
     */
    public String barTitle = "";

    @Override
    public String getTitleBarName() {
        return barTitle;
    }

    public abstract String getChannel();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushes the current barTitle to the title bar view, which is skipped when no title bar
        // view exists.
        if (getTitleBarView() != null) {
            getTitleBarView().setTitleBarName(barTitle);
            getTitleBarView().setSupportTextTypeFace(false);
        }
    }

    @Override
    public boolean isTitleBarBrandColorEnable() {
        return true;
    }

    @Override
    public View createSuccessView() {
        return LayoutInflater.from(this).inflate(R.layout.classify_activity_layout, null);
    }

    @Override
    public boolean needInject() {
        return true;
    }

    @Override
    public void inject() {
    }

    @Override
    public void onLoadData() {
        // When the extra is missing the cast yields null, so a new IntentBookCategory is built and
        // its title and flags are used instead.
        IntentBookCategory bookModuleEntity = (IntentBookCategory) getIntent().getParcelableExtra("INTENT_BOOK_MODULE_DATA");
        if (bookModuleEntity == null) {
            bookModuleEntity = new IntentBookCategory();
        }
        barTitle = bookModuleEntity.getTitle();
        ClassifyAllBooksFragment categoryChanelAllFragment = createCategoryFragment(bookModuleEntity, bookModuleEntity.isBookChangTitle());
        // The listener keeps the title bar in step with the fragment: a non-empty name replaces
        // the title, while null or "" restores barTitle.
        categoryChanelAllFragment.setOnTitleBarNameListener(new ClassifyAllBooksFragment.OnTitleBarNameListener() {
            @Override
            public void onNameChanged(String bookTitleName) {
                if (getTitleBarView() != null) {
                    if (TextUtil.isNotEmpty(bookTitleName)) {
                        getTitleBarView().setTitleBarName(bookTitleName);
                    } else {
                        getTitleBarView().setTitleBarName(barTitle);
                    }
                }
            }
        });
        // The fragment is committed into fl_container before the load status is set to SUCCESS.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, categoryChanelAllFragment).commit();
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
    }

    /**
     * Builds the list fragment from the entity, the title-change flag and the subclass channel;
     * subclasses can override it to return a different fragment.
     */
    public ClassifyAllBooksFragment createCategoryFragment(IntentBookCategory bookModuleEntity, boolean isBookChangTitle) {
        return ClassifyAllBooksFragment.newInstance(bookModuleEntity, isBookChangTitle, getChannel());
    }
}
