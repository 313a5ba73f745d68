/*
 * Holds the layout and color state for drawing a reader page header and computes it from the
 * global reader settings. The constructor captures the settings, converts paddings from dp and
 * fills the theme color table. refresh feeds the status bar state to MarginAdjuster, after which
 * setShowing recomputes the adjusted top margins. applyStyle derives font sizes and pushes sizes
 * and colors into a PaintContext. The static margin getters re-read settings on every call, and
 * every margin step uses 0 for the up-down page animation.
 */
package unnamed;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;

import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.HashMap;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextHyperlink;

public abstract class ReaderHeaderBase {
    /**
     * getWidth and getHeight read this context's size, so they follow whichever PaintContext was
     * set last.
     */
    public PaintContext context = new PaintContext();
    /**
     * Changed only by setSize, which ignores a zero width or height.
     */
    public Point size;
    //true 调试模式
    public boolean isDebugEnable = ReaderApplicationLike.isDebug();
    //章节头部是否可见
    public boolean isShowing = false;

    /**
     * Both are set by applyStyle: headFontSize comes from a dimension resource in pixels, fontSize
     * from the base style.
     */
    public int fontSize, headFontSize;
    public HashMap<Integer, ZLColor> themeColors;

    public int overlapBottom;
    // left margin, in pixels
    public int leftMargin = 0;
    // top margin, in pixels
    public int topMargin = 0;
    // content top margin, in pixels
    public int contentTopMargin = 0;
    // draw content width, in pixels
    public int contentWidth = 0;
    /**
     * The text paint size, converted from px to dp by applyStyle.
     */
    public int textSize = 0;
    //标题到页眉的距离
    public int titleDistanceHeadHeight = 0;
    //页眉间距
    public int headSpacing = 0;
    //paddingLarge
    public int paddingLarge = 0;
    //paddingMedium
    public int paddingMedium = 0;
    //paddingSmall
    public int paddingSmall = 0;

    /**
     * Captured once at construction; the static getters below fetch the settings again on each
     * call instead of using this field.
     */
    public final ReaderSettings settings;

    public ReaderHeaderBase() {
        size = new Point(0, 0);

        settings = ReaderSettingsManager.getInstance().getSettings();

        // Pixel paddings: large 20 dp, medium 10 dp and small 14 dp, converted with the
        // application context's density.
        paddingLarge = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 20.0F);
        paddingMedium = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 10.0F);
        paddingSmall = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 14.0F);

        initColors();
    }

    /**
     * Empties the theme color table; applyStyle then finds no header color until initColors fills
     * it again.
     */
    public void clearColors() {
        if (themeColors != null) {
            themeColors.clear();
        }
    }

    public static boolean isCurlAnimation() {
        ZLViewEnums.CustomAnimation animationType = getCustomAnimation();
        return ZLViewEnums.CustomAnimation.curl == animationType;
    }

    public static boolean isUpDownAnimation() {
        ZLViewEnums.CustomAnimation animationType = getCustomAnimation();
        return ZLViewEnums.CustomAnimation.updown == animationType;
    }

    public void drawBackground(PaintContext context) {
        // The curl animation paints the full background at the context's width and height; other
        // modes clear the canvas to transparent.
        if (isCurlAnimation()) {
            context.fillBackground(getWidth(), getHeight());
        } else {
            context.getCanvas().drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    public void setShowing(boolean isShowing) {
        this.isShowing = isShowing;

        // The new showing state reaches MarginAdjuster before adjust is called, so the adjusted
        // margins reflect it; in up-down mode both margins become 0.
        MarginAdjuster configManager = MarginAdjuster.getInstance();
        configManager.setShowing(isShowing);
        boolean isUpdownMode = isUpDownAnimation();
        topMargin = isUpdownMode ? 0 : configManager.adjust(getTopMargin(), false);
        contentTopMargin = isUpdownMode ? 0 : configManager.adjust(getContentTopMargin(), false);
    }

    public Point getOffset() {
        Point offset = size;
        int offsetX = offset.x;
        // Example: size 1080×1920, a contentTopMargin of 100 and a content bottom margin of 60
        // give (1080, 1760). This uses the adjusted contentTopMargin field but the raw bottom
        // margin from settings.
        int offsetY = size.y - contentTopMargin - getContentBottomMargin();
        return new Point(offsetX, offsetY);
    }

    public void setSize(int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        size.set(width, height);
    }

    public int getBottomOverlap() {
        return overlapBottom;
    }

    public void setBottomOverlap(int overlap) {
        overlapBottom = overlap;
    }

    public final PaintContext getContext() {
        return context;
    }

    public final void setContext(PaintContext context) {
        this.context = context;
    }

    public void refresh() {
        // Up-down mode tells MarginAdjuster there is no status bar and a height of 0; otherwise it
        // gets the current status bar visibility and height. setShowing then reruns with the same
        // flag so that topMargin and contentTopMargin pick up the new values.
        if (isUpDownAnimation()) {
            MarginAdjuster.getInstance().update(false, 0);
        } else {
            MarginAdjuster.getInstance().update(StatusBarUtil.isVisible(), StatusBarUtil.getHeight());
        }
        setShowing(isShowing);
    }

    public final int getHeight() {
        return context.getSize().Height;
    }

    public final int getWidth() {
        return context.getSize().Width;
    }

    public int getContentHeight() {
        // Uses the unadjusted content margins from settings, not the contentTopMargin field; e.g.
        // a height of 1920 with margins of 80 and 60 gives 1780.
        return getHeight() - getContentTopMargin() - getContentBottomMargin();
    }

    public int getContentWidth() {
        return getWidth() - getLeftMargin() - getRightMargin();
    }

    public static ZLColor getBackgroundColor() {
        com.torlebex.qmreader.reader.config.ReaderConfig config = ReaderSettingsManager.getInstance().getConfig();
        return config.getColorProfile().getBackgroundColor();
    }

    public static ZLViewEnums.CustomAnimation getCustomAnimation() {
        ReaderSettings settings = ReaderSettingsManager.getInstance().getSettings();
        return settings.getPageTurningOptions().customAnimation.getValue();
    }

    public static int getTopMargin() {
        return ReaderSettingsManager.getInstance().getSettings().getMarginOptions().getTopMargin();
    }

    public static int getBottomMargin() {
        return ReaderSettingsManager.getInstance().getSettings().getMarginOptions().getBottomMargin();

    }

    /**
     * Returns 0 in up-down mode. getContentBottomMargin below does the same.
     */
    public static int getContentTopMargin() {
        if (ReaderHeaderBase.isUpDownAnimation()) {
            return 0;
        }
        return ReaderSettingsManager.getInstance().getSettings().getMarginOptions().getContentTopMargin();

    }

    public static int getContentBottomMargin() {
        if (ReaderHeaderBase.isUpDownAnimation()) {
            return 0;
        }
        return ReaderSettingsManager.getInstance().getSettings().getMarginOptions().getContentBottomMargin();
    }

    public static int getLeftMargin() {
        return ReaderSettingsManager.getInstance().getSettings().getMarginOptions().getLeftMargin();
    }

    public static int getRightMargin() {
        return ReaderSettingsManager.getInstance().getSettings().getMarginOptions().getRightMargin();
    }

    public static int getWallpaperMargin() {
        MarginAdjuster configManager = MarginAdjuster.getInstance();
        // The same adjustment setShowing applies to contentTopMargin, but computed fresh from
        // settings and the adjuster's current state.
        return !isUpDownAnimation() ? configManager.adjust(getContentTopMargin(), false) : 0;
    }

    public static ZLFile getWallpaper() {
        com.torlebex.qmreader.reader.config.ReaderConfig readerConfig = ReaderSettingsManager.getInstance().getConfig();
        String wallpaperPath = readerConfig.getWallpaper().getPath();
        KMAdLogCat.d("VipWallPaper", " getWallpaper(): " + readerConfig.getWallpaper());

        ZLFile wallpaperFile = null;
        // A file is returned only when the path is non-empty and resolves to an existing file;
        // otherwise the result is null.
        if (!"".equals(wallpaperPath)) {
            wallpaperFile = ZLFile.createFileByPath(wallpaperPath);
            if (wallpaperFile != null && wallpaperFile.exists()) {
                return wallpaperFile;
            }
        }
        return null;
    }

    public void applyStyle(PaintContext context) {
        final boolean isUpdownMode = isUpDownAnimation();
        Application ctx = ReaderApplicationLike.getContext();
        Resources resources = ctx.getResources();

        leftMargin = getLeftMargin();
        // contentWidth comes from the field context's width, not from the context passed in.
        contentWidth = getContentWidth();

        float textPX = context.getTextPaint().getTextSize();
        textSize = DensityUtil.px2dp(textPX);
        titleDistanceHeadHeight = resources.getDimensionPixelSize(R.dimen.reader_title_distance_head_height);
        headFontSize = resources.getDimensionPixelSize(R.dimen.reader_head_font_size);
        // The base font size is scaled by 1.3 and rounded, so 20 gives 26; headSpacing is then
        // (int)(26 × 0.2 + 0.5) = 5.
        fontSize = (int) (ReaderSettingsManager.getInstance().getStyleCollection().getBaseStyle().getFontSize() * 1.3f + 0.5f);
        headSpacing = (int) (fontSize * 0.2f + 0.5f);

        context.setHeadFontSize(headFontSize);
        context.setFontSize(fontSize);

        MarginAdjuster configManager = MarginAdjuster.getInstance();
        topMargin = isUpdownMode ? 0 : configManager.adjust(getTopMargin(), false);
        contentTopMargin = isUpdownMode ? 0 : configManager.adjust(getContentTopMargin(), false);

        ZLColor textColor = context.getTextColor(ZLTextHyperlink.NO_LINK, false);

        int themeType = ReaderSettingsManager.getInstance().getConfig().getWallpaper().getThemeType();
        // An unknown theme type yields null, and a null text or background color leaves the
        // context's current color unchanged.
        ZLColor backgroundColor = themeColors.get(themeType);

        if (textColor != null) {
            context.setTextColor(textColor);
        }
        if (backgroundColor != null) {
            context.setHeadColor(backgroundColor);
        }
    }

    public final void initColors() {
        // Eleven entries, theme types 0 to 9 plus -1, each mapped to a color resource read once
        // from the application context.
        int initialCapacity = HashMapUtils.getCapacity(11);
        themeColors = new HashMap<>(initialCapacity);

        Application ctx = ReaderApplicationLike.getContext();
        ZLColor colorDay = new ZLColor(ContextCompat.getColor(ctx, R.color.reader_head_color_day));
        themeColors.put(0, colorDay);

        ZLColor colorEye = new ZLColor(ContextCompat.getColor(ctx, R.color.reader_head_color_eye));
        themeColors.put(1, colorEye);

        ZLColor colorRefresh = new ZLColor(ContextCompat.getColor(ctx, R.color.reader_head_color_refresh));
        themeColors.put(2, colorRefresh);

        ZLColor colorNight = new ZLColor(ContextCompat.getColor(ctx, R.color.reader_head_color_night));
        themeColors.put(3, colorNight);

        ZLColor colorYellowish = new ZLColor(ContextCompat.getColor(ctx, R.color.reader_head_color_yellowish));
        themeColors.put(4, colorYellowish);

        ZLColor colorBrown = new ZLColor(ContextCompat.getColor(ctx, R.color.reader_head_color_brown));
        themeColors.put(5, colorBrown);

        ZLColor colorDark = new ZLColor(ContextCompat.getColor(ctx, R.color.reader_head_color_dark));
        themeColors.put(6, colorDark);

        ZLColor colorPink = new ZLColor(ContextCompat.getColor(ctx, R.color.reader_head_color_pink));
        themeColors.put(7, colorPink);

        ZLColor colorDesert = new ZLColor(ContextCompat.getColor(ctx, R.color.reader_head_color_desert));
        themeColors.put(-1, colorDesert);

        ZLColor colorStar = new ZLColor(ContextCompat.getColor(ctx, R.color.reader_head_color_star));
        themeColors.put(8, colorStar);

        ZLColor colorSnow = new ZLColor(ContextCompat.getColor(ctx, R.color.reader_head_color_snow));
        themeColors.put(9, colorSnow);
    }
}
