package com.torlebex.qmutil;

/**
 * Initial capacities for hash maps that will hold a known number of entries without rehashing.
 */
public class HashMapUtils {
    private static final float LOAD_FACTOR = 0.75f;

    /**
     * The capacity that holds size entries under the default load factor.
     */
    public static int getCapacity(int size) {
        return (int) (Math.max(0, size) / LOAD_FACTOR) + 1;
    }

    /**
     * As getCapacity, but never below the default capacity of 16.
     */
    public static int getMinCapacity(int size) {
        return Math.max(16, getCapacity(size));
    }
}
