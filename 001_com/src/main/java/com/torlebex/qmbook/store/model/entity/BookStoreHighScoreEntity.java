/*
 * Holds a high-score section: a book list, a BookStoreMapEntity list, a section header and a
 * next-page marker. getList and getMapList create empty lists on first access, so callers can add
 * or iterate without null checks, while the header is returned as set.
 */
package com.torlebex.qmbook.store.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;

public class BookStoreHighScoreEntity implements INetEntity {
    private ArrayList<BookStoreBookEntity> list;
    private ArrayList<BookStoreMapEntity> mapList;
    private BookStoreSectionHeaderEntity section_header;
    private String next_page;

    public ArrayList<BookStoreBookEntity> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public @NonNull
    ArrayList<BookStoreMapEntity> getMapList() {
        if (mapList == null) {
            mapList = new ArrayList<>();
        }
        return mapList;
    }

    /**
     * Passes next_page through replaceNullString with an "" fallback, unlike getSection_header,
     * which returns its field raw.
     */
    public String getNext_page() {
        return TextUtil.replaceNullString(next_page, "");
    }

    public BookStoreSectionHeaderEntity getSection_header() {
        return section_header;
    }

    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }

    public void setSection_header(BookStoreSectionHeaderEntity section_header) {
        this.section_header = section_header;
    }
}
