/*
 * Holds one system notice message: its id, title, content, publish time, display and type fields,
 * a link title and image, and jump targets. Every field is a String. Only getTag_id substitutes a
 * value for null; every other getter returns its field unchanged.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmutil.TextUtil;

public class MsgNoticeSystemEntity {

    /**
     * Stored as a String and never parsed or compared here.
     */
    private String id;
    private String jump_content;
    private String jump_content_url;
    private String jump_url;
    private String link_image_url;
    private String link_title;
    private String msg_content;
    private String msg_title;
    /**
     * Kept as a raw String; no date parsing or formatting happens in this class.
     */
    private String publish_time;
    private String show_type;
    /**
     * This field has a getter but no setter in this class.
     */
    private String tag_id;
    private String type;
    private String type_title;

    public String getId() {
        return id;
    }

    public String getJump_content() {
        return jump_content;
    }

    public String getJump_content_url() {
        return jump_content_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getLink_image_url() {
        return link_image_url;
    }

    public String getLink_title() {
        return link_title;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getShow_type() {
        return show_type;
    }

    public String getTag_id() {
        // The explicit "" argument is passed to replaceNullString. This is the only getter here
        // that does not hand back the raw field.
        return TextUtil.replaceNullString(tag_id, "");
    }

    public String getType() {
        return type;
    }

    public String getType_title() {
        return type_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJump_content(String jump_content) {
        this.jump_content = jump_content;
    }

    public void setJump_content_url(String jump_content_url) {
        this.jump_content_url = jump_content_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setLink_image_url(String link_image_url) {
        this.link_image_url = link_image_url;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }
}
