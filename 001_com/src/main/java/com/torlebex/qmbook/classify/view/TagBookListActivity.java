package com.torlebex.qmbook.classify.view;

import unnamed.Route;

/**
 * A tag's books (link qmread://book/tag): the book list page with the category's filters.
 */
@Route(host = "book", path = "/tag")
public class TagBookListActivity extends BaseClassifyBookListActivity {

    @Override
    public String getChannel() {
        return TAG_BOOK_LIST;
    }
}
