package com.km.app.home.view;

import com.dalsavel.reader.home.ui.HomeActivity;

/**
 * The home screen in young mode: the same tabs, each in its young-mode form.
 */
public class HomeYoungActivity extends HomeActivity {

    @Override
    protected boolean isYoungMode() {
        return true;
    }
}
