package unnamed;

/**
 * Base of the reader's repositories: they reach the back end through the model manager.
 */
public class BaseRepository {
    public final ModelManager mModelManager = ModelManager.getInstance();
}
