package unnamed;

/**
 * An ad of the in-house SDK: it is not a network's bid, so it gets no win or loss notice.
 */
public interface NativeSdkAd extends SdkAd {
}
