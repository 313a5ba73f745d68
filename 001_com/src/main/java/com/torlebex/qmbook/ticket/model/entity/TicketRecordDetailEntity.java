/*
 * Backs the vote-record detail page: a list of RecordItemEntity rows plus a separate dataCount
 * that drives the bottom caption. dataCount is set on its own and is not derived from list, so the
 * caption reflects whatever count the caller supplies. Each row builds its display sentence from a
 * book title given by the caller, bolding the ticket part.
 */
package com.torlebex.qmbook.ticket.model.entity;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

/**
 * 投票详情Page实体
 */
public class TicketRecordDetailEntity implements INetEntity {
    private List<RecordItemEntity> list;
    private int dataCount = 0;

    @NonNull
    public String getBottomTips() {
        // Zero or negative counts give no caption, 1 to 49 show the count (12 gives a caption with
        // 12), and 50 or more give the fixed 50-record text.
        if (dataCount <= 0) {
            return "";
        } else if (dataCount < 50) {
            return String.format("共展示最近%s条投票记录", dataCount);
        }
        return "只展示最近50条投票记录";
    }

    public List<RecordItemEntity> getList() {
        return list;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public void setList(List<RecordItemEntity> list) {
        this.list = list;
    }

    public static class RecordItemEntity implements INetEntity {
        private String ticket_time;
        private String ticket_num;

        private boolean isOnlyOneData = false;
        private boolean isLastOneData = false;

        public CharSequence getTicket_num(String bookTitle) {
            if (TextUtil.isNotEmpty(ticket_num)) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("给《");
                spannableStringBuilder.append(bookTitle);
                spannableStringBuilder.append("》投了");
                // Bold starts here: with title "ABC" and num "5", the prefix is 2 + 3 + 3 = 8
                // chars and the span runs from 8 to 13, covering the number and the trailing unit
                // text; SPAN_EXCLUSIVE_EXCLUSIVE keeps later insertions at either edge unbolded.
                int ticket_num_postion = spannableStringBuilder.length();
                spannableStringBuilder.append(ticket_num);
                spannableStringBuilder.append("张必读票");
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), ticket_num_postion, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableStringBuilder;
            }

            // An empty or null ticket_num skips the sentence and returns the raw value, without
            // the book title.
            return ticket_num;
        }

        public String getTicket_time() {
            return ticket_time;
        }

        public boolean isLastOneData() {
            return isLastOneData;
        }

        public boolean isOnlyOneData() {
            return isOnlyOneData;
        }

        public void setLastOneData(boolean lastOneData) {
            isLastOneData = lastOneData;
        }

        public void setOnlyOneData(boolean onlyOneData) {
            isOnlyOneData = onlyOneData;
        }

        public void setTicket_num(String ticket_num) {
            this.ticket_num = ticket_num;
        }

        public void setTicket_time(String ticket_time) {
            this.ticket_time = ticket_time;
        }
    }
}
