package com.dalsavel.reader.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsavel.reader.base.ui.BaseAppActivity;
import com.qz.freader.R;
import com.torlebex.qmbook.store.view.BookStoreFragment;
import com.torlebex.qmreader.bookshelf.ui.BookshelfFragment;
import com.torlebex.qmuser.view.MineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: its tabs host the main screens of the app's modules (bookshelf, book store, user centre).
 */
public class HomeActivity extends BaseAppActivity {
    public static final String INTENT_HOME_TAB_INDEX = "INTENT_HOME_TAB_INDEX";
    public static final String INTENT_TAB_TYPE = "INTENT_TAB_TYPE";
    private final List<Tab> tabs = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    private int currentTab = -1;

    /**
     * One tab: its title and the screen it shows.
     */
    public static class Tab {
        final String title;
        final Fragment fragment;

        public Tab(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    @Override
    public void inject() {
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    @Override
    public boolean isSlidingPaneBackEnable() {
        return false;
    }

    @Override
    public View createSuccessView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_home, null);
    }

    @Override
    public void onLoadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs.addAll(createTabs());
        LinearLayout bar = findViewById(R.id.home_tabs);
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView view = new TextView(this);
            view.setText(tabs.get(i).title);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(15);
            view.setPadding(0, 24, 0, 24);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            bar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(view);
        }
        if (!tabs.isEmpty()) {
            selectTab(getIntent().getIntExtra(INTENT_HOME_TAB_INDEX, 0));
        }
    }

    /**
     * The module screens this home shows, in tab order.
     */
    protected List<Tab> createTabs() {
        List<Tab> list = new ArrayList<>();
        list.add(new Tab(getString(R.string.home_tab_bookshelf), BookshelfFragment.newInstance()));
        list.add(new Tab(getString(R.string.home_tab_bookstore), BookStoreFragment.newInstance(isYoungMode())));
        list.add(new Tab(getString(R.string.home_tab_mine), MineFragment.newInstance()));
        return list;
    }

    /**
     * Whether the tabs show their young-mode form.
     */
    protected boolean isYoungMode() {
        return false;
    }

    /**
     * A link that opens a home tab (extras INTENT_HOME_TAB_INDEX and, for the store, INTENT_TAB_TYPE) selects it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(INTENT_HOME_TAB_INDEX)) {
            selectTab(intent.getIntExtra(INTENT_HOME_TAB_INDEX, currentTab));
        }
        String tabType = intent.getStringExtra(INTENT_TAB_TYPE);
        Fragment current = currentTab < 0 ? null : tabs.get(currentTab).fragment;
        if (tabType != null && current instanceof BookStoreFragment) {
            ((BookStoreFragment) current).selectTab(tabType);
        }
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size() || index == currentTab) {
            return;
        }
        currentTab = index;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_container, tabs.get(index).fragment)
                .commitNow();
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
            tabViews.get(i).setTextColor(i == index ? 0xFFFF4A5A : 0xFF666666);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Called when the launch ad has shown or there was none.
     */
    public void onLaunchAdResult() {
    }
}
