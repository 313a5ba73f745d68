package com.torlebex.qmreader.reader.db.interfaces;

import com.torlebex.qmreader.bookinfo.entity.KMBookGroup;

import io.reactivex.Observable;

import java.util.List;

/**
 * The shelf's book groups.
 */
public interface IGroupProvider {

    Observable<List<KMBookGroup>> queryAllGroups();
}
