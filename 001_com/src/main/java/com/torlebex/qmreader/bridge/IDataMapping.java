package com.torlebex.qmreader.bridge;

import java.util.List;

/**
 * Turns the data of one type (N) into another (V), one at a time or a list at once.
 */
public interface IDataMapping<V, N> {

    V mappingTo(N from);

    List<V> mappingListTo(List<N> list);
}
