/*
 * Binds a list of book groups to rows of a menu dialog, showing each group's name and passing row
 * taps to an optional group click listener. The base adapter inflates the bookshelf_item_groups
 * layout for each row. The view holder looks up its views once, when it is built, so convert only
 * sets the text and the click handler. The listener field is read at click time, so a listener set
 * after binding still receives clicks.
 */
package com.torlebex.qmreader.bookshelf.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.torlebex.qmreader.bookinfo.entity.KMBookGroup;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.listadapter.BaseQuickAdapter;
import com.torlebex.qmres.listadapter.BaseViewHolder;
import com.torlebex.qmutil.TextUtil;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;
import unnamed.ShelfCallbacks;

/**
 * - 标签组-菜单弹窗
 */
public class BookShelfGroupViewDialogAdapter extends BaseQuickAdapter<KMBookGroup, BookShelfGroupViewDialogAdapter.BookShelfGroupViewHolder> {
    public ShelfCallbacks.GroupClickListener groupClickListener;

    public BookShelfGroupViewDialogAdapter(Context context) {
        super(R.layout.bookshelf_item_groups);
    }

    public final String getResString(@StringRes int stringRes) {
        return mContext.getString(stringRes);
    }

    public void setGroupClickListener(ShelfCallbacks.GroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    @Override
    public void convert(BookShelfGroupViewHolder holder, final KMBookGroup kmBookGroup, final int position) {
        // The text is set on every bind, so a recycled row never keeps the name of the group it
        // showed before.
        holder.groupNameText.setText(TextUtil.replaceNullString(kmBookGroup.getGroupName(), ""));

        // A new handler is attached on every bind and replaces the one from the row's previous
        // item, so a tap reports the group the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore repeated fast clicks
                if (groupClickListener != null && !FastClickUtil.isFastDoubleClick()) {
                    groupClickListener.onGroupClick(kmBookGroup);
                }
            }
        });
    }


    public static class BookShelfGroupViewHolder extends BaseViewHolder {
        public KMImageView groupImage;

        public TextView groupNameText;

        public BookShelfGroupViewHolder(View v) {
            super(v);
            findView(v);
        }

        /**
         * Called once from the constructor, so the fields are filled before any bind reads them.
         */
        public final void findView(View view) {
            groupImage = view.findViewById(R.id.bookshelf_new_group);
            groupNameText = view.findViewById(R.id.bookshelf_new_group_name);
        }
    }
}
