/*
 * Holds one book entry from a category response: its title, author, cover links, heat, categories,
 * tags and statistics codes, plus two flags that are not read from the response. Some getters pass
 * their field through TextUtil.replaceNullString with "" as the replacement, while the rest return
 * the raw field. The setters cover only the removal flag, the read ratio and reason, the factor
 * list, the attribute type, the author, the read-point code and the two local flags.
 */
package com.torlebex.qmbook.classify.model.response;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class CatalogEntity implements INetEntity {

    private String title;           //小说名称
    private String id;              //小说id
    private String hot;             //小说热度
    /**
     * Has no comment in the code; getNum passes it through replaceNullString with "".
     */
    private String num;
    private String read_ratio;
    private String read_reason;
    private String image_link;          //小说封面url
    private String image_link_2;        //小说封面url
    private String image_link_3;        //小说封面url
    private String author;          //作者名
    private String statistical_code;
    private String sub_title;
    private String stat_params;
    private String stat_code;
    private String stat_code_read_point;
    /**
     * Kept as a string; only the exact value "1" makes isRemoved return true.
     */
    private String is_removed;
    private String jump_url;
    private String heat_number;
    private String category1;
    private String category2;
    private String book_attributes_type;// 小说属性类型
    private String book_tag;
    /**
     * Returned as-is, so callers get null when the response has no tag list.
     */
    private List<String> book_tag_list;
    private List<String> factor_ratio_list;

    /**
     * Has no counterpart in the response data; it is only changed through setHeader.
     */
    private boolean isHeader;
    /**
     * Volatile, so a value written by setCounted on one thread is visible to isCounted on another
     * without extra locking.
     */
    private volatile boolean isCounted = false;

    public String getAuthor() {
        return author;
    }

    public String getBook_attributes_type() {
        return book_attributes_type;
    }

    public String getBook_tag() {
        return book_tag;
    }

    public List<String> getBook_tag_list() {
        return book_tag_list;
    }

    public String getCategory1() {
        // Unlike getTitle or getAuthor, this getter and the other replaceNullString getters pass
        // "" to TextUtil.replaceNullString rather than returning the field directly.
        return TextUtil.replaceNullString(category1, "");
    }

    public String getCategory2() {
        return TextUtil.replaceNullString(category2, "");
    }

    public List<String> getFactor_ratio_list() {
        return factor_ratio_list;
    }

    public String getHeat_number() {
        return TextUtil.replaceNullString(heat_number, "");
    }

    public String getHot() {
        return hot;
    }

    public String getId() {
        return id;
    }

    public String getImage_link() {
        return image_link;
    }

    public String getImage_link_2() {
        return image_link_2;
    }

    public String getImage_link_3() {
        return image_link_3;
    }

    public String getIs_removed() {
        return is_removed;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getNum() {
        return TextUtil.replaceNullString(num, "");
    }

    public String getRead_ratio() {
        return read_ratio;
    }

    public String getRead_reason() {
        return read_reason;
    }

    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code, "");
    }

    public String getStat_code_read_point() {
        return stat_code_read_point;
    }

    public String getStat_params() {
        return stat_params;
    }

    public String getStatistical_code() {
        return TextUtil.replaceNullString(statistical_code, "");
    }

    public String getSub_title() {
        return TextUtil.replaceNullString(sub_title, "");
    }

    public String getTitle() {
        return title;
    }

    public boolean isCounted() {
        return isCounted;
    }

    public boolean isHeader() {
        return isHeader;
    }

    /**
     * The constant is compared against the field, so a null is_removed gives false rather than an
     * exception; "0", "true" or " 1" also give false.
     */
    public boolean isRemoved() {
        return "1".equals(is_removed);
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBook_attributes_type(String book_attributes_type) {
        this.book_attributes_type = book_attributes_type;
    }

    public void setCounted(boolean counted) {
        isCounted = counted;
    }

    public void setFactor_ratio_list(List<String> factor_ratio_list) {
        this.factor_ratio_list = factor_ratio_list;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setIs_removed(String is_removed) {
        this.is_removed = is_removed;
    }

    public void setRead_ratio(String read_ratio) {
        this.read_ratio = read_ratio;
    }

    public void setRead_reason(String read_reason) {
        this.read_reason = read_reason;
    }

    public void setStat_code_read_point(String stat_code_read_point) {
        this.stat_code_read_point = stat_code_read_point;
    }
}
