/*
 * Trims three cache regions to fixed per-region budgets of 12000, 31000 and 2000, in the regions'
 * own size units, and reports how much they held before trimming. The 6 MB value from getMaxSize
 * is not used by trim.
 */
package unnamed;

public class BudgetTrimmer implements CacheTrimmer {
    public CacheRegion smallPool;
    public CacheRegion largePool;
    public CacheRegion tinyPool;

    public BudgetTrimmer(CacheRegion smallPool, CacheRegion largePool, CacheRegion tinyPool) {
        this.smallPool = smallPool;
        this.largePool = largePool;
        this.tinyPool = tinyPool;
    }

    @Override
    public int trim() {
        int smallSize = smallPool.getSize();
        int largeSize = largePool.getSize();
        int tinySize = tinyPool.getSize();

        // 当前可以释放的内存都为0时，无需释放
        if (smallSize <= 0 && largeSize <= 0 && tinySize <= 0) {
            return 0;
        }

        // 超出各自预算的部分被释放
        if (smallSize > 12000) {
            smallPool.release(smallSize - 12000);
        }

        if (largeSize > 31000) {
            largePool.release(largeSize - 31000);
        }

        if (tinySize > 2000) {
            tinyPool.release(tinySize - 2000);
        }

        // 返回释放前的总量
        return smallSize + largeSize + tinySize;
    }

    @Override
    public long getMaxSize() {
        // 6MB
        return 6 * 1024 * 1024;
    }
}
