package com.dalsavel.reader.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.km.app.home.view.LoadingActivity;
import com.sankuai.waimai.router.Router;
import com.torlebex.push.PushApplicationLike;
import com.torlebex.qmad.splash.LoadingBackgroundActivity;
import com.torlebex.qmapp.AppApplicationLike;
import com.torlebex.qmreader.bridge.SdkBridge;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.app.application.IApplicationLike;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppContextHolder;
import unnamed.BookstoreBridgeImpl;
import unnamed.ConfigCenterTask;
import unnamed.KeyValueStore;
import unnamed.MainAppHelper;
import unnamed.NetworkConfig;
import unnamed.QmidInitTask;
import unnamed.ReportInitTask;
import unnamed.ServiceLocator;
import unnamed.StartupTaskContract;
import unnamed.ThreadExecutor;

/**
 * The application: holds the context for the modules, starts the router, the image pipeline and each module's
 * delegate, runs the start-up tasks and tells the modules when the app goes to the background and back.
 */
public class MainApplication extends Application {
    public static final String KEY_VERSION_CODE = "KEY_APP_VERSION_CODE";
    private static Context context;
    private static MainAppHelper appHelper;
    private final List<IApplicationLike> modules = new ArrayList<>();
    private int startedActivities;
    private long backgroundSince;
    private boolean changingConfigurations;

    public static Context getContext() {
        return context;
    }

    public static MainAppHelper getAppHelper() {
        return appHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        AppContextHolder.init(this);
        AppManager.getInstance();
        appHelper = new MainAppHelper();
        Router.init(this, "qmread");
        ServiceLocator.getDefault().register(NetworkConfig.createDefault());
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());

        modules.add(new AppApplicationLike());
        modules.add(new ReaderApplicationLike());
        modules.add(new PushApplicationLike());
        for (IApplicationLike module : modules) {
            module.onCreate(this);
        }
        new SdkBridge.Builder().setBookstoreBridge(new BookstoreBridgeImpl()).build();
        new SdkConfig.Builder(this).build();
        dispatchVersion();
        for (IApplicationLike module : modules) {
            module.onColdStart();
        }
        runTasks();
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    /**
     * Tells the modules whether this launch is a fresh install, an update or a normal open.
     */
    private void dispatchVersion() {
        int current = 1;
        try {
            current = (int) getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
        } catch (Exception ignored) {
        }
        KeyValueStore store = KeyValueStore.getInstance();
        int last = store.getInt(KEY_VERSION_CODE, 0);
        store.putInt(KEY_VERSION_CODE, current);
        for (IApplicationLike module : modules) {
            if (last == 0) {
                module.onNewInstalled(current);
            } else if (last != current) {
                module.onUpdateVersion(last, current);
            } else {
                module.onNormalOpen();
            }
        }
    }

    /**
     * Runs the start-up tasks of the app and of its modules off the main thread, each after the tasks it depends on.
     */
    private void runTasks() {
        final List<StartupTaskContract> tasks = new ArrayList<>();
        tasks.add(new ConfigCenterTask());
        tasks.add(new QmidInitTask(AppContextHolder.getChannel()));
        tasks.add(new ReportInitTask(this));
        for (IApplicationLike module : modules) {
            if (module.getTasks() != null) {
                tasks.addAll(module.getTasks());
            }
        }
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Set<Class<?>> done = new HashSet<>();
                List<StartupTaskContract> pending = new ArrayList<>(tasks);
                while (!pending.isEmpty()) {
                    StartupTaskContract next = null;
                    for (StartupTaskContract task : pending) {
                        List<Class<? extends StartupTaskContract>> dependencies = task.getDependencies();
                        if (dependencies == null || done.containsAll(dependencies)) {
                            next = task;
                            break;
                        }
                    }
                    if (next == null) {
                        next = pending.get(0);
                    }
                    pending.remove(next);
                    next.run();
                    done.add(next.getClass());
                }
            }
        });
    }

    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            boolean returning = startedActivities++ == 0 && backgroundSince > 0 && !changingConfigurations;
            changingConfigurations = false;
            if (returning) {
                long gap = System.currentTimeMillis() - backgroundSince;
                for (IApplicationLike module : modules) {
                    module.onHotStart();
                    module.onBackToFront(gap);
                }
                // A return to the foreground shows the splash, unless the launcher or that splash itself comes up.
                if (!(activity instanceof LoadingActivity) && !(activity instanceof LoadingBackgroundActivity)) {
                    Router.startUri(activity, "qmread://reader/loading-background");
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            changingConfigurations = activity.isChangingConfigurations();
            if (--startedActivities == 0 && !changingConfigurations) {
                backgroundSince = System.currentTimeMillis();
                for (IApplicationLike module : modules) {
                    module.onFrontToBack();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
