package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands the log files of the given days (yyyy-MM-dd) to a task, one after the other on a worker
 * thread: each file (files/qmlog/&lt;day start millis&gt;) is copied to "&lt;name&gt;.copy" first so the
 * task reads a file that no longer grows. A day without a file is skipped.
 */
public class LogSender {
    public static final String LOG_DIR = "qmlog";

    public static File getLogDir() {
        return new File(AppContextHolder.getContext().getFilesDir(), LOG_DIR);
    }

    public static void send(final String[] dates, final FileTask task) {
        ThreadExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (String date : dates) {
                    long dayMillis = LogDateUtil.parse(date);
                    File log = new File(getLogDir(), String.valueOf(dayMillis));
                    if (dayMillis < 0 || !log.isFile()) {
                        continue;
                    }
                    File copy = new File(getLogDir(), log.getName() + ".copy");
                    try {
                        copy(log, copy);
                    } catch (IOException e) {
                        DebugLog.warn("LogSender copy failed: " + e.getMessage());
                        continue;
                    }
                    task.process(copy);
                }
            }
        });
    }

    static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
