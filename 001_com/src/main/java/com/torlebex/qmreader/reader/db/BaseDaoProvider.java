/*
 * Holds the database and scheduler that every DAO provider subclass uses; the constructor obtains
 * both through getInstance, so each subclass instance starts with them set.
 */
package com.torlebex.qmreader.reader.db;

import com.torlebex.qmreader.bookinfo.DatabaseRoom;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import unnamed.RxScheduler;

public class BaseDaoProvider {
    public DatabaseRoom mDatabaseRoom;
    public RxScheduler mTransformer;

    public BaseDaoProvider() {
        mDatabaseRoom = DatabaseRoom.getInstance(ReaderApplicationLike.getContext());
        mTransformer = RxScheduler.getInstance();
    }
}
