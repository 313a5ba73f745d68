package com.torlebex.qmbook.classify.view;

import unnamed.Route;

/**
 * A category's books (link qmread://book/classify): the book list page with the category's filters.
 */
@Route(host = "book", path = "/classify")
public class ClassifyBookListActivity extends BaseClassifyBookListActivity {

    @Override
    public String getChannel() {
        return CLASSIFY_BOOK_LIST;
    }
}
