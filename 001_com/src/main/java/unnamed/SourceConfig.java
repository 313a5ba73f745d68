package unnamed;

/**
 * What a SimpleMap.MapFactory builds a map from; no caller sets anything on it yet.
 */
public class SourceConfig {
}
