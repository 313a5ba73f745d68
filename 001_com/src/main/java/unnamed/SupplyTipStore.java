package unnamed;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Remembers the books that have already shown the "write a reason" tip, kept across starts as one
 * comma-separated string in the default store.
 */
public class SupplyTipStore {

    private static final String KEY_SHOWN_BOOK_IDS = "KEY_SUPPLY_TIP_SHOWN_BOOK_IDS";

    public static Set<String> getShownBookIds() {
        Set<String> ids = new LinkedHashSet<>();
        String saved = MmkvFactory.getMmkv().getString(KEY_SHOWN_BOOK_IDS, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split(",")) {
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    public static void addShownBookId(String bookId) {
        Set<String> ids = getShownBookIds();
        if (ids.add(bookId)) {
            MmkvFactory.getMmkv().putString(KEY_SHOWN_BOOK_IDS, TextUtils.join(",", ids));
        }
    }
}
