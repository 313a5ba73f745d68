package unnamed;

import com.torlebex.qmreader.reader.model.FontV2DownLoadModel;

/**
 * Told how a Downloader task goes: started, its progress, its end or its error (pause, pending
 * and warn are the other states a task may report).
 */
public interface DownloadTaskListener extends FontV2DownLoadModel.Progress<DownloadEntity2> {
    void pause(DownloadEntity2 downloadEntity);

    void pending(DownloadEntity2 downloadEntity);

    void taskStart(DownloadEntity2 downloadEntity);

    void warn(DownloadEntity2 downloadEntity);
}
