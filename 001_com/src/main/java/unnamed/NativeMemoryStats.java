/*
 * Holds helpers for native memory figures. A comparator orders Stat entries by used plus free
 * bytes, largest first. getNativeStat scales a value from NativeImpl by SystemInfo's memory unit
 * size.
 */
package unnamed;

import com.apm.insight.nativecrash.NativeImpl;

import java.util.Comparator;

public class NativeMemoryStats {
    public static final Comparator<Stat> BY_TOTAL_DESC = (o1, o2) -> {
        int stat1 = o1.usedBytes + o1.freeBytes;
        int stat2 = o2.usedBytes + o2.freeBytes;

        if (stat1 != stat2) {
            // Example: totals 300 and 100 give -1, so the 300 entry sorts first; equal totals keep
            // their relative order under a stable sort.
            return stat1 > stat2 ? -1 : 1;
        } else {
            return 0;
        }
    };

    public static long getNativeStat(int type) {
        return NativeImpl.o(type) * SystemInfo.Memory.getUnitSize();
    }

    public static byte[] BUFFER = new byte[4096];

    public static class Stat {
        public String name = "unknown";
        public int usedBytes;
        public int freeBytes;

    }

}
