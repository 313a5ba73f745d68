package unnamed;

/**
 * Told when a BookReader's chapters change (BookReader.setListener).
 */
public interface ChapterListener {
}
