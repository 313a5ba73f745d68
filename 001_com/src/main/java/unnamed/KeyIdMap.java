package unnamed;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;

import java.util.HashMap;

/**
 * Keeps a two-way map between download tasks and integer ids. A task's key is its URL, URI and
 * file name joined as text. A HashMap maps that key to the id and a SparseArray maps the id back
 * to the key. put and remove change both sides together.
 */
public class KeyIdMap {

    @NonNull
    public final HashMap<String, Integer> keyToId;

    @NonNull
    public final SparseArray<String> idToKey;

    public KeyIdMap() {
        this(new HashMap<String, Integer>(), new SparseArray<String>());
    }

    public KeyIdMap(@NonNull HashMap<String, Integer> keyToId, @NonNull SparseArray<String> idToKey) {
        this.keyToId = keyToId;
        this.idToKey = idToKey;
    }

    public String buildKey(@NonNull DownloadTask request) {
        return request.getUrl() + request.getUri() + request.getFilename();
    }

    public void remove(int id) {
        // The key is looked up first so both maps can be cleared; an unknown id leaves both
        // untouched.
        String key = idToKey.get(id);
        if (key != null) {
            keyToId.remove(key);
            idToKey.remove(id);
        }
    }

    public void put(@NonNull DownloadTask request, int id) {
        String key = buildKey(request);
        keyToId.put(key, id);
        idToKey.put(id, key);
    }

    @Nullable
    public Integer get(@NonNull DownloadTask request) {
        // The key is rebuilt from the task, so any task with the same URL, URI and file name finds
        // the same id; null means no such task was put.
        Integer id = keyToId.get(buildKey(request));
        if (id != null) {
            return id;
        }
        return null;
    }

}
