package unnamed;

import android.view.View;

import java.util.List;

/**
 * Gives the reader the author's-notes view at a chapter's end.
 */
public interface AuthorSaidProvider {

    View getAuthorSaidView(String chapterId);

    boolean hasAuthorSaid(String chapterId);

    void onDestroy();

    void registerEventBus();

    void setUpdateListener(UpdateListener listener);

    void setWidth(int width);

    /**
     * Told the ids of the chapters whose notes changed.
     */
    interface UpdateListener {
        void onUpdate(List<String> chapterIds);
    }
}
