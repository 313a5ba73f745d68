/*
 * Request body for an invite callback with public rid and share_type fields. The one-argument
 * constructor sets only share_type, so rid stays null until setRid.
 */
package com.dalsavel.reader.share.request;

public class InviteCallbackRequest {

    public String rid;
    public String share_type;

    public InviteCallbackRequest() {
    }

    public InviteCallbackRequest(String share_type) {
        this.share_type = share_type;
    }

    public String getRid() {
        return rid;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }
}
