/*
 * Routes a URI request to one fixed Activity: the router base class asks createIntent for an
 * Intent, and this handler builds an explicit Intent from the request's context to the class given
 * at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import com.sankuai.waimai.router.activity.AbsActivityHandler;
import com.sankuai.waimai.router.core.UriRequest;

public class ActivityRouteHandler extends AbsActivityHandler {
    @NonNull
    public final Class<? extends Activity> activityClass;

    public ActivityRouteHandler(@NonNull Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull UriRequest request) {
        return new Intent(request.getContext(), activityClass);
    }

    @Override
    public String toString() {
        return "ActivityHandler (" + activityClass.getSimpleName() + ')';
    }
}
