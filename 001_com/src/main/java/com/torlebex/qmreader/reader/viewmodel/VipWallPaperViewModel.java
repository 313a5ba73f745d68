package com.torlebex.qmreader.reader.viewmodel;

import androidx.lifecycle.ViewModel;

import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.config.WallPaper;
import com.torlebex.qmreader.reader.model.FontV2DownLoadModel;
import com.torlebex.qmreader.reader.model.WallPaperDownLoadModel;
import com.torlebex.qmreader.reader.model.api.VipWallPaperApi;
import com.torlebex.qmreader.reader.model.entity.WallPaperEntity;
import com.torlebex.qmreader.reader.model.response.VipWallPaperResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.ModelManager;
import unnamed.ReaderSettingsManager;
import unnamed.TaskCallback;

/**
 * The served (VIP) wallpapers of /api/v1/download/reader-background, their downloads, and the
 * wallpaper tapped last.
 */
public class VipWallPaperViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final WallPaperDownLoadModel downLoadModel = new WallPaperDownLoadModel();
    private WallPaper selectedWallPaper;
    private WallPaper clickedWallPaper;

    /**
     * Loads the served wallpapers; the callback gets them (the menu shows the first two) and the
     * settings keep them for the wallpaper list.
     */
    public void loadWallPapers(final TaskCallback<List<WallPaper>> callback) {
        disposables.add(ModelManager.getInstance().get(VipWallPaperApi.class).getVipWallPapers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipWallPaperResponse>() {
                    @Override
                    public void accept(VipWallPaperResponse response) {
                        List<WallPaper> wallPapers = new ArrayList<>();
                        List<WallPaperEntity> entities = new ArrayList<>();
                        if (response.getData() != null && response.getData().getBackgrounds() != null) {
                            for (VipWallPaperResponse.DataBean.Background background : response.getData().getBackgrounds()) {
                                WallPaper wallPaper = new WallPaper(ReaderUtils.parseInt(background.getTheme_type()),
                                        background.getName(), background.getId(), background.getV(), background.getLink(),
                                        wallPaperPath(background.getId()), background.getSize(), background.getIcon(),
                                        background.getRound_icon());
                                wallPapers.add(wallPaper);
                                entities.add(new WallPaperEntity(wallPaper, isOwned(wallPaper), false));
                            }
                        }
                        ReaderSettingsManager.getInstance().getWallPaperConfig().setServerWallPapers(entities);
                        if (wallPapers.size() >= 2) {
                            callback.onTaskSuccess(wallPapers);
                        } else {
                            callback.onTaskFail(wallPapers, 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onTaskFail(null, -1);
                    }
                }));
    }

    private static String wallPaperPath(String id) {
        return new File(ReaderApplicationLike.getContext().getFilesDir(), "wallpapers/" + id + ".png").getPath();
    }

    /**
     * A built-in wallpaper, or a served one whose picture is downloaded.
     */
    public boolean isOwned(WallPaper wallPaper) {
        return wallPaper.isLocal() || (wallPaper.getPath() != null && new File(wallPaper.getPath()).isFile());
    }

    public int getDownloadStatus(String link, String path) {
        return FontV2DownLoadModel.getDownloadStatus(link, path);
    }

    public void downloadWallPaper(WallPaper wallPaper, WallPaperDownLoadModel.BaseListener listener) {
        downLoadModel.download(wallPaper.getLink(), wallPaper.getPath(), listener);
    }

    public WallPaper getSelectedWallPaper() {
        return selectedWallPaper;
    }

    public void setSelectedWallPaper(WallPaper wallPaper) {
        selectedWallPaper = wallPaper;
    }

    public WallPaper getClickedWallPaper() {
        return clickedWallPaper;
    }

    public void setClickedWallPaper(WallPaper wallPaper) {
        clickedWallPaper = wallPaper;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
