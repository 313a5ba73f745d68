/*
 * Carries the data for the friend-circle newcomer book-picking page: a list of books, a paging
 * Meta, a type, a title and tips. The response exposes its data only through a getter. The nested
 * Meta has no setters and parses its page numbers from strings on each read.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmuser.model.entity.AllCommentBookEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;

/**
 * 好友圈新人引导选择书籍页 数据response
 */

public class BookFriendChooseResponse extends BaseResponse implements INetEntity {
    private BookFriendChooseData data;

    public BookFriendChooseData getData() {
        return data;
    }

    public static class BookFriendChooseData implements INetEntity {
        private List<AllCommentBookEntity> books;
        private Meta meta;
        private String type;
        private String tips;
        private String title;

        public List<AllCommentBookEntity> getBooks() {
            return books;
        }

        public Meta getMeta() {
            return meta;
        }

        public String getTips() {
            // The fallback resource string is loaded through AppContextHolder.getContext() on
            // every call, even when tips is set, because Java evaluates the argument before
            // replaceNullString runs.
            return TextUtil.replaceNullString(tips, AppContextHolder.getContext().getString(R.string.book_friend_new_tips));
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setBooks(List<AllCommentBookEntity> books) {
            this.books = books;
        }

        public void setMeta(Meta meta) {
            this.meta = meta;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class Meta implements INetEntity {
            private String page;
            private String total_page;

            /**
             * Any parse failure yields 0: "3" gives 3, while null, "" or "2.0" all give 0.
             */
            public int getPage() {
                try {
                    return Integer.parseInt(page);
                } catch (Exception e) {
                    return 0;
                }
            }

            /**
             * Same parsing as getPage, so a missing or malformed total page count also reads as 0.
             */
            public int getTotal_page() {
                try {
                    return Integer.parseInt(total_page);
                } catch (Exception e) {
                    return 0;
                }
            }
        }
    }
}
