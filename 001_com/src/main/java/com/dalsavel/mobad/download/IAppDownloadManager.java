/*
 * Download operations keyed by a DownloadEntity or a URL. Start, restart and pause also take an
 * int userAction code from the caller.
 */
package com.dalsavel.mobad.download;

import com.dalsavel.mobad.entity.DownloadEntity;

public interface IAppDownloadManager {

    void startDownload(DownloadEntity entity, int userAction);

    void reStart(DownloadEntity entity, int userAction);

    void startDownloadAgain(DownloadEntity entity);

    void startAll();

    void pause(String url, int userAction);

    void cancelTask(String url);

    void cancelAll();

}
