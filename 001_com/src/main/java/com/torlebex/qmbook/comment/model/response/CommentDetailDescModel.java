/*
 * Describes evaluation content as a two-level list: each Detail has a title and a list of
 * DetailChild items, and each child has an id and a title. No getter supplies a default, so any
 * list or string here may be null.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class CommentDetailDescModel implements INetEntity {
    private List<Detail> eval_content;

    public List<Detail> getEval_content() {
        return eval_content;
    }

    public static class Detail implements INetEntity {
        private String title;
        private List<DetailChild> content;

        public List<DetailChild> getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class DetailChild implements INetEntity {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
