package com.torlebex.qmbook.classify.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.listadapter.BaseQuickAdapter;
import com.torlebex.qmres.listadapter.BaseViewHolder;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;

import unnamed.ClickEventTracker;
import unnamed.R;

/**
 * Book rows of the classify / all-books list: cover, title, intro and author line. A tap hands the
 * book id and its statistic codes to the listener; rows seen after a scroll stops are counted once.
 */
public class ClassifyBookListAdapter extends BaseQuickAdapter<BookStoreBookEntity, BaseViewHolder> {

    private final String from;
    private final int imageWidth;
    private final int imageHeight;
    private OnBookClickListener onBookClickListener;
    private String metaStatCode;
    private String metaStatParams;

    public ClassifyBookListAdapter(Context context, String from) {
        super(R.layout.classify_book_list_item);
        this.mContext = context;
        this.from = from;
        this.imageWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_60);
        this.imageHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_80);
    }

    public String getFrom() {
        return from;
    }

    public void setOnItemClickListener(OnBookClickListener listener) {
        this.onBookClickListener = listener;
    }

    public void setMetaStatInfo(String statCode, String statParams) {
        this.metaStatCode = statCode;
        this.metaStatParams = statParams;
    }

    @Override
    protected void convert(BaseViewHolder holder, final BookStoreBookEntity book, int position) {
        KMImageView cover = holder.getView(R.id.img_book);
        cover.setImageURI(book.getImage_link(), imageWidth, imageHeight);
        holder.setText(R.id.tv_book_title, TextUtil.replaceNullString(book.getTitle(), ""));
        holder.setText(R.id.tv_book_intro, TextUtil.replaceNullString(book.getIntro(), ""));
        TextView subTitle = holder.getView(R.id.tv_book_sub_title);
        subTitle.setText(TextUtil.replaceNullString(book.getSub_title(), TextUtil.replaceNullString(book.getAuthor(), "")));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBookClickListener != null) {
                    onBookClickListener.onBookClick(book.getId(), book.getStat_code(), book.getStat_params(),
                            metaStatCode, metaStatParams);
                }
            }
        });
    }

    /** Sends the show event of each visible book once. */
    public void onScrollIdle(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager) || mData == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition() - getHeaderLayoutCount();
        int last = manager.findLastVisibleItemPosition() - getHeaderLayoutCount();
        for (int i = Math.max(first, 0); i <= last && i < mData.size(); i++) {
            BookStoreBookEntity book = mData.get(i);
            if (book.isShowed() || TextUtil.isEmpty(book.getStat_code())) {
                continue;
            }
            book.setShowed(true);
            ClickEventTracker.sendClickEventWithStringParams(book.getStat_code().replace("[action]", "_show"),
                    book.getStat_params());
        }
    }

    public void clearData() {
        setNewData(new ArrayList<BookStoreBookEntity>());
    }

    public interface OnBookClickListener {
        void onBookClick(String id, String statCode, String statParams, String metaStatCode, String metaStatParams);
    }
}
