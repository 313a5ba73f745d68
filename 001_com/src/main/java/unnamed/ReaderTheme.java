/*
 * Builds reader color themes: each ReaderTheme maps an integer theme type to a WallPaper with an
 * asset path, five colors read from Android color resources, and fixed RGB colors for links,
 * highlights, hints and other accents. When the class loads, a static block creates one shared
 * instance for each type from -1 to 9, keys it by the type as a string, and copies six of them
 * into the selectable list. getByType returns those shared instances, while fromWallPaper builds a
 * fresh, uncached instance whose wallpaper is replaced by a given one. Construction reads
 * resources from ReaderApplicationLike's context, so that context must exist before the class is
 * first touched.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.config.WallPaper;
import com.torlebex.qmreader.reader.model.entity.WallPaperEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.core.view.ZLPaintContext;

public class ReaderTheme {

    public static final String lightKey = "defaultLight";
    public static final String darkKey = "defaultDark";
    public static final String freshKey = "defaultByFresh";
    public static final String eyeKey = "defaultEye";
    public static final String yellowKey = "defaultYellow";
    public static final String brownKey = "defaultBrown";
    public static final String newDarkKey = "defaultNewDark";
    /**
     * Keyed by String.valueOf(type), so lookups must convert the int the same way. After class
     * load it holds 11 entries, for type -1 and types 0 through 9.
     */
    public static final HashMap<String, ReaderTheme> profilesByKey = new HashMap<>();

    /**
     * Holds six of the shared instances in insertion order: types 0, 1, 2, 4, 5 and 6. The list is
     * mutable and is handed out as is by getSelectableProfiles.
     */
    public static final List<ReaderTheme> selectableProfiles = new ArrayList<>();

    static {
        // Type -1 is added separately because the loop below starts at 0. It is in the map but
        // never in the selectable list.
        profilesByKey.put("-1", new ReaderTheme(-1));
        // Creates every instance eagerly, so each type's resources are read once at class load
        // rather than on each lookup.
        for (int i = 0; i < 10; i++) {
            String reader_theme = String.valueOf(i);
            ReaderTheme theme = new ReaderTheme(i);
            profilesByKey.put(reader_theme, theme);
            // types 0..6 are selectable, except the night theme (3)
            if (i >= 0 && i <= 6) {
                if (i != 3) {
                    selectableProfiles.add(theme);
                }
            }
        }
        // Logs the whole map asynchronously under the reader tag once every instance has been
        // built.
        Logger2.tag("reader").label("ColorProfile").async().log(profilesByKey);
    }

    /**
     * Set once at the end of the constructor from the resource color, with the alpha channel
     * dropped.
     */
    public final ZLColor backgroundColor;
    /**
     * The fill mode is always tile and shadowColor below is always null, whatever the type, so
     * callers of getShadowColor must handle null.
     */
    public final ZLPaintContext.FillMode fillMode = ZLPaintContext.FillMode.tile;
    public final ZLColor titleColor;
    public final ZLColor textColor;
    public final ZLColor subtitleColor;
    public final ZLColor selectedSubtitleColor;
    public final ZLColor shadowColor = null;
    public final ZLColor linkColor;
    public final ZLColor highlightColor;
    public final ZLColor lightColor;
    public final ZLColor accentColor;
    public final ZLColor hintColor;
    public final ZLColor disabledColor;
    public final ZLColor iconColor;
    public final ZLColor borderColor;
    public final ZLColor dividerColor;
    /**
     * Stays -1 unless setSortId is called; the constructor never assigns it.
     */
    public int sortId = -1;
    /**
     * Unlike the other colors, progressColor and wallPaper are not final, so they can change after
     * construction. wallPaper is replaced through fromWallPaper and setWallPaper.
     */
    public ZLColor progressColor;
    public WallPaper wallPaper;

    /**
     * Picks one switch branch by theme type and fills every final color field in that branch. Each
     * new case must therefore assign linkColor through dividerColor, or the class will not
     * compile. The five resource colors go into locals and are converted after the switch.
     */
    public ReaderTheme(int theme) {
        // Runs for each of the 11 instances during static initialization, so an exception thrown
        // here surfaces as ExceptionInInitializerError and leaves the class unusable.
        Resources resources = ReaderApplicationLike.getContext().getResources();
        int background;
        int text;
        int title;
        int subtitleBlack, selectedTitle;
        switch (theme) {
            case 3://夜间阅读
                // Each WallPaper gets the theme type as its first argument, except in the default
                // branch. The second argument is true for types 0 to 6 and false for -1, 7, 8 and
                // 9.
                wallPaper = new WallPaper(3, true, "夜间");
                wallPaper.setPath(WallPaperPaths.nightPath);
                background = resources.getColor(R.color.reader_night_bg_color);
                text = resources.getColor(R.color.reader_text_color_night);
                title = resources.getColor(R.color.reader_title_text_color_night);
                subtitleBlack = resources.getColor(R.color.reader_subtitle_text_color_night);
                selectedTitle = resources.getColor(R.color.reader_subtitle_selected_text_color_night);
                // Branches 3, 6 and 8 share one set of fixed colors: link 0x3C8EE0, hint 0x555555,
                // border 0x606080 and progress 0xB39A58. The other branches use link 0x3C8BFF,
                // hint 0xAAAAAA and border 0xFFC080.
                linkColor = new ZLColor(0x3C, 0x8E, 0xE0);
                highlightColor = new ZLColor(0xFF, 0x97, 0x44);
                accentColor = new ZLColor(0xC8, 0x8B, 0xFF);
                lightColor = new ZLColor(0xFF, 0xFF, 0xDC);
                hintColor = new ZLColor(0x55, 0x55, 0x55);
                disabledColor = new ZLColor(0x44, 0x44, 0x44);
                iconColor = new ZLColor(0xBB, 0xBB, 0xBB);
                borderColor = new ZLColor(0x60, 0x60, 0x80);
                dividerColor = new ZLColor(0x77, 0x77, 0x77);
                progressColor = new ZLColor(0xB3, 0x9A, 0x58);
                break;
            case 2://泥石白阅读模式
                wallPaper = new WallPaper(2, true, "泥石白");
                wallPaper.setPath(WallPaperPaths.freshPath);
                background = resources.getColor(R.color.reader_refresh_bg_color);
                text = resources.getColor(R.color.reader_text_color_refresh);
                title = resources.getColor(R.color.reader_title_text_color_refresh);
                subtitleBlack = resources.getColor(R.color.reader_subtitle_text_color_refresh);
                selectedTitle = resources.getColor(R.color.reader_subtitle_selected_text_color_refresh);
                linkColor = new ZLColor(0x3C, 0x8B, 0xFF);
                highlightColor = new ZLColor(0xFF, 0x97, 0x44);
                accentColor = new ZLColor(0xC8, 0x8B, 0xFF);
                lightColor = new ZLColor(0xFF, 0xFF, 0xDC);
                hintColor = new ZLColor(0xAA, 0xAA, 0xAA);
                disabledColor = new ZLColor(0x44, 0x44, 0x44);
                iconColor = new ZLColor(0xBB, 0xBB, 0xBB);
                borderColor = new ZLColor(0xFF, 0xC0, 0x80);
                dividerColor = new ZLColor(0x77, 0x77, 0x77);
                // Progress 0xE06E1C is shared by every branch outside 3, 5, 6 and 8.
                progressColor = new ZLColor(0xE0, 0x6E, 0x1C);
                break;
            case 8://星空黑
                wallPaper = new WallPaper(8, false, "星空黑");
                wallPaper.setPath(WallPaperPaths.starPath);
                background = resources.getColor(R.color.reader_star_bg_color);
                text = resources.getColor(R.color.reader_text_color_star);
                title = resources.getColor(R.color.reader_title_text_color_star);
                subtitleBlack = resources.getColor(R.color.reader_subtitle_text_color_star);
                selectedTitle = resources.getColor(R.color.reader_subtitle_selected_text_color_star);
                linkColor = new ZLColor(0x3C, 0x8E, 0xE0);
                highlightColor = new ZLColor(0xFF, 0x97, 0x44);
                accentColor = new ZLColor(0xC8, 0x8B, 0xFF);
                lightColor = new ZLColor(0xFF, 0xFF, 0xDC);
                hintColor = new ZLColor(0x55, 0x55, 0x55);
                disabledColor = new ZLColor(0x44, 0x44, 0x44);
                iconColor = new ZLColor(0xBB, 0xBB, 0xBB);
                borderColor = new ZLColor(0x60, 0x60, 0x80);
                dividerColor = new ZLColor(0x77, 0x77, 0x77);
                progressColor = new ZLColor(0xB3, 0x9A, 0x58);
                break;
            case 7://桃花粉
                wallPaper = new WallPaper(7, false, "桃花粉");
                wallPaper.setPath(WallPaperPaths.pinkPath);
                background = resources.getColor(R.color.reader_pink_bg_color);
                text = resources.getColor(R.color.reader_text_color_pink);
                title = resources.getColor(R.color.reader_title_text_color_pink);
                subtitleBlack = resources.getColor(R.color.reader_subtitle_text_color_pink);
                selectedTitle = resources.getColor(R.color.reader_subtitle_selected_text_color_pink);
                linkColor = new ZLColor(0x3C, 0x8B, 0xFF);
                highlightColor = new ZLColor(0xFF, 0x97, 0x44);
                accentColor = new ZLColor(0xC8, 0x8B, 0xFF);
                lightColor = new ZLColor(0xFF, 0xFF, 0xDC);
                hintColor = new ZLColor(0xAA, 0xAA, 0xAA);
                disabledColor = new ZLColor(0x44, 0x44, 0x44);
                iconColor = new ZLColor(0xBB, 0xBB, 0xBB);
                borderColor = new ZLColor(0xFF, 0xC0, 0x80);
                dividerColor = new ZLColor(0x77, 0x77, 0x77);
                progressColor = new ZLColor(0xE0, 0x6E, 0x1C);
                break;
            case 9://冰川白
                wallPaper = new WallPaper(9, false, "冰川白");
                wallPaper.setPath(WallPaperPaths.snowPath);
                background = resources.getColor(R.color.reader_snow_bg_color);
                text = resources.getColor(R.color.reader_text_color_snow);
                title = resources.getColor(R.color.reader_title_text_color_snow);
                subtitleBlack = resources.getColor(R.color.reader_subtitle_text_color_snow);
                selectedTitle = resources.getColor(R.color.reader_subtitle_selected_text_color_snow);
                linkColor = new ZLColor(0x3C, 0x8B, 0xFF);
                highlightColor = new ZLColor(0xFF, 0x97, 0x44);
                accentColor = new ZLColor(0xC8, 0x8B, 0xFF);
                lightColor = new ZLColor(0xFF, 0xFF, 0xDC);
                hintColor = new ZLColor(0xAA, 0xAA, 0xAA);
                disabledColor = new ZLColor(0x44, 0x44, 0x44);
                iconColor = new ZLColor(0xBB, 0xBB, 0xBB);
                borderColor = new ZLColor(0xFF, 0xC0, 0x80);
                dividerColor = new ZLColor(0x77, 0x77, 0x77);
                progressColor = new ZLColor(0xE0, 0x6E, 0x1C);
                break;
            case -1://大漠黄
                wallPaper = new WallPaper(-1, false, "大漠黄");
                wallPaper.setPath(WallPaperPaths.desertPath);
                background = resources.getColor(R.color.reader_desert_bg_color);
                text = resources.getColor(R.color.reader_text_color_desert);
                title = resources.getColor(R.color.reader_title_text_color_desert);
                subtitleBlack = resources.getColor(R.color.reader_subtitle_text_color_desert);
                selectedTitle = resources.getColor(R.color.reader_subtitle_selected_text_color_desert);
                linkColor = new ZLColor(0x3C, 0x8B, 0xFF);
                highlightColor = new ZLColor(0xFF, 0x97, 0x44);
                accentColor = new ZLColor(0xC8, 0x8B, 0xFF);
                lightColor = new ZLColor(0xFF, 0xFF, 0xDC);
                hintColor = new ZLColor(0xAA, 0xAA, 0xAA);
                disabledColor = new ZLColor(0x44, 0x44, 0x44);
                iconColor = new ZLColor(0xBB, 0xBB, 0xBB);
                borderColor = new ZLColor(0xFF, 0xC0, 0x80);
                dividerColor = new ZLColor(0x77, 0x77, 0x77);
                progressColor = new ZLColor(0xE0, 0x6E, 0x1C);
                break;
            case 1://清晰绿
                wallPaper = new WallPaper(1, true, "清晰绿");
                wallPaper.setPath(WallPaperPaths.eyePath);
                background = resources.getColor(R.color.reader_eye_bg_color);
                text = resources.getColor(R.color.reader_text_color_eye);
                // Type 1 reads its title color from the day resource that the default branch also
                // uses, so changing that resource affects both themes.
                title = resources.getColor(R.color.reader_title_text_color_day);
                subtitleBlack = resources.getColor(R.color.reader_subtitle_text_color_eye);
                selectedTitle = resources.getColor(R.color.reader_subtitle_selected_text_color_eye);
                linkColor = new ZLColor(0x3C, 0x8B, 0xFF);
                highlightColor = new ZLColor(0xFF, 0x97, 0x44);
                accentColor = new ZLColor(0xC8, 0x8B, 0xFF);
                lightColor = new ZLColor(0xFF, 0xFF, 0xDC);
                hintColor = new ZLColor(0xAA, 0xAA, 0xAA);
                disabledColor = new ZLColor(0x44, 0x44, 0x44);
                iconColor = new ZLColor(0xBB, 0xBB, 0xBB);
                borderColor = new ZLColor(0xFF, 0xC0, 0x80);
                dividerColor = new ZLColor(0x77, 0x77, 0x77);
                progressColor = new ZLColor(0xE0, 0x6E, 0x1C);
                break;
            case 4://浅桔黄
                wallPaper = new WallPaper(4, true, "浅桔黄");
                wallPaper.setPath(WallPaperPaths.yellowPath);
                background = resources.getColor(R.color.reader_yellowish_bg_color);
                text = resources.getColor(R.color.reader_text_color_yellowish);
                title = resources.getColor(R.color.reader_title_text_color_yellowish);
                subtitleBlack = resources.getColor(R.color.reader_subtitle_text_color_yellowish);
                selectedTitle = resources.getColor(R.color.reader_subtitle_selected_text_color_yellowish);
                linkColor = new ZLColor(0x3C, 0x8B, 0xFF);
                highlightColor = new ZLColor(0xFF, 0x97, 0x44);
                accentColor = new ZLColor(0xC8, 0x8B, 0xFF);
                lightColor = new ZLColor(0xFF, 0xFF, 0xDC);
                hintColor = new ZLColor(0xAA, 0xAA, 0xAA);
                disabledColor = new ZLColor(0x44, 0x44, 0x44);
                iconColor = new ZLColor(0xBB, 0xBB, 0xBB);
                borderColor = new ZLColor(0xFF, 0xC0, 0x80);
                dividerColor = new ZLColor(0x77, 0x77, 0x77);
                progressColor = new ZLColor(0xE0, 0x6E, 0x1C);
                break;
            case 5://松露棕
                wallPaper = new WallPaper(5, true, "松露棕");
                wallPaper.setPath(WallPaperPaths.brownPath);
                background = resources.getColor(R.color.reader_brown_bg_color);
                text = resources.getColor(R.color.reader_text_color_brown);
                title = resources.getColor(R.color.reader_title_text_color_brown);
                subtitleBlack = resources.getColor(R.color.reader_subtitle_text_color_brown);
                selectedTitle = resources.getColor(R.color.reader_subtitle_selected_text_color_brown);
                linkColor = new ZLColor(0x3C, 0x8B, 0xFF);
                highlightColor = new ZLColor(0xFF, 0x97, 0x44);
                accentColor = new ZLColor(0xC8, 0x8B, 0xFF);
                lightColor = new ZLColor(0xFF, 0xFF, 0xDC);
                hintColor = new ZLColor(0xAA, 0xAA, 0xAA);
                disabledColor = new ZLColor(0x44, 0x44, 0x44);
                iconColor = new ZLColor(0xBB, 0xBB, 0xBB);
                borderColor = new ZLColor(0xFF, 0xC0, 0x80);
                dividerColor = new ZLColor(0x77, 0x77, 0x77);
                // Type 5 keeps the hint 0xAAAAAA and border 0xFFC080 of the light branches, but
                // takes progress 0xB39A58 from the group used by types 3, 6 and 8.
                progressColor = new ZLColor(0xB3, 0x9A, 0x58);
                break;
            case 6://御瓷青
                wallPaper = new WallPaper(6, true, "御瓷青");
                wallPaper.setPath(WallPaperPaths.darkPath);
                background = resources.getColor(R.color.reader_dark_bg_color);
                text = resources.getColor(R.color.reader_text_color_dark);
                title = resources.getColor(R.color.reader_title_text_color_dark);
                subtitleBlack = resources.getColor(R.color.reader_subtitle_text_color_dark);
                selectedTitle = resources.getColor(R.color.reader_subtitle_selected_text_color_dark);
                linkColor = new ZLColor(0x3C, 0x8E, 0xE0);
                highlightColor = new ZLColor(0xFF, 0x97, 0x44);
                accentColor = new ZLColor(0xC8, 0x8B, 0xFF);
                lightColor = new ZLColor(0xFF, 0xFF, 0xDC);
                hintColor = new ZLColor(0x55, 0x55, 0x55);
                disabledColor = new ZLColor(0x44, 0x44, 0x44);
                iconColor = new ZLColor(0xBB, 0xBB, 0xBB);
                borderColor = new ZLColor(0x60, 0x60, 0x80);
                dividerColor = new ZLColor(0x77, 0x77, 0x77);
                progressColor = new ZLColor(0xB3, 0x9A, 0x58);
                break;

            // Covers type 0 and any type with no case, such as 10 or -2. All of these get the
            // default wallpaper, built with id 0 rather than the requested type, and the day
            // colors.
            default://普通阅读模式
                wallPaper = new WallPaper(0, true, "复古羊皮纸");
                wallPaper.setPath(WallPaperPaths.defaultPath);
                background = resources.getColor(R.color.reader_default_bg_color);
                text = resources.getColor(R.color.reader_text_color_day);
                title = resources.getColor(R.color.reader_title_text_color_day);
                subtitleBlack = resources.getColor(R.color.reader_subtitle_text_color_day);
                selectedTitle = resources.getColor(R.color.reader_subtitle_selected_text_color_day);

                linkColor = new ZLColor(0x3C, 0x8B, 0xFF);
                highlightColor = new ZLColor(0xFF, 0x97, 0x44);
                accentColor = new ZLColor(0xC8, 0x8B, 0xFF);
                lightColor = new ZLColor(0xFF, 0xFF, 0xDC);
                hintColor = new ZLColor(0xAA, 0xAA, 0xAA);
                disabledColor = new ZLColor(0x44, 0x44, 0x44);
                iconColor = new ZLColor(0xBB, 0xBB, 0xBB);
                borderColor = new ZLColor(0xFF, 0xC0, 0x80);
                dividerColor = new ZLColor(0x77, 0x77, 0x77);
                progressColor = new ZLColor(0xE0, 0x6E, 0x1C);
                break;
        }
        // Color.red/green/blue keep only the RGB bytes, so a resource value 0x80FF8000 becomes
        // ZLColor(0xFF, 0x80, 0x00) and its 0x80 alpha is lost.
        backgroundColor = new ZLColor(Color.red(background), Color.green(background), Color.blue(background));
        textColor = new ZLColor(Color.red(text), Color.green(text), Color.blue(text));
        titleColor = new ZLColor(Color.red(title), Color.green(title), Color.blue(title));
        subtitleColor = new ZLColor(Color.red(subtitleBlack), Color.green(subtitleBlack), Color.blue(subtitleBlack));
        selectedSubtitleColor = new ZLColor(Color.red(selectedTitle), Color.green(selectedTitle), Color.blue(selectedTitle));

    }

    /**
     * Builds a new, uncached instance whose colors come from the given wallpaper's theme type,
     * falling to the default branch for an unknown type. It then discards the constructor's
     * built-in wallpaper in favor of the given one. A null argument throws NullPointerException.
     */
    public static ReaderTheme fromWallPaper(WallPaper serverWallPaper) {
        ReaderTheme theme = new ReaderTheme(serverWallPaper.getThemeType());
        theme.setWallPaper(serverWallPaper);
        return theme;
    }

    /**
     * Returns the shared instance from profilesByKey, so setSortId or setWallPaper on the result
     * changes it for every other caller. For a type outside -1 to 9, such as 12, it logs the key
     * "12" and the server wallpaper list, then returns null.
     */
    public static ReaderTheme getByType(int theme) {
        String key = String.valueOf(theme);
        ReaderTheme profile = profilesByKey.get(key);
        if (profile == null && profilesByKey != null) {
            // no profile for this type: log the key and the server wallpapers
            Logger2.tag("reader").label("getInnerColorProfile:key:").async().error().log(key);
            // Runs only on a miss, so the settings manager is consulted just for unknown types.
            // The null lookup result is still what gets returned.
            List<WallPaperEntity> serverWallPaperList = ReaderSettingsManager.getInstance().getWallPaperConfig().getServerWallPapers();
            Logger2.tag("reader").label("getColorProfile:ourProfiles: ").async().error().log(serverWallPaperList);
        }
        return profile;
    }

    /**
     * Returns the live static list itself, so adding to it or removing from it changes the
     * selection seen everywhere.
     */
    public static List<ReaderTheme> getSelectableProfiles() {
        return selectableProfiles;
    }

    /**
     * These getters return the fields directly, so callers share the same ZLColor objects held by
     * the theme.
     */
    public ZLColor getBackgroundColor() {
        return backgroundColor;
    }

    public ZLPaintContext.FillMode getFillMode() {
        return fillMode;
    }

    public ZLColor getHintColor() {
        return hintColor;
    }

    public ZLColor getDisabledColor() {
        return disabledColor;
    }

    public ZLColor getIconColor() {
        return iconColor;
    }

    public ZLColor getBorderColor() {
        return borderColor;
    }

    public ZLColor getDividerColor() {
        return dividerColor;
    }

    public ZLColor getShadowColor() {
        return shadowColor;
    }

    public ZLColor getLinkColor() {
        return linkColor;
    }

    public ZLColor getSelectedSubtitleColor() {
        return selectedSubtitleColor;
    }

    public ZLColor getSubtitleColor() {
        return subtitleColor;
    }

    public ZLColor getTextColor() {
        return textColor;
    }

    public ZLColor getTitleColor() {
        return titleColor;
    }

    public ZLColor getHighlightColor() {
        return highlightColor;
    }

    public ZLColor getLightColor() {
        return lightColor;
    }

    public int getSortId() {
        return sortId;
    }

    /**
     * Writes to this instance; for themes from getByType that instance is shared by all callers.
     */
    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public ZLColor getAccentColor() {
        return accentColor;
    }

    public WallPaper getWallPaper() {
        return wallPaper;
    }

    /**
     * Replaces only the reference. The colors stay those set for the constructor's type, so a
     * wallpaper of another type leaves the colors unchanged.
     */
    public void setWallPaper(WallPaper wallPaper) {
        this.wallPaper = wallPaper;
    }

    /**
     * Returns the progress color chosen per type in the constructor's switch, or the value last
     * assigned to the public field.
     */
    public ZLColor getProgressColor() {
        return progressColor;
    }

    /**
     * Asset-relative image paths that the constructor sets on each built-in wallpaper. defaultPath
     * serves the default branch, so it is also used by types that have no case.
     */
    public interface WallPaperPaths {
        String defaultPath = "wallpapers/default.jpg";
        String nightPath = "wallpapers/night.png";
        String darkPath = "wallpapers/dark.png";
        String freshPath = "wallpapers/fresh.png";
        String eyePath = "wallpapers/eye.png";
        String yellowPath = "wallpapers/yellow.png";
        String brownPath = "wallpapers/brown.png";
        String desertPath = "wallpapers/desert.png";
        String pinkPath = "wallpapers/pink.png";
        String starPath = "wallpapers/star.png";
        String snowPath = "wallpapers/snow.png";
    }

}
