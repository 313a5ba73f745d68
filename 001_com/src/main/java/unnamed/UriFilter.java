/*
 * Single-method predicate that decides whether a given non-null Uri is accepted.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Uri 过滤器
 */
public interface UriFilter {

    boolean accept(@NonNull Uri uri);
}
