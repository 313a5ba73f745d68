/*
 * Holds extra book and reader fields such as category, book, label, favorite book and sex, and
 * exposes them with empty-string defaults. `getCategory` merges the two category levels into a
 * single string. `TextUtils.isEmpty` treats null and "" alike, so null fields also come back as ""
 * from the guarded getters.
 */
package com.torlebex.qmuser.model.entity;

import android.text.TextUtils;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class BaiduExtraFieldEntity implements INetEntity {


    private String first_category = "";
    private String bookId = "";
    private String label = "";
    private String bookName = "";
    private String second_category = "";
    /**
     * Unlike the other fields it has no "" initializer, so `getSex` can return null.
     */
    private String sex;
    private String favoriteBook = "";

    /**
     * Joins whichever levels are present: "A" and empty gives "A", empty and "B" gives "B", both
     * give "A/B", and neither gives "".
     */
    public String getCategory() {
        if (!TextUtils.isEmpty(first_category) && TextUtils.isEmpty(second_category)) {
            return first_category;
        }
        if (TextUtils.isEmpty(first_category) && !TextUtils.isEmpty(second_category)) {
            return second_category;
        }
        if (!TextUtils.isEmpty(first_category) && !TextUtils.isEmpty(second_category)) {
            return first_category + "/" + second_category;
        }
        return "";
    }

    public String getFavoriteBook() {
        return !TextUtils.isEmpty(favoriteBook) ? favoriteBook : "";
    }

    public String getLabel() {
        return !TextUtils.isEmpty(label) ? label : "";
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getFirst_category() {
        return first_category;
    }

    public String getSecond_category() {
        return second_category;
    }

    public String getSex() {
        return sex;
    }
}
