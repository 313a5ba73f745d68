/*
 * Describes the paged book list of one category. The list sits under data, together with page
 * metadata, filter groups and an optional recommend block. Filter groups hold selectable items
 * whose checked state is stored as "1" or "0". getFilters creates and keeps a list when none is
 * present, while getMeta returns a fresh empty MetaBean on each call. The page getters turn their
 * numeric strings into ints and fall back to 0.
 */
package com.torlebex.qmbook.classify.model.response;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassifyBookListResponse extends BaseResponse {
    /**
     * Public and read directly as well as through getData; it may be null.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The list payload itself; books, recommend and annotation are returned raw and may be null.
     */
    public static class DataBean {
        private String id;
        private String type;
        private String title;
        private String annotation;
        private String stat_params;
        private MetaBean meta;
        private List<BookStoreBookEntity> books;
        private List<SecondCategorysItems> filters;
        private RecommendBook recommend;

        /**
         * Creates the list on first access and stores it in the field, so a caller that adds to
         * the result changes this bean and later calls return the same list.
         */
        public List<SecondCategorysItems> getFilters() {
            if (filters == null) {
                filters = new ArrayList<>();
            }
            return filters;
        }

        /**
         * When meta is null, each call returns a new MetaBean that is never stored, so fields set
         * on it are lost and its page getters give 0.
         */
        public MetaBean getMeta() {
            return meta == null ? new MetaBean() : meta;
        }

        public String getAnnotation() {
            return annotation;
        }

        public List<BookStoreBookEntity> getBooks() {
            return books;
        }

        public String getId() {
            return id;
        }

        public RecommendBook getRecommend() {
            return recommend;
        }

        public String getStat_params() {
            return TextUtil.replaceNullString(stat_params, "");
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setBooks(List<BookStoreBookEntity> books) {
            this.books = books;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMeta(MetaBean meta) {
            this.meta = meta;
        }

        public void setRecommend(RecommendBook recommend) {
            this.recommend = recommend;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class MetaBean {
            public String page;
            public String books_click;
            public String total_pages;
            public String need_supplement;
            public String stat_code;
            public String stat_params;

            public String getNeed_supplement() {
                return TextUtil.replaceNullString(need_supplement, "");
            }

            /**
             * Parses the raw string: "3" gives 3, while null, "" or "abc" throw
             * NumberFormatException, which is caught and yields 0. " 3" also gives 0 because
             * parseInt does not trim.
             */
            public int getPage() {
                try {
                    return Integer.parseInt(page);
                } catch (NumberFormatException e) {
                }
                return 0;
            }

            /**
             * Same parsing as getPage, so a missing or malformed total gives 0 and callers cannot
             * tell it apart from a real zero.
             */
            public int getTotal_pages() {
                try {
                    return Integer.parseInt(total_pages);
                } catch (NumberFormatException e) {
                }
                return 0;
            }
        }

        /**
         * An optional block with a header and its own book list; both fields are public and may be
         * null.
         */
        public static class RecommendBook {
            public RecommendHeader section_header;
            public List<BookStoreBookEntity> list;

            public List<BookStoreBookEntity> getList() {
                return list;
            }

            public RecommendHeader getSection_header() {
                return section_header;
            }

            public void setList(List<BookStoreBookEntity> list) {
                this.list = list;
            }

            public void setSection_header(RecommendHeader section_header) {
                this.section_header = section_header;
            }
        }

        public static class RecommendHeader {
            public String section_title;
            public String section_sub_title;
            public String statistical_code;

            /**
             * Null becomes "" here directly, without TextUtil.
             */
            public String getSection_sub_title() {
                return section_sub_title == null ? "" : section_sub_title;
            }

            public String getSection_title() {
                return section_title == null ? "" : section_title;
            }

            /**
             * Unlike the two title getters, this one returns null unchanged.
             */
            public String getStatistical_code() {
                return statistical_code;
            }

            public void setSection_sub_title(String section_sub_title) {
                this.section_sub_title = section_sub_title;
            }

            public void setSection_title(String section_title) {
                this.section_title = section_title;
            }

            public void setStatistical_code(String statistical_code) {
                this.statistical_code = statistical_code;
            }
        }
    }

    /**
     * One filter group: a key plus the items that can be chosen under it.
     */
    public static class SecondCategorysItems {
        private String filter_key;
        private String is_hidden;// 是否隐藏，1：隐藏，否则不隐藏
        private List<SecondCategorysBean> items;

        public String getFilter_key() {
            return filter_key;
        }

        public List<SecondCategorysBean> getItems() {
            return items;
        }

        /**
         * Only the exact string "1" hides the group; null or any other value leaves it shown.
         */
        public boolean isHidden() {
            return "1".equals(is_hidden);
        }
    }

    /**
     * One selectable filter value; the string getters pass their fields through replaceNullString
     * with "", and isChecked reads is_checked.
     */
    public static class SecondCategorysBean {
        public String id;
        public String title;
        public String is_checked;
        public String stat_code;
        public String stat_params;
        public String statistical_code;
        public String annotation;

        public String getId() {
            return TextUtil.replaceNullString(id, "");
        }

        public String getStat_code() {
            return TextUtil.replaceNullString(stat_code, "");
        }

        public String getStat_params() {
            return TextUtil.replaceNullString(stat_params, "");
        }

        /**
         * The getter name differs from its field name statistical_code; callers must use
         * getStatistic_code.
         */
        public String getStatistic_code() {
            return TextUtil.replaceNullString(statistical_code, "");
        }

        public String getTitle() {
            return TextUtil.replaceNullString(title, "");
        }

        public boolean isChecked() {
            return "1".equals(is_checked);
        }

        /**
         * Writes "1" or "0", so isChecked afterwards returns exactly the value passed here.
         */
        public void setChecked(boolean checked) {
            this.is_checked = checked ? "1" : "0";
        }
    }
}
