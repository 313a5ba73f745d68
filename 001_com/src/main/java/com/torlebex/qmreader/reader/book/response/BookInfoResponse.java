/*
 * Carries the sharing data for a book inside a BaseResponse: share title, standard title,
 * description, link, image link and share image link. Every field of the static nested DataBean
 * has a getter and a setter that store the value as given, without checks. data stays null until
 * setData is called or it is filled from outside. BaseResponse is referred to by its fully
 * qualified name, not imported.
 */
package com.torlebex.qmreader.reader.book.response;

public class BookInfoResponse extends com.torlebex.qmsdk.base.entity.BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, unlike the inner classes in the TS types, so it can be created without an
     * enclosing BookInfoResponse.
     */
    public static class DataBean {
        private String share_title;
        private String share_description;
        private String share_link;
        /**
         * Kept apart from share_image_link; the two image fields are read and written
         * independently.
         */
        private String image_link;
        private String share_standard_title;
        private String share_image_link;

        public String getImage_link() {
            return image_link;
        }

        public String getShare_description() {
            return share_description;
        }

        public String getShare_image_link() {
            return share_image_link;
        }

        public String getShare_link() {
            return share_link;
        }

        public String getShare_standard_title() {
            return share_standard_title;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setImage_link(String image_link) {
            this.image_link = image_link;
        }

        public void setShare_description(String share_description) {
            this.share_description = share_description;
        }

        public void setShare_image_link(String share_image_link) {
            this.share_image_link = share_image_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public void setShare_standard_title(String share_standard_title) {
            this.share_standard_title = share_standard_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }
    }
}
