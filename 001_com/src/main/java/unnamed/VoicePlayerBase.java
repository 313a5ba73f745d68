package unnamed;

/**
 * Base of the voice players: gives them the app's Api factory.
 */
public abstract class VoicePlayerBase {
    protected final ModelManager mModelManager = ModelManager.getInstance();
}
