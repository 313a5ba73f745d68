package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yzx.delegate.RecyclerDelegateAdapter;
import com.yzx.delegate.holder.ViewHolder;

/**
 * One section of a RecyclerDelegateAdapter: a layout shown getCount() times in a row, bound by
 * convert. The context is the application's until the adapter registers the item with its host's.
 *
 * @param <T> the section's data
 */
public abstract class BaseItemAdapter<T> {
    public Context context;
    public int layoutResId;
    public int span;
    public int orientation;
    public int count;
    public T data;
    public RecyclerDelegateAdapter adapter;
    public int scopeStartPosition;
    public int scopeEndPosition;

    public BaseItemAdapter(int layoutResId) {
        this(layoutResId, 0);
    }

    public BaseItemAdapter(int layoutResId, int span) {
        this(layoutResId, span, 1);
    }

    public BaseItemAdapter(int layoutResId, int span, int orientation) {
        this.layoutResId = layoutResId;
        this.span = span;
        this.orientation = orientation;
        this.context = AppContextHolder.getContext();
    }

    /**
     * Called when the item is registered with an adapter.
     */
    public void registerCallBack(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    public void attachAdapter(RecyclerDelegateAdapter adapter) {
        this.adapter = adapter;
    }

    public Context getContext() {
        return context;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int getSpan() {
        return span;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setScope(int start, int end) {
        scopeStartPosition = start;
        scopeEndPosition = end;
    }

    public int getScopeStartPosition() {
        return scopeStartPosition;
    }

    public int getScopeEndPosition() {
        return scopeEndPosition;
    }

    /**
     * Rebinds the row at this position of the item.
     */
    public void notifyItemSetChanged(int position) {
        if (adapter != null) {
            adapter.getItemCount();
            adapter.notifyItemChanged(scopeStartPosition + position);
        }
    }

    /**
     * Rebinds every row of the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @param position      the row's index within this item
     * @param totalPosition the row's index in the adapter
     */
    public void convert(@NonNull ViewHolder holder, int position, int totalPosition) {
        convert(holder, position, totalPosition, data);
    }

    public void convert(@NonNull ViewHolder holder, int position, int totalPosition, T data) {
    }
}
