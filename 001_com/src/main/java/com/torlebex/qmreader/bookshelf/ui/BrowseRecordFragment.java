package com.torlebex.qmreader.bookshelf.ui;

import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmreader.bookshelf.viewmodel.BrowseRecordViewModel;
import com.torlebex.qmreader.bookshelf.viewmodel.ReadingRecordViewModel;

/**
 * The browse-history tab: every book read, last read first.
 */
public class BrowseRecordFragment extends ReadingRecordFragment {

    public static BrowseRecordFragment newInstance() {
        return new BrowseRecordFragment();
    }

    @Override
    public ReadingRecordViewModel createViewModel() {
        return new ViewModelProvider(this).get(BrowseRecordViewModel.class);
    }
}
