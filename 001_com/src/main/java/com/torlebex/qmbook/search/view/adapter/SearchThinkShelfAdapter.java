/*
 * Shows the shelf books that match a search keyword as a suggestion list that starts collapsed.
 * showSearchResult copies every match into shelfBooks but puts only the first book in
 * visibleBooks. When more than one book matched, it also adds a placeholder KMBook whose id is
 * VIEW_TYPE_MORE. getItemViewType reads that id to give the placeholder the "more" row layout, and
 * tapping that row calls showAllBooks, which replaces the visible list with every match. Book rows
 * highlight the keyword in the title and pass row or read-button taps to the OnItemClickListener
 * that is registered when they are bound.
 */
package com.torlebex.qmbook.search.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;

/**
 * 搜索联想词提示框适配器
 */

public class SearchThinkShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Full match list; only visibleBooks drives getItemCount and binding, so this may hold more
     * items than are on screen.
     */
    public List<KMBook> shelfBooks;
    public List<KMBook> visibleBooks;
    /**
     * Placeholder row object; only its id matters, since the "more" row text is built from
     * shelfBooks.size().
     */
    public KMBook moreItem;
    public int highlightColor;
    public String keyword;

    public int coverWidth;//封面宽度
    public int coverHeight;//封面高度
    public boolean expanded;//展开状态
    /**
     * Negative sentinel used both as a KMBook id and as a view type; the default RecyclerView view
     * type is 0, so it does not collide with book rows.
     */
    public static final int VIEW_TYPE_MORE = -100;

    public SearchThinkShelfAdapter(Context context) {
        this.context = context;
        highlightColor = context.getResources().getColor(R.color.color_ff4242);
        shelfBooks = new ArrayList<>();
        visibleBooks = new ArrayList<>();
        coverWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_30);
        coverHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_40);
    }


    /**
     * A null list leaves the current contents and keyword untouched. Callers pass a non-empty
     * list, because the first element is read unconditionally. Example: 5 matches give
     * visibleBooks = [first book, more item], so the list shows 2 rows and the more row counts 5.
     */
    public void showSearchResult(String keyword, List<KMBook> list) {
        if (list == null) {
            return;
        }
        this.keyword = keyword;
        if (shelfBooks.size() > 0) {
            shelfBooks.clear();
        }
        if (visibleBooks.size() > 0) {
            visibleBooks.clear();
        }
        shelfBooks.addAll(list);
        visibleBooks.add(list.get(0));
        if (list.size() > 1) {
            moreItem = new KMBook();
            moreItem.setId(VIEW_TYPE_MORE);//设置成-100，ViewType区分更多的X本相关
            visibleBooks.add(moreItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties both lists without notifying the RecyclerView, so the screen changes only on a later
     * notify call.
     */
    public void clearData() {
        shelfBooks.clear();
        visibleBooks.clear();
    }

    /**
     * 展示全部匹配到的书
     */
    public void showAllBooks() {
        // Returns when nothing is shown or when the visible list is longer than the full list.
        // Example: 3 matches give visible 2 and shelf 3, so the list expands to 3 rows.
        if (visibleBooks.size() <= 0 || shelfBooks.size() < visibleBooks.size()) {
            return;
        }
        visibleBooks.clear();
        visibleBooks.addAll(shelfBooks);
        expanded = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (visibleBooks.get(position).getId() == VIEW_TYPE_MORE) {
            return VIEW_TYPE_MORE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The more row is bound with the full match count, not with the number of visible rows.
        if (holder.getItemViewType() == VIEW_TYPE_MORE) {
            ((SearchThinkShelfMoreViewHolder) holder).moreText.setText(context.getString(R.string.search_think_shelf_more, shelfBooks.size()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated quick taps are dropped, so the list is not expanded twice in a row.
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    showAllBooks();
                }
            });
            return;
        }

        // The exposure event fires on every bind of a book row, including rebinds during scrolling
        // or after notifyDataSetChanged.
        ClickEventTracker.sendClickEvent("search_associate_shelf_show");
        final KMBook bean = visibleBooks.get(position);
        if (TextUtil.isNotEmpty(bean.getBookImageLink())) {
            ((SearchThinkShelfViewHolder) holder).coverImage.setImageURI(bean.getBookImageLink(), coverWidth, coverHeight);
        } else {
            // Book type "4" gets the story placeholder; every other type, including null, gets the
            // book placeholder.
            int defPlace = "4".equals(bean.getBookType()) ? R.drawable.story_cover_placeholder : R.drawable.book_cover_placeholder;
            ((SearchThinkShelfViewHolder) holder).coverImage.setImageResource(defPlace);
        }
        ((SearchThinkShelfViewHolder) holder).nameText.setText(TextUtil.lightText(bean.getBookName(), keyword, highlightColor));
        ((SearchThinkShelfViewHolder) holder).nameText.requestLayout();

        // position and bean are captured at bind time. showAllBooks calls notifyDataSetChanged,
        // which rebinds the rows and refreshes the captured values. A listener set after a row was
        // bound is not attached to that row until it is bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position, bean);
                }
            });
            ((SearchThinkShelfViewHolder) holder).readButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position, bean);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_MORE) {
            return new SearchThinkShelfMoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_think_shelf_more, viewGroup, false));
        }
        return new SearchThinkShelfViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_think_shelf, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return visibleBooks == null ? 0 : visibleBooks.size();
    }

    /**
     * Checks the full list, so it is true even while only one row is visible.
     */
    public boolean haveData() {
        return shelfBooks != null && shelfBooks.size() > 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, KMBook bean);
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public class SearchThinkShelfViewHolder extends RecyclerView.ViewHolder {
        public KMImageView coverImage;
        public TextView nameText;
        public View readButton;

        public SearchThinkShelfViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.search_think_shelf_image);
            nameText = itemView.findViewById(R.id.search_think_shelf_name);
            readButton = itemView.findViewById(R.id.search_think_read_btn);

        }
    }

    public class SearchThinkShelfMoreViewHolder extends RecyclerView.ViewHolder {
        public TextView moreText;

        public SearchThinkShelfMoreViewHolder(View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.search_think_shelf_more);
        }
    }
}
