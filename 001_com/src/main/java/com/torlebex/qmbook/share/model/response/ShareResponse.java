/*
 * Holds the payload of the share-info request. It is a BaseResponse subtype whose data field
 * carries one ShareEntity with the share title, description, link, two image links and a standard
 * title. ShareViewModel reads getData and treats a null result as the book not being shareable.
 */
package com.torlebex.qmbook.share.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

public class ShareResponse extends BaseResponse implements INetEntity {

    /**
     * This field has a getter but no setter in this class, so it stays null unless something
     * outside fills it; ShareViewModel checks it for null before posting.
     */
    private ShareEntity data;

    public ShareEntity getData() {
        return data;
    }

    /**
     * Plain holder of six string fields, each read and written through its own accessor pair;
     * nothing has a default, so any field left unset reads back as null.
     */
    public static class ShareEntity implements INetEntity {
        private String share_title;
        private String share_description;
        private String share_link;
        private String image_link;
        private String share_image_link;
        private String share_standard_title;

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

        /**
         * Lists all six fields in declaration order, each value wrapped in single quotes; a null
         * field prints as the text null inside the quotes.
         */
        @Override
        public String toString() {
            return "ShareEntity{" +
                    "share_title='" + share_title + '\'' +
                    ", share_description='" + share_description + '\'' +
                    ", share_link='" + share_link + '\'' +
                    ", image_link='" + image_link + '\'' +
                    ", share_image_link='" + share_image_link + '\'' +
                    ", share_standard_title='" + share_standard_title + '\'' +
                    '}';
        }
    }
}
