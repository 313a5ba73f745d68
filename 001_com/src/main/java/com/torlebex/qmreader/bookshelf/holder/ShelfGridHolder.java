/*
 * Binds a bookshelf book into a grid cell with the same steps as GroupActivityGridHolder:
 * checkbox, title, spine, cover and play widget, then one corner tag, a subtitle and a title
 * color, then click and long-press listeners. Each visibility it controls is set on both branches,
 * so a recycled cell shows nothing left from its previous book. The listeners close over
 * inEditMode, the entity and the position from this bind, so a change of edit mode needs a new
 * bind before taps follow it. Unlike that holder, a long press selects the book through
 * holderAction.toggleChoice after entering edit mode.
 */
package com.torlebex.qmreader.bookshelf.holder;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.HashMap;

import unnamed.BookshelfClickListener;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.HolderAction;
import unnamed.R;
import unnamed.ClickEventTracker;

public class ShelfGridHolder extends BaseBookshelfViewHolder<ShelfGridHolder> {


    public KMImageView spineImage;

    public ShelfGridHolder(Context context, View itemView,
                           BookshelfClickListener mBookshelfClickListener, HolderAction holderAction) {
        super(context, itemView, mBookshelfClickListener, holderAction);
        // Replaces the base dp_50 by dp_73 cover size with dp_93 by dp_130 before any bind reads
        // it.
        coverWidth = KMScreenUtil.getDimensPx(this.context, R.dimen.dp_93);
        coverHeight = KMScreenUtil.getDimensPx(this.context, R.dimen.dp_130);
        // The spine view belongs to the grid layout, so its lookup lives here and not in the final
        // findView.
        spineImage = itemView.findViewById(R.id.book_spine);
    }

    @Override
    public void setPlayStatus(boolean play) {
        // The null check covers a layout without the play widget.
        if (playStatusWidget != null) {
            playStatusWidget.setPlayStatus(play);
        }
    }

    @Override
    public void bindItem(ShelfGridHolder holder, BookshelfEntity bookshelf, int postion, boolean inEditMode) {
        if (inEditMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(bookshelf.isChoice());
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.titleView.setText(TextUtil.replaceNullString(bookshelf.getCommonBook().getBookName(), ""));
        holder.coverImage.setVisibility(View.VISIBLE);
        holder.spineImage.setImageResource(R.drawable.bookshelf_grid_spine);
        // isAudioBook is passed as needBlurImage, so audio covers go through the blur processor
        // unless an earlier loadCover branch applies.
        loadCover(holder.coverImage, bookshelf.getCommonBook().getImageUrl(), bookshelf.getCommonBook().isAudioBook(), bookshelf.getCommonBook().isStoryBook());
        if (bookshelf.getCommonBook().isAudioBook()) {
            holder.playStatusWidget.setVisibility(View.VISIBLE);
            // Both conditions must hold: audio playback overall and this book being the one
            // playing.
            holder.playStatusWidget.setPlayStatus(holderAction.isAudioPlaying() && bookshelf.getCommonBook().isCommonBookPlaying());
        } else {
            holder.playStatusWidget.setVisibility(View.GONE);
        }
        updateStoryTag(holder, bookshelf);
        updateNoAdTag(holder, bookshelf, inEditMode);
        // The first matching branch sets the tag: story, then local, then corner 3, corner 1, over
        // type 1, and finally the updating label. Example: a story book with corner 1 shows the
        // short-story label, because story is checked first.
        if (!inEditMode) {
            holder.updateTagView.setVisibility(View.VISIBLE);
            if (bookshelf.getCommonBook().isStoryBook()) {
                holder.updateTagView.setText(R.string.short_story);
                holder.updateTagView.setTextColor(ContextCompat.getColor(context, R.color.panda_green_00c997));
                holder.updateTagView.setBackgroundResource(R.drawable.book_shelf_continue_bg);
            } else if (bookshelf.getCommonBook().isLocalBook()) {
                holder.updateTagView.setText(R.string.bookshelf_corner_local);
                holder.updateTagView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                holder.updateTagView.setBackgroundResource(R.drawable.book_shelf_over_bg);
            } else if (bookshelf.getCommonBook().getBookCorner() == 3) {
                holder.updateTagView.setText(R.string.bookshelf_recommend);
                holder.updateTagView.setTextColor(ContextCompat.getColor(context, R.color.panda_red_ff6363));
                holder.updateTagView.setBackgroundResource(R.drawable.book_shelf_recommend_bg);
            } else if (bookshelf.getCommonBook().getBookCorner() == 1) {
                holder.updateTagView.setText(R.string.bookshelf_update);
                holder.updateTagView.setTextColor(ContextCompat.getColor(context, R.color.panda_green_00c997));
                holder.updateTagView.setBackgroundResource(R.drawable.book_shelf_continue_bg);
            } else if (bookshelf.getCommonBook().getBookOverType() == 1) {
                holder.updateTagView.setText(R.string.bookshelf_over);
                holder.updateTagView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                holder.updateTagView.setBackgroundResource(R.drawable.book_shelf_over_bg);
            } else {
                holder.updateTagView.setText(R.string.bookshelf_updating);
                holder.updateTagView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                holder.updateTagView.setBackgroundResource(R.drawable.book_shelf_over_bg);
            }
        } else {
            holder.updateTagView.setVisibility(View.GONE);
        }
        // The second subtitle is always hidden in this grid cell, on every bind.
        holder.subTitle2View.setVisibility(View.GONE);
        // Corner 2 takes precedence over the finished state: the overlay and the unshelve text
        // show and the title turns grey. All other corners reset the title to dark, so a reused
        // cell does not stay grey.
        if (bookshelf.getCommonBook().getBookCorner() == 2) {
            holder.unshelveView.setVisibility(View.VISIBLE);
            holder.subTitleView.setText(context.getString(R.string.bookshelf_book_item_unshelve));
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
            holder.unshelveView.setVisibility(View.GONE);
            if (bookshelf.getCommonBook().isFinished()) {
                if (bookshelf.getCommonBook().isAudioBook()) {
                    holder.subTitleView.setText("已听完");
                } else {
                    holder.subTitleView.setText("已读完");
                }
            } else {
                // The builder holds a single piece: the chapter name, or the not-read string when
                // the name is empty.
                StringBuilder stringBuilder = new StringBuilder();
                if (TextUtil.isEmpty(bookshelf.getCommonBook().getBookChapterName())) {
                    stringBuilder.append(context.getString(R.string.reader_shelf_not_read));
                } else {
                    stringBuilder.append(bookshelf.getCommonBook().getBookChapterName());
                }
                holder.subTitleView.setText(stringBuilder);
            }
        }
        if (clickListener != null) {
            /**
             * 单个item点击事件
             */
            View.OnClickListener mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap goes to holderAction with the bound position to flip
                    // selection; nothing opens.
                    if (inEditMode) {
                        holderAction.toggleChoice(bookshelf, postion);
                    } else {
                        // Taps that come too quickly after the previous one are ignored.
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        // Opening applies to type 1 entities only. For a book with corner 3, an
                        // event keyed by its id is tracked after openBook.
                        if (bookshelf.getType() == 1) {
                            clickListener.openBook(bookshelf.getCommonBook());
                            if (bookshelf.getCommonBook().getBookCorner() == 3) {
                                HashMap<String, String> map = new HashMap<>(2);
                                map.put("bookid", bookshelf.getBookId());
                                ClickEventTracker.trackEvent("shelf_default_#_click", map);
                            }
                        }
                    }
                }
            };
            /**
             * 单个item长按事件
             */
            View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Edit mode is entered first, then the book's selection is toggled through
                    // holderAction; a long press while already editing does nothing. False is
                    // returned, so the press is not marked consumed.
                    if (!inEditMode) {
                        clickListener.enterEditMode(false);
                        holderAction.toggleChoice(bookshelf, postion);
                    }
                    return false;
                }
            };
            holder.itemView.setOnClickListener(mOnClickListener);
            holder.itemView.setOnLongClickListener(mOnLongClickListener);
        }
    }
}
