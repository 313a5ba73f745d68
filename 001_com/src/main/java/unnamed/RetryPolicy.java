package unnamed;

import com.torlebex.qmreader.ReaderUtils;

/**
 * When the timed reward report may be sent again after failures: once a report fails, each tick
 * retries it, as many times as the server's switch allows (retry_number); a success resets it.
 */
public class RetryPolicy {
    private int failures;

    public void reset() {
        failures = 0;
    }

    public void onFailure() {
        failures++;
    }

    /**
     * True while the last report failed.
     */
    public boolean needsRetry() {
        return failures > 0;
    }

    /**
     * True with no failure, or while the failures have not used up the allowed retries.
     */
    public boolean canRequest() {
        return failures <= ReaderUtils.getTimingRewardRetryNumber();
    }
}
