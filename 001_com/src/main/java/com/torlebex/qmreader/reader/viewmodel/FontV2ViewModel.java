package com.torlebex.qmreader.reader.viewmodel;

import androidx.lifecycle.ViewModel;

import com.torlebex.qmreader.reader.model.CustomFontManager;
import com.torlebex.qmreader.reader.model.FontV2DownLoadModel;
import com.torlebex.qmreader.reader.model.api.FBReaderServerApi;
import com.torlebex.qmreader.reader.model.response.FontEntityV2;
import com.torlebex.qmreader.reader.model.response.FontResponseV2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.KmDownloadEntity;
import unnamed.ModelManager;
import unnamed.TaskCallback;

/**
 * The reader's fonts: the list served by /api/v1/download/reader-fonts, each with its local file,
 * their downloads, and the font chosen last.
 */
public class FontV2ViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final FontV2DownLoadModel downLoadModel = new FontV2DownLoadModel();
    private final List<FontEntityV2> fontList = new ArrayList<>();
    private FontEntityV2 selectedFont;

    public List<FontEntityV2> getFontList() {
        return fontList;
    }

    public void loadFonts(final TaskCallback<List<FontEntityV2>> callback) {
        disposables.add(ModelManager.getInstance().get(FBReaderServerApi.class).downloadFontV2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FontResponseV2>() {
                    @Override
                    public void accept(FontResponseV2 response) {
                        List<FontEntityV2> fonts = response.getData() == null || response.getData().getFonts() == null
                                ? new ArrayList<FontEntityV2>() : response.getData().getFonts();
                        fontList.clear();
                        fontList.addAll(markLocal(fonts));
                        callback.onTaskSuccess(fontList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onTaskFail(fontList, -1);
                    }
                }));
    }

    /**
     * Gives each font its local path and whether its file is there.
     */
    public void loadFontList(List<FontEntityV2> fonts, TaskCallback<List<FontEntityV2>> callback) {
        if (fonts == null) {
            callback.onTaskFail(null, -1);
            return;
        }
        callback.onTaskSuccess(markLocal(fonts));
    }

    private List<FontEntityV2> markLocal(List<FontEntityV2> fonts) {
        for (FontEntityV2 font : fonts) {
            font.setLocalPath(CustomFontManager.fontPath(font.getId()));
            font.setDownloaded(new File(font.getLocalPath()).isFile());
        }
        return fonts;
    }

    public int getDownloadStatus(String link, String localPath) {
        return FontV2DownLoadModel.getDownloadStatus(link, localPath);
    }

    public void downloadFont(FontEntityV2 font, FontV2DownLoadModel.BaseListener listener) {
        downLoadModel.download(new KmDownloadEntity(font.getLink(), font.getLocalPath()), listener);
    }

    public FontEntityV2 getSelectedFont() {
        return selectedFont;
    }

    public void setSelectedFont(FontEntityV2 font) {
        selectedFont = font;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
