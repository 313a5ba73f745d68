package unnamed;

import android.content.Context;

import com.dalsavel.mobad.util.AppManagerUtils;
import com.torlebex.qmreader.reader.model.FontV2DownLoadModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a file into a folder (through FontV2DownLoadModel), tells the listener added for its
 * url, and opens the installer for a finished apk when auto-install is on.
 */
public class Downloader {
    private final Context context;
    private final Map<String, DownloadTaskListener> listeners = new HashMap<>();
    private boolean autoInstall;

    public Downloader(Context context) {
        this.context = context;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public void addListener(String url, DownloadTaskListener listener) {
        listeners.put(url, listener);
    }

    public void download(String url, String fileName, String folder) {
        final DownloadTaskListener listener = listeners.remove(url);
        DownloadEntity2 entity = new DownloadEntity2(url, folder + "/" + fileName);
        if (listener != null) {
            listener.taskStart(entity);
        }
        FontV2DownLoadModel.fetch(entity, new FontV2DownLoadModel.Progress<DownloadEntity2>() {
            @Override
            public void progress(DownloadEntity2 downloadEntity) {
                if (listener != null) {
                    listener.progress(downloadEntity);
                }
            }

            @Override
            public void taskEnd(DownloadEntity2 downloadEntity) {
                if (listener != null) {
                    listener.taskEnd(downloadEntity);
                }
                if (autoInstall && downloadEntity.getPath().endsWith(".apk")) {
                    AppManagerUtils.startActivity(context,
                            AppManagerUtils.getInstallIntent(context, new File(downloadEntity.getPath())));
                }
            }

            @Override
            public void taskError(DownloadEntity2 downloadEntity) {
                if (listener != null) {
                    listener.taskError(downloadEntity);
                }
            }
        });
    }
}
