/*
 * Binds a list of titles, each with a selected style when its position equals selectedIndex: bold
 * and white with the selected state set, otherwise normal weight in a dark colour. A click that
 * FastClickUtil does not reject stores the tapped position as selectedIndex and passes the view,
 * position and item to the listener. The adapter sends no notify call after a click, so the
 * highlight moves only when rows are bound again, for example after setCategories.
 */
package com.torlebex.qmbook.ranking.view.widget.ranking;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmutil.TextUtil;

import io.reactivex.annotations.NonNull;

import java.util.List;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;

public class RankingSlidAdapter<T extends TitleEntity> extends RecyclerView.Adapter<RankingSlidAdapter.CategoryViewHolder> {
    public Context context;
    public List<T> items;
    public OnItemClickListener<T> listener;
    /**
     * Position of the highlighted row; onBindViewHolder compares it with each bound position.
     */
    public int selectedIndex;

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public CategoryViewHolder(@NonNull View view) {
            super(view);
            this.titleView = view.findViewById(R.id.category_item);
        }
    }

    public interface OnItemClickListener<T extends TitleEntity> {
        void onItemClick(View view, int position, T item);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.listener = onItemClickListener;
    }

    @Override
    @NonNull
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slid_view_item, viewGroup, false);
        // The context is captured here because onBindViewHolder uses it to look up colours, and
        // RecyclerView creates a holder before binding it.
        this.context = viewGroup.getContext();
        return new CategoryViewHolder(view);
    }

    public void setCategories(List<T> list, int selectedIndex) {
        this.items = list;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder categoryViewHolder, final int position) {
        if (TextUtil.isEmpty(this.items)) {
            return;
        }
        final T item = this.items.get(position);
        // A null item returns before styling, so a recycled holder keeps the text, style and click
        // handler from its previous binding.
        if (item == null) {
            return;
        }
        if (position == this.selectedIndex) {
            categoryViewHolder.titleView.setSelected(true);
            categoryViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            categoryViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.white));
        } else {
            categoryViewHolder.titleView.setSelected(false);
            categoryViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            categoryViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.color_222222));
        }
        categoryViewHolder.titleView.setText(item.getTitle());
        // The handler is attached only if a listener exists at bind time, and it captures this
        // bind's position and item.
        if (this.listener != null) {
            categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // No notify call follows this assignment, so the old row stays bold until the
                    // next rebind.
                    RankingSlidAdapter.this.selectedIndex = position;
                    RankingSlidAdapter.this.listener.onItemClick(view, position, item);
                }
            });
        }
    }

    /**
     * Static helpers that read or write the adapter's fields from outside the instance.
     */
    public static int updateSelectedIndex(RankingSlidAdapter adapter, int index) {
        adapter.selectedIndex = index;
        return index;
    }

    public static OnItemClickListener getListener(RankingSlidAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }
}
