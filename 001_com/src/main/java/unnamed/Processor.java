package unnamed;

/**
 * A processor that ProcessorHolder keeps (weakly) for its owner; the holder calls no member of it.
 */
public interface Processor {
}
