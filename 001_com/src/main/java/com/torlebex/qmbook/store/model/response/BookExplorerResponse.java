package com.torlebex.qmbook.store.model.response;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

/** One page of the book explorer: its books, the next page ("" at the end), the "all topics" link. */
public class BookExplorerResponse extends BaseResponse implements INetEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements INetEntity {
        private List<BookStoreBookEntity> books;
        private String next_page;
        private String more_scheme_url;

        public List<BookStoreBookEntity> getBooks() {
            return books;
        }

        public String getNext_page() {
            return TextUtil.replaceNullString(next_page, "");
        }

        public String getMore_scheme_url() {
            return TextUtil.replaceNullString(more_scheme_url, "");
        }
    }
}
