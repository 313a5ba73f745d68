/*
 * Reuses BookFriendResponse.BookFriendEntity for each topic in the result list. Each result
 * therefore has the same getters as a feed entry, including the RescueInfo that is created on
 * demand and the boolean flags that client code sets.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * 话题搜索
 */
public class TopicsSearchResponse extends BaseResponse implements INetEntity {
    /**
     * data
     */
    private TopicsSearchData data;

    public TopicsSearchData getData() {
        return data;
    }

    public void setData(TopicsSearchData data) {
        this.data = data;
    }


    public static class TopicsSearchData implements INetEntity {

        /**
         * 话题列表
         */
        private List<BookFriendResponse.BookFriendEntity> topics;

        /**
         * Returns the stored list as is: null until it is set, with no empty-list fallback like
         * the one in MessageListData.getComment_list.
         */
        public List<BookFriendResponse.BookFriendEntity> getTopics() {
            return topics;
        }

        public void setTopics(List<BookFriendResponse.BookFriendEntity> topics) {
            this.topics = topics;
        }
    }
}
