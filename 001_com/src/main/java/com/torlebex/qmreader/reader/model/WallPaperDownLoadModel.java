package com.torlebex.qmreader.reader.model;

import unnamed.DownloadEntity2;

/**
 * Downloads a served wallpaper picture to its local path.
 */
public class WallPaperDownLoadModel {
    public void download(String url, String path, BaseListener listener) {
        FontV2DownLoadModel.fetch(new DownloadEntity2(url, path), listener);
    }

    public abstract static class BaseListener implements FontV2DownLoadModel.Progress<DownloadEntity2> {
        @Override
        public void progress(DownloadEntity2 entity) {
        }
    }
}
