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
 * files' lists "album_voices" and "album_captions"; the timed reading reward's report; the whole
 * book's download and its coin exchange; the error reports on paragraphs.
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

    /**
     * The timed reading reward report: the reported 30-second ticks (reward_times) add their seconds
     * to the read time (rd) and, per tick, the coins of tntrd "seconds|coins" to cn; the answer is
     * the new state, status "2" (coins to collect) once rd reaches the task's total (trd), else "1".
     */
    public static Object timingRewardReport(BackendRequest request, BackendStore store) {
        if (!store.state.has("timing_reward")) {
            return BackendStore.errors(404, "no timed reward");
        }
        JsonObject reward = store.state.getAsJsonObject("timing_reward");
        int ticks;
        try {
            ticks = Math.max(0, Integer.parseInt(request.param("reward_times", "0")));
        } catch (NumberFormatException e) {
            ticks = 0;
        }
        String[] range = text(reward, "tntrd").split("\\|");
        int seconds = range.length == 2 ? Integer.parseInt(range[0]) : 30;
        int coins = range.length == 2 ? Integer.parseInt(range[1]) : 0;
        int rd = reward.get("rd").getAsInt() + ticks * seconds;
        int cn = reward.get("cn").getAsInt() + ticks * coins;
        reward.addProperty("rd", rd);
        reward.addProperty("cn", cn);
        JsonObject data = new JsonObject();
        data.addProperty("server_time", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("coin_status", rd >= reward.get("trd").getAsInt() ? "2" : "1");
        data.add("fixed_rewards", reward.get("fixed_rewards").deepCopy());
        data.addProperty("cn", String.valueOf(cn));
        data.addProperty("rd", String.valueOf(rd));
        data.addProperty("trd", text(reward, "trd"));
        data.addProperty("tntrd", text(reward, "tntrd"));
        data.addProperty("ctac", request.param("ctac", ""));
        data.addProperty("tr", text(reward, "tr"));
        return BackendStore.data(data);
    }

    /**
     * A whole book's download (book_id): where its chapter list is, the md5 of its chapter ids and
     * the number of chapters as size.
     */
    public static Object bookDownload(BackendRequest request, BackendStore store) {
        String bookId = request.param("book_id", "");
        if (store.find("books", "id", bookId) == null) {
            return BackendStore.errors(12010101, "书籍不存在");
        }
        StringBuilder ids = new StringBuilder();
        JsonArray chapters = store.filter("chapters", "book_id", bookId);
        for (JsonElement chapter : chapters) {
            ids.append(text(chapter.getAsJsonObject(), "id"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("link", "/api/v1/chapter/chapter-list?book_id=" + bookId);
        data.addProperty("md5", BookHandlers.md5(ids.toString()));
        data.addProperty("size", String.valueOf(chapters.size()));
        return BackendStore.data(data);
    }

    /**
     * A reader's error report on a paragraph of a book (book_id, chapter_id, paragraph_num and the
     * Base64 wrong_word, content and save_wrong_word): kept in the list "paragraph_corrections";
     * an error for an unknown book.
     */
    public static Object paragraphCorrect(BackendRequest request, BackendStore store) {
        if (store.find("books", "id", request.param("book_id", "")) == null) {
            return BackendStore.errors(12010101, "书籍不存在");
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", store.nextId());
        for (String field : new String[]{"book_id", "chapter_id", "paragraph_num", "wrong_word", "content", "save_wrong_word"}) {
            report.addProperty(field, request.param(field, ""));
        }
        store.list("paragraph_corrections").add(report);
        JsonObject data = new JsonObject();
        data.addProperty("id", text(report, "id"));
        return BackendStore.data(data);
    }

    /**
     * Exchanges the signed-in user's coins (state "download_exchange": price, balances by user id)
     * for a book's download: status "1" and the coins left, or an error when signed out or short.
     */
    public static Object coinExchangeDownload(BackendRequest request, BackendStore store) {
        String uid = UserHandlers.currentUid(request, store);
        if ("0".equals(uid)) {
            return BackendStore.errors(40100001, "请先登录");
        }
        JsonObject exchange = store.state.getAsJsonObject("download_exchange");
        JsonObject balances = exchange.getAsJsonObject("balances");
        int price = exchange.get("price").getAsInt();
        int coin = balances.has(uid) ? balances.get(uid).getAsInt() : 0;
        if (coin < price) {
            return BackendStore.errors(40100002, "金币不足");
        }
        balances.addProperty(uid, coin - price);
        JsonObject data = new JsonObject();
        data.addProperty("status", "1");
        data.addProperty("coin", String.valueOf(coin - price));
        return BackendStore.data(data);
    }

    /**
     * The reader's served fonts (list "reader_fonts"), each with the link of its file on this
     * server.
     */
    public static Object readerFonts(BackendRequest request, BackendStore store) {
        JsonArray fonts = new JsonArray();
        for (JsonElement element : store.list("reader_fonts")) {
            JsonObject font = element.getAsJsonObject().deepCopy();
            font.addProperty("link", "http://" + request.header("Host") + "/main/api/v1/download/font-file?id=" + text(font, "id"));
            fonts.add(font);
        }
        JsonObject data = new JsonObject();
        data.add("fonts", fonts);
        return BackendStore.data(data);
    }

    /**
     * The reader's served (VIP) wallpapers (list "reader_backgrounds"), each with the link of its
     * picture on this server and that picture as its icons.
     */
    public static Object readerBackgrounds(BackendRequest request, BackendStore store) {
        JsonArray backgrounds = new JsonArray();
        for (JsonElement element : store.list("reader_backgrounds")) {
            JsonObject background = element.getAsJsonObject().deepCopy();
            String link = "http://" + request.header("Host") + "/main/api/v1/download/wallpaper-file?id=" + text(background, "id");
            background.addProperty("link", link);
            background.addProperty("icon", link);
            background.addProperty("round_icon", link);
            backgrounds.add(background);
        }
        JsonObject data = new JsonObject();
        data.add("backgrounds", backgrounds);
        return BackendStore.data(data);
    }

    /**
     * The file of a served font (id); the stand-in has no font files, so it sends the font's record,
     * which the reader cannot read as a typeface and so draws with the default one.
     */
    public static Object fontFile(BackendRequest request, BackendStore store) {
        for (JsonElement element : store.list("reader_fonts")) {
            if (request.param("id", "").equals(text(element.getAsJsonObject(), "id"))) {
                return element;
            }
        }
        return BackendStore.errors(404, "no such font");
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
