package com.torlebex.qmreader.reader.viewmodel;

import androidx.lifecycle.ViewModel;

import com.torlebex.qmreader.reader.model.CustomFontManager;

/**
 * The font setting of the font list: the path of the font in use.
 */
public class ReadFontSettingViewModel extends ViewModel {
    public String getCurrentFontPath() {
        return CustomFontManager.getInstance().getCurrentFontPath();
    }
}
