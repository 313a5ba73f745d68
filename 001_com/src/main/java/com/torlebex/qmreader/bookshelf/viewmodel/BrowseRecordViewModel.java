/*
 * Supplies the browse-history variant of the shared reading-record logic: the base class's load
 * and delete flows call fetchRecords and deleteRecords here, which route to the browse-record
 * queries of the inherited recordModel, and showDeleteResult picks the toast text.
 */
package com.torlebex.qmreader.bookshelf.viewmodel;

import com.torlebex.qmreader.bookshelf.model.entity.ReadingRecordEntity;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import io.reactivex.Observable;

import java.util.List;

import unnamed.R;

public class BrowseRecordViewModel extends ReadingRecordViewModel {

    @Override
    public void showDeleteResult(boolean deleteResult) {
        // Only the toast text depends on the outcome; by the time this runs, the base class has
        // already posted the list refresh for a true result.
        if (deleteResult) {
            toastMessage.setValue(getString(ReaderApplicationLike.getContext(), R.string.user_reading_record_browse_delete_success));
        } else {
            toastMessage.setValue(getString(ReaderApplicationLike.getContext(), R.string.user_reading_record_delete_error));
        }
    }

    @Override
    public Observable<Boolean> deleteRecords(List<ReadingRecordEntity> selectEntity) {
        return recordModel.deleteCommonBrowseRecord(selectEntity);
    }

    @Override
    public Observable<List<ReadingRecordEntity>> fetchRecords() {
        return recordModel.getBrowseCommonRecord();
    }

}
