package com.torlebex.qmbook.classify.view;

import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * A tag's books (link qmread://book/tag): the book list page with the category's filters.
 */
@RouterUri(host = "book", path = "/tag")
public class TagBookListActivity extends BaseClassifyBookListActivity {

    @Override
    public String getChannel() {
        return TAG_BOOK_LIST;
    }
}
