package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

public class ActivityRouteHandler extends RouteHandler {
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
