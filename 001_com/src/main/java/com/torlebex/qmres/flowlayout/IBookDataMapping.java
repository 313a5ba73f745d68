package com.torlebex.qmres.flowlayout;

import java.util.List;

/**
 * Maps network data (N) to the data a view shows (V), one item or a whole list.
 */
public interface IBookDataMapping<V, N> {

    List<V> mappingListNetToView(List<N> netDatas);

    V mappingNetToView(N netData);
}
