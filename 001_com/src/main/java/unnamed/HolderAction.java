package unnamed;

import com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity;

/**
 * The shelf's state that its book items read and change.
 */
public interface HolderAction {

    boolean isAudioPlaying();

    void toggleChoice(BookshelfEntity entity, int position);
}
