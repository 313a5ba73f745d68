/*
 * Models paragraph comment data for a book's chapters. DataBean holds the book id and a list of
 * ChapterBean entries, and each ChapterBean carries a list of ParaCommentBean bubbles. Values stay
 * as the strings sent. The bubble class reads its icon_type and count strings to decide how a
 * bubble is classified. getC, getIconType and getParallel_num pass their fields through
 * TextUtil.replaceNullString, and the classification methods read through those getters rather
 * than the raw fields.
 */
package com.torlebex.qmreader.reader.model.response;

import android.text.TextUtils;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class ParaCommentResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * book_id : 2204471
         * chapters : [{"bubbles":[{"c":"10+","p":"183","icon_type":"1"},{"c":"94+","p":"288","icon_type":"2"},{"c":"10+","p":"0","icon_type":"3"}],"chapter_id":"1723","have_god":"0","have_pcomment":"1"}]
         * parallel_num : 0
         * trace_id :
         */

        private String book_id;
        private String parallel_num;
        private String trace_id;
        private List<ChapterBean> chapters;

        public String getBook_id() {
            return book_id;
        }

        public List<ChapterBean> getChapters() {
            return chapters;
        }

        /**
         * Routes the raw value through TextUtil.replaceNullString, with "0" as the fallback
         * argument.
         */
        public String getParallel_num() {
            return TextUtil.replaceNullString(parallel_num, "0");
        }

        public String getTrace_id() {
            return trace_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setChapters(List<ChapterBean> chapters) {
            this.chapters = chapters;
        }

        public void setParallel_num(String parallel_num) {
            this.parallel_num = parallel_num;
        }

        public void setTrace_id(String trace_id) {
            this.trace_id = trace_id;
        }

        public static class ChapterBean {
            /**
             * bubbles : [{"c":"10+","p":"183","icon_type":"1"},{"c":"94+","p":"288","icon_type":"2"},{"c":"10+","p":"0","icon_type":"3"}]
             * chapter_id : 1723
             * have_god : 0
             * have_pcomment : 1
             */

            private String chapter_id;
            private String have_god;
            private String have_pcomment;
            private List<ParaCommentBean> bubbles;

            public List<ParaCommentBean> getBubbles() {
                return bubbles;
            }

            public String getChapter_id() {
                return chapter_id;
            }

            public String getHave_god() {
                return have_god;
            }

            /**
             * Returns the raw have_pcomment string, which is not a boolean despite the method
             * name. It pairs with setComment rather than with a setter named after the field.
             */
            public String haveComment() {
                return have_pcomment;
            }

            public void setBubbles(List<ParaCommentBean> bubbles) {
                this.bubbles = bubbles;
            }

            public void setChapter_id(String chapter_id) {
                this.chapter_id = chapter_id;
            }

            /**
             * Writes have_pcomment; the method name differs from the field name.
             */
            public void setComment(String have_pcomment) {
                this.have_pcomment = have_pcomment;
            }

            public void setHave_god(String have_god) {
                this.have_god = have_god;
            }

            public static class ParaCommentBean {
                /**
                 * c : 10+
                 * p : 183
                 * icon_type : 1
                 */

                private String c;
                private String p;
                private String icon_type;
                private String gid;
                private String gtxt;

                /**
                 * True when gid is non-null and non-empty, as tested by Android's TextUtils; gtxt
                 * is not checked.
                 */
                public boolean existGod() {
                    return !TextUtils.isEmpty(gid);
                }

                /**
                 * Passes c through TextUtil.replaceNullString with "0" as the fallback. Every
                 * count test below compares against "0" through this getter.
                 */
                public String getC() {
                    return TextUtil.replaceNullString(c, "0");
                }

                public String getGid() {
                    return gid;
                }

                public String getGtxt() {
                    return gtxt;
                }

                /**
                 * Uses the one-argument replaceNullString, unlike getC, which supplies "0". The
                 * classifiers compare this result with "1", "2" and "5".
                 */
                public String getIconType() {
                    return TextUtil.replaceNullString(icon_type);
                }

                public String getP() {
                    return p;
                }

                /**
                 * 空气气泡
                 */
                public boolean isEmptyBubble() {
                    // Example: icon_type "1" with c "0" gives true, while icon_type "1" with c
                    // "10+" gives false. showNoBubble is false for both, because it excludes type
                    // "1".
                    return "1".equals(this.getIconType()) && "0".equals(this.getC());
                }

                public boolean isHotBubble() {
                    // Depends only on icon_type being exactly "5"; the count is not checked.
                    return "5".equals(this.getIconType());
                }

                public boolean isNormal() {
                    // Example: icon_type "2" with c "94+" gives true. icon_type "2" with c "0"
                    // gives false here and makes showNoBubble true instead.
                    return "2".equals(this.getIconType()) && !"0".equals(this.getC());
                }

                public void setC(String c) {
                    this.c = c;
                }

                public void setGid(String gid) {
                    this.gid = gid;
                }

                public void setGtxt(String gtxt) {
                    this.gtxt = gtxt;
                }

                public void setIconType(String iconType) {
                    this.icon_type = iconType;
                }

                public void setP(String p) {
                    this.p = p;
                }

                public boolean showNoBubble() {
                    // True when TextUtil.isEmpty reports the icon type empty, or when the type is
                    // anything but "1" and the count is "0". Example: type "3" with c "0" gives
                    // true. Type "1" with c "0" gives false, since that case belongs to
                    // isEmptyBubble.
                    return TextUtil.isEmpty(this.getIconType())
                            || (!"1".equals(this.getIconType()) && "0".equals(this.getC()));
                }
            }
        }
    }
}
