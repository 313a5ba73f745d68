package unnamed;

/**
 * The condition a prompt key is matched under (CoinPromptFilter.matchesKey).
 */
public interface PromptCondition {
}
