/*
 * Describes a published comment as carried in a response: ids for the book, chapter, paragraph,
 * tag and comment, the content and title, a role, a SensitiveModel reason and a style flag. The
 * book id, chapter id, comment id and content getters go through TextUtil.replaceNullString with
 * an empty-string argument, and role uses "0". commentLevel, paragraph_id, tag_id and title are
 * returned raw.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class PublishBookCommentResponse extends BaseResponse implements INetEntity {
    /**
     * data
     */
    private PublishBookCommentData data;

    public PublishBookCommentData getData() {
        return data;
    }

    public void setData(PublishBookCommentData mData) {
        this.data = mData;
    }

    public static class PublishBookCommentData implements INetEntity {
        private String book_id;

        private String chapter_id;

        private String commentLevel;

        private String comment_id;

        private String content;

        private String paragraph_id;

        /**
         * Has no setter; it is read only through getRole.
         */
        private String role;

        /**
         * Has no setter and is read only through getReasons, which may return null, so callers
         * check it before reading the SensitiveModel's title or content.
         */
        private SensitiveModel reason;

        private String tag_id;

        private String title;
        /**
         * Read only by needShowPop and has no setter; any value except "1", including null, means
         * no popup.
         */
        private String style;

        public String getBook_id() {
            return TextUtil.replaceNullString(book_id,"");
        }

        public String getChapter_id() {
            return TextUtil.replaceNullString(chapter_id,"");
        }

        public String getCommentLevel() {
            return commentLevel;
        }

        public String getComment_id() {
            return TextUtil.replaceNullString(comment_id,"");
        }

        public String getContent() {
            return TextUtil.replaceNullString(content,"");
        }

        public String getParagraph_id() {
            return paragraph_id;
        }

        public SensitiveModel getReasons() {
            return reason;
        }

        /**
         * Passes "0" as the replacement argument, where the id and content getters pass an empty
         * string.
         */
        public String getRole() {
            return TextUtil.replaceNullString(role,"0");
        }

        public String getTag_id() {
            return tag_id;
        }

        public String getTitle() {
            return title;
        }

        public boolean needShowPop(){
            return "1".equals(style);
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public void setCommentLevel(String commentLevel) {
            this.commentLevel = commentLevel;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setParagraph_id(String paragraph_id) {
            this.paragraph_id = paragraph_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
