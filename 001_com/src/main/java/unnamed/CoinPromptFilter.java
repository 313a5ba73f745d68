/*
 * Contract for matching prompt items and keys against conditions, with handled-item callbacks.
 */
package unnamed;

public interface CoinPromptFilter {

    boolean matchesItem(PromptItem item);

    boolean matchesKey(String key, PromptCondition condition);

    boolean matchesKeyAll(String key, PromptCondition condition);

    void onItemHandled(PromptItem item);
}
