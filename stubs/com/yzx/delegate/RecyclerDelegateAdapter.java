/*
 * Stand-in for the delegate-adapter library com.yzx.delegate (no registry serves it): one
 * RecyclerView adapter whose rows come from the registered items in order; each item
 * (unnamed.BaseItemAdapter) gives its row count, layout and binding. Written from its callers.
 */
package com.yzx.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yzx.delegate.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItemAdapter;

public class RecyclerDelegateAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final List<BaseItemAdapter> items = new ArrayList<>();

    public RecyclerDelegateAdapter(Context context) {
        this.context = context;
    }

    public RecyclerDelegateAdapter registerItem(BaseItemAdapter item) {
        if (item != null && !items.contains(item)) {
            item.registerCallBack(context);
            item.attachAdapter(this);
            items.add(item);
        }
        return this;
    }

    public List<BaseItemAdapter> getItems() {
        return items;
    }

    /** The item that shows the row at this adapter position, with its scope set. */
    private BaseItemAdapter itemAt(int position) {
        int start = 0;
        for (BaseItemAdapter item : items) {
            int count = item.getCount();
            item.setScope(start, start + count - 1);
            if (position < start + count) {
                return item;
            }
            start += count;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (BaseItemAdapter item : items) {
            int count = item.getCount();
            item.setScope(total, total + count - 1);
            total += count;
        }
        return total;
    }

    /** The view type is the item's index, so each item inflates its own layout. */
    @Override
    public int getItemViewType(int position) {
        return items.indexOf(itemAt(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseItemAdapter item = items.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseItemAdapter item = itemAt(position);
        if (item != null) {
            item.convert(holder, position - item.getScopeStartPosition(), position);
        }
    }

    /** In a grid, an item's span (0 = the whole row) sets how wide its rows are. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    BaseItemAdapter item = itemAt(position);
                    int span = item == null ? 0 : item.getSpan();
                    return span <= 0 || span > grid.getSpanCount() ? grid.getSpanCount() : span;
                }
            });
        }
    }
}
