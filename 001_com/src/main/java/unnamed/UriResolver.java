/*
 * Contract for turning a non-null Android Uri into a UriMatchResult.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface UriResolver {

    UriMatchResult resolve(@NonNull Uri uri);
}
