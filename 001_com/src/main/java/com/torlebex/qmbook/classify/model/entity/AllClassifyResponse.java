/*
 * Response model for the full category screen: data holds a cache version and a list of sections
 * (DataBean), each with its books (AllClassifyBean) and header entries (SectionHeader).
 * isValidData needs data to be present and passes the section list through TextUtil.isNotEmpty.
 * Sections and books share the type codes "2" and "1" through isTypeThree and isTypeTwo. Several
 * getters turn null strings into "" so callers can use them directly.
 */
package com.torlebex.qmbook.classify.model.entity;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AllClassifyResponse extends BaseResponse implements INetEntity {
    private AllClassifyEntity data;
    /**
     * Defaults to false; only setNetData changes it.
     */
    private boolean isNetData = false;
    /**
     * The code "2" maps to isTypeThree and "1" maps to isTypeTwo; comparing with equals on the
     * constant makes a null type match neither.
     */
    private static final String SECTION_TYPE_THREE = "2";
    private static final String SECTION_TYPE_TWO = "1";

    public AllClassifyEntity getData() {
        return data;
    }

    public boolean isNetData() {
        return isNetData;
    }

    public boolean isValidData() {
        // Returns false when data is null, before the list is checked.
        return getData() != null && TextUtil.isNotEmpty(getData().getCategory_list());
    }

    public void setData(AllClassifyEntity data) {
        this.data = data;
    }

    public void setNetData(boolean netData) {
        isNetData = netData;
    }

    public static class AllClassifyEntity implements INetEntity {
        private String cache_ver;
        /**
         * May be null; isValidData guards against that.
         */
        private List<DataBean> category_list;

        public String getCache_ver() {
            return cache_ver;
        }

        public List<DataBean> getCategory_list() {
            return category_list;
        }

        public void setCache_ver(String cache_ver) {
            this.cache_ver = cache_ver;
        }

        public void setCategory_list(List<DataBean> category_list) {
            this.category_list = category_list;
        }
    }

    public static class DataBean implements INetEntity {
        private String show_title;
        private String stat_code;
        private String stat_code_navi_bar;
        private String title;
        private String type;
        private List<AllClassifyBean> list;
        private List<SectionHeader> headerList;
        public List<AllClassifyBean> getList() {
            // Creates an empty list on first access and keeps it, so callers can iterate or add
            // items without a null check, and additions persist.
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public String getShow_title() {
            return show_title;
        }

        public String getStat_code() {
            // A null code becomes "", whereas getShow_title, getTitle and getType return null
            // unchanged.
            return TextUtil.replaceNullString(stat_code,"");
        }

        public String getStat_code_navibar() {
            return TextUtil.replaceNullString(stat_code_navi_bar,"");
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        /**
         * A section whose type is "2" reports true here.
         */
        public boolean isTypeThree() {
            return SECTION_TYPE_THREE.equals(getType());
        }

        public boolean isTypeTwo() {
            return SECTION_TYPE_TWO.equals(getType());
        }

        public void setShow_title(String show_title) {
            this.show_title = show_title;
        }

        public void setStat_code(String stat_code) {
            this.stat_code = stat_code;
        }

        public void setStat_code_navibar(String stat_code_navibar) {
            this.stat_code_navi_bar = stat_code_navibar;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * 分类书籍
         */
        public static class AllClassifyBean extends BookStoreBookEntity {
            /**
             * Both flags start false and change only through setLeft and setRight.
             */
            private boolean isLeft = false;
            private boolean isRight = false;

            /**
             * 角标
             */
            private String corner_tag;

            public String getCorner_tag() {
                return TextUtil.replaceNullString(corner_tag,"");
            }

            public boolean isLeft() {
                return isLeft;
            }

            public boolean isRight() {
                return isRight;
            }

            /**
             * Uses the type inherited from BookStoreBookEntity, with the same "2" and "1" codes as
             * a section.
             */
            public boolean isTypeThree() {
                return SECTION_TYPE_THREE.equals(getType());
            }

            public boolean isTypeTwo() {
                return SECTION_TYPE_TWO.equals(getType());
            }

            public void setLeft(boolean left) {
                isLeft = left;
            }

            public void setRight(boolean right) {
                isRight = right;
            }
        }

        /**
         * Header row for a section; title, type and stat_code read back as "" when null, and only
         * isFirstTitle and stat_code can be changed after construction.
         */
        public static class SectionHeader {
            private String title;
            private String type;
            private String stat_code;
            private boolean isFirstTitle;

            /**
             * The argument order (title, type, isFirstTitle, stat_code) differs from the field
             * order, so callers must pass isFirstTitle third.
             */
            public SectionHeader(String title, String type, boolean isFirstTitle, String stat_code){
                this.title = title;
                this.type = type;
                this.isFirstTitle = isFirstTitle;
                this.stat_code = stat_code;
            }

            /**
             * 分类标题统计code
             */
            public String getStat_code() {
                return TextUtil.replaceNullString(stat_code,"");
            }

            public String getTitle() {
                return TextUtil.replaceNullString(title,"");
            }

            public String getType() {
                return TextUtil.replaceNullString(type,"");
            }
            public boolean isFirstTitle() {
                return isFirstTitle;
            }

            public void setFirstTitle(boolean firstTitle) {
                isFirstTitle = firstTitle;
            }

            public void setStat_code(String stat_code) {
                this.stat_code = stat_code;
            }
        }
    }
}
