package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.content.res.Configuration;
import android.view.View;

import com.torlebex.newreader.pageprovider.PageProvider;
import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.qmreader.reader.ui.BaseCoverView;
import com.torlebex.qmreader.reader.ui.ReaderCoverLandscapeView;
import com.torlebex.qmreader.reader.ui.ReaderCoverView;
import com.torlebex.qmreader.reader.widget.read.ReaderWidget;

/**
 * The reading area's pages: one ReaderWidget per page of the PageProvider, the book's cover view
 * (portrait or landscape) for its cover page.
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

    @Override
    public int getItemViewType(int position) {
        PageWrapper page = pageProvider.getPage(position);
        return page != null && page.isCover() ? PageWrapper.TYPE_COVER : PageWrapper.TYPE_TEXT;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == PageWrapper.TYPE_COVER) {
            BaseCoverView cover = parent.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? new ReaderCoverLandscapeView(parent.getContext()) : new ReaderCoverView(parent.getContext());
            cover.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new PageHolder(cover);
        }
        ReaderWidget widget = new ReaderWidget(parent.getContext());
        widget.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        widget.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        return new PageHolder(widget);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        if (holder.itemView instanceof BaseCoverView) {
            ((BaseCoverView) holder.itemView).setBook(pageProvider.getPage(position).getBook());
            return;
        }
        ((ReaderWidget) holder.itemView).bind(pageProvider, pageProvider.getPage(position));
    }

    @Override
    public int getItemCount() {
        return pageProvider.getCount();
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
