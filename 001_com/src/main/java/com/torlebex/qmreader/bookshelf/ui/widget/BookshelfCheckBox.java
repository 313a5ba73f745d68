/*
 * A check box that applies the bookshelf grid check drawable in each constructor, after super has
 * run, so it replaces any button drawable set during base construction or from XML attributes.
 */
package com.torlebex.qmreader.bookshelf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torlebex.qmres.KMCheckBox;

import unnamed.R;

public class BookshelfCheckBox extends KMCheckBox {

    public BookshelfCheckBox(Context context) {
        super(context);
        setButtonDrawable(R.drawable.shelf_grid_check_box);
    }

    public BookshelfCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(R.drawable.shelf_grid_check_box);
    }

    public BookshelfCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setButtonDrawable(R.drawable.shelf_grid_check_box);
    }
}
