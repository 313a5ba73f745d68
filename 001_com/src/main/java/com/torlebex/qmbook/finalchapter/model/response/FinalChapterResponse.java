/*
 * Response model with an optional data block and a separate string map. FinalChapterData carries
 * one book, recommendation lists, video previews, comment counts and the reader's review state.
 * FinalVideoBook wraps one video preview with its store book. Flag-like fields arrive as strings
 * and are read through boolean helpers that match exact values. Two list getters replace null with
 * a stored empty list, and two heading getters supply default text; the rest return raw fields.
 */
package com.torlebex.qmbook.finalchapter.model.response;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FinalChapterResponse extends BaseResponse implements INetEntity {
    private FinalChapterData data;
    private HashMap<String, String> paramsMap;

    public FinalChapterData getData() {
        return data;
    }

    public HashMap<String, String> getParamsMap() {
        return paramsMap;
    }

    public void setData(FinalChapterData data) {
        this.data = data;
    }

    public void setParamsMap(HashMap<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public static class FinalChapterData implements INetEntity {
        private String id;

        private String type;

        private String title;

        private String sub_title;

        /**
         * A plain boolean, false until setHadPrompt changes it.
         */
        private boolean hadPrompt;

        private FinalBookEntity book;

        private String update_time;

        private String update_count;

        private String book_title;

        private String is_recommend; //是否使用 book_title

        private String hot_recommend_title;

        private String good_book_videos_title;

        /**
         * recommend_book_id_list and recommend_books are returned as stored and may be null,
         * unlike the two lists below.
         */
        private List<String> recommend_book_id_list;

        /** 推荐书籍列表 */
        private List<BaseFinalBook> recommend_books;

        private List<BookStoreBookEntity> hot_recommend; // “同类热文”列表
        private List<FinalVideoBook> good_book_videos;

        private String comment_title;

        private String has_comment; // 是否评论过

        private String eval_type; // 评论类型：1-好评；2-中评；3-差评

        private String comment_count;

        private String download_url;

        private String schema_baidu;

        private String reward_count;

        /**
         * 是否可评价，1开启
         */
        private String evaluable;

        /**
         * 是否显示，1展示
         */
        private String is_supply_eval_show;

        /**
         * On the first null read this creates an empty list and stores it in the field, so items
         * added to the returned list remain in this object.
         */
        @NonNull
        public List<FinalVideoBook> getGood_book_videos() {
            if (good_book_videos == null) {
                good_book_videos = new ArrayList<>();
            }
            return good_book_videos;
        }

        public List<BookStoreBookEntity> getHot_recommend() {
            if (hot_recommend == null) {
                hot_recommend = new ArrayList<>();
            }
            return hot_recommend;
        }

        public FinalBookEntity getBook() {
            return book;
        }

        public String getBook_title() {
            return book_title;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getComment_title() {
            return comment_title;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getEval_type() {
            return eval_type;
        }

        /**
         * A null heading falls back to "好书预告"; getHot_recommend_title below does the same with
         * "同类热文".
         */
        public String getGood_book_videos_title() {
            return TextUtil.replaceNullString(good_book_videos_title, "好书预告");
        }

        public String getHot_recommend_title() {
            return TextUtil.replaceNullString(hot_recommend_title, "同类热文");
        }

        public String getId() {
            return TextUtil.replaceNullString(id, "");
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public List<String> getRecommend_book_id_list() {
            return recommend_book_id_list;
        }

        public List<BaseFinalBook> getRecommend_books() {
            return recommend_books;
        }

        public String getReward_count() {
            return reward_count;
        }

        public String getSchema_baidu() {
            return schema_baidu;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return TextUtil.replaceNullString(type, "");
        }

        public String getUpdate_count() {
            return update_count;
        }

        public String getUpdate_time() {
            return update_time;
        }

        /**
         * The flag helpers compare exact strings, so null, "" or " 1" all read as false.
         */
        public boolean hasComment() {
            return "1".equals(has_comment);
        }

        /**
         * eval_type is "1", "2" or "3", and each review helper matches exactly one of them; a null
         * or unknown value makes all three false.
         */
        public boolean isBadReviews() {
            return "3".equals(eval_type);
        }

        public boolean isEvaluable() {
            return "1".equals(evaluable);
        }

        public boolean isGoodReviews() {
            return "1".equals(eval_type);
        }

        public boolean isHadPrompt() {
            return hadPrompt;
        }

        public boolean isMiddleReviews() {
            return "2".equals(eval_type);
        }

        public boolean isSupplyEvalShow() {
            return "1".equals(is_supply_eval_show);
        }

        /**
         * True only when is_recommend is exactly "1", the case the field's comment ties to using
         * book_title.
         */
        public boolean isUseBookTitle() {
            return "1".equals(is_recommend);
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setHadPrompt(boolean hadPrompt) {
            this.hadPrompt = hadPrompt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public void setReward_count(String reward_count) {
            this.reward_count = reward_count;
        }

        public void setSchema_baidu(String schema_baidu) {
            this.schema_baidu = schema_baidu;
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

        public void setUpdate_count(String update_count) {
            this.update_count = update_count;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }

    /**
     * One video preview entry with an optional store book. isDeleted is a local flag that starts
     * false and is changed only through setDeleted.
     */
    public static class FinalVideoBook implements INetEntity {
        private String image_link;
        private String video_id;
        private String video_url;
        private BookStoreBookEntity book;
        private boolean isDeleted = false;
        private KMBook kmBook;
        /**
         * Marks a missing or unparsable video id; it is both the getVideoId default and the value
         * hashCode checks for.
         */
        private final int nullVideoId = -1;

        public FinalVideoBook() {
        }

        /**
         * Converts the store book once and caches the result. While book is null it returns null
         * and tries again on the next call.
         */
        public KMBook getKMBook() {
            if (kmBook == null && getBook() != null) {
                kmBook = getBook().getKMBook();
            }
            return kmBook;
        }

        /**
         * A numeric video id hashes to its own value, so "123" gives 123. A null id reads as "-1"
         * through getVideoId, and a non-numeric id leaves videoId at -1, so both use the identity
         * hash; an id of exactly "-1" does as well.
         */
        @Override
        public int hashCode() {
            int videoId = -1;
            try {
                videoId = Integer.parseInt(getVideoId());
            } catch (NumberFormatException e) {
            }
            return videoId == nullVideoId ? super.hashCode() : videoId;
        }

        public BookStoreBookEntity getBook() {
            return book;
        }

        public String getImage_link() {
            return TextUtil.replaceNullString(image_link, "");
        }

        /**
         * A null video_id reads as "-1", the string form of nullVideoId.
         */
        public String getVideoId() {
            return TextUtil.replaceNullString(video_id, String.valueOf(nullVideoId));
        }

        public String getVideoUrl() {
            return TextUtil.replaceNullString(video_url, "");
        }

        public boolean isDeleted() {
            return isDeleted;
        }

        public void setDeleted(boolean deleted) {
            isDeleted = deleted;
        }

        public void setVideoId(String video_id) {
            this.video_id = video_id;
        }
    }
}
