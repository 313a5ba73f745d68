/*
 * Manages the reader's top bar. It keeps a pool of ReaderTopView instances, attaches one to each
 * ready page that is not the cover, places it at the stored top offset with a fixed height, and
 * sets its title and tinted return icon. The constructor reads the background theme index, builds
 * the icon and title color through refreshColors, and registers a listener so changes to three
 * visibility keys re-lay out the title margin of every pooled view; release undoes the
 * registration and empties the pool. setTheme recomputes colors and pushes them to all pooled
 * views. Static helpers fill two shared MenuData objects for the read and listen entries, colored
 * from the stored "bg_index" value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderConstants;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.model.entity.AbTestEntity;
import com.torlebex.qmreader.reader.ui.ReaderTopView;
import com.torlebex.qmutil.BitmapUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

/**
 * 阅读器顶部工具栏
 */
public class ReaderTopMenuManager {
    /**
     * Pixel sizes are computed once, when the class loads, from the application context.
     */
    public static final int iconSize = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 16f);
    public static final int topBarHeight = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 50f);
    /**
     * Rebuilt by every refreshColors call, shared by all pooled views, and set to null by release.
     */
    public ThemedBitmapDrawable menuIcon;
    /**
     * Single shared objects: the getters refill them in place and return the same instance each
     * call, so every holder of the reference sees the latest fill.
     */
    public static final MenuData readMenuData = new MenuData();
    public static final MenuData listenMenuData = new MenuData();
    public static final int iconWidth = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 8f);
    public static final int iconHeight = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 8f);
    public int titleColor;

    /**
     * Pool of views handed out by obtainTopView; it only grows until release clears it.
     */
    public List<ReaderTopView> topViews = new ArrayList<>();
    /**
     * Applied to each view through setScreenTop in updateTopView, so a new value only reaches
     * views updated afterwards.
     */
    public int topOffset;

    public int bgTheme;
    /**
     * One static store shared by all instances, created when the class loads.
     */
    public final static KeyValueStore preferences = PreferenceManager.getInstance().getPreferences(ReaderApplicationLike.getContext());
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    /**
     * bgTheme must be read before refreshColors, because refreshColors picks the title color from
     * it.
     */
    public ReaderTopMenuManager() {
        bgTheme = BridgeManager.getAppUserBridge().getBgIndex(ReaderApplicationLike.getContext());

        refreshColors(ReaderApplicationLike.getContext());
        registerPreferenceListener();


    }

    public void updateTopView(PageWrapper pageWrapper,Context context) {
        // Nothing happens for a page that is not ready or while the up-down animation runs, so
        // such pages keep whatever top view they had.
        if (pageWrapper.isReady()){
            if ( ReaderHeaderBase.isUpDownAnimation()) {
                return;
            }
            KMChapter chapter = pageWrapper.getPage().getChapter();
            // The cover is recognised only by the chapter id "COVER"; cover pages get no top view.
            boolean isCoverPage = chapter != null && "COVER".equals(chapter.getChapterId());
            if (!isCoverPage) {
                // Takes a free pooled view or makes a new one, and binds it to this page.
                ReaderTopView topView= obtainTopView(context);
                pageWrapper.setTopView(topView);

                topView.setScreenTop(getTopOffset());
                topView.setColorBg(menuIcon);
                ReaderPage page = pageWrapper.getPage();
                // Title color and text are set only when page, chapter and book are all present;
                // otherwise the view keeps whatever title it last showed.
                if (page != null && chapter!=null && page.getBook() != null) {
                    topView.setTitleColor(titleColor);
                    // A page counts as a middle page when the book type is "1" or the page type is
                    // anything but 0, 1 or 3. For example, page type 2 in a book of another type
                    // is a middle page and shows the chapter name, while page type 1 shows the
                    // book name.
                    boolean isMiddlePage = "1".equals(page.getBook().getBookType())
                            || !((page.getPageType() == 1) || (page.getPageType() == 3)
                            || (page.getPageType() == 0));
                    // The first page of a chapter shows the book name even when it is a middle
                    // page.
                    boolean isChapterFirstPage = isAtChapterStart(page);
                    if (!isMiddlePage || isChapterFirstPage) {
                        topView.setTitleContent(page.getBook().getBookName());
                    } else {
                        String title = page.getChapter().getChapterName();
                        // An empty or null chapter name is shown as "...".
                        topView.setTitleContent(TextUtils.isEmpty(title) ? "..." : title);
                    }
                }

                ViewGroup.LayoutParams topViewParams = topView.getLayoutParams();
                // Only margin-capable params can carry the top offset, so other params are
                // replaced by new full-width ones instead of being cast.
                if (!(topViewParams instanceof ViewGroup.MarginLayoutParams)) {
                    topViewParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                ((ViewGroup.MarginLayoutParams) topViewParams).setMargins(0, topView.getScreenTop(), 0, 0);
                // The height is forced to the fixed bar height, overriding the WRAP_CONTENT set
                // just above.
                topViewParams.height = topBarHeight;
                topView.setLayoutParams(topViewParams);
            }
        }
    }


    /**
     * True in three cases: the word cursor is at the start of the text; there is no cursor and no
     * fixed position and the page state is 0 or 2; or there is no cursor, the state is 0 and the
     * fixed position is paragraph 0, element 0, char 0. For example, no cursor, state 2 and
     * position (0,0,0) gives false.
     */
    public final boolean isAtChapterStart(ReaderPage page) {
        ZLTextWordCursor start = page.getWordCursor();
        ZLTextFixedPosition end = page.getFixedPosition();

        return (start != null && start.isStartOfText()) ||

                (start == null &&
                        (page.getPageState() == 0 || page.getPageState() == 2) &&
                        end == null) ||

                (start == null &&
                        page.getPageState() == 0 &&
                        end != null &&
                        end.getParagraphIndex() == 0 &&
                        end.getElementIndex() == 0 &&
                        end.getCharIndex() == 0);
    }

    /**
     * 从缓存中读取topView，否则新创建一个topView
     */
    public final ReaderTopView obtainTopView(Context context) {
        //循环读取top_view
        if (topViews.size() > 0) {
            // A view is reused only if it is detached and untagged; the "used" tag marks it as
            // taken, so a detached view that still has a tag is passed over.
            for (ReaderTopView v : topViews) {
                if (v.getParent() == null && v.getTag() == null) {
                    v.setTag("used");
                    return v;
                }
            }
        }
        // When no pooled view qualifies, a new one is created, added to the pool and marked taken.
        ReaderTopView topView = new ReaderTopView(context);
        topViews.add(topView);
        topView.setTag("used");
        return topView;
    }

    /**
     * Maps bgTheme to a header color, with any index not listed falling back to the day color,
     * then tints the return icon. SRC_ATOP keeps the icon's alpha shape but paints its visible
     * pixels in the title color.
     */
    public final void refreshColors(Context context) {
        int titleColor;
        switch (bgTheme) {
            case -1:
                titleColor = ContextCompat.getColor(context, R.color.reader_head_color_desert);
                break;
            case 1:
                titleColor = ContextCompat.getColor(context, R.color.reader_head_color_eye);
                break;
            case 2:
                titleColor = ContextCompat.getColor(context, R.color.reader_head_color_refresh);
                break;
            case 3:
                titleColor = ContextCompat.getColor(context, R.color.reader_head_color_night);
                break;
            case 7:// 粉色
                titleColor = ContextCompat.getColor(context, R.color.reader_head_color_pink);
                break;
            case 9:
                titleColor = ContextCompat.getColor(context, R.color.reader_head_color_snow);
                break;
            case 5:
                titleColor = ContextCompat.getColor(context, R.color.reader_head_color_brown);
                break;
            case 4:
                titleColor = ContextCompat.getColor(context, R.color.reader_head_color_yellowish);
                break;
            case 6:
                titleColor = ContextCompat.getColor(context, R.color.reader_head_color_dark);
                break;
            case 8:
                titleColor = ContextCompat.getColor(context, R.color.reader_head_color_star);
                break;
            default:
                titleColor = ContextCompat.getColor(context, R.color.reader_head_color_day);
                break;
        }

        // The bitmap is loaded again on every call, at iconSize on both sides.
        Bitmap bitmap = BitmapUtil.getBitmapOfBySourceId(context,
                R.drawable.read_icon_kraft_return, iconSize, iconSize);
        PorterDuffColorFilter cf = new PorterDuffColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP);

        menuIcon = new ThemedBitmapDrawable(context.getResources(), bitmap);
        menuIcon.setColorFilter(cf);
        menuIcon.setCacheKey("ReaderMenuManager");
        // The local color is stored last, so the field and menuIcon change together at the end of
        // the method.
        this.titleColor = titleColor;
    }


    /**
     * 释放数据
     */
    public void release() {
        // The same listener object that was registered must be passed here; the pooled views are
        // only dropped from the list, not detached.
        preferences.unregisterListener("is_show_read_menu", preferenceListener);
        preferences.unregisterListener("is_show_read_gold", preferenceListener);
        preferences.unregisterListener("is_show_read_listen", preferenceListener);
        menuIcon = null;
        topViews.clear();
    }

    public final void registerPreferenceListener() {
        // Reacts only to the three visibility keys; other keys in the store are ignored.
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if ("is_show_read_menu".equals(key)
                        || "is_show_read_gold".equals(key)
                        || "is_show_read_listen".equals(key)) {
                    // Every pooled view is updated, including detached ones, so a reused view
                    // already has the current margin.
                    for (ReaderTopView v : topViews) {
                        v.updateTitleMargin();
                    }
                }
            }
        };
        // The listener is registered once per key, and release unregisters the same three keys.
        preferences.registerListener("is_show_read_menu",preferenceListener);
        preferences.registerListener("is_show_read_gold",preferenceListener);
        preferences.registerListener("is_show_read_listen",preferenceListener);
    }

    /**
     * The field must change before refreshColors, which reads it; the new drawable and color are
     * then pushed to every pooled view, attached or not.
     */
    public void setTheme(int bgIndex) {
        Context context = ReaderApplicationLike.getContext();
        this.bgTheme = bgIndex;
        refreshColors(context);
        for (ReaderTopView v : topViews) {
            v.setColorBg(menuIcon);
            v.setTitleColor(titleColor);
        }
    }

    public static MenuData getReadMenuData() {
        // Each call reloads colors and icon into the shared object with empty text, so the result
        // reflects the current stored theme.
        applyReadMenuData(readMenuData, "");
        return readMenuData;
    }

    public static MenuData getListenMenuData() {
        // Fills the shared listen entry with a fixed escaped label and the current theme colors.
        applyListenMenuData(listenMenuData, "\u542c\u4e66");
        return listenMenuData;
    }

    /**
     * Unset keys count as true, so the entry shows by default.
     */
    public static boolean isShowReadGold() {
        return preferences.getBoolean("is_show_read_gold", true);
    }

    /**
     * 是否展示朗读入口（开关、AB）
     */
    public static boolean isListenMenuShown() {
        // The entry shows only when both the user switch and the experiment setting allow it.
        return isShowReadListen() && isListenEntranceEnabled();
    }

    public static boolean isShowReadMenu() {
        return preferences.getBoolean("is_show_read_menu", true);
    }

    public static boolean isShowReadListen() {
        return preferences.getBoolean("is_show_read_listen", true);
    }

    public static boolean isListenEntranceEnabled() {
        // False when the experiment entity is missing or its mode is empty or "0"; true only for
        // mode "1", so any other mode, such as "2", also gives false.
        AbTestEntity.ListenEntrance abListenEntrance = ReaderApplicationLike.getInitModel().getAbListenEntrance();
        if (abListenEntrance==null || TextUtils.isEmpty(abListenEntrance.getMode()) || "0".equals(abListenEntrance.getMode())) {
            return false;
        }

        return "1".equals(abListenEntrance.getMode());
    }

    /**
     * Colors are applied first, then the icon is loaded at iconWidth by iconHeight and the text
     * set.
     */
    public static void applyReadMenuData(MenuData readMenuData, String readMenuText) {
        applyThemeColors(readMenuData);
        readMenuData.icon = BitmapUtil.getBitmapOfBySourceId(ReaderApplicationLike.getContext(),
                R.drawable.reader_icon_top_menu, iconWidth, iconHeight);
        readMenuData.text = readMenuText;
    }

    public static void applyListenMenuData(MenuData listenMenuData, String listenMenuText) {
        applyThemeColors(listenMenuData);
        listenMenuData.icon = BitmapUtil.getBitmapOfBySourceId(ReaderApplicationLike.getContext(),
                R.drawable.reader_icon_top_listen, iconWidth, iconHeight);
        listenMenuData.text = listenMenuText;
    }

    public static void applyThemeColors(MenuData readData) {
        // Reads the stored "bg_index" value, not an instance's bgTheme, so these shared colors
        // follow the stored preference.
        int bgTheme = preferences.getInt("bg_index", ReaderConstants.Config.DEFAULT_BG_INDEX);
        Resources resources = ReaderApplicationLike.getContext().getResources();
        switch (bgTheme) {
            case 0:
                readData.strokeColor = resources.getColor(R.color.reader_top_menu_stroke);
                readData.backgroundColor = resources.getColor(R.color.reader_top_menu_background);
                // Title and text get one color from the same resource.
                readData.titleColor = readData.textColor = resources.getColor(R.color.reader_top_menu_text);
                break;
            case 1:
                readData.strokeColor = resources.getColor(R.color.reader_top_menu_stroke_eye);
                readData.backgroundColor = resources.getColor(R.color.reader_top_menu_background_eye);
                readData.titleColor = readData.textColor = resources.getColor(R.color.reader_top_menu_text_eye);
                break;
            case 2:
                readData.strokeColor = resources.getColor(R.color.reader_top_menu_stroke_refresh);
                readData.backgroundColor = resources.getColor(R.color.reader_top_menu_background_refresh);
                readData.titleColor = readData.textColor = resources.getColor(R.color.reader_top_menu_text_refresh);
                break;
            case 3:
                readData.strokeColor = resources.getColor(R.color.reader_top_menu_stroke_night);
                readData.backgroundColor = resources.getColor(R.color.reader_top_menu_background_night);
                readData.titleColor = readData.textColor = resources.getColor(R.color.reader_top_menu_text_night);
                break;
            case 7:// 粉色
                readData.strokeColor = resources.getColor(R.color.reader_top_menu_stroke_pink);
                readData.backgroundColor = resources.getColor(R.color.reader_top_menu_background_pink);
                readData.titleColor = readData.textColor = resources.getColor(R.color.reader_top_menu_text_pink);
                break;
            case -1:
                readData.strokeColor = resources.getColor(R.color.reader_top_menu_stroke_desert);
                readData.backgroundColor = resources.getColor(R.color.reader_top_menu_background_desert);
                readData.titleColor = readData.textColor = resources.getColor(R.color.reader_top_menu_text_desert);
                break;
            case 9:
                readData.strokeColor = resources.getColor(R.color.reader_top_menu_stroke_snow);
                readData.backgroundColor = resources.getColor(R.color.reader_top_menu_background_snow);
                readData.titleColor = readData.textColor = resources.getColor(R.color.reader_top_menu_text_snow);
                break;
            case 5:
                readData.strokeColor = resources.getColor(R.color.reader_top_menu_stroke_brown);
                readData.backgroundColor = resources.getColor(R.color.reader_top_menu_background_brown);
                readData.titleColor = readData.textColor = resources.getColor(R.color.reader_top_menu_text_brown);
                break;
            case 4:
                readData.strokeColor = resources.getColor(R.color.reader_top_menu_stroke_yellowish);
                readData.backgroundColor = resources.getColor(R.color.reader_top_menu_background_yellowish);
                readData.titleColor = readData.textColor = resources.getColor(R.color.reader_top_menu_text_yellowish);
                break;
            case 6:
                readData.strokeColor = resources.getColor(R.color.reader_top_menu_stroke_dark);
                readData.backgroundColor = resources.getColor(R.color.reader_top_menu_background_dark);
                readData.titleColor = readData.textColor = resources.getColor(R.color.reader_top_menu_text_dark);
                break;
            case 8:
                readData.strokeColor = resources.getColor(R.color.reader_top_menu_stroke_star);
                readData.backgroundColor = resources.getColor(R.color.reader_top_menu_background_star);
                readData.titleColor = readData.textColor = resources.getColor(R.color.reader_top_menu_text_star);
                break;
            // Indexes without a case leave the colors as they were, which is 0 on a MenuData never
            // filled before.
            default:
                break;
        }
    }

    /**
     * Plain holder for one menu entry's icon, label and colors, written by the apply methods.
     */
    public static class MenuData {
        public Bitmap icon;
        public String text;

        public int strokeColor;

        public int backgroundColor;

        public int titleColor;
        public int textColor;
    }

    /**
     * Returns null after release until refreshColors runs again.
     */
    public BitmapDrawable getMenuDrawable() {
        return menuIcon;
    }


    public int getTopOffset() {
        return topOffset;
    }

    /**
     * Only stored here; views pick it up on their next updateTopView.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }
}
