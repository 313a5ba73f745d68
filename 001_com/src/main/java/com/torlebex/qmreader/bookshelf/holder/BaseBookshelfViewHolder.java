/*
 * Base view holder for one book item on the bookshelf. The constructor reads the cover size
 * dimensions and then looks up each child view with findView. Subclasses implement bindItem to
 * fill those views for one BookshelfEntity, calling the shared helpers updateNoAdTag,
 * updateStoryTag and loadCover along the way. The T parameter lets each subclass receive its own
 * concrete type in bindItem. Subclasses may replace coverWidth and coverHeight after the super
 * constructor returns; loadCover reads them only at bind time, so the replaced values are the ones
 * used.
 */
package com.torlebex.qmreader.bookshelf.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.fresco.processor.PartBlurPostProcessor;
import com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity;
import com.torlebex.qmreader.bookshelf.ui.widget.BookPlayStatusWidget;
import com.torlebex.qmres.KMCheckBox;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.listadapter.BaseViewHolder;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.BookshelfClickListener;
import unnamed.HolderAction;
import unnamed.R;

/**
 * @param <T>
 * 首页书架 - 基础holder
 * */
public abstract class BaseBookshelfViewHolder<T extends BaseBookshelfViewHolder<?>> extends BaseViewHolder {

    public ViewGroup mainView;
    public KMImageView coverImage;
    public TextView titleView;
    public TextView subTitleView;
    public TextView subTitle2View;
    public KMCheckBox checkBox;
    public TextView updateTagView;
    public LinearLayout unshelveView;
    public BookPlayStatusWidget playStatusWidget;
    public Context context;
    public final BookshelfClickListener clickListener;
    public HolderAction holderAction;
    public TextView storyTagView;


    public TextView noAdTagView;
    /**
     * Pixel size requested from the image view whenever a cover is loaded. The base sets it from
     * dp_50 by dp_73, but grid subclasses overwrite both fields in their constructors before any
     * bind.
     */
    public int coverWidth;
    public int coverHeight;
    public int shelfMarginPx;
    public int iconSizePx;

    public BaseBookshelfViewHolder(Context context, View itemView, BookshelfClickListener mBookshelfClickListener, HolderAction holderAction) {
        super(itemView);
        this.context = context;
        this.clickListener = mBookshelfClickListener;
        this.holderAction = holderAction;
        this.coverWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_50);
        this.coverHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_73);
        shelfMarginPx = KMScreenUtil.getDimensPx(context, R.dimen.dp_56);
        iconSizePx = KMScreenUtil.dpToPx(this.context, 32.0F);
        // Called last, so the dimension fields are already set. findViewById gives null for any id
        // the inflated layout lacks, which is why updateStoryTag checks storyTagView.
        findView(itemView);
    }


    /**
     * Final, so a subclass cannot skip the lookups the base helpers rely on. Subclass-only views,
     * such as the grid spine image, are looked up in the subclass constructor instead.
     */
    public final void findView(View itemView) {
        mainView = itemView.findViewById(R.id.bookshelf_book_item_main_view);
        coverImage = itemView.findViewById(R.id.bookshelf_book_item_image);
        titleView = itemView.findViewById(R.id.bookshelf_book_item_title);
        subTitleView = itemView.findViewById(R.id.bookshelf_book_item_sub_title);
        checkBox = itemView.findViewById(R.id.bookshelf_book_item_checkbox);
        updateTagView = itemView.findViewById(R.id.bookshelf_book_item_update);
        unshelveView = itemView.findViewById(R.id.bookshelf_book_item_unshelve);
        noAdTagView = itemView.findViewById(R.id.bookshelf_book_item_no_ad);
        playStatusWidget = itemView.findViewById(R.id.shelf_play_status_view);
        subTitle2View = itemView.findViewById(R.id.bookshelf_book_item_sub_title2);
        storyTagView = itemView.findViewById(R.id.bookshelf_story_book_tag);

    }

    public abstract void bindItem(T holder, BookshelfEntity bookshelfEntity, int position, boolean inEditMode);

    /**
     * Does nothing by default; grid holders override it to pass the state on to playStatusWidget
     * when that widget exists.
     */
    public void setPlayStatus(boolean play) { // 子类实现播放状态的显示。
    }

    /**
     * Edit mode wins over VIP status, so the tag shows only for a VIP book outside edit mode. The
     * method works on the holder argument rather than on this.
     */
    public void updateNoAdTag(final BaseBookshelfViewHolder holder, final BookshelfEntity bookshelf, boolean editMode) {
        final boolean isVip = bookshelf.getCommonBook().isBookVip();
        if (editMode) {
            holder.noAdTagView.setVisibility(View.GONE);
        } else {
            if (isVip) {
                holder.noAdTagView.setVisibility(View.VISIBLE);
            } else {
                holder.noAdTagView.setVisibility(View.GONE);
            }
        }
    }

    public void updateStoryTag(final BaseBookshelfViewHolder holder, final BookshelfEntity bookshelf) {
        // Layouts without the story tag view leave this field null, so the tag is simply skipped.
        if (holder.storyTagView != null) {
            boolean isStoryBook = bookshelf.getCommonBook().isStoryBook();
            holder.storyTagView.setVisibility(isStoryBook ? View.VISIBLE : View.GONE);
        }
    }

    public void loadCover(KMImageView coverImage, String imageUrl, boolean needBlurImage, boolean isStoryBook) {
        coverImage.setVisibility(View.VISIBLE);
        if (isStoryBook && TextUtil.isEmpty(imageUrl)) {
            coverImage.setImageResource(R.drawable.story_cover_placeholder);
        } else if (!TextUtil.isEmpty(imageUrl) && imageUrl.startsWith("res://")) {
            //res:// 地址统一显示内置封面
            String url = "res://" + context.getPackageName() + "/" + R.drawable.bookshelf_native_book;
            coverImage.setImageURI(Uri.parse(url), coverWidth, coverHeight);
        } else if (needBlurImage) {
            coverImage.setSmallCache().setBlurImageURI(imageUrl, coverWidth, coverHeight, new PartBlurPostProcessor(context, 25));
        } else {
            coverImage.setSmallCache().setImageURI(imageUrl, coverWidth, coverHeight);
        }
    }
}
