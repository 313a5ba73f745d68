package com.torlebex.qmres.listadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.Collection;
import java.util.List;

/**
 * The project's list adapter over BRVAH (io.github.cymchad:BaseRecyclerViewAdapterHelper): keeps the
 * names its callers use (convert with the data position, mData, mContext, setNewData, the load-more
 * calls on the adapter itself) and hands the work to the library.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder>
        extends com.chad.library.adapter.base.BaseQuickAdapter<T, VH> implements LoadMoreModule {

    protected Context mContext;
    protected List<T> mData;

    public BaseQuickAdapter(int layoutResId) {
        super(layoutResId);
        mData = getData();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        mData = getData();
    }

    /** Binds one row; position is the item's index in the data. */
    protected abstract void convert(VH helper, T item, int position);

    @Override
    protected void convert(@NonNull VH holder, T item) {
        convert(holder, item, holder.getLayoutPosition() - getHeaderLayoutCount());
    }

    @NonNull
    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return super.onCreateDefViewHolder(parent, viewType);
    }

    public boolean haveData() {
        return mData != null && !mData.isEmpty();
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
        mData = getData();
    }

    @Override
    public void setNewInstance(List<T> list) {
        super.setNewInstance(list);
        mData = getData();
    }

    @Override
    public void setList(Collection<? extends T> list) {
        super.setList(list);
        mData = getData();
    }

    public void setHeaderAndEmpty(boolean headerAndEmpty) {
        setHeaderWithEmptyEnable(headerAndEmpty);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        getLoadMoreModule().setOnLoadMoreListener(listener::onLoadMoreRequested);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
    }

    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
        getLoadMoreModule().setLoadMoreView(loadMoreView);
    }

    public void loadMoreEnd() {
        getLoadMoreModule().loadMoreEnd();
    }

    public void loadMoreComplete() {
        getLoadMoreModule().loadMoreComplete();
    }

    public void loadMoreFail() {
        getLoadMoreModule().loadMoreFail();
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
