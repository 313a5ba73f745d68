/*
 * Response body for a book's share and vote settings: the base response fields come from
 * BaseResponse and the payload sits in the nested DataBean. DataBean carries image and share
 * links, share texts and a vote switch; two of its getters add logic on top of the raw fields,
 * giving a fallback share title and a yes/no vote answer.
 */
package com.torlebex.qmbook.ticket.model.entity;

import android.text.TextUtils;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class BookInfoResponse extends BaseResponse implements INetEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements INetEntity {

        private String image_link;
        private String share_description;
        private String share_image_link;
        private String share_link;
        private String share_title;
        private String share_standard_title;
        private String ticket_switch;

        public String getShare_standard_title() {
            // TextUtils.isEmpty is true for null or a zero-length string, so both cases get the
            // fixed default title and callers never receive null from this getter.
            if (TextUtils.isEmpty(share_standard_title)) {
                return "免费小说";
            }
            return share_standard_title;
        }

        public void setShare_standard_title(String standard_share_title) {
            this.share_standard_title = standard_share_title;
        }

        public boolean canThisBookVote() {
            // Voting is allowed only for the exact string "1"; values such as "0", "true" or a
            // missing switch all give false, and calling equals on the literal keeps this free of
            // a null dereference.
            return "1".equals(getTicket_switch());
        }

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

        public String getShare_title() {
            return share_title;
        }

        public String getTicket_switch() {
            return TextUtil.replaceNullString(ticket_switch);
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

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setTicket_switch(String ticket_switch) {
            this.ticket_switch = ticket_switch;
        }
    }
}
