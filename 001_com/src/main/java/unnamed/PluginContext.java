/*
 * Contract for a plugin host: a package name, a configuration Bundle, and a callback that gets
 * plugin events with the plugin's class loader and resources.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;

public interface PluginContext {

    String packageName();

    Bundle config();

    void onPluginListener(int eventId, ClassLoader loader, Resources resources, Bundle bundle);
}
