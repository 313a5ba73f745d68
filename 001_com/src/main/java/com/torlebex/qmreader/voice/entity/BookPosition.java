/*
 * Holds a reading position as three ints (paragraph, element, character) and lets it cross Android
 * Parcel boundaries, with CREATOR sending unparceling through the Parcel constructor.
 */
package com.torlebex.qmreader.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BookPosition implements Parcelable {
    /**
     * Unlike the other two indices this one is not final, so holders can move the paragraph while
     * element and char stay fixed.
     */
    public int paragraphIndex;
    public final int elementIndex;
    public final int charIndex;

    public BookPosition(int paragraphIndex, int elementIndex, int charIndex) {
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads back paragraph, element, char in this same order; changing
        // the order on only one side mixes up the values.
        parcel.writeInt(this.paragraphIndex);
        parcel.writeInt(this.elementIndex);
        parcel.writeInt(this.charIndex);
    }

    public static final Creator<BookPosition> CREATOR = new Creator<BookPosition>() {
        @Override
        public BookPosition createFromParcel(Parcel source) {
            return new BookPosition(source);
        }

        @Override
        public BookPosition[] newArray(int size) {
            return new BookPosition[size];
        }
    };

    public BookPosition(Parcel in) {
        this.paragraphIndex = in.readInt();
        this.elementIndex = in.readInt();
        this.charIndex = in.readInt();
    }
}
