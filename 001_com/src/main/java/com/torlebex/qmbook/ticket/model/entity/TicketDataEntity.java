/*
 * Models the monthly ticket vote response: the book's own ticket summary in BookTicket, the
 * selectable vote options as TicketEntity items, and surrounding texts such as tips, rules link
 * and remaining time. getTicket_tips(long) turns the remaining seconds in time_left, minus a local
 * read time, into a minutes prompt, falling back to the server's tips text when the limit is
 * reached or the value cannot be parsed. getList flattens the summary and options into one list
 * with the summary first, and setRefresh passes a refresh flag down to the summary item.
 */
package com.torlebex.qmbook.ticket.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 月票接口中发起投票接口的数据
 */
public class TicketDataEntity implements INetEntity {
    private BookTicket book_ticket;
    private String ticket_tips;
    private String month_ticket_num;//"月票数量"
    private String level_exp_incr;
    private List<TicketEntity> ticket_list;
    private String clear_tips;

    private boolean hasTickets = false;
    private String rule_url;
    private String time_left;
    private String vote_num;
    private String up_rank;

    private List<Object> list;

    public String getTicket_tips(long localeReadTime) {
        // isTopLimit covers empty, "0" and negative values of time_left, so the server text is
        // used without any parsing.
        if (isTopLimit()) {
            return getTicket_tips();
        }

        long needTimeDuration;
        long minutes;

        try {
            needTimeDuration = Long.parseLong(time_left);

            // A value like "00" gets past isTopLimit's literal checks but parses to 0, and this
            // check routes it to the server text.
            if (needTimeDuration <= 0) {
                return getTicket_tips();
            }

            // 秒级别
            needTimeDuration = needTimeDuration - localeReadTime;

            // 分钟级别
            if (needTimeDuration > 60) {
                // Rounds up to whole minutes: time_left "300" with localeReadTime 125 leaves 175
                // seconds, 175 / 60 is 2 with remainder 55, so the prompt says 3 minutes; 61
                // seconds gives 2.
                minutes = needTimeDuration / 60;
                if (needTimeDuration % 60 != 0) {
                    minutes += 1;
                }

            } else {
                // 未到1分钟的阅读时间，默认1分钟
                minutes = 1;
            }

            // Exactly 60 seconds, or a read time larger than what remains (a negative difference),
            // falls to the 1-minute branch, so the prompt never shows fewer than one minute.
            return String.format("再阅读%s分钟即可获得1张票", minutes);
        } catch (Exception e) {
            // Any parse failure, such as a non-numeric time_left, returns the plain server tips.
            return getTicket_tips();
        }
    }

    public String getTicket_tips() {
        return ticket_tips;
    }

    public List<Object> getList() {
        // One list instance is kept in the field and rebuilt on every call, so a list returned
        // earlier changes when getList runs again.
        if (list == null) {
            list = new ArrayList<>();
        }

        list.clear();

        // Position 0 always holds book_ticket, null included, so index 0 is the summary row; with
        // 3 options the list has 4 entries.
        list.add(book_ticket);
        if (ticket_list != null) {
            list.addAll(ticket_list);
        }

        return list;
    }

    public BookTicket getBook_ticket() {
        return book_ticket;
    }

    public String getClear_tips() {
        return clear_tips;
    }

    public String getLevel_exp_incr() {
        return level_exp_incr;
    }

    public String getMonth_ticket_num() {
        return month_ticket_num;
    }

    public String getRule_url() {
        return rule_url;
    }

    public List<TicketEntity> getTicket_list() {
        return ticket_list;
    }

    public String getTime_left() {
        return time_left;
    }

    public String getUp_rank() {
        return up_rank;
    }

    public String getVote_num() {
        return vote_num;
    }

    public boolean isHasTickets() {
        return hasTickets;
    }

    public boolean isTopLimit() {
        // Emptiness is checked first, so startsWith is reached only after that test passes; "0"
        // and any value starting with "-" count as the limit being reached.
        return TextUtil.isEmpty(time_left) || "0".equals(time_left) || time_left.startsWith("-");
    }

    public void setBook_ticket(BookTicket book_ticket) {
        this.book_ticket = book_ticket;
    }

    public void setClear_tips(String clear_tips) {
        this.clear_tips = clear_tips;
    }

    public void setHasTickets(boolean hasTickets) {
        this.hasTickets = hasTickets;
    }

    public void setLevel_exp_incr(String level_exp_incr) {
        this.level_exp_incr = level_exp_incr;
    }

    public void setMonth_ticket_num(String month_ticket_num) {
        this.month_ticket_num = month_ticket_num;
    }

    public void setRefresh(boolean isRefresh) {
        // Without a summary item the flag has nowhere to go and is dropped.
        if (book_ticket != null) {
            book_ticket.setRefresh(isRefresh);
        }
    }

    public void setRule_url(String rule_url) {
        this.rule_url = rule_url;
    }

    public void setTicket_list(List<TicketEntity> ticket_list) {
        this.ticket_list = ticket_list;
    }

    public void setTicket_tips(String ticket_tips) {
        this.ticket_tips = ticket_tips;
    }

    public void setTime_left(String time_left) {
        this.time_left = time_left;
    }

    public void setUp_rank(String up_rank) {
        this.up_rank = up_rank;
    }

    public void setVote_num(String vote_num) {
        this.vote_num = vote_num;
    }

    /**
     * 投月票的item的状态
     */
    public static class BookTicket implements INetEntity {
        /**
         * Defaults to false and is changed through TicketDataEntity.setRefresh or its own setter.
         */
        private boolean isRefresh = false;

        private String imgUrl;
        private String ticket_count;//"投票数量"
        private String ranking_jump_url;
        private String ticket_ranking_num;
        private List<String> previous_gap_info;
        /**
         * 埋点stat_code字段
         */
        private String stat_code;
        /**
         * 埋点stat_params字段
         */
        private String stat_params;

        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * 直接用于前端显示的文案
         */
        public List<String> getPrevious_gap_info() {
            return previous_gap_info;
        }

        public String getRanking_jump_url() {
            return ranking_jump_url;
        }

        public String getStat_code() {
            return stat_code;
        }

        public String getStat_params() {
            return stat_params;
        }

        public String getTicket_count() {
            return ticket_count;
        }

        public String getTicket_ranking_num() {
            return ticket_ranking_num;
        }

        /**
         * @return 判断该书票数数据的有效性
         */
        public boolean isBookHasTickets() {
            // Counts as valid only for non-empty text with no minus sign that is not the literal
            // "0": "12" passes, "-3" and "0" fail, while "00" passes since only the exact "0" is
            // rejected.
            return TextUtil.isNotEmpty(ticket_count)
                    && !ticket_count.contains("-")
                    && !"0".equals(ticket_count);
        }

        public boolean isRefresh() {
            return isRefresh;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPrevious_gap_info(List<String> previous_gap_info) {
            this.previous_gap_info = previous_gap_info;
        }

        public void setRanking_jump_url(String ranking_jump_url) {
            this.ranking_jump_url = ranking_jump_url;
        }

        public void setRefresh(boolean refresh) {
            isRefresh = refresh;
        }

        public void setStat_code(String stat_code) {
            this.stat_code = stat_code;
        }

        public void setStat_params(String stat_params) {
            this.stat_params = stat_params;
        }

        public void setTicket_count(String ticket_count) {
            this.ticket_count = ticket_count;
        }

        public void setTicket_ranking_num(String ticket_ranking_num) {
            this.ticket_ranking_num = ticket_ranking_num;
        }
    }

    public static class TicketEntity implements INetEntity {
        /**
         * 未选定
         */
        public final static String STATE_UNSELECTED = "0";
        /**
         * 已选定
         */
        public final static String STATE_SELECTED = "1";
        /**
         * 不可选定
         */
        public final static String STATE_DISABLE = "-1";
        /**
         * 居左
         */
        public final static String SIDE_TYPE_LEFT = "0";
        /**
         * 居中
         */
        public final static String SIDE_TYPE_CENTER = "1";
        /**
         * 居右
         */
        public final static String SIDE_TYPE_RIGHT = "2";
        private String ticket_id;
        private String num;
        private String is_all_ticket;//是否投全部可用的月票
        /**
         * Defaults to STATE_DISABLE, so an option whose state never arrives reads as disabled:
         * isDisable is true and isSelected and isUnselected are false.
         */
        private String state = STATE_DISABLE;
        /**
         * 埋点stat_code字段
         */
        private String stat_code;
        /**
         * 埋点stat_params字段
         */
        private String stat_params;

        /**
         * Defaults to SIDE_TYPE_CENTER, so isRight stays false until a side type is set.
         */
        private String sideType = SIDE_TYPE_CENTER;

        public String getNum() {
            return num;
        }

        public String getSideType() {
            return sideType;
        }

        public void setSideType(String sideType) {
            this.sideType = sideType;
        }


        public String getStat_code() {
            return stat_code;
        }

        public String getStat_params() {
            return stat_params;
        }

        public String getTicket_id() {
            return ticket_id;
        }

        public boolean isAllTicket() {
            // Only the exact string "1" means all available tickets; null or any other value gives
            // false.
            return "1".equals(is_all_ticket);
        }

        public boolean isDisable() {
            return STATE_DISABLE.equals(state);
        }

        public boolean isLeft() {
            return STATE_UNSELECTED.equals(sideType);
        }

        public boolean isRight() {
            return SIDE_TYPE_RIGHT.equals(sideType);
        }

        /**
         * The three state checks match one constant each, so a state outside "0", "1" and "-1"
         * makes all of them false.
         */
        public boolean isSelected() {
            return STATE_SELECTED.equals(state);
        }

        public boolean isUnselected() {
            return STATE_UNSELECTED.equals(state);
        }

        public void setIs_all_ticket(String is_all_ticket) {
            this.is_all_ticket = is_all_ticket;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setStat_code(String stat_code) {
            this.stat_code = stat_code;
        }

        public void setStat_params(String stat_params) {
            this.stat_params = stat_params;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTicket_id(String ticket_id) {
            this.ticket_id = ticket_id;
        }
    }
}
