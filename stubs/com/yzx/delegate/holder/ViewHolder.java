/*
 * Stand-in for the delegate-adapter library com.yzx.delegate (no registry serves it): a RecyclerView
 * holder that caches the views it looks up. Written from its callers in this project.
 */
package com.yzx.delegate.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /** The text view with this id. */
    public TextView d(int id) {
        return getView(id);
    }

    public ViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    /** Same as setText. */
    public ViewHolder o(int id, CharSequence text) {
        return setText(id, text);
    }

    public ViewHolder setVisibility(int id, int visibility) {
        View view = getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /** Same as setVisibility. */
    public ViewHolder p(int id, int visibility) {
        return setVisibility(id, visibility);
    }

    /** Sets the click listener of the view with this id. */
    public ViewHolder j(int id, View.OnClickListener listener) {
        View view = getView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
