package com.torlebex.qmreader.bookshelf.model;

/**
 * A list that has an edit mode: items are chosen, then added to the shelf or deleted.
 *
 * @param <T> what getSelect hands back
 */
public interface EditAdapter<T> {

    T getSelect();

    /**
     * Adds the chosen items to the shelf.
     */
    void addSelect();

    void deleteSelect();

    int getItemCount();

    void selectAll();

    void unSelectAll();

    void setInEditMode(boolean inEditMode);
}
