/*
 * Reads counts from the shared ValueMap at each comparison, so every key being sorted must have a
 * count there.
 */
package cn.zenbedex.android.deviceinfo;

import java.util.Comparator;

/**
 * 按 ValueMap 中对应的整数值对键进行降序排列
 */
final class ValueComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        // Unboxing throws NullPointerException when a key has no count.
        int leftCost = (Integer) ValueMap.getCounts().get(lhs);
        int rightCost = (Integer) ValueMap.getCounts().get(rhs);
        // Counts 3 and 5 return 1, placing the key with 5 first.
        if (leftCost < rightCost) {
            return 1;
        } else if (leftCost == rightCost) {
            return 0;
        } else {
            return -1;
        }
    }
}
