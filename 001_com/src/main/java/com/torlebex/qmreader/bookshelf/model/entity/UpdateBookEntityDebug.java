/*
 * Extends UpdateBookEntity with the book name, latest chapter id and total chapter count, all kept
 * as strings. The constructor passes id and is_voice to the parent, which removes tabs from the
 * id. It then stores the three extra values, and the new getters pass them through
 * TextUtil.replaceNullString.
 */
package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmutil.TextUtil;

/**
 * 书籍更新信息，附带调试输出用的字段
 */
public class UpdateBookEntityDebug extends UpdateBookEntity {

    /**
     * 小说名字
     */
    private String bookName;

    /**
     * 最新更新章节
     */
    private String latestChapterId;

    /**
     * 目录章节总数
     */
    private String totalChapterNum;

    /**
     * The three extra arguments are stored unchanged, and any of them may be null. Only the id
     * goes through the tab removal in super.
     */
    public UpdateBookEntityDebug(String id,String is_voice,String updateBookNameForDebug,String updateLastChapterForDebug,String updateCataLogCountForDebug) {
        super(id,is_voice);
        bookName = updateBookNameForDebug;
        latestChapterId = updateLastChapterForDebug;
        totalChapterNum = updateCataLogCountForDebug;
    }

    public String getBookName() {
        return TextUtil.replaceNullString(bookName);
    }

    public String getLatestChapterId() {
        return TextUtil.replaceNullString(latestChapterId);
    }

    /**
     * Returned as a string, even though it is a chapter count. Nothing here parses it or checks
     * that it is a number.
     */
    public String getTotalChapterNum() {
        return TextUtil.replaceNullString(totalChapterNum);
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * Like setId in the parent, this setter stores the value as given, with no tab removal.
     */
    public void setLatestChapterId(String latestChapterId) {
        this.latestChapterId = latestChapterId;
    }

    public void setTotalChapterNum(String totalChapterNum) {
        this.totalChapterNum = totalChapterNum;
    }
}
