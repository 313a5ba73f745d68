package unnamed;

import java.util.ArrayDeque;

/**
 * A bounded first-in first-out queue of loaded packages; when full, the oldest is released.
 */
public class AdQueue {
    private final int capacity;
    private final ArrayDeque<AdResponsePackage> queue = new ArrayDeque<>();

    public AdQueue(int capacity) {
        this.capacity = capacity;
    }

    public void offer(AdResponsePackage adResponsePackage) {
        if (adResponsePackage == null) {
            return;
        }
        if (queue.size() >= capacity) {
            AdUtil.destroyPackageAds(queue.poll());
        }
        queue.offer(adResponsePackage);
    }

    public AdResponsePackage poll() {
        return queue.poll();
    }

    public int size() {
        return queue.size();
    }

    public boolean isFull() {
        return queue.size() >= capacity;
    }

    public void clear() {
        while (!queue.isEmpty()) {
            AdUtil.destroyPackageAds(queue.poll());
        }
    }
}
