package com.torlebex.qmservice.bookstore.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a book-list page (classify, tag, all books, module list) shows: the category or tag id, the
 * store tab (gender), the filters (over, words, sort, category_id), the title and where it came
 * from. Passed as the extra INTENT_BOOK_MODULE_DATA.
 */
public class IntentBookCategory implements Parcelable {
    private String pageType;
    private String id;
    private String tab;
    private String type;
    private String over;
    private String words;
    private String sort;
    private String needCategory;
    private String title;
    private String from;
    private String category_id;
    private String bookPreference;
    private boolean bookChangTitle = true;
    private String stat_code;
    private String stat_params;

    public IntentBookCategory() {
    }

    /**
     * A channel's category page (link bookstore_channel_category).
     */
    public IntentBookCategory(String pageType, String id, String type, String title, String words,
                              String category_id, String tab) {
        this.pageType = pageType;
        this.id = id;
        this.type = type;
        this.title = title;
        this.words = words;
        this.category_id = category_id;
        this.tab = tab;
    }

    protected IntentBookCategory(Parcel in) {
        pageType = in.readString();
        id = in.readString();
        tab = in.readString();
        type = in.readString();
        over = in.readString();
        words = in.readString();
        sort = in.readString();
        needCategory = in.readString();
        title = in.readString();
        from = in.readString();
        category_id = in.readString();
        bookPreference = in.readString();
        bookChangTitle = in.readByte() != 0;
        stat_code = in.readString();
        stat_params = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageType);
        dest.writeString(id);
        dest.writeString(tab);
        dest.writeString(type);
        dest.writeString(over);
        dest.writeString(words);
        dest.writeString(sort);
        dest.writeString(needCategory);
        dest.writeString(title);
        dest.writeString(from);
        dest.writeString(category_id);
        dest.writeString(bookPreference);
        dest.writeByte((byte) (bookChangTitle ? 1 : 0));
        dest.writeString(stat_code);
        dest.writeString(stat_params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntentBookCategory> CREATOR = new Creator<IntentBookCategory>() {
        @Override
        public IntentBookCategory createFromParcel(Parcel in) {
            return new IntentBookCategory(in);
        }

        @Override
        public IntentBookCategory[] newArray(int size) {
            return new IntentBookCategory[size];
        }
    };

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getType() {
        return type;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getNeedCategory() {
        return needCategory;
    }

    public void setNeedCategory(String needCategory) {
        this.needCategory = needCategory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getBookPreference() {
        return bookPreference;
    }

    public void setBookPreference(String bookPreference) {
        this.bookPreference = bookPreference;
    }

    public boolean isBookChangTitle() {
        return bookChangTitle;
    }

    public void setBookChangTitle(boolean bookChangTitle) {
        this.bookChangTitle = bookChangTitle;
    }

    public String getStat_code() {
        return stat_code == null ? "" : stat_code;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public String getStat_params() {
        return stat_params;
    }

    public void setStat_params(String stat_params) {
        this.stat_params = stat_params;
    }
}
