package com.torlebex.qmbook.detail.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qz.freader.R;
import com.torlebex.qmbook.detail.model.response.ChapterResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalog's rows: one chapter title each; a tap hands the chapter id to the listener.
 */
public class BookCatalogRecyclerAdapter extends RecyclerView.Adapter<BookCatalogRecyclerAdapter.ChapterHolder> {
    private final Context context;
    private final List<ChapterResponse.Chapter> chapters = new ArrayList<>();
    private ChapterClickListener listener;

    public BookCatalogRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setChapters(List<ChapterResponse.Chapter> list) {
        chapters.clear();
        if (list != null) {
            chapters.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The shown list itself; the catalog reverses it in place to change the order.
     */
    public List<ChapterResponse.Chapter> getData() {
        return chapters;
    }

    public void setOnItemClickListener(ChapterClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChapterHolder(LayoutInflater.from(context).inflate(R.layout.book_catalog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterHolder holder, int position) {
        final ChapterResponse.Chapter chapter = chapters.get(position);
        holder.titleView.setText(chapter.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChapterClick(chapter.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    public static class ChapterHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        ChapterHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.book_catalog_chapter_title_tv);
        }
    }

    public interface ChapterClickListener {
        void onChapterClick(String chapterId);
    }
}
