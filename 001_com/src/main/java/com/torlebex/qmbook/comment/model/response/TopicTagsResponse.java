/*
 * Wraps a list of category tags and reuses ClassifyBookListResponse.SecondCategorysBean as the
 * item type; the field is named tag, but its accessors are getList and setList.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmbook.classify.model.response.ClassifyBookListResponse;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class TopicTagsResponse extends BaseResponse implements INetEntity {
    /**
     * data
     */
    private TopicTagsData data;

    public TopicTagsData getData() {
        return data;
    }

    public static class TopicTagsData implements INetEntity {
        private List<ClassifyBookListResponse.SecondCategorysBean> tag;

        public List<ClassifyBookListResponse.SecondCategorysBean> getList() {
            return tag;
        }

        /**
         * False for a null or an empty list, so callers can test this before iterating getList; a
         * list with one item already counts as valid.
         */
        public boolean isValidData() {
            return tag != null && tag.size() > 0;
        }

        public void setList(List<ClassifyBookListResponse.SecondCategorysBean> tag) {
            this.tag = tag;
        }
    }
}
