/*
 * Describes one book as sent by the store pages and converts it into the reader's book types. Most
 * getters route their field through TextUtil.replaceNullString, while getId, getAlbum_id and
 * getLabel return fields as stored. getKMBook builds a text-book record from those getters,
 * getAudioBook builds an audio record from the raw fields, and getCommonBook wraps whichever of
 * the two the caller asks for.
 */
package com.torlebex.qmbook.store.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.base.StatisticalEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

import com.torlebex.qmservice.reader.entity.CommonBook;

public class BookEntity extends StatisticalEntity implements INetEntity {
    /** 书籍标题 */
    public String title;
    /** 书籍id */
    public String id;
    /** 作者 */
    public String author;
    /** 封面地址 */
    public String image_link;
    /** 分类一 */
    private String category1_name;
    /** 分类二 */
    public String category2_name;
    /** 是否完结（1:完结 0:未完结） */
    private String is_over;
    /** 书籍类型 */
    public String type = "0";
    /** 用户评分 */
    private String score;
    /** 頻道 */
    private String category_channel;
    /** 聽書欄目ID */
    private String album_id;
    /** 書籍原標題 */
    private String original_title;
    /** 副标题 */
    private String sub_title;
    /** 1有声，0 非有声，缺省为非有声 */
    private String is_audio;
    /** 是否新样式，1为改版新样式，0为旧样式 */
    private String flow_show_type;
    /** 条目子样式 */
    private int itemSubType;
    private String label;
    /**
     * Starts false and changes only through setLoadMoreItem; neither getKMBook nor getAudioBook
     * copies it.
     */
    private boolean isLoadMoreItem = false;

    @NonNull
    public String getOriginalTitle() {
        // Prefers original_title and falls back to getTitle when TextUtil.isEmpty reports the
        // getOriginal_title result as empty.
        if (TextUtil.isEmpty(getOriginal_title())) {
            return getTitle();
        }
        return getOriginal_title();
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getAuthor() {
        return TextUtil.replaceNullString(author);
    }

    public String getCategory1_name() {
        return TextUtil.replaceNullString(category1_name);
    }

    public String getCategory2_name() {
        return TextUtil.replaceNullString(category2_name);
    }

    public String getCategory_channel() {
        return TextUtil.replaceNullString(category_channel);
    }

    public String getId() {
        return id;
    }

    public String getImage_link() {
        return TextUtil.replaceNullString(image_link);
    }

    public String getIsOver() {
        return TextUtil.replaceNullString(is_over);
    }

    public int getItemSubType() {
        return itemSubType;
    }

    public String getLabel() {
        return label;
    }

    public String getOriginal_title() {
        return TextUtil.replaceNullString(original_title);
    }

    public String getScore() {
        return TextUtil.replaceNullString(score);
    }

    /**
     * 副标题
     */
    @NonNull
    public String getSub_title() {
        return TextUtil.replaceNullString(sub_title);
    }

    public String getTitle() {
        return TextUtil.replaceNullString(title);
    }

    public String getType() {
        // Passes "0" as the second argument to replaceNullString, which matches the field's
        // initial value of "0".
        return TextUtil.replaceNullString(type, "0");
    }

    public boolean isAudioBook() {
        // Only the exact string "1" counts as audio; null, "0" or any other text reads as not
        // audio.
        return "1".equals(is_audio);
    }

    public boolean isLoadMoreItem() {
        return isLoadMoreItem;
    }

    public boolean isNewStyle() {
        // Same rule as isAudioBook, applied to flow_show_type: only "1" selects the new style.
        return "1".equals(flow_show_type);
    }

    /**
     * 如果是有聲書可以調用此方法返回AudioBook
     * 如果是紙本書或者漫畫等等,请调用getKMBook()
     */
    public AudioBook getAudioBook() {
        // Copies the raw fields rather than calling the getters, so album id, title, image link
        // and book id reach AudioBook exactly as stored, nulls included.
        AudioBook audioBook = new AudioBook();
        audioBook.setAlbumId(album_id);
        audioBook.setAlbumTitle(title);
        audioBook.setAlbumImageUrl(image_link);
        audioBook.setBookId(id);
        return audioBook;
    }

    public CommonBook getCommonBook(boolean isAudio) {
        // The branch follows the caller's isAudio argument, not the is_audio field, so a caller
        // can ask for an audio wrapper even for a book whose isAudioBook is false.
        if (isAudio) {
            return new CommonBook(getAudioBook());
        } else {
            // The text-book wrapper gets an extra "0" argument next to the KMBook, while the audio
            // branch passes only the AudioBook.
            return new CommonBook(getKMBook(), "0");
        }
    }

    @NonNull
    public KMBook getKMBook() {
        KMBook kmBook = new KMBook();
        kmBook.setBookId(getId());
        // The book URL id is always "0" here, whatever the entity holds.
        kmBook.setBookUrlId("0");
        kmBook.setBookType(getType());
        kmBook.setBookName(getTitle());
        kmBook.setBookAuthor(getAuthor());
        kmBook.setBookImageLink(getImage_link());
        kmBook.setFirstCategory(getCategory1_name());
        kmBook.setSecondCategory(getCategory2_name());
        // Maps is_over to an int: "1" gives 1, while "0", an empty string or any other text gives
        // 0.
        kmBook.setBookOverType("1".equals(getIsOver()) ? 1 : 0);
        kmBook.setCategoryChannel(getCategory_channel());
        return kmBook;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory1_name(String category1_name) {
        this.category1_name = category1_name;
    }

    public void setCategory2_name(String category2_name) {
        this.category2_name = category2_name;
    }

    public void setCategory_channel(String category_channel) {
        this.category_channel = category_channel;
    }

    public void setFlow_show_type(String flow_show_type) {
        this.flow_show_type = flow_show_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public void setIsOver(String over) {
        is_over = over;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public void setItemSubType(int itemSubType) {
        this.itemSubType = itemSubType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLoadMoreItem(boolean loadMoreItem) {
        isLoadMoreItem = loadMoreItem;
    }

    public void setOriginal_title(String original_title) {
        this.original_title = original_title;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
