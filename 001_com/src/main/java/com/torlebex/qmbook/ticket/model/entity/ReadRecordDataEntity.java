/*
 * Holds the read-record payload as three independent lists: vote records in books, the user's book
 * ids, and ReadRecordEntity items in list. Each list is stored and returned as is, with no null
 * replacement, and hasValidRecord looks only at the vote records.
 */
package com.torlebex.qmbook.ticket.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class ReadRecordDataEntity implements INetEntity {
    private List<RecordEntity> books;//投票记录
    private List<String> bookIdsList;//用户全量的bookIds
    private List<ReadRecordEntity> list;

    public List<String> getBookIdsList() {
        return bookIdsList;
    }

    public List<RecordEntity> getBooks() {
        return books;
    }

    public List<ReadRecordEntity> getList() {
        return list;
    }

    public boolean hasValidRecord() {
        // Only books is tested, so data with a filled list but no vote records still reports no
        // valid record.
        return TextUtil.isNotEmpty(books);
    }

    public void setBookIdsList(List<String> bookIdsList) {
        this.bookIdsList = bookIdsList;
    }

    public void setBooks(List<RecordEntity> books) {
        this.books = books;
    }

    public void setList(List<ReadRecordEntity> list) {
        this.list = list;
    }

    /**
     * One vote record per book; the ticket count and category stay strings exactly as received,
     * and toString prints all three fields.
     */
    public static class RecordEntity implements INetEntity {
        private String id;
        private String ticket_num;
        private String category_channel;

        public String getCategory_channel() {
            return category_channel;
        }

        public String getId() {
            return id;
        }

        public String getTicket_num() {
            return ticket_num;
        }

        public void setCategory_channel(String category_channel) {
            this.category_channel = category_channel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTicket_num(String ticket_num) {
            this.ticket_num = ticket_num;
        }

        @NonNull
        @Override
        public String toString() {
            return "RecordEntity{" +
                    "id='" + id + '\'' +
                    ", ticket_num='" + ticket_num + '\'' +
                    ", category_channel='" + category_channel + '\'' +
                    '}';
        }
    }
}
