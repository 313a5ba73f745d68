package com.torlebex.qmreader.bookshelf.model.cloud;

import android.util.Log;

import com.torlebex.qmreader.bookinfo.entity.CloudBook;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;

import io.reactivex.functions.Consumer;

/**
 * Records shelf changes made outside the shelf screen as changes waiting to be synced with the
 * cloud shelf.
 */
public class CloudBookRecordHelper {
    private static final String TAG = "CloudBookRecordHelper";
    private static final CloudBookRecordHelper INSTANCE = new CloudBookRecordHelper();

    public static CloudBookRecordHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A book added to the shelf, into the group given by its id ("0" for none); the source names
     * the place of the addition in the log.
     */
    public void recordAddShelfOperation(String bookId, String groupId, final String source) {
        CloudBook change = new CloudBook();
        change.setBookId(bookId);
        change.setGroupId(Long.parseLong(groupId));
        change.setOperateTime(System.currentTimeMillis());
        ReaderDBHelper.getInstance().getKMBookDBProvider().insertBookshelfChange(change)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean saved) {
                        Log.d(TAG, source + " recorded: " + saved);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, source + " not recorded", throwable);
                    }
                });
    }
}
