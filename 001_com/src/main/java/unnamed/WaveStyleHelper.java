package unnamed;

/**
 * A bottom ad style drawn on the wave band: the view shows the wave tag icon and white text with it.
 */
public interface WaveStyleHelper extends StyleHelper {
}
