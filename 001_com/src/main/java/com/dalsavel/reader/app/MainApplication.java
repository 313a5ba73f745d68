package com.dalsavel.reader.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the context for the modules and starts them.
 */
public class MainApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
