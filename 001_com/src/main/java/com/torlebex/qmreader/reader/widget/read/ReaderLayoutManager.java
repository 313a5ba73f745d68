package com.torlebex.qmreader.reader.widget.read;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays the reader's pages out top to bottom, for the up-down page mode.
 */
public class ReaderLayoutManager extends LinearLayoutManager {
    public ReaderLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
