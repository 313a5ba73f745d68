/*
 * Carries the result of publishing a friend-circle topic: the new topic_id and any similar
 * existing topics. publishSuccess and hasSimilarTopics turn those two fields into flags with
 * TextUtil.isNotEmpty.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmbook.comment.model.entity.TopicEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class BookFriendPublishResponse extends BaseResponse implements INetEntity {
    private BookFriendPublishData data;

    public BookFriendPublishData getData() {
        return data;
    }

    public void setData(BookFriendPublishData data) {
        this.data = data;
    }

    public static class BookFriendPublishData implements INetEntity {
        /**
         * Public fields, so callers can read or write them without the accessors.
         */
        public String topic_id;
        public List<TopicEntity> similar_topic;

        public List<TopicEntity> getSimilar_topic() {
            return similar_topic;
        }

        public String getTopic_id() {
            return TextUtil.replaceNullString(topic_id);
        }

        public boolean hasSimilarTopics() {
            return TextUtil.isNotEmpty(similar_topic);
        }

        /**
         * Success is judged only by a non-empty topic_id; nothing else in the payload is checked.
         */
        public boolean publishSuccess() {
            return TextUtil.isNotEmpty(topic_id);
        }

        public void setSimilar_topic(List<TopicEntity> similar_topic) {
            this.similar_topic = similar_topic;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }
    }
}
