package com.torlebex.qmbook.bs_reader.model.response;

import com.torlebex.qmbook.author_word.entity.AuthorSaidEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * The chapter-end data of some chapters of a book (/api/v1/chapter-end/list): per chapter its
 * comment count and the author's word.
 */
public class ChapterEndDataResponse extends BaseGenericResponse<ChapterEndDataResponse.DataBean> {

    public static class DataBean implements INetEntity {
        private List<ChapterEnd> list;

        public List<ChapterEnd> getList() {
            return list;
        }
    }

    public static class ChapterEnd implements INetEntity {
        /** The chapter id. */
        private String id;
        private String book_id;
        private String book_title;
        /** The chapter's comment count. */
        private String count;
        private AuthorSaidEntity idea_detail;

        public String getId() {
            return id;
        }

        public String getBookId() {
            return book_id;
        }

        public String getBookTitle() {
            return book_title;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public AuthorSaidEntity getIdea_detail() {
            return idea_detail;
        }
    }
}
