/*
 * Holds one bookstore page response: lists of navigations, banners and sections, plus paging,
 * cache and statistics codes. getBanners and getNavigations create an empty list on first access
 * so they never return null, while getSections returns the field as set. isValidData accepts the
 * page when any of the three lists has items, and hasMore and hasDynamicBanner read the string
 * flags next_page and has_dynamic_banner.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class BookStoreDataEntity implements INetEntity {

    private String id;

    private String title;

    private String next_page;

    private String type;

    private String has_dynamic_banner;

    private String navigations_type;

    private String cache_ver;

    private String navigations_statistical_code;

    private String navigations_stat_code;

    private String banners_statistical_code;

    private String banners_stat_code;

    private List<BookStoreNavigationEntity> navigations;

    private List<BookStoreBannerEntity> banners;

    private List<BookStoreSectionEntity> sections;

    public List<BookStoreBannerEntity> getBanners() {
        if (banners == null) {
            banners = new ArrayList<>();
        }
        return banners;
    }

    public List<BookStoreNavigationEntity> getNavigations() {
        if (navigations == null) {
            navigations = new ArrayList<>();
        }
        return navigations;
    }

    /**
     * As a side effect this replaces null banners and navigations with empty lists through their
     * getters.
     */
    public boolean isValidData() {
        return TextUtil.isNotEmpty(getSections()) || TextUtil.isNotEmpty(getBanners()) || TextUtil.isNotEmpty(getNavigations());
    }

    /**
     * Reads the same field as getBanners_statistical_code, passed through replaceNullString with
     * an "" fallback.
     */
    public String getBanner_statistical_code() {
        return TextUtil.replaceNullString(banners_statistical_code,"");
    }

    public String getBanners_stat_code() {
        return banners_stat_code;
    }

    public String getBanners_statistical_code() {
        return banners_statistical_code;
    }

    public String getCache_ver() {
        return cache_ver;
    }

    public String getId() {
        return id;
    }

    public String getNavigations_stat_code() {
        return navigations_stat_code;
    }

    public String getNavigations_statistical_code() {
        return TextUtil.replaceNullString(navigations_statistical_code,"");
    }

    public String getNavigations_type() {
        return navigations_type;
    }

    public String getNext_page() {
        return next_page;
    }

    public List<BookStoreSectionEntity> getSections() {
        return sections;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }

    public void setSections(List<BookStoreSectionEntity> sections) {
        this.sections = sections;
    }

    /**
     * Any non-empty value other than "0" means another page, e.g. "2" gives true and "0" gives
     * false.
     */
    public boolean hasMore() {
        return TextUtil.isNotEmpty(next_page) && !"0".equals(next_page);
    }

    /**
     * Only the exact string "1" turns the dynamic banner on; "01" or "true" do not.
     */
    public boolean hasDynamicBanner() {
        return "1".equals(has_dynamic_banner);
    }
}
