/*
 * A logger that initialises the LogManager singleton when it is constructed and passes each event
 * to it after the base handling.
 */
package unnamed;

import com.kmmartial.bean.LogEvent;

public class StatisticsLogger extends BaseLogger {
  public StatisticsLogger() {
    LogManager.getInstance().init();
  }

  @Override
  public void onLogEvent(LogEvent le) {
    super.onLogEvent(le);
    LogManager.getInstance()
        .handleEvent(le);
  }
}
