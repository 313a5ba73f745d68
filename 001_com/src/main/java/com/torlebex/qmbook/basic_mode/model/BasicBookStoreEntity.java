/*
 * Holds one page of book-store results from the network, a list of book entries plus a next-page
 * marker, with read-only getters and no setters, so the fields are filled from outside this class.
 */
package com.torlebex.qmbook.basic_mode.model;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.ArrayList;

/**
 * 书城接口实体
 */
public class BasicBookStoreEntity implements INetEntity {
    private ArrayList<BasicBookEntity> list;
    /**
     * The store fragment treats a non-empty value as "more pages exist" and an empty or null one
     * as the end of the list.
     */
    private String next_page;

    public ArrayList<BasicBookEntity> getList() {
        return list;
    }

    public String getNext_page() {
        return next_page;
    }

    /**
     * Describes one book entry; almost every field is kept as the raw string and returned
     * unchanged.
     */
    public static class BasicBookEntity implements INetEntity{
        private String author;
        private String category1_name;
        private String category_channel;
        private String id;
        private String image_link;
        private String intro;
        //是否是完本
        private String is_over;
        private String score;
        private String sub_title;
        private String title;
        private String type;

        public String getAuthor() {
            return author;
        }

        public String getCategory1_name() {
            return category1_name;
        }

        public String getCategory_channel() {
            return category_channel;
        }

        public String getId() {
            return id;
        }

        public String getImage_link() {
            return image_link;
        }

        public String getIntro() {
            return intro;
        }

        /**
         * Turns the string flag into an int: only the exact string "1" gives 1, while null, "0" or
         * any other text gives 0, so a missing field reads as not finished.
         */
        public int getIs_over() {
            return "1".equals(is_over) ? 1 : 0;
        }

        public String getScore() {
            return score;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
