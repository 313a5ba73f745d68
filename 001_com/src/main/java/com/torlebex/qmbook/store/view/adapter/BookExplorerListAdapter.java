package com.torlebex.qmbook.store.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickEventTracker;
import unnamed.CommentNavigator;
import unnamed.R;

/**
 * Rows of the book explorer: a book card each (a tap opens the book), then one footer row that
 * shows the load-more state (2 loading, 3 failed, 4 no more).
 */
public class BookExplorerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_FOOTER = 1;
    private final List<BookStoreBookEntity> books = new ArrayList<>();
    private int footerStatus = 1;

    public void setData(List<BookStoreBookEntity> list) {
        books.clear();
        books.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<BookStoreBookEntity> list, boolean hasMore) {
        books.addAll(list);
        footerStatus = hasMore ? 1 : 4;
        notifyDataSetChanged();
    }

    public List<BookStoreBookEntity> getData() {
        return books;
    }

    public void setFooterStatus(int status) {
        footerStatus = status;
        if (!books.isEmpty()) {
            notifyItemChanged(books.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < books.size() ? TYPE_BOOK : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return books.isEmpty() ? 0 : books.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_BOOK ? R.layout.classify_book_list_item : R.layout.load_more_footer_layout;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            item.findViewById(R.id.footer_loading).setVisibility(footerStatus == 2 ? View.VISIBLE : View.GONE);
            ((TextView) item.findViewById(R.id.footer_text)).setText(footerStatus == 2 ? R.string.qmbook_loading
                    : footerStatus == 3 ? R.string.qmbook_load_more_fail
                    : footerStatus == 4 ? R.string.qmbook_load_more_end : R.string.qmbook_load_more_hint);
            return;
        }
        final BookStoreBookEntity book = books.get(position);
        int width = item.getResources().getDimensionPixelSize(R.dimen.dp_60);
        int height = item.getResources().getDimensionPixelSize(R.dimen.dp_80);
        ((KMImageView) item.findViewById(R.id.img_book)).setImageURI(book.getImage_link(), width, height);
        ((TextView) item.findViewById(R.id.tv_book_title)).setText(book.getTitle());
        ((TextView) item.findViewById(R.id.tv_book_intro)).setText(book.getIntro());
        ((TextView) item.findViewById(R.id.tv_book_sub_title)).setText(book.getAuthor());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentNavigator.openBook(v.getContext(), book.getId());
                if (TextUtil.isNotEmpty(book.getStat_code())) {
                    ClickEventTracker.trackEvent(book.getStat_code().replace("[action]", "_click"), book.getStat_params());
                }
            }
        });
    }
}
