package unnamed;

import com.torlebex.qmservice.reader.entity.CommonBook;

/**
 * What the shelf's book items ask of the shelf screen.
 */
public interface BookshelfClickListener {

    void openBook(CommonBook book);

    /**
     * fromMenu: true when edit mode is asked for from the shelf's menu, false on a long press.
     */
    void enterEditMode(boolean fromMenu);
}
