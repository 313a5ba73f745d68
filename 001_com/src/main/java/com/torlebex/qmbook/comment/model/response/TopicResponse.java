package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmbook.comment.model.entity.TopicEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * The data of CommentApi.findSimilarTopic (topics similar to a title).
 */
public class TopicResponse implements INetEntity {
    private List<TopicEntity> list;

    public List<TopicEntity> getList() {
        return list;
    }
}
