/*
 * Base for one-way converters from N to V: subclasses supply mappingTo for a single item and
 * inherit a list conversion built on it.
 */
package com.torlebex.qmreader.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * des:数据转换
 */
public abstract class DataMapping<V, N> implements IDataMapping<V, N> {




    /**
     * 批量转换
     */
    @Override
    public List<V> mappingListTo(List<N> list) {
        // A null or empty input yields a new empty list, never null, so callers can iterate
        // without checking.
        if (null != list && list.size() > 0) {
            List<V> listT = new ArrayList<>();
            for (N obj : list) {
                V result = mappingTo(obj);
                // Items that map to null are dropped, so the output may be shorter than the input;
                // three inputs with one null result give a list of two.
                if (null != result) {
                    listT.add(result);
                }
            }
            return listT;
        }
        return new ArrayList<>();
    }



    /**
     * 转换
     */
    @Override
    public abstract V mappingTo(N from);

}
