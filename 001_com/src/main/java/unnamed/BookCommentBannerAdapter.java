/*
 * Binds a list of comment-activity entries into one banner widget row. `convert` reads the
 * `source` string and the click listener at bind time and hands both to the banner before the
 * data. A setter called after a row is bound only affects later binds.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.comment.model.entity.CommentActivityEntity;
import com.torlebex.qmbook.widget.KMCommentBanner;
import com.yzx.delegate.holder.ViewHolder;

import java.util.List;

public class BookCommentBannerAdapter extends BaseItemAdapter<List<CommentActivityEntity>> {

    public BannerListener bannerListener;
    public String source;

    public BookCommentBannerAdapter() {
        super(R.layout.book_comment_banner_layout, 0);
    }

    public void setBannerListener(BookCommentBannerAdapter.BannerListener bookCommentBannerListener) {
        this.bannerListener = bookCommentBannerListener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int viewType, List<CommentActivityEntity> data) {
        KMCommentBanner kmCommentBanner = (KMCommentBanner) holder.getView(R.id.item_banner);
        kmCommentBanner.setSource(source);
        kmCommentBanner.setBookCommentBannerListener(bannerListener);
        kmCommentBanner.setRvBannerData(data);
    }

    /**
     * A single callback with no arguments, so a handler cannot tell which banner entry was
     * clicked.
     */
    public interface BannerListener {
        void onBannerClick();
    }
}
