package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Handles the app links (freereader://authority?param={json}) of one area. The JSON of the
 * "param" query is read into the handler's type T (null when absent or unreadable).
 */
public abstract class AuthorityHandler<T> {

    /**
     * @return whether the link's authority is one of this handler's
     */
    public abstract boolean handleUri(@NonNull Uri uri, @NonNull UriMatchResult matchResult, @Nullable T result);

    public final boolean handle(@NonNull Uri uri, @NonNull UriMatchResult matchResult) {
        return handleUri(uri, matchResult, parseParam(matchResult.param));
    }

    @Nullable
    public T parseParam(String param) {
        if (param == null || param.isEmpty()) {
            return null;
        }
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            return new Gson().fromJson(param, ((ParameterizedType) type).getActualTypeArguments()[0]);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
