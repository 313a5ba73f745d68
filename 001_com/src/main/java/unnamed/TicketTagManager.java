package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmres.imageview.KMImageView;

/**
 * The chapter-end vote button's "expiring tickets" tag: whether it may show (switched on, tickets
 * about to expire, not yet shown today, not yet tapped) and the records of its shows and taps, kept
 * in the book-store store. Also small helpers of the ticket views (colour check, tip, level icon).
 */
public final class TicketTagManager {
    public static final String KEY_EXPIRE_TAG_SWITCH = "TICKET_EXPIRE_TAG_SWITCH";
    public static final String KEY_HAS_EXPIRING_TICKETS = "HAS_EXPIRING_TICKETS";
    public static final String KEY_EXPIRE_TAG_SHOW_TIME = "TICKET_EXPIRE_TAG_SHOW_TIME";
    public static final String KEY_EXPIRE_TAG_SHOW_COUNT = "TICKET_EXPIRE_TAG_SHOW_COUNT";
    public static final String KEY_EXPIRE_TAG_CLICKED = "TICKET_EXPIRE_TAG_CLICKED";
    public static final String KEY_EXPIRE_TAG_CLICK_TIME = "TICKET_EXPIRE_TAG_CLICK_TIME";
    public static final String KEY_NEW_TAG_CLICK_TIME = "TICKET_NEW_TAG_CLICK_TIME";
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    private TicketTagManager() {
    }

    public static boolean isExpireTagEnabled() {
        return "1".equals(MmkvFactory.getBookStore().getString(KEY_EXPIRE_TAG_SWITCH, "0"));
    }

    public static boolean hasExpiringTickets() {
        return MmkvFactory.getBookStore().getBoolean(KEY_HAS_EXPIRING_TICKETS, false);
    }

    /** At most once a day. */
    public static boolean isExpireTagShowAllowed() {
        long last = MmkvFactory.getBookStore().getLong(KEY_EXPIRE_TAG_SHOW_TIME, 0L);
        return System.currentTimeMillis() / DAY_MS != last / DAY_MS;
    }

    public static boolean isExpireTagNotClicked() {
        return !MmkvFactory.getBookStore().getBoolean(KEY_EXPIRE_TAG_CLICKED, false);
    }

    public static void recordExpireTagShown() {
        KeyValueStore store = MmkvFactory.getBookStore();
        store.putInt(KEY_EXPIRE_TAG_SHOW_COUNT, store.getInt(KEY_EXPIRE_TAG_SHOW_COUNT, 0) + 1);
    }

    public static void updateExpireTagShowTime() {
        MmkvFactory.getBookStore().putLong(KEY_EXPIRE_TAG_SHOW_TIME, System.currentTimeMillis());
    }

    public static void setExpireTagClicked(boolean clicked) {
        MmkvFactory.getBookStore().putBoolean(KEY_EXPIRE_TAG_CLICKED, clicked);
    }

    public static void recordExpireTagClickTime() {
        MmkvFactory.getBookStore().putLong(KEY_EXPIRE_TAG_CLICK_TIME, System.currentTimeMillis());
    }

    public static void onNewTagClicked() {
        MmkvFactory.getBookStore().putLong(KEY_NEW_TAG_CLICK_TIME, System.currentTimeMillis());
    }

    /** Whether the text is a colour that Color.parseColor reads ("#RRGGBB" or "#AARRGGBB"). */
    public static boolean isValidColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static void showTip(int stringRes) {
        Context context = AppContextHolder.getContext();
        KMADToast.setToastStrShort(context, context.getString(stringRes));
    }

    /** Shows a square level icon of the given size. */
    public static void loadImage(KMImageView imageView, String url, int size, Context context) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        imageView.setImageURI(url, size, size);
    }
}
