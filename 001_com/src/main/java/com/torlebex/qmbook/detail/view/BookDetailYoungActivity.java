package com.torlebex.qmbook.detail.view;

/**
 * The young-mode book detail: the same page, with the detail requested in young mode ("1").
 */
public class BookDetailYoungActivity extends BookDetailActivity {

    @Override
    public String getDetailMode() {
        return "1";
    }
}
