/*
 * Carries the point to restore reading to: a chapter index, id and name plus a timestamped text
 * position. The three index getters read through the position and return 0 for each index when no
 * position has been set.
 */
package com.torlebex.qmreader.reader.book.entity;

import org.geometerplus.zlibrary.text.view.ZLTextPositionWithTimestamp;

public class RecoverProgress {
	/**
	 * 恢复阅读进度的章节序号
	 */
	public int chapterIndex;
	/**
	 * 要恢复阅读进度的数据
	 */
	public ZLTextPositionWithTimestamp position;
	/**
	 * 要恢复阅读进度的章节id
	 */
	public String bookChapterId;
	/**
	 * 要恢复阅读进度的章节名字
	 */
	public String bookChapterName;

	public String getBookChapterId() {
		return bookChapterId;
	}

	public String getBookChapterName() {
		return bookChapterName;
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	/**
	 * Example: with position null, getParagraphIndex, getElementIndex and getCharIndex all return
	 * 0, which is the same value as a real position at the start of the chapter.
	 */
	public int getCharIndex() {
		return null == position ? 0 : position.Position.getCharIndex();
	}

	public int getElementIndex() {
		return null == position ? 0 : position.Position.getElementIndex();
	}

	public int getParagraphIndex() {
		return null == position ? 0 : position.Position.getParagraphIndex();
	}

	public ZLTextPositionWithTimestamp getPosition() {
		return position;
	}

	public void setBookChapterId(String bookChapterId){
		this.bookChapterId = bookChapterId;
	}

	public void setBookChapterName(String chapterName){
		this.bookChapterName = chapterName;
	}

	public void setChapterIndex(int chapterIndex) {
		this.chapterIndex = chapterIndex;
	}

	public void setPosition(ZLTextPositionWithTimestamp position) {
		this.position = position;
	}
}
