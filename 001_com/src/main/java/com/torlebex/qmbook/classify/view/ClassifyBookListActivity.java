package com.torlebex.qmbook.classify.view;

import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * A category's books (link qmread://book/classify): the book list page with the category's filters.
 */
@RouterUri(host = "book", path = "/classify")
public class ClassifyBookListActivity extends BaseClassifyBookListActivity {

    @Override
    public String getChannel() {
        return CLASSIFY_BOOK_LIST;
    }
}
