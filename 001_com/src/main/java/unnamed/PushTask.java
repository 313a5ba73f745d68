package unnamed;

/**
 * A start-up task contributed by the push module (PushApplicationLike.getTasks).
 */
public abstract class PushTask extends BaseTask {
}
