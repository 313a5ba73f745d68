package com.torlebex.qmservice.bookstore.entity;

/**
 * The ids a comment operation names: the object's own id, or the topic, topic comment and reply ids.
 */
public interface IBizEntity {

    String getBiz_id();

    String getBiz_topicId();

    String getBiz_topicCommentId();

    String getBiz_replyId();
}
