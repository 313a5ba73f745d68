/*
 * Record of a book in the user's reading history. It holds the book's identity, cover, latest and
 * last-read chapter, paragraph position and shelf state in public fields. Small query methods read
 * codes from those fields: type "4" is a story book, corner 2 is unshelved, and isVoice "2" is
 * audio. The isUsedForVideoRecBook flag overrides the audio and playing checks.
 */
package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

/**
 * 读书记录实体
 */
public class ReadingRecordEntity implements INetEntity {

    /**
     * 日期
     */
    public String data;
    public String bookId;
    public String title;
    public String imageUrl;

    /**
     * 角标，2表示已下架
     */
    public int corner;
    public int version;
    public String latest_chapter_id;
    public String latest_read_chapter_id;//上次阅读章节id
    public String latest_read_chapter_name;//上次阅读章节名
    public String paragraph_index;//段落位置

    /**
     * 2:听书
     */
    public String isVoice = "";
    public String author;
    public String introduction;
    public String type;         //作品类型，4为故事书
    public int pages;
    public String alias_title;  //别名
    public String pageOffset;
    public boolean isChoice;

    /**
     * 是否在书架中
     */
    public boolean inBookshelf;

    /**
     * 标记是否为推荐视频页面的推荐书籍，为true时不视为听书且不显示播放状态
     */
    public boolean isUsedForVideoRecBook;


    /**
     * Same as the other constructor, but also stores isVoice, which replaces the empty-string
     * default.
     */
    public ReadingRecordEntity(String bookId, String title, String author, String type, String latest_read_chapter_id,
                               String latest_read_chapter_name, String latest_chapter_id, String imageUrl, int version,
                               int corner, String introduction, String data, boolean inBookshelf, String aliasTitle, String paragraph_index, String isVoice) {
        this.bookId = bookId;
        this.title = title;
        this.author = author;
        this.type = type;
        this.latest_read_chapter_id = latest_read_chapter_id;
        this.latest_read_chapter_name = latest_read_chapter_name;
        this.latest_chapter_id = latest_chapter_id;
        this.imageUrl = imageUrl;
        this.version = version;
        this.corner = corner;
        this.introduction = introduction;
        this.data = data;
        this.inBookshelf = inBookshelf;
        this.paragraph_index = paragraph_index;
        this.alias_title = aliasTitle;
        this.isVoice = isVoice;
    }

    /**
     * Leaves isVoice at its "" initializer, so isAudioBook returns false. In both constructors,
     * pages, pageOffset, isChoice and isUsedForVideoRecBook keep their defaults.
     */
    public ReadingRecordEntity(String bookId, String title, String author, String type, String latest_read_chapter_id, String latest_read_chapter_name, String latest_chapter_id, String imageUrl, int version, int corner, String introduction, String data, boolean inBookshelf, String aliasTitle, String paragraph_index) {
        this.bookId = bookId;
        this.title = title;
        this.author = author;
        this.type = type;
        this.latest_read_chapter_id = latest_read_chapter_id;
        this.latest_read_chapter_name = latest_read_chapter_name;
        this.latest_chapter_id = latest_chapter_id;
        this.imageUrl = imageUrl;
        this.version = version;
        this.corner = corner;
        this.introduction = introduction;
        this.data = data;
        this.inBookshelf = inBookshelf;
        this.paragraph_index = paragraph_index;
        this.alias_title = aliasTitle;
    }

    public boolean isStoryBook() {
        // A null type gives false, because the literal is the receiver of equals.
        return "4".equals(type);
    }

    /**
     * Returns false for video recommendation books whatever isVoice holds. Otherwise it passes
     * isVoice through replaceNullString before comparing, because the public field may have been
     * set to null directly.
     */
    public boolean isAudioBook() {
        if (isUsedForVideoRecBook) {
            return false;
        }
        return TextUtil.replaceNullString(isVoice).equals("2");
    }

    /**
     * Only the corner value 2 counts as unshelved; other corner values give false here.
     */
    public boolean isUnshelved() {
        return corner == 2;
    }

    /**
     * Gated like isAudioBook. The stored flag survives, so clearing isUsedForVideoRecBook later
     * brings back the value set by setPlaying.
     */
    public boolean isPlaying() {
        if (isUsedForVideoRecBook) {
            return false;
        }
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * Starts false and changes only through setPlaying.
     */
    private boolean isPlaying;
}
