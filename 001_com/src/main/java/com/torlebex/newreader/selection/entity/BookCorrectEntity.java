/*
 * Holds one correction report for a book: book and chapter ids, a paragraph number, the selected
 * word, the paragraph text and the replacement word. The constructor Base64-encodes the three text
 * values with TextUtil.base64Encode and leaves the ids and paragraph number raw. The setters store
 * values unchanged, so callers must pass already-encoded text to setWrong_word, setContent and
 * setSave_wrong_word to keep those fields in the same form the constructor produces.
 */
package com.torlebex.newreader.selection.entity;

import com.torlebex.qmutil.TextUtil;

/**
 * 书籍的纠错
 */
public class BookCorrectEntity {
    /**
     * 书籍ID
     */
    public String book_id;

    /**
     * 章节ID
     */
    public String chapter_id;

    /**
     * 段落序号
     */
    public String paragraph_num;

    /**
     * 点击的词语（待纠错 改为base64字符串）
     */
    public String wrong_word;
    /**
     * 段落内容（改为base64字符串）
     */
    public String content;
    /**
     * 纠错后的词语（改为base64字符串）
     */
    public String save_wrong_word;


    public BookCorrectEntity(String book_id,
                             String chapter_id,
                             String paragraph_num,
                             String wrong_word,
                             String content,
                             String correct) {

        this.book_id = book_id;
        this.chapter_id = chapter_id;
        this.paragraph_num = paragraph_num;
        // Encoding happens only here, so all three text getters return Base64 strings rather than
        // the text passed in.
        this.wrong_word = TextUtil.base64Encode(wrong_word);
        this.content = TextUtil.base64Encode(content);
        this.save_wrong_word = TextUtil.base64Encode(correct);

    }

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getParagraph_num() {
        return paragraph_num;
    }

    public String getWrong_word() {
        return wrong_word;
    }

    public String getSave_wrong_word() {
        return save_wrong_word;
    }

    public String getContent() {
        return content;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setParagraph_num(String paragraph_num) {
        this.paragraph_num = paragraph_num;
    }

    /**
     * Stores the value as given with no encoding, unlike the constructor.
     */
    public void setWrong_word(String wrong_word) {
        this.wrong_word = wrong_word;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSave_wrong_word(String correct) {
        this.save_wrong_word = correct;
    }
}
