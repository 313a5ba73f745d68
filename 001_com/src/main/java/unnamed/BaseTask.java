package unnamed;

import android.content.Context;

import com.dalsavel.reader.app.MainApplication;

import java.util.List;

/**
 * Base of the start-up tasks: not blocking, no dependencies, the application context at hand.
 */
public abstract class BaseTask implements StartupTaskContract {
    public Context context = MainApplication.getContext();

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public List<Class<? extends StartupTaskContract>> getDependencies() {
        return null;
    }
}
