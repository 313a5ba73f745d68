/*
 * Adapter item for the author's more-books layout; convert only looks up the title and icon views
 * and keeps them in public fields, leaving their content to other code.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yzx.delegate.holder.ViewHolder;

/**
 * 作家更多推荐
 */

public class AuthorMoreBookItem extends AdapterItem {
    public TextView titleView;
    public ImageView iconView;

    public AuthorMoreBookItem() {
        super(R.layout.user_page_author_more_book_item);
    }

    @Override
    public void release() {

    }

    @Override
    public void convert(@NonNull ViewHolder holder) {
        titleView = holder.getView(R.id.tv_more_book_title);
        iconView = holder.getView(R.id.iv_more_book_icon);
    }
}
