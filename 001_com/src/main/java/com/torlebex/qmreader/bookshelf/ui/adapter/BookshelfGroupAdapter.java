/*
 * Binds a RecyclerView list of books in one shelf group: each row gets an edit checkbox, an update
 * or recommend badge, a reading-progress subtitle, a cover and an audio play indicator. Edit state
 * sits in adapter fields (editMode, allChoice) and in each entity's choice flag; convert reads
 * these, and click handlers change them. Audio state (playing, playingVisible, playingBookId) is
 * set by updatePlayingBook. markPlaying and clearPlaying then send "play" or "pause" payloads,
 * which onBindViewHolder applies to the play widget alone without a full rebind. Attach and detach
 * start and stop that widget's animation, and addData re-applies select-all and play marking to
 * each newly loaded page.
 */
package com.torlebex.qmreader.bookshelf.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.fresco.processor.PartBlurPostProcessor;
import com.torlebex.qmreader.bookinfo.entity.KMBookGroup;
import com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity;
import com.torlebex.qmreader.bookshelf.ui.BookShelfGroupFragment;
import com.torlebex.qmreader.bookshelf.ui.widget.BookPlayStatusWidget;
import com.torlebex.qmres.KMCheckBox;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.listadapter.BaseQuickAdapter;
import com.torlebex.qmres.listadapter.BaseViewHolder;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.BookshelfGroupListAdapter;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;

/**
 * 书架分组中的书籍列表显示adapter
 */
public class BookshelfGroupAdapter extends BaseQuickAdapter<BookshelfEntity, BookshelfGroupAdapter.BookshelfViewHolder> implements BookshelfGroupListAdapter {
    /**
     * Receives book clicks, choice changes and requests to enter edit mode; while it is null, rows
     * ignore taps and long presses.
     */
    public BookShelfGroupFragment.BookItemListener editListener;
    /**
     * Payload tokens passed to notifyItemChanged; onBindViewHolder compares the first payload with
     * them to update only the play widget.
     */
    public final String playPayload = "play";
    public final String pausePayload = "pause";
    /**
     * Set true when markPlaying finds the book; updatePlayingBook clears it when playback stops or
     * the id is empty.
     */
    public boolean playing;
    /**
     * Decides whether a visible play widget starts its animation when its row is attached.
     */
    public boolean playingVisible;
    /**
     * Kept so addData can re-mark the playing book when a later page brings it into the list;
     * reset to "" when playback stops.
     */
    public String playingBookId;
    public boolean editMode;
    /**
     * Remembered so pages appended after a select-all arrive already chosen.
     */
    public boolean allChoice = false;
    /**
     * Cover size in pixels, passed to every image request in loadCover.
     */
    public int coverWidth;
    public int coverHeight;
    public int iconSize;
    public int cornerPadding;
    /**
     * Right padding given to the info column in edit mode, so text leaves room for the checkbox.
     */
    public int editPaddingRight;

    public BookshelfGroupAdapter(final Context context) {
        super(R.layout.bookshelf_book_item);
        this.coverWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_50);
        this.coverHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_67);
        this.iconSize = KMScreenUtil.getDimensPx(context, R.dimen.dp_56);
        this.cornerPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
        editPaddingRight = KMScreenUtil.dpToPx(mContext, 32f);
    }

    /**
     * 刷新当前页数据后，根据全选标识设置当前页勾选状态，并重新进行播放状态绑定
     *
     */
    @Override
    public void addData(@androidx.annotation.NonNull final Collection<? extends BookshelfEntity> newData) {
        // Entities are marked before they are added, so the new rows bind already checked and
        // match the rest of the selected group.
        if (allChoice) {
            for (final BookshelfEntity entity : newData) {
                entity.setChoice(true);
            }
        }
        super.addData(newData);
        // Runs after the append because the playing book may have arrived in the new page; nothing
        // changes if it is absent.
        markPlaying(playingBookId);
    }

    /**
     * 重置分组中书籍的选择状态
     *
     */
    public void resetChoice(final KMBookGroup group, final boolean isNewGroup) {
        // Clears the choice flag on each loaded entity and redraws every row; does nothing when no
        // data is loaded.
        if (mData != null) {
            for (final BookshelfEntity entity : mData) {
                if (entity.isChoice()) {
                    entity.setChoice(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public List<BookshelfEntity> getSelect() {
        // Returns a new list of the chosen entities in list order, which is empty when none are
        // chosen; null is returned only when no data is loaded.
        if (mData != null) {
            final List<BookshelfEntity> selectedEntityList = new ArrayList<>();
            for (final BookshelfEntity entity : mData) {
                if (entity.isChoice()) {
                    selectedEntityList.add(entity);
                }
            }
            return selectedEntityList;
        }
        return null;
    }

    @Override
    public void deleteSelect() {
        if (mData != null) {
            // Removes every chosen entity and redraws the whole list; with nothing chosen, the
            // data is left as it is and no refresh is sent.
            final List<BookshelfEntity> selectedEntityList = getSelect();
            if ((selectedEntityList != null) && (!selectedEntityList.isEmpty())) {
                mData.removeAll(selectedEntityList);
                notifyDataSetChanged();
            }
        }
    }

    public final void bindVipTag(final BookshelfViewHolder holder, final BookshelfEntity bookshelfEntity) {
        final boolean bookVip = bookshelfEntity.getCommonBook().isBookVip();
        // The ad-free tag is always hidden in edit mode; otherwise it shows only for VIP books.
        if (editMode) {
            holder.noAdView.setVisibility(View.GONE);
        } else {
            if (bookVip) {
                holder.noAdView.setVisibility(View.VISIBLE);
            } else {
                holder.noAdView.setVisibility(View.GONE);
            }
        }
    }

    public final void markPlaying(final String bookIdKey) {
        // Linear search by prefixed book id that stops at the first match. The adapter position
        // adds the header count; for example, with one header and a match at index 3, row 4 gets
        // the "play" payload. If no book matches, the flags stay as they were.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCommonBook().getBookIdWithPrefix().equals(bookIdKey)) {
                mData.get(i).getCommonBook().setIsPlaying(true);
                playing = true;
                playingVisible = true;
                notifyItemChanged(i + getHeaderLayoutCount(), playPayload);
                break;
            }
        }
    }

    public final void clearPlaying() {
        // Stops the first entity flagged as playing and sends "pause" to that row; the playing
        // flags are reset by updatePlayingBook, not here.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCommonBook().isCommonBookPlaying()) {
                mData.get(i).getCommonBook().setIsPlaying(false);
                notifyItemChanged(i + getHeaderLayoutCount(), pausePayload);
                break;
            }
        }
    }

    /**
     * 设置全选时每个分组中的对应元素状态
     *
     */
    public final void setAllChoice(final boolean allChoice) {
        // Only flags are changed here; selectAll, unSelectAll and setInEditMode send the refresh
        // afterwards.
        this.allChoice = allChoice;
        for (final BookshelfEntity entity : mData) {
            entity.setChoice(allChoice);
        }
    }

    @Override
    public List<BookshelfEntity> getEntities() {
        return getData();
    }

    @Override
    public void convert(final BookshelfViewHolder holder, final BookshelfEntity entity, final int position) {

        /*复选框*/
        if (editMode) {
            // Rows are recycled, so both branches set checkbox visibility and right padding
            // explicitly; otherwise a row could keep its edit-mode layout.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(entity.isChoice());
            holder.infoView.setPadding(holder.infoView.getPaddingLeft(), holder.infoView.getPaddingTop(), editPaddingRight, holder.infoView.getPaddingBottom());
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.infoView.setPadding(holder.infoView.getPaddingLeft(), holder.infoView.getPaddingTop(), 0, holder.infoView.getPaddingBottom());
        }

        // A story book with no cover URL gets the story placeholder; loadCover is still called
        // later with that empty URL.
        if (entity.getCommonBook().isStoryBook()) {
            holder.storyTagView.setVisibility(View.VISIBLE);
            if (TextUtil.isEmpty(entity.getCommonBook().getImageUrl())) {
                holder.coverImage.setImageResource(R.drawable.story_cover_placeholder);
            }
        } else {
            holder.storyTagView.setVisibility(View.GONE);
        }

        if (!editMode) {
            // Corner 3 shows a red recommend badge and corner 1 a green update badge; any other
            // corner hides the badge and sets the default cover placeholder.
            if ((entity.getCommonBook().getBookCorner() == 1) || (entity.getCommonBook().getBookCorner() == 3)) {
                if (entity.getCommonBook().getBookCorner() == 3) {
                    holder.updateView.setText(R.string.bookshelf_recommend);
                    holder.updateView.setTextColor(ContextCompat.getColor(mContext, R.color.panda_red_ff6363));
                    holder.updateView.setBackgroundResource(R.drawable.book_shelf_recommend_bg);
                } else {
                    holder.updateView.setText(R.string.bookshelf_update);
                    holder.updateView.setTextColor(ContextCompat.getColor(mContext, R.color.panda_green_00c997));
                    holder.updateView.setBackgroundResource(R.drawable.book_shelf_continue_bg);
                }
                holder.updateView.setVisibility(View.VISIBLE);
            } else {
                holder.coverImage.setPlaceholderImage(R.drawable.book_cover_placeholder);
                holder.updateView.setVisibility(View.GONE);
            }
        }
        //标签
        bindVipTag(holder, entity);
        String bookChapterName = entity.getCommonBook().getBookChapterName(); //上一次阅读的章节名

        holder.titleView.setText(TextUtil.replaceNullString(entity.getCommonBook().getBookName(), ""));

        // Shown only when a last-read chapter exists and the list is not being edited.
        boolean showSubTag = !TextUtil.isEmpty(bookChapterName) && !editMode; //只在非编辑模式下才可见

        // Only type 1 entities get subtitle text here. The continue-reading or continue-listening
        // line is prepared but stays hidden unless the check further down shows it.
        if (entity.getType() == 1) {
            holder.tagView.setVisibility(View.GONE);
            if (entity.getCommonBook().isAudioBook()) {
                holder.subTitle2View.setText(mContext.getString(R.string.bookshelf_listening_continue));
            } else {
                holder.subTitle2View.setText(mContext.getString(R.string.bookshelf_reading_continue));
            }
            holder.subTitle2View.setVisibility(View.GONE);
            // Corner 2 marks an unshelved book: it gets the unshelved marker and subtitle and a
            // grey title, and the click and long-press handlers skip it.
            if (entity.getCommonBook().getBookCorner() == 2) {
                holder.unshelveView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText(mContext.getString(R.string.bookshelf_book_item_unshelve));
                holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            } else {
                holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_222222));
                holder.unshelveView.setVisibility(View.GONE);
                final boolean readContinue = entity.isReadContinue();
                if (entity.getCommonBook().isFinished()) { //已完本
                    if (entity.getCommonBook().isAudioBook()) {
                        holder.subTitleView.setText("已听完");
                    } else {
                        holder.subTitleView.setText("已读完");
                    }
                } else {
                    // Builds "status · progress". For example, a serialized text book whose last
                    // chapter is "第3章" reads "连载中 · 读到：第3章". For book type "1" the status is
                    // dropped, so with no chapter the text is just "未读".
                    String hintStr = (entity.getCommonBook().getBookOverType() == 1)
                            ? "已完结" : "连载中";
                    if ("1".equals(entity.getBookType())) {
                        hintStr = "";
                    }

                    final String suffix;
                    if (entity.getCommonBook().isAudioBook()) {
                        suffix = (TextUtil.isEmpty(bookChapterName) ? "未听" : "听到：" + bookChapterName);
                        hintStr += (TextUtils.isEmpty(hintStr) ? "" : " · ") + suffix;
                    } else {
                        bookChapterName = (TextUtil.isEmpty(bookChapterName) ? "未读" : "读到：" + bookChapterName);
                        hintStr = hintStr + (TextUtils.isEmpty(hintStr) ? "" : " · ") + bookChapterName;
                    }
                    holder.subTitleView.setText(hintStr);
                }

                //章节名非空、非编辑模式、可继续阅读且未读完时显示
                if (showSubTag && readContinue && !entity.getCommonBook().isFinished()) {
                    holder.subTitle2View.setVisibility(View.VISIBLE);
                }
            }
        }

        // The handler captures the entity and the position passed to this bind; the edit branch
        // refreshes that position after toggling.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (editListener != null) {
                    if (editMode) {
                        // This local shadows the field of the same name and holds only this
                        // entity's previous choice; the listener receives the new value.
                        final boolean allChoice = entity.isChoice();
                        entity.setChoice(!allChoice);
                        notifyItemChanged(position);
                        editListener.onChoiceChanged(!allChoice);
                    } else {
                        // Besides the corner-2 check, repeated fast taps are filtered by
                        // FastClickUtil.isFastDoubleClick.
                        if ((entity.getCommonBook().getBookCorner() != 2) && !FastClickUtil.isFastDoubleClick()) {
                            editListener.onBookClick(entity);
                        }
                    }
                }

            }
        };

        /*长按模块*/
        final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // A long press outside edit mode pre-selects the pressed book before asking the
                // listener to enter edit mode. The handler returns false, so the long press is
                // reported as not consumed.
                if (!editMode) {
                    if (editListener != null && entity.getCommonBook().getBookCorner() != 2) {
                        entity.setChoice(true);
                        editListener.onEnterEditMode();
                    }
                }

                return false;
            }
        };

        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setOnLongClickListener(longClickListener);
        holder.coverImage.setVisibility(View.VISIBLE);

        //图片
        loadCover(holder.coverImage, entity.getCommonBook().getImageUrl(),
                entity.getCommonBook().isAudioBook());
        // The play indicator is lit only when the adapter-wide playing flag is set and this audio
        // book reports that it is playing.
        if (entity.getCommonBook().isAudioBook()) {
            holder.playStatusView.setVisibility(View.VISIBLE);
            holder.playStatusView.setPlayStatus(playing && entity.getCommonBook().isAudioBookPlaying());
        } else {
            holder.playStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull final BookshelfViewHolder holder, final int position, @androidx.annotation.NonNull final List<Object> payloads) {
        // Only the first payload is read. A "play" or "pause" payload updates just the play
        // widget, and an empty payload list falls through to the full bind, which calls convert.
        if (TextUtil.isNotEmpty(payloads)) {
            if (holder instanceof BookshelfViewHolder) {
                if (playPayload.equals((String) payloads.get(0))) {
                    // Uses the adapter-wide flag rather than the entity, so a "play" payload sent
                    // by markPlaying shows the widget as playing.
                    holder.playStatusView.setPlayStatus(playing);
                } else if (pausePayload.equals((String) payloads.get(0))) {
                    holder.playStatusView.setPlayStatus(false);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onViewAttachedToWindow(@androidx.annotation.NonNull final BookshelfViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.playStatusView == null) {
            return;
        }
        // A visible widget animates on attach only while playingVisible is set; a hidden widget is
        // always stopped.
        if (holder.playStatusView.getVisibility() == View.VISIBLE) {
            if (playingVisible) {
                holder.playStatusView.updateAnimation(true);
            }
        } else {
            holder.playStatusView.updateAnimation(false);
        }
    }

    @Override
    public void updatePlayingBook(final String bookIdKey, final boolean isPlaying) {
        // The id is stored before the check, so a non-empty id with isPlaying false still ends up
        // cleared to "" in the else branch.
        playingBookId = bookIdKey;
        if (TextUtil.isNotEmpty(bookIdKey) && isPlaying) {
            markPlaying(bookIdKey);
        } else {
            playing = false;
            playingVisible = false;
            playingBookId = "";
            clearPlaying();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@androidx.annotation.NonNull final BookshelfViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.playStatusView == null) {
            return;
        }
        // Animation always stops when a row leaves the window; onViewAttachedToWindow decides
        // whether it restarts.
        holder.playStatusView.updateAnimation(false);
    }

    public final void loadCover(final KMImageView holder, final String coverUrl, final boolean isAudioBook) {
        holder.setVisibility(View.VISIBLE);
        if (!TextUtil.isEmpty(coverUrl) && coverUrl.startsWith("res://")) {
            holder.setImageURI(Uri.parse("res://" + mContext.getPackageName()
                            + "/" + R.drawable.bookshelf_native_book),
                    coverWidth,
                    coverHeight);
        } else {
            if (isAudioBook) {
                holder.setBlurImageURI(coverUrl, coverWidth, coverHeight,
                        new PartBlurPostProcessor(mContext, 25));
            } else {
                holder.setImageURI(coverUrl, coverWidth, coverHeight);
            }
        }
    }

    /**
     * 分组全选
     *
     */
    @Override
    public void selectAll() {
        setAllChoice(true);
        notifyDataSetChanged();
    }

    /**
     * 设置编辑模式
     *
     */
    @Override
    public void setInEditMode(final boolean enableEdit) {
        // Leaving edit mode clears every choice. Both directions redraw all rows, because
        // checkboxes, padding, badges and tags all depend on editMode.
        editMode = enableEdit;
        //由编辑模式改为非编辑模式，重置原书籍分组中的书籍状态
        if (!enableEdit) {
            setAllChoice(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void unSelectAll() {
        setAllChoice(false);
        notifyDataSetChanged();
    }

    @Override
    public void addSelect() {
    }

    @Override
    public void appendData(final List<BookshelfEntity> bookshelfEntityList) {
        // Routed through addData so that select-all state and play marking also apply to appended
        // pages.
        addData(bookshelfEntityList);
    }

    @Override
    public boolean hasData() {
        return haveData();
    }

    @Override
    public void setEditListener(final BookShelfGroupFragment.BookItemListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void setLoadMoreListener(final BaseQuickAdapter.OnLoadMoreListener loadMoreListener, final RecyclerView view) {
        setOnLoadMoreListener(loadMoreListener, view);
    }

    public final String getResString(@StringRes final int resId) {
        return mContext.getString(resId);
    }

    /**
     * Looks up each row's views once by id when the holder is created; convert and the payload
     * path reuse these references.
     */
    public static class BookshelfViewHolder extends BaseViewHolder {
        public KMImageView coverImage;//封面
        public TextView tagView;    //标签
        public TextView titleView;  //标题
        public TextView subTitleView; //副标题
        public TextView subTitle2View;
        public TextView noAdView; //免广告
        public KMCheckBox checkBox;  //编辑模式选择框
        public LinearLayout infoView;
        public TextView updateView;  //更新
        public LinearLayout unshelveView;//下架
        public ViewGroup mainView;   //主要的界面
        public BookPlayStatusWidget playStatusView;
        public TextView storyTagView;


        public BookshelfViewHolder(final View itemView) {
            super(itemView);
            findView(itemView);

        }

        public final void findView(final View contentView) {
            titleView = contentView.findViewById(R.id.bookshelf_book_item_title);
            subTitleView = contentView.findViewById(R.id.bookshelf_book_item_sub_title);
            subTitle2View = contentView.findViewById(R.id.bookshelf_book_item_sub_title2);
            tagView = contentView.findViewById(R.id.bookshelf_book_item_tag);
            noAdView = contentView.findViewById(R.id.bookshelf_book_item_no_ad);
            coverImage = contentView.findViewById(R.id.bookshelf_book_item_image);
            checkBox = contentView.findViewById(R.id.bookshelf_book_item_checkbox);
            infoView = contentView.findViewById(R.id.bookshelf_book_info_view);
            updateView = contentView.findViewById(R.id.bookshelf_book_item_update);
            unshelveView = contentView.findViewById(R.id.bookshelf_book_item_unshelve);
            mainView = contentView.findViewById(R.id.bookshelf_book_item_main_view);
            playStatusView = contentView.findViewById(R.id.shelf_play_status_view);
            storyTagView = contentView.findViewById(R.id.bookshelf_story_book_tag);
        }
    }
}
