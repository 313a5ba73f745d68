/*
 * Holds the response for the category overview: a list of DataBean tabs, each with a title, a
 * display type, statistics codes, carousel banners, a flat list of CatalogEntity books and grouped
 * sections. Each section has a header and a list of Section books that extend the store book
 * entity. getBooks and getSections create and keep an empty list when the response lacks one.
 * SectionHeader and Section also carry flags that are only set through their setters.
 */
package com.torlebex.qmbook.classify.model.response;

import com.torlebex.qmbook.store.model.entity.BookStoreBannerEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassifyResponse extends BaseResponse {
    /**
     * Public and not guarded; it is null when the response carries no data.
     */
    public List<DataBean> data;

    public static class DataBean {

        private String id;              // 标签ID
        private String type;
        private String title;           // 标签名称
        private String update_time;
        private String stat_params;         // 统计数据
        private String stat_code;
        private String show_type;
        private String statistical_code;
        private String update_tips;

        private List<SectionModel> sections;

        private List<BookStoreBannerEntity> banners;//轮播

        private List<CatalogEntity> books;

        /**
         * Stores the new list in the field, so later calls and additions all work on the same
         * list.
         */
        public List<CatalogEntity> getBooks() {
            if (books == null) {
                books = new ArrayList<>();
            }
            return books;
        }

        public List<SectionModel> getSections() {
            if (sections == null) {
                sections = new ArrayList<>();
            }
            return sections;
        }

        /**
         * Not guarded like books and sections; callers must handle null.
         */
        public List<BookStoreBannerEntity> getBanners() {
            return banners;
        }

        public static class SectionModel {
            private SectionHeader section_header;//头部标签
            private List<Section> section_list;

            /**
             * The getter name drops the _list suffix of its field; it returns null when the
             * response has no list.
             */
            public List<Section> getSection() {
                return section_list;
            }

            public SectionHeader getSection_header() {
                return section_header;
            }

        }

        public static class SectionHeader {
            private String type;
            private String title;//头部标签名称
            /**
             * Only changed through setFirstTitle; it has no counterpart in the response data.
             */
            private boolean isFirstTitle;

            public String getTitle() {
                return TextUtil.replaceNullString(title, "");
            }

            public String getType() {
                return TextUtil.replaceNullString(type, "");
            }

            public boolean isFirstTitle() {
                return isFirstTitle;
            }

            public void setFirstTitle(boolean firstTitle) {
                isFirstTitle = firstTitle;
            }
        }

        public static class Section extends BookStoreBookEntity {
            private String corner_tag;//角标

            /**
             * Starts as false and is changed only through setLeft.
             */
            private boolean isLeft = false;

            public String getCorner_tag() {
                return TextUtil.replaceNullString(corner_tag, "");
            }

            public boolean isLeft() {
                return isLeft;
            }

            public void setLeft(boolean left) {
                isLeft = left;
            }
        }

        public String getId() {
            return id;
        }

        public String getShow_type() {
            // Passes "2" to replaceNullString rather than "", unlike the other getters here.
            return TextUtil.replaceNullString(show_type, "2");
        }

        public String getStat_code() {
            return TextUtil.replaceNullString(stat_code, "");
        }

        public String getStat_params() {
            return TextUtil.replaceNullString(stat_params, "");
        }

        public String getStatistical_code() {
            return TextUtil.replaceNullString(statistical_code, "");
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return TextUtil.replaceNullString(type, "");
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUpdate_tips() {
            return update_tips;
        }

        /**
         * Reads the raw field rather than getShow_type, so it is true only when show_type is
         * exactly "4"; a null value gives false.
         */
        public boolean isShowImage() {
            return "4".equals(show_type);
        }


    }
}
