/*
 * Holds a book's comment-section payload: the book, a page of comment items, sentiment
 * percentages, tags, evaluation switches, fold and activity data, and two int fields for footer
 * and empty-page state. Most values arrive as strings. The boolean-style getters compare them with
 * "1" or check them with TextUtil.isNotEmpty, and the percent getters parse them into integers.
 * Book, comment list and tag list are created on demand and stored, so their getters return a
 * non-null value; the other object and list getters return whatever was stored, null included.
 */
package com.torlebex.qmbook.comment.model.response;

import com.torlebex.qmbook.comment.model.entity.BookCommentDetailEntity;
import com.torlebex.qmbook.comment.model.entity.CommentActivityEntity;
import com.torlebex.qmbook.comment.model.entity.FoldEntity;
import com.torlebex.qmbook.comment.model.entity.InteractEntranceEntity;
import com.torlebex.qmbook.comment.model.entity.TagEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍评论response
 */

public class BookCommentResponse implements INetEntity {
    /**
     * Public, and also exposed through getScore_switch; the class itself never interprets its
     * value.
     */
    public String score_switch;
    private BookStoreBookEntity book;
    private List<BookCommentDetailEntity> comment_list;
    private String negative_percent;// 负面情绪比例
    private String normal_percent;// 平和理智比例
    private String positive_percent;// 正面情绪比例

    private List<TagEntity> tag_list;
    /**
     * 是否显示点评信息
     */
    private String comment_switch;

    private String eval_num;// 评论数量
    private String eval_people_count;// 评论人数

    private String eval_type;// 1 展示占比信息；2 展示人群信息

    private String evaluable;// 是否可以评价；0 不可评价；1 可评价

    private FoldEntity fold_data;// 剧情折叠数据

    /**
     * Adapter加载尾部状态
     * 0:加载占位 ;1:加载更多 2:没有更多
     */
    private int footerStatus;

    /**
     * 神书更新榜单
     */
    private String god_jump_url;


    /**
     * Paging cursor; getNext_id routes it through TextUtil.replaceNullString before returning it.
     */
    private String next_id;

    /**
     * 1:当前页无数据
     * 0:当前页有数据
     */
    private int noCommentStatus;

    /**
     * 是否是补充评价样式
     * 0 非补充 1 补充
     */
    private String is_supply_eval_show;

    /**
     * 整个评论区的small_title，仅评论key传递时有效
     */
    private String small_title;
    
    /**
     * interaction 互动入口信息
     */

    private InteractEntranceEntity interaction;

    private String is_god_update; //是否是神书更新

    private String comment_count;// 书评数量

    private List<CommentActivityEntity> activity;// 活动

    private String title;// 第{index}章：{title}，以此做区域标识

    private String tips;// 删减警告

    /**
     * Stores a fresh empty BookStoreBookEntity the first time it finds none, so every later call
     * returns that same instance until setBook replaces it.
     */
    public BookStoreBookEntity getBook() {
        if (book == null) {
            book = new BookStoreBookEntity();
        }
        return book;
    }

    /**
     * Lazily created and kept, so items a caller appends land in this response.
     */
    public List<BookCommentDetailEntity> getComment_list() {
        if (comment_list == null) {
            comment_list = new ArrayList<>();
        }
        return comment_list;
    }

    /**
     * Parses the raw share and scales it to thousandths, and the int cast drops any fraction:
     * "0.25" gives 250. Null (NullPointerException) or non-numeric text (NumberFormatException)
     * leaves the 0F default and gives 0.
     */
    public int getNegative_percent() {
        Float percent = 0F;
        try {
            percent = Float.parseFloat(negative_percent);
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        return (int) (percent * 1000);
    }

    /**
     * Same parse-and-scale rule as getNegative_percent, applied to the neutral share.
     */
    public int getNormal_percent() {
        Float percent = 0F;
        try {
            percent = Float.parseFloat(normal_percent);
        } catch (NumberFormatException | NullPointerException ignored) {

        }
        return (int) (percent * 1000);
    }

    /**
     * Same rule again for the positive share; the three getters are independent, and nothing here
     * checks that they add up.
     */
    public int getPositive_percent() {
        Float percent = 0F;
        try {
            percent = Float.parseFloat(positive_percent);
        } catch (NumberFormatException | NullPointerException ignored) {

        }
        return (int) (percent * 1000);
    }

    public List<TagEntity> getTag_list() {
        if (tag_list == null) {
            tag_list = new ArrayList<>();
        }
        return tag_list;
    }

    /**
     * 判断进度条是否显示
     *
     * @return true显示 false不显示
     */
    public boolean isShowProgress() {
        // Tests the raw strings, not the parsed values, so text that fails to parse can still make
        // this true while the matching percent getter returns 0.
        return TextUtil.isNotEmpty(positive_percent) || TextUtil.isNotEmpty(normal_percent)
                || TextUtil.isNotEmpty(negative_percent);
    }

    /**
     * Unlike the lazily created lists, returns the stored field directly and may give null.
     */
    public List<CommentActivityEntity> getCommentActivitys() {
        return activity;
    }

    public String getComment_count() {
        return TextUtil.replaceNullString(comment_count, "");
    }

    public String getComment_switch() {
        return comment_switch;
    }

    public String getEval_num() {
        return eval_num;
    }

    public String getEval_people_count() {
        // When the count is missing, "0人评价" is the fallback handed to TextUtil.replaceNullString.
        return TextUtil.replaceNullString(eval_people_count, "0人评价");
    }

    public String getEval_type() {
        return eval_type;
    }

    public String getEvaluable() {
        return evaluable;
    }

    public FoldEntity getFold_data() {
        return fold_data;
    }

    /**
     * Holds whatever setFooterStatus last stored; an untouched response reads 0, the
     * loading-placeholder state.
     */
    public int getFooterStatus() {
        return footerStatus;
    }

    public String getGod_jump_url() {
        return god_jump_url;
    }

    public InteractEntranceEntity getInteraction() {
        return interaction;
    }

    public String getIs_god_update() {
        return is_god_update;
    }

    public String getNext_id() {
        return TextUtil.replaceNullString(next_id);
    }

    /**
     * Defaults to 0, meaning the current page has data, until setNoCommentStatus(1) marks it
     * empty.
     */
    public int getNoCommentStatus() {
        return noCommentStatus;
    }

    public String getScore_switch() {
        return score_switch;
    }

    public String getSmall_title() {
        return small_title;
    }

    public String getTips() {
        return TextUtil.replaceNullString(tips);
    }

    public String getTitle() {
        return title;
    }

    /**
     * @return true表示有书评 false表示全部无书评
     * 只用于当前章有span 但是没有书评
     */
    public boolean hasComment() {
        // Compares with "0" as an exact string, so only a non-empty count other than that literal
        // counts as having comments.
        return TextUtil.isNotEmpty(comment_count) && !("0".equals(comment_count));
    }

    public boolean isCommentEvalItemVisible() {
        // Requires only that both fields be non-empty; the values themselves, such as "0" for
        // evaluable, are not inspected here.
        return TextUtil.isNotEmpty(eval_type) && TextUtil.isNotEmpty(evaluable);
    }

    public boolean isGodUpdate() {
        // Only the exact string "1" means a god-book update; null or any other value gives false.
        return "1".equals(is_god_update);
    }
    public boolean isSupplyEvalShow() {
        return "1".equals(is_supply_eval_show);
    }

    public void setBook(BookStoreBookEntity book) {
        this.book = book;
    }

    public void setCommentActivitys(List<CommentActivityEntity> activitys) {
        this.activity = activitys;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setComment_list(List<BookCommentDetailEntity> comment_list) {
        this.comment_list = comment_list;
    }

    public void setComment_switch(String comment_switch) {
        this.comment_switch = comment_switch;
    }

    public void setEval_num(String eval_num) {
        this.eval_num = eval_num;
    }

    public void setEval_type(String eval_type) {
        this.eval_type = eval_type;
    }

    public void setEvaluable(String evaluable) {
        this.evaluable = evaluable;
    }

    public void setFold_data(FoldEntity fold_data) {
        this.fold_data = fold_data;
    }

    public void setFooterStatus(int footerStatus) {
        this.footerStatus = footerStatus;
    }

    public void setGod_jump_url(String god_jump_url) {
        this.god_jump_url = god_jump_url;
    }

    public void setInteraction(InteractEntranceEntity interaction) {
        this.interaction = interaction;
    }

    /**
     * Encodes the flag as "1" or "0" so that isSupplyEvalShow reads it back:
     * setIsSupplyEvalShow(true) followed by isSupplyEvalShow() gives true.
     */
    public void setIsSupplyEvalShow(boolean isSupplyEvalShow) {
        this.is_supply_eval_show = isSupplyEvalShow ? "1" : "0";
    }

    public void setIs_god_update(String is_god_update) {
        this.is_god_update = is_god_update;
    }

    public void setNext_id(String next_id) {
        this.next_id = next_id;
    }

    /**
     * 设置当前列表是否为空
     *
     * @param status 1:该页无数据
     */
    public void setNoCommentStatus(int status) {
        this.noCommentStatus = status;
    }

    public void setTag_list(List<TagEntity> tab_list) {
        this.tag_list = tab_list;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
