package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The data of CommentApi.findSimilarTopic (topics similar to a title).
 */
public class TopicResponse implements INetEntity {
}
