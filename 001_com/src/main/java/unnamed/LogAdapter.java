package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Log adapter that passes every log to a formatter.
 */
public class LogAdapter implements LogSink {
  /**
   * Every log that reaches this adapter goes to this formatter.
   */
  @NonNull public final LogFormatter delegate;

  public LogAdapter() {
    this.delegate = LogFormatterFactory.newBuilder().build();
  }

  public LogAdapter(@NonNull LogFormatter logTool) {
    this.delegate = LogUtils.checkNotNull(logTool);
  }

  /** Determines whether the log for a particular priority and tag should be broadcast or not. */
  @Override
  public boolean isLoggable(int priority, @Nullable String tag) {
    // Never filters anything. Every priority and tag, including a null tag, is passed on to the
    // delegate.
    return true;
  }

  /** Passes the log event to the formatter. */
  @Override
  public void log(int priority, @Nullable String tag, @NonNull String message) {
    delegate.log(priority, tag, message);
  }

}
