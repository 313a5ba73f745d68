/*
 * Reader "more" menu item that supplies BaseReaderMoreView with one fixed normal and one fixed
 * night icon resource; it has only the single-Context constructor, hence the ViewConstructor lint
 * suppression.
 */
package com.torlebex.qmbook.bs_reader.view;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.R;

@SuppressLint("ViewConstructor")
public class ReaderMoreTicketView extends BaseReaderMoreView {

    public ReaderMoreTicketView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getNormalRes() {
        return R.drawable.reader_more_ticket;
    }

    @Override
    public int getNightRes() {
        return R.drawable.reader_more_ticket_night;
    }
}
