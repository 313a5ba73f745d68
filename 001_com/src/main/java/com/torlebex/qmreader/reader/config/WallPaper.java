package com.torlebex.qmreader.reader.config;

/**
 * A reader background: a built-in theme (local) or one served by the back end (VIP) that is
 * downloaded to a file before use.
 */
public class WallPaper {
    /**
     * The reader theme it belongs to (see ReaderTheme); -1 for none.
     */
    private int themeType;
    private boolean local;
    private String name;
    private String id;
    private String v;
    private String link;
    private String path;
    private String size;
    private String icon;
    private String round_icon;

    public WallPaper(int themeType, boolean local, String name) {
        this.themeType = themeType;
        this.local = local;
        this.name = name;
    }

    /**
     * A served wallpaper; its picture goes to path once downloaded.
     */
    public WallPaper(int themeType, String name, String id, String v, String link, String path, String size, String icon,
                     String roundIcon) {
        this(themeType, false, name);
        this.id = id;
        this.v = v;
        this.link = link;
        this.path = path;
        this.size = size;
        this.icon = icon;
        this.round_icon = roundIcon;
    }

    public int getThemeType() {
        return themeType;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isVipWallPaper() {
        return !local;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /**
     * The version of the served image.
     */
    public String getV() {
        return v;
    }

    public String getLink() {
        return link;
    }

    /**
     * The downloaded file, once there is one.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public String getIcon() {
        return icon;
    }

    public String getRound_icon() {
        return round_icon;
    }
}
