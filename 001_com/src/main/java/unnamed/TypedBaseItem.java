package unnamed;

import androidx.annotation.NonNull;

import com.yzx.delegate.holder.ViewHolder;

/**
 * 泛型化的 Item 适配器基类。
 * <p>
 * 持有一个数据对象，在 convert 时交给子类绑定。
 *
 * @param <T> 列表项对应的数据类型
 */
public abstract class TypedBaseItem<T> extends BaseItemAdapter<T> {
    /**
     * 当前绑定的数据对象
     */
    public T data;

    /**
     * @param layoutResId 布局资源 ID
     */
    public TypedBaseItem(int layoutResId) {
        // span defaults to 0 and orientation to 1.
        this(layoutResId, 0);
    }

    /**
     * @param layoutResId 布局资源 ID
     * @param span        网格跨度
     */
    public TypedBaseItem(int layoutResId, int span) {
        this(layoutResId, span, 1);
    }

    /**
     * @param layoutResId 布局资源 ID
     * @param span        网格跨度
     * @param orientation 方向
     */
    public TypedBaseItem(int layoutResId, int span, int orientation) {
        super(layoutResId, span, orientation);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int totalPosition) {
        // This passes the stored data, which is null until setData is called. Subclasses must
        // handle a null item.
        convert(holder, position, totalPosition, data);
    }

    /**
     * 子类实现：将数据绑定到视图
     *
     * @param holder        视图持有者
     * @param position      当前位置
     * @param totalPosition 全局位置
     * @param data          要绑定的数据项
     */
    public abstract void convert(@NonNull ViewHolder holder, int position, int totalPosition, T data);
}
