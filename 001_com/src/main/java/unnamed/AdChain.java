package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's ad chain for one page turn: the handlers in order, whether ads are on and whether
 * the turn reaches a chapter end. proceed(true) ends the chain; proceed(false) asks the next
 * handler, and past the last one nothing is shown.
 */
public class AdChain {
    public final boolean isChapterEnd;
    public final boolean adEnabled;
    private final List<AdChainHandler> handlers;
    private int index;
    private boolean handled;

    public AdChain(List<AdChainHandler> handlers, boolean isChapterEnd, boolean adEnabled) {
        this.handlers = handlers == null ? new ArrayList<AdChainHandler>() : handlers;
        this.isChapterEnd = isChapterEnd;
        this.adEnabled = adEnabled;
    }

    public AdInterceptResult proceed(boolean shown) {
        if (shown) {
            handled = true;
            return new AdInterceptResult(true, null);
        }
        if (index >= handlers.size()) {
            return new AdInterceptResult(false, null);
        }
        return handlers.get(index++).intercept(this);
    }

    public boolean isHandled() {
        return handled;
    }
}
