/*
 * Binds a section-header row by copying the header's left title and center title into two text
 * views. The row is left unchanged when the entity or its section header is null.
 */
package com.torlebex.qmbook.store.view.adapter.viewholder.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionHeaderEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;

import unnamed.R;

/**
 * section_header 类型。
 */
public class EditorCommentTitleViewHolder extends BookStoreBaseViewHolder {

    public TextView leftTitle;
    public TextView rightTitle;
    public View line;

    public EditorCommentTitleViewHolder(View itemView) {
        super(itemView);
        leftTitle = itemView.findViewById(R.id.tv_left_title);
        rightTitle = itemView.findViewById(R.id.tv_right_title);
        line = itemView.findViewById(R.id.line);
    }

    @Override
    public void bind(final BookStoreMapEntity mapEntity, final Context context, final int position) {
        // A null entity or missing header returns early, so the text from the previous bind
        // remains.
        if (mapEntity == null) {
            return;
        }
        BookStoreSectionHeaderEntity sectionHeaderEntity = mapEntity.getSectionHeader();
        if (sectionHeaderEntity == null) {
            return;
        }
        // The center title from the header entity is shown in the right-hand text view.
        leftTitle.setText(sectionHeaderEntity.getSection_title());
        rightTitle.setText(sectionHeaderEntity.getSection_center_title());
    }
}
