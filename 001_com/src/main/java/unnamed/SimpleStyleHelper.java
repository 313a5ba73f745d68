package unnamed;

/**
 * A plain bottom ad style: the bottom ad view shows no animation with it.
 */
public interface SimpleStyleHelper extends StyleHelper {
}
