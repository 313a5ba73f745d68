/*
 * Holds a topic shown with a title, an intro used as a subtitle, an id and a jump link, and
 * extends StatisticalEntity. Every getter wraps its field with the one-argument
 * TextUtil.replaceNullString, so callers never read the raw fields directly.
 */
package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmbook.base.StatisticalEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class TopicEntity extends StatisticalEntity implements INetEntity {
    private String topic_id;

    private String title;

    private String intro;//副标题

    private String jump_url;

    public String getIntro() {
        return TextUtil.replaceNullString(intro);
    }

    public String getJump_url() {
        return TextUtil.replaceNullString(jump_url);
    }

    public String getTitle() {
        return TextUtil.replaceNullString(title);
    }

    public String getTopic_id() {
        return TextUtil.replaceNullString(topic_id);
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
