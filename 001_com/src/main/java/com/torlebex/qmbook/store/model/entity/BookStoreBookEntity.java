/*
 * Carries one bookstore book's data, marked as an INetEntity, on top of the fields inherited from
 * BookEntity, and adds display and counting state that callers set later. Most string getters pass
 * the raw field through TextUtil.replaceNullString, while others such as getIntro, getRank_title
 * or getGender return the field as stored, so check which getter you use before assuming a
 * non-null value. getKMBook and mapToKMBook2 turn the entity into a KMBook, copying chapter
 * version, last chapter id, alias and source name onto what BookEntity builds. equals and hashCode
 * cover the same fixed set of content fields and ignore the shown, counted, shelf, divider,
 * hot-tag and nested-list state.
 */
package com.torlebex.qmbook.store.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

import java.util.List;
import java.util.Objects;

public class BookStoreBookEntity extends BookEntity implements INetEntity {

    /**
     * 热词标签列表
     */
    private List<List<SearchHotResponse.HotWordEntity>> hot_tags;
    /**
     * Kept as a string; getOrder normalizes it, isOrder treats any non-empty value as present, and
     * it takes part in equals and hashCode.
     */
    private String order;
    /**
     * When set to true, isHotTagHasTitle returns false even if hot tags exist.
     */
    private boolean isTagNoTitle = false;
    private boolean isShowDivider = false;
    private String heat_number;
    private String intro;
    private String ptags;
    private String words_num;
    private String alias_title;
    private String statistical_code;
    /**
     * Starts as "" and getMaxLengthTitle returns it unnormalized, so it only becomes null if
     * setMaxLengthTitle is given null.
     */
    private String maxLengthTitle = "";    //用来存储最长的标题
    private String short_comment;
    private String jump_url;
    private String recommendation;
    private String rank_title;
    //标题tag
    private String title_tag;
    private String title_icon;
    private String title_hue;
    private String source_name;
    private String download_url;
    private String data_source;
    private String schema_baidu;
    private String app_install_schema;
    /**
     * Plain int defaulting to 0, compared directly in equals and included in hashCode.
     */
    private int orderResId;
    private String latest_chapter_id;
    private String first_chapter_id;
    /**
     * Read through getChapter_ver, which supplies "0" as its fallback, and parsed to an int only
     * when TextUtil.isNumer accepts it.
     */
    private String chapter_ver;
    private String publish_date;
    private String image_type;
    private String book_preference;
    /**
     * Returned as stored, so getImage_link_list can return null, and it takes no part in equality.
     */
    private List<String> image_link_list;
    /**
     * Nested books of the same type; a non-empty list makes isBookListStyle true, and getBook_list
     * returns it as stored, possibly null.
     */
    private List<BookStoreBookEntity> book_list;
    private String characters;

    /**
     * getDominant_hue returns this through replaceNullString, unlike the neighbouring raw getters.
     */
    private String dominant_hue;

    private String gender;
    /**
     * Cache filled lazily by getAuthorMap; it is public and has a setter, so assigning null makes
     * the next getAuthorMap call rebuild it from author.
     */
    public String author_map;
    public String is_recommend;

    private boolean isSlideCounted = false;//避免重复统计
    /**
     * Only this counting flag is volatile, so a write through setCounted on one thread is visible
     * to reads on another; isSlideCounted has no such guarantee.
     */
    private volatile boolean isCounted = false; //避免重复统计

    // 书籍实体类型转换，"4" 时写入 KMBook 的书籍类型
    private String book_attributes_type;

    private String group_name;

    private boolean showed;    //是否展示过
    private boolean showed2;  //是否展示过
    /**
     * Set from outside through setInShelf and left out of equals and hashCode.
     */
    private boolean isInShelf;

    private String standard_title;

    public BookStoreBookEntity() {
    }

    /**
     * Compares the same 28 content fields that hashCode hashes, so two entries stay equal when
     * only display or counting flags differ. Fields read through getters compare after that
     * getter's normalization, while fields read directly, such as intro, alias_title or gender,
     * compare as stored. Any field added here must also be added to hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a cast.
        if (!(obj instanceof BookStoreBookEntity)) {
            return false;
        }

        BookStoreBookEntity other = (BookStoreBookEntity) obj;
        return orderResId == other.orderResId
                && Objects.equals(getOrder(), other.getOrder())
                && Objects.equals(category2_name, other.category2_name)
                && Objects.equals(getSource_name(), other.getSource_name())
                && Objects.equals(getIsOver(), other.getIsOver())
                && Objects.equals(getHeat_number(), other.getHeat_number())
                && Objects.equals(getAuthor(), other.getAuthor())
                && Objects.equals(intro, other.intro)
                && Objects.equals(getId(), other.getId())
                && Objects.equals(getImage_link(), other.getImage_link())
                && Objects.equals(getPtags(), other.getPtags())
                && Objects.equals(getTitle(), other.getTitle())
                && Objects.equals(getType(), other.getType())
                && Objects.equals(getWords_num(), other.getWords_num())
                && Objects.equals(getStatistical_code(), other.getStatistical_code())
                && Objects.equals(getScore(), other.getScore())
                && Objects.equals(getShort_comment(), other.getShort_comment())
                && Objects.equals(alias_title, other.alias_title)
                && Objects.equals(getCharacters(), other.getCharacters())
                && Objects.equals(schema_baidu, other.schema_baidu)
                && Objects.equals(app_install_schema, other.app_install_schema)
                && Objects.equals(data_source, other.data_source)
                && Objects.equals(download_url, other.download_url)
                && Objects.equals(recommendation, other.recommendation)
                && Objects.equals(jump_url, other.jump_url)
                && Objects.equals(rank_title, other.rank_title)
                && Objects.equals(getSub_title(), other.getSub_title())
                && Objects.equals(gender, other.gender);
    }

    /**
     * Builds the shortened author once and caches it in author_map, so later changes to author are
     * not seen until author_map is reset. An author longer than 8 characters keeps its first 8
     * plus "...", e.g. "ABCDEFGHIJ" becomes "ABCDEFGH...", while 8 or fewer characters are kept
     * whole.
     */
    public String getAuthorMap() {
        if (author_map == null) {
            if (TextUtil.isNotEmpty(author) && author.length() > 8) {
                //截取前八个字符
                author_map = String.format("%1s...", author.substring(0, 8));
            } else {
                author_map = TextUtil.replaceNullString(author);
            }
        }
        return TextUtil.replaceNullString(author_map);
    }

    /**
     * Starts from the KMBook that BookEntity builds and overlays this class's data. The book type
     * is replaced only for story entries, where book_attributes_type is exactly "4"; other types
     * keep what the superclass set.
     */
    @NonNull
    @Override
    public KMBook getKMBook() {

        KMBook kmBook = super.getKMBook();
        if (TextUtil.isNotEmpty(getBook_attributes_type()) && isStory()) {
            kmBook.setBookType(getBook_attributes_type());
        }
        // Non-numeric versions become 0 instead of reaching parseInt, e.g. "15" gives 15 and "v15"
        // gives 0.
        kmBook.setBookVersion(TextUtil.isNumer(getChapter_ver()) ? Integer.parseInt(getChapter_ver()) : 0);
        kmBook.setAliasTitle(getAlis());
        kmBook.setBookLastChapterId(getLatest_chapter_id());
        kmBook.setSourceName(getSource_name());
        return kmBook;
    }

    /**
     * Runs getKMBook, which already applies story type, version, last chapter id, alias and source
     * name, then writes version, last chapter id and alias again and adds the group name, which
     * the getKMBook override here does not set.
     */
    @NonNull
    public KMBook mapToKMBook2() {
        int bookVersion = TextUtil.isNumer(getChapter_ver()) ? Integer.parseInt(getChapter_ver()) : 0;
        KMBook kmBook = this.getKMBook();
        kmBook.setBookVersion(bookVersion);
        kmBook.setBookLastChapterId(getLatest_chapter_id());
        kmBook.setAliasTitle(getAlis());
        kmBook.setBookGroupName(getGroup_name());
        return kmBook;
    }

    /**
     * Assigns the fields directly except type, which goes through the inherited setType rather
     * than a field write.
     */
    public BookStoreBookEntity(String author, String intro, String id, String image_link, String ptags, String title, String type, String words_num) {
        this.author = author;
        this.intro = intro;
        this.id = id;
        this.image_link = image_link;
        this.ptags = ptags;
        this.title = title;
        setType(type);
        this.words_num = words_num;
    }

    /**
     * Normalized alias that getKMBook copies into KMBook; getAlias_title returns the same field
     * without normalization.
     */
    public String getAlis() {
        return TextUtil.replaceNullString(alias_title);
    }

    public String getOrder() {
        return TextUtil.replaceNullString(order);
    }

    /**
     * True for any non-empty order text, including "0".
     */
    public boolean isOrder() {
        return TextUtil.isNotEmpty(getOrder());
    }

    /**
     * Hashes the same fields that equals compares, so equal entities land in the same bucket; the
     * argument order differs from equals, which does not affect consistency.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                getOrder(),
                getSub_title(),
                category2_name,
                getSource_name(),
                getIsOver(),
                getHeat_number(),
                getAuthor(),
                intro,
                getId(),
                getImage_link(),
                getPtags(),
                getTitle(),
                getType(),
                getWords_num(),
                getStatistical_code(),
                getScore(),
                getShort_comment(),
                alias_title,
                getCharacters(),
                rank_title,
                schema_baidu,
                app_install_schema,
                data_source,
                download_url,
                recommendation,
                jump_url,
                orderResId,
                gender
        );
    }

    /**
     * Reads intro through replaceNullString, whereas getIntro returns it as stored; setDescription
     * and setIntro both write intro.
     */
    public String getDescription() {
        return TextUtil.replaceNullString(intro);
    }

    /**
     * heat_number 字段可能为空
     */
    public String getHeat_number() {
        return TextUtil.replaceNullString(heat_number);
    }

    public String getPtags() {
        return TextUtil.replaceNullString(ptags);
    }

    public String getWords_num() {
        return TextUtil.replaceNullString(words_num);
    }

    public String getAlias_title() {
        return alias_title;
    }

    public int getOrderResId() {
        return orderResId;
    }

    public String getStatistical_code() {
        return TextUtil.replaceNullString(statistical_code);
    }

    public String getMaxLengthTitle() {
        return maxLengthTitle;
    }

    public String getIntro() {
        return intro;
    }

    public String getShort_comment() {
        return TextUtil.replaceNullString(short_comment);
    }

    public String getRecommendation() {
        return recommendation;
    }

    public String getJump_url() {
        return TextUtil.replaceNullString(jump_url);
    }

    public String getCharacters() {
        return TextUtil.replaceNullString(characters);
    }

    public String getRank_title() {
        return rank_title;
    }

    public String getTitle_tag() {
        return TextUtil.replaceNullString(title_tag);
    }

    public String getTitle_icon() {
        return title_icon;
    }

    public List<List<SearchHotResponse.HotWordEntity>> getHot_tags() {
        return hot_tags;
    }

    public String getSource_name() {
        return TextUtil.replaceNullString(source_name);
    }

    public String getData_source() {
        return data_source;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getTitle_hue() {
        return TextUtil.replaceNullString(title_hue);
    }

    public String getSchema_baidu() {
        return schema_baidu;
    }

    public String getApp_install_schema() {
        return app_install_schema;
    }

    public String getBook_attributes_type() {
        return book_attributes_type;
    }

    public String getGroup_name() {
        return TextUtil.replaceNullString(group_name);
    }

    public String getLatest_chapter_id() {
        return TextUtil.replaceNullString(latest_chapter_id);
    }

    public String getFirst_chapter_id() {
        return TextUtil.replaceNullString(first_chapter_id);
    }

    public String getChapter_ver() {
        return TextUtil.replaceNullString(chapter_ver, "0");
    }

    public boolean isShowed() {
        return showed;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public String getImage_type() {
        return image_type;
    }

    public boolean isShowed2() {
        return showed2;
    }
    public List<BookStoreBookEntity> getBook_list() {
        return book_list;
    }


    /**
     * An entry counts as a book-list entry once its nested book_list has at least one item.
     */
    public boolean isBookListStyle() {
        return TextUtil.isNotEmpty(getBook_list());
    }

    public List<String> getImage_link_list() {
        return image_link_list;
    }


    public boolean isShowDivider() {
        return isShowDivider;
    }

    public String getBook_preference() {
        return book_preference;
    }

    public String getGender() {
        return gender;
    }

    public String getDominant_hue() {
        return TextUtil.replaceNullString(dominant_hue);
    }

    public boolean isInShelf() {
        return isInShelf;
    }

    public String getStandard_title() {
        return standard_title;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setDescription(String intro) {
        this.intro = intro;
    }

    public void setPtags(String ptags) {
        this.ptags = ptags;
    }

    public void setMaxLengthTitle(String maxLengthTitle) {
        this.maxLengthTitle = maxLengthTitle;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public void setOrderResId(int orderResId) {
        this.orderResId = orderResId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSource_name(String sourceName) {
        this.source_name = sourceName;
    }

    public void setTagNoTitle(boolean tagNoTitle) {
        isTagNoTitle = tagNoTitle;
    }

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    public void setShowed2(boolean showed2) {
        this.showed2 = showed2;
    }

    public void setBook_list(List<BookStoreBookEntity> book_list) {
        this.book_list = book_list;
    }

    public void setImage_link_list(List<String> image_link_list) {
        this.image_link_list = image_link_list;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setBook_attributes_type(String book_attributes_type) {
        this.book_attributes_type = book_attributes_type;
    }

    public void setApp_install_schema(String app_install_schema) {
        this.app_install_schema = app_install_schema;
    }

    public void setAlias_title(String alias_title) {
        this.alias_title = alias_title;
    }

    public void setStatistical_code(String statistical_code) {
        this.statistical_code = statistical_code;
    }

    public void setShort_comment(String short_comment) {
        this.short_comment = short_comment;
    }

    public void setSchema_baidu(String schema_baidu) {
        this.schema_baidu = schema_baidu;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setRank_title(String rank_title) {
        this.rank_title = rank_title;
    }

    public void setTitle_tag(String title_tag) {
        this.title_tag = title_tag;
    }

    public void setTitle_icon(String title_icon) {
        this.title_icon = title_icon;
    }

    public void setHot_tags(List<List<SearchHotResponse.HotWordEntity>> hot_tags) {
        this.hot_tags = hot_tags;
    }

    public void setHeat_number(String heat_number) {
        this.heat_number = heat_number;
    }

    public void setWords_num(String words_num) {
        this.words_num = words_num;
    }

    public void setTitle_hue(String title_hue) {
        this.title_hue = title_hue;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public void setLatest_chapter_id(String latest_chapter_id) {
        this.latest_chapter_id = latest_chapter_id;
    }

    public void setFirst_chapter_id(String first_chapter_id) {
        this.first_chapter_id = first_chapter_id;
    }

    public void setChapter_ver(String chapter_ver) {
        this.chapter_ver = chapter_ver;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public void setCounted(boolean counted) {
        isCounted = counted;
    }

    public void setAuthor_map(String author_map) {
        this.author_map = author_map;
    }

    public boolean isSlideCounted() {
        return isSlideCounted;
    }

    public boolean isCounted() {
        return isCounted;
    }

    public void setSlideCounted(boolean slideCounted) {
        isSlideCounted = slideCounted;
    }

    public void setCharacters(String characters) {
        this.characters = characters;
    }

    /**
     * Exact match with the literal first, so a null book_attributes_type gives false rather than
     * an exception.
     */
    public boolean isStory() {
        return "4".equals(book_attributes_type);
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public void setDominant_hue(String dominant_hue) {
        this.dominant_hue = dominant_hue;
    }

    /**
     * Writes the inherited category2_name, which equals and hashCode read directly.
     */
    public void setCategory(String category){
        this.category2_name = category;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setInShelf(boolean inShelf) {
        isInShelf = inShelf;
    }

    public void setBook_preference(String book_preference) {
        this.book_preference = book_preference;
    }

    public void setStandard_title(String standard_title) {
        this.standard_title = standard_title;
    }

    /**
     * True only when hot tags are present and setTagNoTitle(true) has not been called, e.g. tags
     * present with isTagNoTitle false gives true.
     */
    public boolean isHotTagHasTitle() {
        return !isTagNoTitle && TextUtil.isNotEmpty(getHot_tags());
    }
}
