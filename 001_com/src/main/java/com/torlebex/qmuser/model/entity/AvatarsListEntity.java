/*
 * Models a response that lists avatars grouped into categories. `Data` holds the overall avatar
 * type and tips and a list of categories, and each category carries its own avatar entries.
 * `AvatarEntity` serves both as a parsed avatar and as a synthetic row: the factory methods build
 * header and "more" rows, and `type` tells the three row kinds apart, so grouped data can be
 * flattened into one list. Both `Data` and `CategoryListEntity` fall back to avatar type "2" when
 * the payload leaves it out.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class AvatarsListEntity extends BaseResponse {

    private Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Top-level payload: global avatar type, tips, bottom title and the category list.
     */
    public static class Data {

        private String avatar_type;
        private String avatar_tips;
        private String bottom_title;
        private String avatar_type_title;
        private List<CategoryListEntity> list;


        public String getAvatar_tips() {
            return avatar_tips;
        }

        public String getAvatar_type() {
            // A missing avatar type is reported as "2".
            return TextUtil.replaceNullString(avatar_type, "2");
        }

        public String getAvatar_type_title() {
            return TextUtil.replaceNullString(avatar_type_title, "");
        }

        public String getBottom_title() {
            return bottom_title;
        }

        public List<CategoryListEntity> getList() {
            return list;
        }

        public void setAvatar_type(String avatar_type) {
            this.avatar_type = avatar_type;
        }

        public void setBottom_title(String bottom_title) {
            this.bottom_title = bottom_title;
        }

        public void setList(List<CategoryListEntity> list) {
            this.list = list;
        }

    }

    /**
     * One category: its name, its avatars and its own avatar type and tips.
     */
    public static class CategoryListEntity {

        private String category_name;
        private List<AvatarEntity> avatar_data;
        private String avatar_type;
        private String avatar_tips;

        public List<AvatarEntity> getAvatar_data() {
            return avatar_data;
        }

        public String getAvatar_tips() {
            return avatar_tips;
        }

        public String getAvatar_type() {
            // Uses the same "2" default as `Data.getAvatar_type`.
            return TextUtil.replaceNullString(avatar_type, "2");
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setAvatar_data(List<AvatarEntity> avatar_data) {
            this.avatar_data = avatar_data;
        }

        public void setAvatar_tips(String avatar_tips) {
            this.avatar_tips = avatar_tips;
        }

        public void setAvatar_type(String avatar_type) {
            this.avatar_type = avatar_type;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }
    }

    /**
     * A parsed avatar keeps `TYPE_NORMAL` from its field initializer, while the factory methods
     * below set `TYPE_TITLE` or `TYPE_MORE` and fill only the fields that such a row needs.
     */
    public static class AvatarEntity {
        public static int TYPE_NORMAL = 0;
        public static int TYPE_TITLE = 1;
        public static int TYPE_MORE = 2;


        private int type = TYPE_NORMAL;
        private String avatar_type_title;
        /**
         * Set only through `createTitleBean`, to mark the first header in a list.
         */
        private boolean isFirst = false;
        private int id;
        private String title;
        private String image_link;
        private int is_check;
        private String avatar_tips;

        /**
         * Builds a "more" row that carries only a title, with id and image left at their defaults.
         */
        public static AvatarEntity createMoreBean(String title) {
            AvatarEntity titleEntity = new AvatarEntity();
            titleEntity.type = TYPE_MORE;
            titleEntity.title = title;
            return titleEntity;
        }

        /**
         * Builds a header row holding the category title, the avatar type title and whether it is
         * the first header.
         */
        public static AvatarEntity createTitleBean(String title, String avatarTypeTitle,boolean isFirst) {
            AvatarEntity titleEntity = new AvatarEntity();
            titleEntity.type = TYPE_TITLE;
            titleEntity.title = title;
            titleEntity.avatar_type_title = avatarTypeTitle;
            titleEntity.isFirst = isFirst;
            return titleEntity;
        }

        public String getAvatar_tips() {
            return avatar_tips;
        }

        public String getAvatar_type_title() {
            // Null becomes "", so header rows built without a type title still return a string.
            return TextUtil.replaceNullString(avatar_type_title,"");
        }

        public int getId() {
            return id;
        }

        public String getImage_link() {
            return TextUtil.replaceNullString(image_link);
        }

        public int getIs_check() {
            return is_check;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage_link(String image_link) {
            this.image_link = image_link;
        }

        public void setIs_check(int is_checke) {
            this.is_check = is_checke;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
