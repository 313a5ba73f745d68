/*
 * Binds a bookshelf book into a grid cell. bindItem sets the edit-mode checkbox, title, spine,
 * cover and play widget, then picks one corner tag, a subtitle and a title color, and finally
 * attaches click and long-press listeners. Each visibility it controls is set on both branches of
 * its choice, so a recycled cell keeps nothing from the book it showed before. The listeners
 * capture inEditMode, the entity and the position at bind time, so the holder must be bound again
 * after edit mode changes for taps to follow the new mode.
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

/**
 * 网格列表模式
 */
public class GroupActivityGridHolder extends BaseBookshelfViewHolder<GroupActivityGridHolder> {

    public KMImageView spineImage;

    public GroupActivityGridHolder(Context context, View itemView,
                                   BookshelfClickListener mBookshelfClickListener, HolderAction holderAction) {
        super(context, itemView, mBookshelfClickListener, holderAction);
        // Grid cells use a larger cover, so the base sizes are replaced here; loadCover reads them
        // only when binding.
        coverWidth = KMScreenUtil.getDimensPx(this.context, R.dimen.dp_93);
        coverHeight = KMScreenUtil.getDimensPx(this.context, R.dimen.dp_130);
        // The spine view exists in the grid layout, so it is looked up here rather than in the
        // final findView.
        spineImage = itemView.findViewById(R.id.book_spine);
    }

    @Override
    public void setPlayStatus(boolean play) {
        // Guards against a layout that has no play widget.
        if (playStatusWidget != null) {
            playStatusWidget.setPlayStatus(play);
        }
    }

    @Override
    public void bindItem(GroupActivityGridHolder holder, BookshelfEntity bookshelf, int postion, boolean inEditMode) {
        if (inEditMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(bookshelf.isChoice());
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.titleView.setText(TextUtil.replaceNullString(bookshelf.getCommonBook().getBookName(), ""));
        holder.coverImage.setVisibility(View.VISIBLE);
        holder.spineImage.setImageResource(R.drawable.bookshelf_grid_spine);
        // The audio-book flag is passed as needBlurImage, so audio covers load blurred unless an
        // earlier loadCover branch applies.
        loadCover(holder.coverImage, bookshelf.getCommonBook().getImageUrl(), bookshelf.getCommonBook().isAudioBook(), bookshelf.getCommonBook().isStoryBook());
        if (bookshelf.getCommonBook().isAudioBook()) {
            holder.playStatusWidget.setVisibility(View.VISIBLE);
            // The widget is given true only when audio is playing and this book is the one
            // playing; otherwise it is given false.
            holder.playStatusWidget.setPlayStatus(holderAction.isAudioPlaying() && bookshelf.getCommonBook().isCommonBookPlaying());
        } else {
            holder.playStatusWidget.setVisibility(View.GONE);
        }
        updateStoryTag(holder, bookshelf);
        updateNoAdTag(holder, bookshelf, inEditMode);

        // The tag checks run in priority order and the first match wins: story, local, corner 3,
        // corner 1, over type 1, then the default updating label. Example: a local book whose
        // corner is 3 shows the local label, because the local check comes first.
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
        holder.subTitle2View.setVisibility(View.GONE);

        // Corner 2 overrides the finished and chapter subtitle: the unshelve overlay shows and the
        // title turns grey. Any other corner restores the dark title, which a recycled cell needs
        // after it has shown such a book.
        if (bookshelf.getCommonBook().getBookCorner() == 2) {
            holder.unshelveView.setVisibility(View.VISIBLE);
            holder.subTitleView.setText(context.getString(R.string.bookshelf_book_item_unshelve));
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
            holder.unshelveView.setVisibility(View.GONE);

            // A finished book shows listened-through text if it is audio and read-through text
            // otherwise. An unfinished book shows its chapter name, or the not-read string when
            // the name is empty.
            if (bookshelf.getCommonBook().isFinished()) {
                if (bookshelf.getCommonBook().isAudioBook()) {
                    holder.subTitleView.setText("已听完");
                } else {
                    holder.subTitleView.setText("已读完");
                }
            } else {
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
                    // In edit mode a tap only toggles selection through holderAction, using the
                    // bound position; the book is not opened.
                    if (inEditMode) {
                        holderAction.toggleChoice(bookshelf, postion);
                    } else {
                        // Rapid repeat taps are dropped, so a book is not opened twice.
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        // Only entities of type 1 open; other types ignore the tap. For a corner-3
                        // book, a click event carrying its book id is sent after openBook.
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
                    // Outside edit mode, a long press marks this entity chosen before asking the
                    // listener to enter edit mode; in edit mode it does nothing. Returning false
                    // leaves the press unconsumed.
                    if (!inEditMode) {
                        bookshelf.setChoice(true);
                        clickListener.enterEditMode(false);
                    }
                    return false;
                }
            };
            holder.itemView.setOnClickListener(mOnClickListener);
            holder.itemView.setOnLongClickListener(mOnLongClickListener);
        }

    }
}
