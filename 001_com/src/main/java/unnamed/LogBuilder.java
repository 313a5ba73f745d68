package unnamed;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One log line of Logger2: its place (module, page, tag, label), its level and whether it is
 * written on a worker thread (async).
 */
public class LogBuilder {
    private String module = "";
    private String page = "";
    private String tag = "";
    private String label = "";
    private int priority = Log.INFO;
    private boolean async;

    public LogBuilder module(String module) {
        this.module = module == null ? "" : module;
        return this;
    }

    public LogBuilder page(String page) {
        this.page = page == null ? "" : page;
        return this;
    }

    public LogBuilder tag(String tag) {
        this.tag = tag == null ? "" : tag;
        return this;
    }

    public LogBuilder label(String label) {
        this.label = label == null ? "" : label;
        return this;
    }

    public LogBuilder async() {
        this.async = true;
        return this;
    }

    /**
     * Marks the line as an error; log() then writes it.
     */
    public LogBuilder error() {
        this.priority = Log.ERROR;
        return this;
    }

    public void error(String message) {
        priority = Log.ERROR;
        write(message);
    }

    public void warn(String message) {
        priority = Log.WARN;
        write(message);
    }

    public void event(String message) {
        write("event " + message);
    }

    public void stat(String message) {
        write("stat " + message);
    }

    public void detail(String message) {
        priority = Log.DEBUG;
        write(message);
    }

    public void log(Object message) {
        write(String.valueOf(message));
    }

    public void logMessage(String message) {
        write(message);
    }

    /**
     * Writes this line at once, on the calling thread.
     */
    public LogBuilder flush() {
        this.async = false;
        return this;
    }

    public void logParams(Map<String, String> params) {
        write(String.valueOf(params));
    }

    public void event(Map<String, String> params) {
        write("event " + params);
    }

    public void error(Map<String, String> params) {
        priority = Log.ERROR;
        write(String.valueOf(params));
    }

    public void duration(Map<String, String> params) {
        write("duration " + params);
    }

    public void click(Map<String, String> params) {
        write("click " + params);
    }

    private void write(final String message) {
        final String line = "[" + module + "/" + page + "/" + tag + "/" + label + "] " + message;
        final int level = priority;
        if (async) {
            Executor executor = ThreadExecutor.getInstance();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Log.println(level, Logger2.TAG, line);
                }
            });
        } else {
            Log.println(level, Logger2.TAG, line);
        }
    }
}
