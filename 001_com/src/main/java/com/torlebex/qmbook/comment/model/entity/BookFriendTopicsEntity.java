/*
 * Holds a list of topic items from a network response, and each item carries a topic id and a
 * title. The outer entity only holds the list. The nested item does the Parcel work so it can be
 * passed between Android components. Its writeToParcel and its Parcel constructor must handle the
 * two fields in the same order.
 */
package com.torlebex.qmbook.comment.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class BookFriendTopicsEntity implements INetEntity {

    private List<BookFriendTopicItem> topic_item;

    public List<BookFriendTopicItem> getTopic_item() {
        return topic_item;
    }

    public void setTopic_item(List<BookFriendTopicItem> topic_item) {
        this.topic_item = topic_item;
    }

    public static class BookFriendTopicItem implements INetEntity,Parcelable {
        /**
         * Android looks up this static CREATOR to rebuild items from a Parcel, and
         * createFromParcel hands off to the Parcel constructor below.
         */
        public static final Creator<BookFriendTopicItem> CREATOR = new Creator<BookFriendTopicItem>() {

            @Override
            public BookFriendTopicItem createFromParcel(Parcel source) {
                return new BookFriendTopicItem(source);
            }

            @Override
            public BookFriendTopicItem[] newArray(int size) {
                return new BookFriendTopicItem[size];
            }
        };

        private String topic_id;
        private String title;

        public BookFriendTopicItem() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes topic_id before title, and the Parcel constructor reads them back in that
            // order, so changing one side without the other swaps the two fields.
            dest.writeString(topic_id);
            dest.writeString(title);
        }

        public BookFriendTopicItem(String topic_id, String title) {
            this.topic_id = topic_id;
            this.title = title;
        }

        public BookFriendTopicItem(Parcel in) {
            this.topic_id = in.readString();
            this.title = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getTitle() {
            return title;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }
    }
}
