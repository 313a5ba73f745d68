package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.newreader.pageprovider.PageProvider;
import com.torlebex.qmreader.reader.widget.read.ReaderWidget;

/**
 * The reading area's pages: one ReaderWidget per page of the PageProvider.
 */
public class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {
    private final PageProvider pageProvider;
    private final int paddingHorizontal;
    private final int paddingVertical;

    public PageAdapter(PageProvider pageProvider, int paddingHorizontal, int paddingVertical) {
        this.pageProvider = pageProvider;
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
    }

    public PageProvider getPageProvider() {
        return pageProvider;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ReaderWidget widget = new ReaderWidget(parent.getContext());
        widget.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        widget.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        return new PageHolder(widget);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        ((ReaderWidget) holder.itemView).bind(pageProvider, pageProvider.getPage(position));
    }

    @Override
    public int getItemCount() {
        return pageProvider.getCount();
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(@NonNull ReaderWidget itemView) {
            super(itemView);
        }
    }
}
