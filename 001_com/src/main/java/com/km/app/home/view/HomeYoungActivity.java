package com.km.app.home.view;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.qz.freader.R;
import com.torlebex.qmuser.view.YoungModelFragment;

import java.util.List;

/**
 * The home screen in young mode: the same tabs, each in its young-mode form. The mine tab's
 * young-mode form is young mode's own page in its close form (YoungModelFragment.TYPE_CLOSE, the
 * tab page with its own title bar that refreshes each time it shows again).
 */
public class HomeYoungActivity extends HomeActivity {

    @Override
    protected boolean isYoungMode() {
        return true;
    }

    @Override
    protected List<Tab> createTabs() {
        List<Tab> tabs = super.createTabs();
        tabs.set(tabs.size() - 1, new Tab(getString(R.string.home_tab_mine),
                YoungModelFragment.create(YoungModelFragment.TYPE_CLOSE)));
        return tabs;
    }
}
