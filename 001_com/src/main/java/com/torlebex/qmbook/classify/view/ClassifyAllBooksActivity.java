package com.torlebex.qmbook.classify.view;

import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * All new or finished books of a channel, with filters (link qmread://book/all-books): the book list page with the category's filters.
 */
@RouterUri(host = "book", path = "/all-books")
public class ClassifyAllBooksActivity extends BaseClassifyBookListActivity {

    @Override
    public String getChannel() {
        return CATEGORY_CHANNEL;
    }
}
