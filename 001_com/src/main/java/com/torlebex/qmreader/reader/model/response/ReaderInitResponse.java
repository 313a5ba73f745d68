/*
 * Carries the data the reader loads at start. A DataBean holds the illustrated-book id list, an
 * AbTestEntity, a ConfigRule, the contest-book popup config and an older-format
 * QuitReaderPopConfig. Each part is a plain field with a getter and setter, so any part missing
 * from the payload is null. QuitReaderPopConfig keeps its three values as raw strings with no
 * parsing.
 */
package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmreader.reader.model.entity.AbTestEntity;
import com.torlebex.qmreader.reader.model.entity.ConfigRule;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * 阅读器数据初始化response
 */
public class ReaderInitResponse extends BaseResponse implements INetEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested here and reached through DataBean.latest_chapter_pop. All its values stay strings, so
     * any numeric use needs parsing by the caller.
     */
    public static class QuitReaderPopConfig implements INetEntity {
        /**
         * 上次阅读时最新阅读章节
         **/
        private String latest_chapter_num;
        /**
         * 书籍距⼊库的时间
         **/
        private String latest_read_day;
        /**
         * 当日弹窗展示限制
         */
        private String day_pop_limit;

        public String getDay_pop_limit() {
            return day_pop_limit;
        }

        public String getLatest_chapter_num() {
            return latest_chapter_num;
        }

        public String getLatest_read_day() {
            return latest_read_day;
        }

        public void setDay_pop_limit(String day_pop_limit) {
            this.day_pop_limit = day_pop_limit;
        }

        public void setLatest_chapter_num(String latest_chapter_num) {
            this.latest_chapter_num = latest_chapter_num;
        }

        public void setLatest_read_day(String latest_read_day) {
            this.latest_read_day = latest_read_day;
        }
    }

    /**
     * Mixes public and private fields: illustration_book_ids and fat_book_pop can also be read or
     * replaced directly, bypassing the accessors.
     */
    public static class DataBean {
        /**
         * 配图书籍ID列表
         **/
        public List<String> illustration_book_ids;

        private AbTestEntity ab_test;
        /**
         * 配置rules
         */
        private ConfigRule config_rules;

        /**
         * 征文书籍pop提示：弹窗标题根据不同的时间段展示不同文案
         */
        public FatBookPopConfig fat_book_pop;

        /**
         * 老版本的征文书籍pop提示
         **/
        private QuitReaderPopConfig latest_chapter_pop;

        public AbTestEntity getAb_test() {
            return ab_test;
        }

        public ConfigRule getConfig_rules() {
            return config_rules;
        }

        /**
         * May be null. Once an instance exists, FatBookPopConfig's own getPop_time still guards
         * against a missing list.
         */
        public FatBookPopConfig getFat_book_pop() {
            return fat_book_pop;
        }

        /**
         * Returned as is; null when never set.
         */
        public List<String> getIllustration_book_ids() {
            return illustration_book_ids;
        }

        public QuitReaderPopConfig getLatest_chapter_pop() {
            return latest_chapter_pop;
        }

        public void setAb_test(AbTestEntity ab_test) {
            this.ab_test = ab_test;
        }

        public void setConfig_rules(ConfigRule config_rules) {
            this.config_rules = config_rules;
        }

        public void setFat_book_pop(FatBookPopConfig fat_book_pop) {
            this.fat_book_pop = fat_book_pop;
        }

        public void setIllustration_book_ids(List<String> illustration_book_ids) {
            this.illustration_book_ids = illustration_book_ids;
        }

        public void setLatest_chapter_pop(QuitReaderPopConfig latest_chapter_pop) {
            this.latest_chapter_pop = latest_chapter_pop;
        }
    }
}
