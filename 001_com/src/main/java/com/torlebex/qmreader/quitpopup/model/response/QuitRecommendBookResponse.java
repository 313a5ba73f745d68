package com.torlebex.qmreader.quitpopup.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.List;

/**
 * Books recommended to a reader who leaves a book.
 */
public class QuitRecommendBookResponse extends BaseResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String title;
        public List<KMBook> books;

        public String getTitle() {
            return title;
        }

        public List<KMBook> getBooks() {
            return books;
        }
    }
}
