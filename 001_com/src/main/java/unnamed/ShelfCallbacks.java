package unnamed;

import com.torlebex.qmreader.bookinfo.entity.KMBookGroup;

/**
 * What the shelf's group views report to the screen that shows them.
 */
public interface ShelfCallbacks {
    interface GroupClickListener {
        void onGroupClick(KMBookGroup group);
    }
}
