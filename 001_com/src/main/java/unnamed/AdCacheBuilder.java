package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A price-ordered cache of loaded packages with a maximum size: adding past the size evicts the
 * lowest-priced; the highest-priced is polled first.
 */
public class AdCacheBuilder {
    private final int maxSize;
    private final EvictionListener evictionListener;
    private final List<AdResponsePackage> items = new ArrayList<>();

    private AdCacheBuilder(int maxSize, EvictionListener evictionListener) {
        this.maxSize = maxSize;
        this.evictionListener = evictionListener;
    }

    public void add(List<AdResponsePackage> packages) {
        if (packages == null) {
            return;
        }
        for (AdResponsePackage adResponsePackage : packages) {
            add(adResponsePackage);
        }
    }

    public void add(AdResponsePackage adResponsePackage) {
        if (adResponsePackage == null) {
            return;
        }
        items.add(adResponsePackage);
        Collections.sort(items, (a, b) -> Integer.compare(b.getPrice(), a.getPrice()));
        while (items.size() > maxSize) {
            AdResponsePackage evicted = items.remove(items.size() - 1);
            if (evictionListener != null) {
                evictionListener.onEvicted(true, evicted);
            }
        }
    }

    public AdResponsePackage poll() {
        return items.isEmpty() ? null : items.remove(0);
    }

    public List<AdResponsePackage> getAll() {
        return new ArrayList<>(items);
    }

    public int size() {
        return items.size();
    }

    public boolean isFull() {
        return items.size() >= maxSize;
    }

    public void destroy() {
        List<AdResponsePackage> removed = new ArrayList<>(items);
        items.clear();
        for (AdResponsePackage adResponsePackage : removed) {
            if (evictionListener != null) {
                evictionListener.onEvicted(false, adResponsePackage);
            }
        }
    }

    public static class Builder {
        private int maxSize = 2;
        private EvictionListener evictionListener;

        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder evictionListener(EvictionListener evictionListener) {
            this.evictionListener = evictionListener;
            return this;
        }

        public AdCacheBuilder build() {
            return new AdCacheBuilder(maxSize, evictionListener);
        }
    }
}
