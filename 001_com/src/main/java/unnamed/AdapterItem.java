package unnamed;

import androidx.annotation.NonNull;

import com.yzx.delegate.holder.ViewHolder;

/**
 * A single-row item, such as a list's load-more footer. Footer status: 1 more to load, 2 loading,
 * 3 load failed, 4 no more, 5 hidden; the listener from setFooterStatusChangedListener shows it.
 */
public abstract class AdapterItem extends BaseItemAdapter<Object> {
    public int footerStatus;
    public ViewHolder holder;
    public FooterStatusChangedListener footerStatusChangedListener;

    public AdapterItem(int layoutResId) {
        super(layoutResId);
    }

    public AdapterItem(int layoutResId, int span) {
        super(layoutResId, span);
    }

    public abstract void convert(@NonNull ViewHolder holder);

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int totalPosition) {
        this.holder = holder;
        convert(holder);
    }

    /**
     * The listener that shows each footer status; none by default.
     */
    public FooterStatusChangedListener setFooterStatusChangedListener() {
        return null;
    }

    public int getFooterStatus() {
        return footerStatus;
    }

    public void setFooterStatus(int status) {
        footerStatus = status;
        if (holder == null) {
            return;
        }
        if (footerStatusChangedListener == null) {
            footerStatusChangedListener = setFooterStatusChangedListener();
        }
        if (footerStatusChangedListener == null) {
            return;
        }
        switch (status) {
            case 1:
                footerStatusChangedListener.loadComplete(holder);
                break;
            case 2:
                footerStatusChangedListener.loading(holder);
                break;
            case 3:
                footerStatusChangedListener.loadError(holder);
                break;
            case 4:
                footerStatusChangedListener.noMore(holder);
                break;
            default:
                break;
        }
        holder.itemView.setVisibility(status == 5 ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public void setFooterStatusLoadMore() {
        setFooterStatus(1);
    }

    public void setFooterStatusNoMore() {
        setFooterStatus(4);
    }

    public void release() {
        holder = null;
    }

    public interface FooterStatusChangedListener {
        void loadComplete(ViewHolder holder);

        void loadError(ViewHolder holder);

        void loading(ViewHolder holder);

        void noMore(ViewHolder holder);
    }
}
