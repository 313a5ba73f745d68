package unnamed;

import android.content.Context;
import android.util.TypedValue;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

/**
 * The reading screen's layout settings: page margins, the page-turn animation, and whether the
 * auto-read panel marks its up-down mode as new.
 */
public class ReaderSettings {
    private static final String KEY_ANIMATION = "reader_page_animation";
    private final Context context;
    private final MarginOptions marginOptions;
    private final PageTurningOptions pageTurningOptions;

    public ReaderSettings(Context context) {
        this.context = context;
        marginOptions = new MarginOptions();
        pageTurningOptions = new PageTurningOptions();
    }

    public MarginOptions getMarginOptions() {
        return marginOptions;
    }

    public PageTurningOptions getPageTurningOptions() {
        return pageTurningOptions;
    }

    public boolean isShowNewTag() {
        return KeyValueStore.getInstance().getBoolean("is_show_up_down_auto_read_red_point", true);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The page margins in pixels: the header and footer strips, and the text inside them.
     */
    public class MarginOptions {
        public int getTopMargin() {
            return dp(24);
        }

        public int getBottomMargin() {
            return dp(24);
        }

        public int getContentTopMargin() {
            return dp(40);
        }

        public int getContentBottomMargin() {
            return dp(40);
        }

        public int getLeftMargin() {
            return dp(20);
        }

        public int getRightMargin() {
            return dp(20);
        }
    }

    public class PageTurningOptions {
        public final AnimationOption customAnimation = new AnimationOption();
    }

    /**
     * The page-turn animation, kept by name; "shift" at first.
     */
    public class AnimationOption {
        public ZLViewEnums.CustomAnimation getValue() {
            String name = PreferenceManager.getInstance().getPreferences(context).getString(KEY_ANIMATION,
                    ZLViewEnums.CustomAnimation.shift.name());
            try {
                return ZLViewEnums.CustomAnimation.valueOf(name);
            } catch (IllegalArgumentException e) {
                return ZLViewEnums.CustomAnimation.shift;
            }
        }

        public void setValue(ZLViewEnums.CustomAnimation animation) {
            PreferenceManager.getInstance().getPreferences(context).putString(KEY_ANIMATION, animation.name());
        }
    }
}
