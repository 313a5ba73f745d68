/*
 * Lets callers ask for a name-to-value header map for a given log Level; the result may be null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.Level;

import java.util.HashMap;

public interface AppLogProvider {
    @Nullable
    HashMap<String, String> getHeaders(@NonNull Level level);
}
