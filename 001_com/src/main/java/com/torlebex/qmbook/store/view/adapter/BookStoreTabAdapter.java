package com.torlebex.qmbook.store.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qz.freader.R;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.BookTwoScoreViewHolder;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.BookTwoViewHolder;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.DailyPicksItemViewHolder;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.EditorCommentItemViewHolder;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.EditorCommentTitleViewHolder;
import com.torlebex.qmbook.store.view.widget.LoadMoreItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a book-store page (module cards), one view holder per BookStoreMapEntity item type,
 * and a footer row showing the load-more state (0 more, 1 loading, 2 error: tap to retry, 3 no
 * more).
 */
public class BookStoreTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FOOTER = 100;

    private final List<BookStoreMapEntity> rows = new ArrayList<>();
    private final String sourcePage;
    private int footerState = -1;
    private View.OnClickListener retryListener;

    public BookStoreTabAdapter(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void setData(List<BookStoreMapEntity> data) {
        rows.clear();
        if (data != null) {
            rows.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<BookStoreMapEntity> getData() {
        return rows;
    }

    /**
     * @param state -1 hides the footer
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyDataSetChanged();
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public int getItemCount() {
        return rows.size() + (footerState >= 0 && !rows.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= rows.size()) {
            return TYPE_FOOTER;
        }
        return rows.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case BookStoreMapEntity.ITEM_TYPE_SECTION_HEADER:
                return new EditorCommentTitleViewHolder(inflater.inflate(R.layout.book_store_section_header_layout, parent, false));
            case BookStoreMapEntity.ITEM_TYPE_TWO_SCORE_BOOKS:
                return new BookTwoScoreViewHolder(inflater.inflate(R.layout.book_store_two_book_score_layout, parent, false));
            case BookStoreMapEntity.ITEM_TYPE_DAILY_PICKS:
                return new DailyPicksItemViewHolder(inflater.inflate(R.layout.book_store_daily_picks_layout, parent, false));
            case BookStoreMapEntity.ITEM_TYPE_EDITOR_COMMENT:
                return new EditorCommentItemViewHolder(inflater.inflate(R.layout.book_store_editor_comment_item_layout, parent, false));
            case TYPE_FOOTER:
                return new FooterHolder(new LoadMoreItemView(parent.getContext()));
            default:
                return new BookTwoViewHolder(inflater.inflate(R.layout.book_store_two_book_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(footerState);
            return;
        }
        if (holder instanceof BookStoreBaseViewHolder) {
            BookStoreBaseViewHolder storeHolder = (BookStoreBaseViewHolder) holder;
            storeHolder.sourcePage = sourcePage;
            BookStoreMapEntity entity = rows.get(position);
            storeHolder.bind(entity, holder.itemView.getContext(), position);
            storeHolder.bindImages(entity);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BookStoreBaseViewHolder) {
            ((BookStoreBaseViewHolder) holder).clearImages();
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {

        FooterHolder(LoadMoreItemView itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void bind(int state) {
            ((LoadMoreItemView) itemView).updateState(state);
            itemView.setOnClickListener(state == 2 ? retryListener : null);
        }
    }
}
