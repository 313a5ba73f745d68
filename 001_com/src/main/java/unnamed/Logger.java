package unnamed;

/**
 * The app's log files: uploadLogs sends the given days' logs under the config id a push message
 * names (qmlog), each file retried up to 3 times 2 s apart.
 */
public class Logger {

    public static void uploadLogs(String configId, String[] dates, LogSendCallback callback) {
        LogSendTask task = new LogSendTask(dates, 3, 2000, configId);
        task.setCallback(callback);
        LogSender.send(dates, task);
    }
}
