package com.torlebex.qmbook.store.view.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;

/**
 * Base of the book-store rows. The adapter calls bind, then bindImages; clearImages when the row is
 * recycled; onResume/onPause with the page.
 */
public abstract class BookStoreBaseViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    /** Cover size in px the subclasses request images at. */
    public int imageWidth;
    public int imageHeight;
    /** Statistics page name handed to the click listeners. */
    public String sourcePage;
    /** View type of the store item that built this holder. */
    public int itemType;

    public BookStoreBaseViewHolder(View itemView) {
        this(itemView, "");
    }

    public BookStoreBaseViewHolder(View itemView, String sourcePage) {
        super(itemView);
        this.context = itemView.getContext();
        this.sourcePage = sourcePage;
        initViews(itemView);
    }

    /**
     * Looks the views up. Called from the constructor, before the subclass's own field initialisers.
     */
    public void initViews(View itemView) {
    }

    public abstract void bind(BookStoreMapEntity mapEntity, Context context, int position);

    public void bindImages(BookStoreMapEntity mapEntity) {
    }

    public void clearImages() {
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
