package com.torlebex.qmreader.bookshelf.ui;

import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmreader.bookshelf.viewmodel.BookshelfRecordViewModel;
import com.torlebex.qmreader.bookshelf.viewmodel.ReadingRecordViewModel;

/**
 * The shelf-history tab: the books on the shelf.
 */
public class BookshelfRecordFragment extends ReadingRecordFragment {

    public static BookshelfRecordFragment newInstance() {
        return new BookshelfRecordFragment();
    }

    @Override
    public ReadingRecordViewModel createViewModel() {
        return new ViewModelProvider(this).get(BookshelfRecordViewModel.class);
    }
}
