/*
 * Holds author-card data for a book: an id, an image link, a name and a flag, plus a fixed pair of
 * vote-prompt phrases picked by index. Setters for the three strings return this so they can be
 * chained, while setTorleBexAuthor returns nothing; isValidData reports whether the card has
 * enough to show.
 */
package com.torlebex.qmbook.ticket.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.annotations.NonNull;

public class AuthorInfoEntity implements INetEntity {
    private String bookId;
    private String image_url;
    private String name;
    private boolean isTorleBexAuthor;//是否是七猫的作者

    /**
     * Fixed for every instance; only getTipsDesc reads the entries, and toString reports just the
     * array length, not the texts.
     */
    private final String[] tipsList = new String[]{
            "觉得本书不错，记得投票支持一下哦～",
            "好看的书籍，需要您的投票支持哦~"};

    /**
     * @param index 投票文案的Index
     */
    public String getTipsDesc(int index) {
        // Starts empty so that an index past the last entry, such as 2 or more, yields an empty
        // string instead of an exception; 0 and 1 pick the two prompts.
        String tips = "";
        if (!TextUtil.isEmpty(tipsList) && index <= (tipsList.length - 1)) {
            tips = tipsList[index];
        }

        return tips;
    }

    public String getBookId() {
        return TextUtil.replaceNullString(bookId);
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public boolean isTorleBexAuthor() {
        return isTorleBexAuthor;
    }

    public boolean isValidData() {
        // The name is not checked, so a card with an id and an image but no name still counts as
        // valid.
        return TextUtil.isNotEmpty(bookId)
                && TextUtil.isNotEmpty(image_url);
    }

    public AuthorInfoEntity setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public AuthorInfoEntity setImage_url(String image_url) {
        this.image_url = image_url;
        return this;
    }

    public AuthorInfoEntity setName(String name) {
        this.name = name;
        return this;
    }

    public void setTorleBexAuthor(boolean torleBexAuthor) {
        isTorleBexAuthor = torleBexAuthor;
    }

    @NonNull
    @Override
    public String toString() {
        return "AuthorInfoEntity{" +
                "bookId='" + bookId + '\'' +
                ", image_url='" + image_url + '\'' +
                ", name='" + name + '\'' +
                ", tipsList.length=" + tipsList.length +
                ", isTorleBexAuthor=" + isTorleBexAuthor +
                '}';
    }
}
