/*
 * Converts lists of network data into view data by applying the subclass's mappingNetToView to
 * each item.
 */
package com.torlebex.qmres.flowlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * V 数据显示的类型
 * N 网络数据的类型
 */
public abstract class BookDataMapping<V,N> implements IBookDataMapping<V,N> {

    @Override
    public List<V> mappingListNetToView(List<N> netDatas) {
        // A null or empty input gives a new empty list, and items that map to null are dropped, so
        // three inputs with one null mapping give two.
        if (netDatas != null && netDatas.size() > 0) {
            List<V> viewDatas = new ArrayList<>();
            V viewData;
            for (N netData :
                    netDatas) {
                viewData = mappingNetToView(netData);
                if (viewData != null) {
                    viewDatas.add(viewData);
                }
            }
            return viewDatas;
        }
        return new ArrayList<>();
    }

    @Override
    public abstract V mappingNetToView(N netData);
}
