package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.torlebex.qmreader.reader.ui.BaseReadSlideCatalogFragment;
import com.torlebex.qmreader.reader.ui.ReadSlideCatalogChapterFragment;

/**
 * Makes the chapter tab of the catalog drawer from the drawer's intent (book id, type, whether it
 * is finished, and the index of the chapter being read).
 */
public final class CatalogFragmentFactory {
    private CatalogFragmentFactory() {
    }

    public static BaseReadSlideCatalogFragment create(Intent intent) {
        ReadSlideCatalogChapterFragment fragment = new ReadSlideCatalogChapterFragment();
        Bundle args = new Bundle();
        if (intent != null) {
            args.putString("catalog_book_id", intent.getStringExtra("catalog_book_id"));
            args.putString("catalog_book_type", intent.getStringExtra("catalog_book_type"));
            args.putString("catalog_book_over", intent.getStringExtra("catalog_book_over"));
            args.putInt("catalog_chapter_id", intent.getIntExtra("catalog_chapter_id", 0));
        }
        fragment.setArguments(args);
        return fragment;
    }
}
