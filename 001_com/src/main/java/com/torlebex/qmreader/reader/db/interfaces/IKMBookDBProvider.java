package com.torlebex.qmreader.reader.db.interfaces;

/**
 * 数据接口提供者。
 * <p/>
 */
public interface IKMBookDBProvider extends IBookDaoProviderEx, IChapterDaoProvider, IRecordDaoProvider, IGroupProvider, IAudioHistoryDaoProvider, IAudioChapterDaoProvider, IAudioBookDaoProvider, ICloudBookProvider, IBookmarkDaoProvider {

}
