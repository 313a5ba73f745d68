package com.torlebex.qmbook.detail.model.response;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * A book's detail (/api/v1/book/detail): data.book, a store book (id, title, author, cover, intro
 * as its description, characters, preference…) with its tags and share links.
 */
public class BookDetailResponse extends BaseGenericResponse<BookDetailResponse.DataBean> {

    public static class DataBean implements INetEntity {
        private BookBean book;

        public BookBean getBook() {
            return book;
        }

        public static class BookBean extends BookStoreBookEntity {
            private List<BookStoreBookEntity> book_tag_list;
            private String share_link;
            private String share_image_link;
            private String thumb_image_link;
            private String desc;
            /** The first chapter's text (paragraphs split by line breaks) and the next chapter's id, for the preview. */
            private String first_chapter_content;
            private String second_chapter_id;
            /** The description as shown: bold start, spaced paragraphs (set by the view model). */
            private transient CharSequence processedProfile;

            public List<BookStoreBookEntity> getBook_tag_list() {
                return book_tag_list;
            }

            public String getShare_link() {
                return share_link;
            }

            public String getShare_image_link() {
                return share_image_link;
            }

            public String getThumb_image_link() {
                return thumb_image_link;
            }

            public String getDesc() {
                return desc;
            }

            public String getFirst_chapter_content() {
                return first_chapter_content;
            }

            public String getSecond_chapter_id() {
                return second_chapter_id;
            }

            public CharSequence getProcessedProfile() {
                return processedProfile == null ? getDescription() : processedProfile;
            }

            public void setProcessedProfile(CharSequence processedProfile) {
                this.processedProfile = processedProfile;
            }
        }
    }
}
