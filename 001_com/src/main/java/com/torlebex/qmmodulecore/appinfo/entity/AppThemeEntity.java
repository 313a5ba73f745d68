package com.torlebex.qmmodulecore.appinfo.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The app's remote theme (a festival skin of the book store's header): whether one is in force and
 * whether its header wants white tabs and icons. Without a remote theme the default look is used.
 */
public class AppThemeEntity implements INetEntity {
    private String is_remote_theme;
    private String is_white_color;

    public boolean isRemoteTheme() {
        return "1".equals(is_remote_theme);
    }

    public boolean isWhiteColor() {
        return "1".equals(is_white_color);
    }
}
