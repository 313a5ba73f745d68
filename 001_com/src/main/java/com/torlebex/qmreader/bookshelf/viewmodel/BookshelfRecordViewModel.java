package com.torlebex.qmreader.bookshelf.viewmodel;

import com.torlebex.qmreader.bookshelf.model.entity.ReadingRecordEntity;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import io.reactivex.Observable;

import java.util.List;

import unnamed.R;

/**
 * Shelf-history flavour of the record screen: the books on the shelf; deleting takes them off it.
 */
public class BookshelfRecordViewModel extends ReadingRecordViewModel {

    @Override
    public void showDeleteResult(boolean deleteResult) {
        if (deleteResult) {
            toastMessage.setValue(getString(ReaderApplicationLike.getContext(), R.string.user_reading_record_bookshelf_delete_success));
        } else {
            toastMessage.setValue(getString(ReaderApplicationLike.getContext(), R.string.user_reading_record_delete_error));
        }
    }

    @Override
    public Observable<Boolean> deleteRecords(List<ReadingRecordEntity> selectEntity) {
        return recordModel.deleteCommonBookshelfRecord(selectEntity);
    }

    @Override
    public Observable<List<ReadingRecordEntity>> fetchRecords() {
        return recordModel.getBookshelfCommonRecord();
    }
}
