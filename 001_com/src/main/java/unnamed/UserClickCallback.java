package unnamed;

import androidx.annotation.NonNull;

/** A tap on a user's name inside a comment text. */
public interface UserClickCallback {
    void onUserClick(@NonNull String uid);
}
