/*
 * Binds one book-store entry to a list row: the cover is loaded at fixed pixel sizes, and the
 * title, intro, score and subtitle tag are filled in. Taps on the row go to a BookClickListener
 * with the bound entry. The store fragment registers this item with a delegate adapter and sets
 * the listener right after building it.
 */
package com.torlebex.qmbook.basic_mode.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.basic_mode.model.BasicBookStoreEntity;
import com.torlebex.qmres.imageview.KMBookShadowImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import unnamed.R;
import unnamed.BaseCommentAdapterItem;
import com.dalsavel.mobad.util.FastClickUtil;

public class BasicBookItemAdapter extends BaseCommentAdapterItem<BasicBookStoreEntity.BasicBookEntity> {
    //封面宽度
    public final int imageWidth;
    //封面高度
    public final int imageHeight;
    public BookClickListener clickListener;
    /**
     * Both cover sizes are read once from dimension resources here and reused on every bind, so
     * each cover is loaded at the same size.
     */
    public BasicBookItemAdapter() {
        super(R.layout.basic_book_store_book_layout);
        imageWidth = KMScreenUtil.getDimensPx(getContext(), R.dimen.book_store_image_width);
        imageHeight = KMScreenUtil.getDimensPx(getContext(), R.dimen.book_store_image_height);
    }

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int positionInAdapter, BasicBookStoreEntity.BasicBookEntity entity) {
        // A null entry returns early and leaves the row's views with whatever they already showed.
        if (entity == null) {
            return;
        }
        ((KMBookShadowImageView)holder.getView(R.id.img_book_one_book)).setImageURI(entity.getImage_link(), imageWidth, imageHeight);
        holder.d(R.id.tv_book_one_book_title).setText(entity.getTitle());
        holder.d(R.id.tv_book_one_desc).setText(entity.getIntro());
        // The two score views are always shown or hidden together; INVISIBLE rather than GONE
        // keeps their space, so rows with and without a score keep the same layout.
        if (TextUtil.isNotEmpty(entity.getScore())) {
            holder.d(R.id.tv_book_one_score).setText(entity.getScore());
            holder.p(R.id.tv_book_one_score_2, View.VISIBLE)
                    .p(R.id.tv_book_one_score, View.VISIBLE);
        } else {
            holder.p(R.id.tv_book_one_score_2, View.INVISIBLE)
                    .p(R.id.tv_book_one_score, View.INVISIBLE);
        }
        holder.d(R.id.tag_view).setText(entity.getSub_title());

        // A new listener is made on each bind and captures this entry. clickListener is read at
        // tap time, so a listener set after binding still receives the tap.
        holder.j(R.id.content_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that comes too soon after the previous one is dropped, so a double tap
                // opens the book only once.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onBookClick(entity);
                }
            }
        });
    }

    public void setClickListener(BookClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface BookClickListener {
        void onBookClick(BasicBookStoreEntity.BasicBookEntity entity);
    }
}
