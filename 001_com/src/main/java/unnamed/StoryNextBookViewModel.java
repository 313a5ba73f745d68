/*
 * Story-page list item of view type 9 that exposes the next book's title, author name and author
 * image URL. Each getter returns "" when the book or author info is missing and otherwise passes
 * the value through `TextUtil.replaceNullString`.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.shortstory.net.StoryDetailResponse;
import com.torlebex.qmutil.TextUtil;

public class StoryNextBookViewModel extends BaseStoryViewModel {

    public StoryDetailResponse.NextBook nextBook;

    @Override
    @NonNull
    public int getViewType() {
        return 9;
    }

    public StoryDetailResponse.NextBook getNextBook() {
        return nextBook;
    }

    public void setNextBook(StoryDetailResponse.NextBook nextBook) {
        this.nextBook = nextBook;
    }

    public String getTitle() {
        return nextBook != null ? TextUtil.replaceNullString(nextBook.getTitle()) : "";
    }

    public String getAuthorName() {
        // Both the book and its author info must be present before the name is read.
        if (nextBook != null && nextBook.getAuthor_info() != null) {
            return TextUtil.replaceNullString(nextBook.getAuthor_info().getName());
        }
        return "";
    }

    public String getAuthorImageUrl() {
        if (nextBook != null && nextBook.getAuthor_info() != null) {
            return TextUtil.replaceNullString(nextBook.getAuthor_info().getImage_url());
        }
        return "";
    }
}
