/*
 * Holds the popup and floating entries of a home-tab activity config and decides, entry by entry,
 * whether one may be shown now, on a given tab, and how many more times. isActTime, tabCanShow and
 * canShowByCount each test one condition. addShowedCount raises the counter that canShowByCount
 * compares against show_count, and setLastShowTime records when an entry was shown. Both counters
 * are held only on the object.
 */
package com.torlebex.qmmodulecore.appinfo.entity;

import androidx.annotation.Keep;

import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

@Keep
public class HomeTabActivityEntity {
    public List<PopupEntity> popups;
    public List<PopupEntity> floats;

    /**
     * One activity entry. Its numeric settings are stored as strings and parsed on every read by
     * the getters below, so a missing or malformed value falls back to a default instead of
     * throwing.
     */
    @Keep
    public static class PopupEntity {
        /**
         * activity_start_time : 1539507600
         * activity_end_time : 1539507600
         * start_time : 0
         * end_time : 23
         * id : 1122wei
         * title: 活动标题
         * button_title:立即参与
         * tabs : homepage, bookshelf, bookstore, mine
         * show_count : 1
         * countdown : 5
         */

        public String activity_start_time;
        public String activity_end_time;
        public String start_time;
        public String end_time;
        public String id;
        public String title;
        public String image;
        public String jump_url;
        public String button_title;
        public String show_count;
        public List<String> tabs;
        public String countdown;

        /**
         * 最后一次展示时间戳 ms
         */
        public long lastShowTime;
        /**
         * 已展示计数
         */
        public int showedCount;

        /**
         * 时间是否在活动有效期内
         */
        public boolean isActTime() {
            // Converts to whole seconds to compare on the same scale as the two activity bounds,
            // both of which are inclusive.
            long nowTime = System.currentTimeMillis() / 1000;
            boolean isRightTime = nowTime >= getActivity_start_time() && nowTime <= getActivity_end_time();
            // An unparsable end time reads as 0, so the date check fails and the method returns
            // false without testing the hour window.
            if (!isRightTime) {
                return false;
            }
            isRightTime = false;
            int time = DateTimeUtil.getDateHour();
            // Inclusive range on the value from DateTimeUtil.getDateHour(). With start_time 0 and
            // end_time 23, any value from 0 to 23 passes. A start larger than the end passes
            // nothing, so the range cannot wrap around.
            if (getStart_time() <= time && time <= getEnd_time()) {
                isRightTime = true;
            }

            return isRightTime;
        }

        /**
         * Maps a tab position to a name in tabs: 0 to bookshelf, 1 to bookstore and 4 to mine. Any
         * other index gives false, as does a list for which TextUtil.isNotEmpty is false.
         */
        public boolean tabCanShow(int index) {
            if (TextUtil.isNotEmpty(tabs)) {
                if (index == 0) {
                    return tabs.contains("bookshelf");
                } else if (index == 1) {
                    return tabs.contains("bookstore");
                } else if (index == 4) {
                    return tabs.contains("mine");
                }
            }
            return false;
        }

        /**
         * Long.parseLong throws NumberFormatException for null as well as for malformed text, so a
         * missing field also becomes 0 here.
         */
        private long getActivity_end_time() {
            try {
                return Long.parseLong(activity_end_time);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private long getActivity_start_time() {
            try {
                return Long.parseLong(activity_start_time);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * A missing start_time and end_time both read as 0, which leaves only the value 0 inside
         * the hour window.
         */
        private int getEnd_time() {
            try {
                return Integer.parseInt(end_time);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private int getStart_time() {
            try {
                return Integer.parseInt(start_time);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * 活动展示总计数 +1
         */
        public void addShowedCount() {
            showedCount++;
        }

        /**
         * With show_count "1", showedCount 0 passes; after one addShowedCount it is 1 and fails. A
         * missing or malformed show_count reads as 0, so this always returns false.
         */
        public boolean canShowByCount() {
            return showedCount < getShow_count();
        }

        public String getButton_title() {
            return TextUtil.replaceNullString(button_title);
        }

        /**
         * Falls back to 5 when countdown is null or not an integer.
         */
        public int getCountdown() {
            try {
                return Integer.parseInt(countdown);
            } catch (NumberFormatException e) {
                return 5;
            }
        }

        public String getId() {
            return TextUtil.replaceNullString(id);
        }

        public String getImage() {
            return TextUtil.replaceNullString(image);
        }

        public String getJump_url() {
            return TextUtil.replaceNullString(jump_url);
        }

        public long getLastShowTime() {
            return lastShowTime;
        }

        public int getShow_count() {
            try {
                return Integer.parseInt(show_count);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public int getShowedCount() {
            return showedCount;
        }

        public String getTitle() {
            return TextUtil.replaceNullString(title);
        }

        public void setLastShowTime(long lastShowTime) {
            this.lastShowTime = lastShowTime;
        }

        public void setShowedCount(int showedCount) {
            this.showedCount = showedCount;
        }
    }
}
