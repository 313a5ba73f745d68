package unnamed;

import androidx.annotation.NonNull;

import com.yzx.delegate.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list item: one row per element of its data list, each bound by convert with its element.
 */
public abstract class BaseCommentAdapterItem<T> extends BaseItemAdapter<T> {
    public List<T> dataList;

    public BaseCommentAdapterItem(int layoutResId) {
        super(layoutResId);
    }

    public BaseCommentAdapterItem(int layoutResId, int span) {
        super(layoutResId, span);
    }

    public void setData(List<T> data) {
        this.dataList = data;
    }

    public List<T> getData() {
        return dataList;
    }

    public void addData(List<T> more) {
        if (more == null) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.addAll(more);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int totalPosition) {
        if (dataList != null && position >= 0 && position < dataList.size()) {
            convert(holder, position, totalPosition, dataList.get(position));
        }
    }

    public abstract void convert(@NonNull ViewHolder holder, int position, int totalPosition, T entity);

    /**
     * What a subclass binds after the common binding of a row; nothing by default.
     */
    public void convertExtra(@NonNull ViewHolder holder, T entity) {
    }
}
