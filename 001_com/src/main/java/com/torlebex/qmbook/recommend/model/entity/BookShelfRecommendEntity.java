/*
 * Models one bookshelf recommendation block parsed from the network. It carries either a book list
 * or, when type is "banner", a list of ad banners, along with ids to remove and a cache version.
 * Flags record whether the data came from the local cache or the network, and whether cached data
 * is still valid. isValidData and isBannerDataValid decide whether the block has anything to show.
 * isNeedFilter reports whether removed_ids must be applied to the books.
 */
package com.torlebex.qmbook.recommend.model.entity;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BookShelfRecommendEntity implements INetEntity {

    /**
     * A copy-on-write list lets code iterate the books while other threads add or remove entries,
     * because each iteration walks a snapshot.
     */
    public CopyOnWriteArrayList<BookStoreBookEntity> books;

    public List<BookShelfAdBannerEntity> banners;

    private List<String> removed_ids;

    private String cache_ver;

    public String type;

    public String recommend_title;


    public BookStoreBookEntity book;

    /**
     * 数据来源的本地缓存
     */
    public boolean isLocal;

    /**
     * 数据是否是网络数据
     */
    private boolean isNetData = true;

    /**
     * Starts false, so a freshly parsed entity counts as having no valid cache until a caller
     * marks it.
     */
    private boolean isCacheDataValid = false;

    public boolean isCacheDataValid() {
        return isCacheDataValid;
    }

    public void setCacheDataValid(boolean cacheDataValid) {
        isCacheDataValid = cacheDataValid;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isNetData() {
        return isNetData;
    }

    public void setNetData(boolean netData) {
        isNetData = netData;
    }

    public void setBook(BookStoreBookEntity book) {
        this.book = book;
    }

    /**
     * Either a non-empty banner list or a non-empty book list is enough for the block to count as
     * valid, judged by TextUtil.isNotEmpty.
     */
    public boolean isValidData() {
        return TextUtil.isNotEmpty(getBanners()) || TextUtil.isNotEmpty(getBooks());
    }

    public List<BookShelfAdBannerEntity> getBanners() {
        return banners;
    }

    public BookStoreBookEntity getBook() {
        return book;
    }

    public CopyOnWriteArrayList<BookStoreBookEntity> getBooks() {
        return books;
    }

    public void setRemoved_ids(List<String> removed_ids) {
        this.removed_ids = removed_ids;
    }

    public List<String> getRemoved_ids() {
        return removed_ids;
    }

    /**
     * 有需要移除的书籍id时需要过滤
     */
    public boolean isNeedFilter() {
        return TextUtil.isNotEmpty(getRemoved_ids());
    }

    public String getCache_ver() {
        return cache_ver;
    }

    public void setCache_ver(String cache_ver) {
        this.cache_ver = cache_ver;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public void setRecommend_title(String recommend_title) {
        this.recommend_title = recommend_title;
    }

    public String getType() {
        // Turns a null type into "" so callers can compare it without a null check.
        return TextUtil.replaceNullString(type, "");
    }

    /**
     * 是否为banner数据
     */
    public boolean isBanner (){
        // Compares the raw field; a null type simply yields false.
        return "banner".equals(type);
    }

    /**
     * 是banner的数据且有效
     */
    public boolean isBannerDataValid(){
        // Requires both the "banner" type and a non-empty banner list, so a banner block with no
        // banners is treated as invalid.
        return isBanner()&&TextUtil.isNotEmpty(this.getBanners());
    }

    /**
     * One banner item; its getters replace null text with "" before the UI uses it.
     */
    public static class BookShelfAdBannerEntity implements INetEntity {
        /**
         * banner副标题
         */
        public String copy_writing2;
        /**
         * banner标题
         */
        public String copy_writing1;
        /**
         * 打开的跳转链接
         */
        public String link;
        /**
         * banner 消息角标
         */
        public String icon_tag;
        /**
         * banner封面
         */
        public String image;

        public String image_link;

        public String jump_url;

        public String getIcon_tag() {
            return TextUtil.replaceNullString(icon_tag, "");
        }

        public String getImage_link() {
            // Builds the cover address from the image field, with null turned into "".
            return TextUtil.replaceNullString(image, "");
        }

        public String getJump_url() {
            // Builds the jump target from the link field, with null turned into "".
            return TextUtil.replaceNullString(link, "");
        }

        public String getSubTitle() {
            return TextUtil.trimStringTwo(TextUtil.replaceNullString(copy_writing2, ""));
        }

        public String getTitle() {
            return TextUtil.trimStringTwo(TextUtil.replaceNullString(copy_writing1, ""));
        }
    }

}
