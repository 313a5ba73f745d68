package com.torlebex.qmbook.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.recommend.model.entity.TopRecommendBookEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ClickEventTracker;
import unnamed.R;

/**
 * Cards of the recommended-books pager: cover, title, author, recommendation and the first chapter,
 * with "add to shelf", "detail" and "read" buttons. The shown card sends its exposure once.
 */
public class BookRecommendPagerAdapter extends RecyclerView.Adapter<BookRecommendPagerAdapter.CardHolder> {
    private final Context context;
    private final HashMap<String, String> params;
    private final boolean fromBookShelf;
    private final ItemActionListener listener;
    private final List<TopRecommendBookEntity> books = new ArrayList<>();
    private int itemWidth;
    private int currentPosition;

    public BookRecommendPagerAdapter(Context context, int itemWidth, HashMap<String, String> params,
                                     boolean fromBookShelf, ItemActionListener listener) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.params = params;
        this.fromBookShelf = fromBookShelf;
        this.listener = listener;
    }

    public void setData(List<TopRecommendBookEntity> list) {
        books.clear();
        books.addAll(list);
        notifyDataSetChanged();
        setCurrentPosition(0);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /** The card the list snaps to: its exposure is sent once. */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= books.size()) {
            return;
        }
        currentPosition = position;
        TopRecommendBookEntity book = books.get(position);
        if (!book.isCounted() && TextUtil.isNotEmpty(book.getStat_code())) {
            book.setCounted(true);
            ClickEventTracker.sendClickEventWithStringParams(book.getStat_code().replace("[action]", "_show"), book.getStat_params());
        }
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.book_recommend_pager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        final TopRecommendBookEntity book = books.get(position);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = itemWidth;
        holder.itemView.setLayoutParams(lp);
        holder.cover.setImageURI(book.getImage_link(), itemWidth / 4, itemWidth / 3);
        holder.title.setText(book.getTitle());
        holder.author.setText(book.getAuthor());
        holder.recommendation.setText(book.getRecommendation());
        holder.content.setText(book.getFirst_chapter_content());
        holder.addShelf.setText(book.isOnShelfAlready() ? R.string.qmbook_in_shelf : R.string.qmbook_add_shelf);
        holder.addShelf.setEnabled(!book.isOnShelfAlready());
        holder.addShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddShelf(book);
            }
        });
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBookDetail(book.getId());
            }
        });
        holder.read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPreview(book);
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public interface ItemActionListener {
        void onAddShelf(@NonNull TopRecommendBookEntity book);

        void onBookDetail(String bookId);

        void onPreview(@NonNull TopRecommendBookEntity book);
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final KMImageView cover;
        final TextView title;
        final TextView author;
        final TextView recommendation;
        final TextView content;
        final TextView addShelf;
        final TextView detail;
        final TextView read;

        CardHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.img_book);
            title = view.findViewById(R.id.tv_book_title);
            author = view.findViewById(R.id.tv_book_sub_title);
            recommendation = view.findViewById(R.id.tv_book_intro);
            content = view.findViewById(R.id.tv_first_chapter);
            addShelf = view.findViewById(R.id.tv_add_shelf);
            detail = view.findViewById(R.id.tv_book_detail);
            read = view.findViewById(R.id.tv_read);
        }
    }
}
