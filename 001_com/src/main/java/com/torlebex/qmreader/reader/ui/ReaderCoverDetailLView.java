/*
 * Landscape form of ReaderCoverDetailPView: it keeps all of the parent's behaviour, supplies the
 * landscape detail layout and reports itself as landscape.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmreader.R;

public class ReaderCoverDetailLView extends ReaderCoverDetailPView {
    public ReaderCoverDetailLView(@NonNull Context context) {
        super(context);
    }

    public ReaderCoverDetailLView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderCoverDetailLView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.reader_cover_detail_landscape_layout;
    }

    @Override
    public boolean isLandscape() {
        return true;
    }
}
