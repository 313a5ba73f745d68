package com.pelvavik.plugin;

import java.io.IOException;

/**
 * Abstract base for a block-based cache file: it holds the offset, sizes, block count, flags and
 * readiness, and subclasses open segments, ranges and blocks, any of which may throw IOException.
 */
public abstract class CacheFileBase {
    public long offset = 0;
    public long totalSize = 0;
    public int blockSize = 0;
    public int blockCount = 0;
    public int flags = 0;
    public boolean ready = false;

    public abstract DataSegment openSegment(int segment) throws IOException;

    public abstract DataRange openRange(long offset) throws IOException;

    public abstract AbstractOffsetEntry openBlock(long range, int sign) throws IOException;
}
