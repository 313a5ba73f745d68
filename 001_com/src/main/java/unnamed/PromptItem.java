package unnamed;

/**
 * One prompt that a CoinPromptFilter matches and is told of once handled.
 */
public interface PromptItem {
}
