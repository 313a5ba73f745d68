package unnamed;

/**
 * One step of the reader's ad chain: shows an ad or hands the chain on with proceed(false).
 */
public interface AdChainHandler {

    AdInterceptResult intercept(AdChain adChain);
}
