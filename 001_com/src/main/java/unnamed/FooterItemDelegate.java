package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.yzx.delegate.holder.ViewHolder;

/**
 * The load-more footer of the delegate lists: a spinner while loading, "load failed", "no more",
 * or a hint while more can be loaded.
 */
public class FooterItemDelegate extends AdapterItem {
    public FooterItemDelegate() {
        super(R.layout.load_more_footer_layout);
        setCount(1);
    }

    @Override
    public void convert(@NonNull ViewHolder holder) {
        setFooterStatus(getFooterStatus());
    }

    /** The footer row itself (null until it is shown). */
    public FrameLayout getFooterView() {
        return holder == null ? null : (FrameLayout) holder.itemView;
    }

    @Override
    public FooterStatusChangedListener setFooterStatusChangedListener() {
        return new FooterStatusChangedListener() {
            @Override
            public void loadComplete(ViewHolder holder) {
                show(holder, false, R.string.qmbook_load_more_hint);
            }

            @Override
            public void loadError(ViewHolder holder) {
                show(holder, false, R.string.qmbook_load_more_fail);
            }

            @Override
            public void loading(ViewHolder holder) {
                show(holder, true, R.string.qmbook_loading);
            }

            @Override
            public void noMore(ViewHolder holder) {
                show(holder, false, R.string.qmbook_load_more_end);
            }
        };
    }

    private static void show(ViewHolder holder, boolean loading, int text) {
        holder.setVisibility(R.id.footer_loading, loading ? View.VISIBLE : View.GONE);
        holder.setText(R.id.footer_text, holder.itemView.getContext().getString(text));
    }
}
