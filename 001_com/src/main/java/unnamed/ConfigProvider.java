/*
 * Checks whether a context is supported and builds a Config that holds an enabled flag and a name.
 */
package unnamed;

import android.content.Context;

public interface ConfigProvider {
    boolean isSupported(Context context);

    Config createConfig(Context context);

    class Config {
        public boolean enabled;
        public String name;
    }
}
