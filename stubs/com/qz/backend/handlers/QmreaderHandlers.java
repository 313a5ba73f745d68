package com.qz.backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qz.backend.BackendRequest;
import com.qz.backend.BackendStore;

import java.util.Arrays;
import java.util.List;

import static com.qz.backend.handlers.BookHandlers.text;

/**
 * Back-end stand-in (not the real service): the reader part's album resources, the audio and the
 * captions of the chapters asked for (album_id, chapter_ids joined by commas), from the data
 * files' lists "album_voices" and "album_captions".
 */
public final class QmreaderHandlers {

    private QmreaderHandlers() {
    }

    /** The audio of the chapters asked for: {"data": {"voice_list": [...]}}. */
    public static Object albumChapterUrls(BackendRequest request, BackendStore store) {
        JsonObject data = new JsonObject();
        data.add("voice_list", chapters(request, store, "album_voices"));
        return BackendStore.data(data);
    }

    /** The captions of the chapters asked for: {"data": {"caption_list": [...]}}. */
    public static Object albumCaptionUrls(BackendRequest request, BackendStore store) {
        JsonObject data = new JsonObject();
        data.add("caption_list", chapters(request, store, "album_captions"));
        return BackendStore.data(data);
    }

    private static JsonArray chapters(BackendRequest request, BackendStore store, String list) {
        String albumId = request.param("album_id", "");
        List<String> ids = Arrays.asList(request.param("chapter_ids", "").split(","));
        JsonArray found = new JsonArray();
        for (JsonElement element : store.list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (albumId.equals(text(item, "album_id")) && ids.contains(text(item, "chapter_id"))) {
                found.add(item);
            }
        }
        return found;
    }
}
