package com.qz.backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qz.backend.BackendRequest;
import com.qz.backend.BackendStore;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Back-end stand-in (not the real service): books, chapters, categories and rankings, answered
 * from the "books", "chapters" and "categories" lists of the data files.
 */
public final class BookHandlers {
    private BookHandlers() {
    }

    /** Share data of a book (book-info). */
    public static Object bookInfo(BackendRequest request, BackendStore store) {
        JsonObject book = store.find("books", "id", request.param("book_id", ""));
        if (book == null) {
            return BackendStore.errors(12010101, "书籍不存在");
        }
        JsonObject share = new JsonObject();
        share.addProperty("share_title", text(book, "title"));
        share.addProperty("share_standard_title", text(book, "title"));
        share.addProperty("share_description", text(book, "intro"));
        share.addProperty("share_link", "http://" + request.header("Host") + "/share/book/" + text(book, "id"));
        share.addProperty("image_link", text(book, "image_link"));
        share.addProperty("share_image_link", text(book, "image_link"));
        return BackendStore.data(share);
    }

    /** The chapter list of a book (without the texts). */
    public static Object chapterList(BackendRequest request, BackendStore store) {
        String bookId = request.param("book_id", request.param("album_id", ""));
        JsonObject book = store.find("books", "id", bookId);
        if (book == null) {
            return BackendStore.errors(12010101, "书籍不存在");
        }
        JsonArray chapters = new JsonArray();
        for (JsonElement element : store.filter("chapters", "book_id", bookId)) {
            JsonObject chapter = element.getAsJsonObject().deepCopy();
            String content = text(chapter, "content");
            chapter.remove("content");
            chapter.addProperty("words", String.valueOf(content.length()));
            chapter.addProperty("content_md5", md5(content));
            chapters.add(chapter);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("chapter_ver", 1);
        meta.addProperty("is_incr", 0);
        meta.addProperty("over", "1".equals(text(book, "is_over")) ? 1 : 0);
        JsonObject data = new JsonObject();
        data.addProperty("id", bookId);
        data.addProperty("title", text(book, "title"));
        data.addProperty("type", "0");
        data.add("chapter_lists", chapters);
        data.add("meta", meta);
        return BackendStore.data(data);
    }

    /** The text of one chapter. */
    public static Object chapterContent(BackendRequest request, BackendStore store) {
        String bookId = request.param("book_id", "");
        String chapterId = request.param("chapter_id", "");
        for (JsonElement element : store.filter("chapters", "book_id", bookId)) {
            JsonObject chapter = element.getAsJsonObject();
            if (text(chapter, "id").equals(chapterId)) {
                JsonObject data = new JsonObject();
                data.addProperty("type", "0");
                data.addProperty("id", chapterId);
                data.addProperty("title", text(chapter, "title"));
                data.addProperty("content", text(chapter, "content"));
                data.addProperty("content_md5", md5(text(chapter, "content")));
                return BackendStore.data(data);
            }
        }
        return BackendStore.errors(12010102, "章节不存在");
    }

    /** The book store's page: one section of books per category. */
    public static Object storeIndex(BackendRequest request, BackendStore store) {
        JsonArray sections = new JsonArray();
        for (JsonElement element : store.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject header = new JsonObject();
            header.addProperty("section_title", text(category, "title"));
            header.addProperty("section_right_title", "更多");
            header.addProperty("jump_url", "freereader://bookstore_classify?param={\"id\":\"" + text(category, "id") + "\"}");
            JsonObject section = new JsonObject();
            section.addProperty("section_type", "two_books");
            section.add("section_header", header);
            section.add("books", store.filter("books", "category_id", text(category, "id")));
            sections.add(section);
        }
        sections.add(storeSection("daily_picks", "每日精选", byNumber(store.list("books"), "heat_number"), 5));
        sections.add(storeSection("editor_comment", "编辑推荐", byNumber(store.list("books"), "score"), 1));
        JsonObject data = new JsonObject();
        data.addProperty("id", request.param("tab_type", "0"));
        data.addProperty("title", "书城");
        data.addProperty("next_page", "");
        data.add("banners", new JsonArray());
        data.add("navigations", new JsonArray());
        data.add("sections", sections);
        return BackendStore.data(data);
    }

    /** A store section of the given type and title with the first count of the books. */
    public static JsonObject storeSection(String type, String title, JsonArray books, int count) {
        JsonObject header = new JsonObject();
        header.addProperty("section_title", title);
        JsonArray first = new JsonArray();
        for (int i = 0; i < books.size() && i < count; i++) {
            first.add(books.get(i));
        }
        JsonObject section = new JsonObject();
        section.addProperty("section_type", type);
        section.add("section_header", header);
        section.add("books", first);
        return section;
    }

    /** Today's hot books: the books by heat. */
    public static Object dailyHot(BackendRequest request, BackendStore store) {
        JsonObject data = new JsonObject();
        data.addProperty("page_no", request.param("page_no", "1"));
        data.add("books", byNumber(store.list("books"), "heat_number"));
        return BackendStore.data(data);
    }

    /** The categories with their books. */
    public static Object categories(BackendRequest request, BackendStore store) {
        JsonArray list = new JsonArray();
        for (JsonElement element : store.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", text(category, "id"));
            item.addProperty("title", text(category, "title"));
            item.addProperty("image_link", text(category, "image_link"));
            list.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", "分类");
        group.addProperty("type", "1");
        group.add("list", list);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject data = new JsonObject();
        data.add("category_list", groups);
        return BackendStore.data(data);
    }

    /** A ranking: the rank types (hot, score) and the books of the chosen one, by heat or score. */
    public static Object ranking(BackendRequest request, BackendStore store) {
        String rankType = request.param("rank_type", "hot");
        JsonArray books = byNumber(store.list("books"), "score".equals(rankType) ? "score" : "heat_number");
        int order = 1;
        for (JsonElement element : books) {
            element.getAsJsonObject().addProperty("order", String.valueOf(order++));
        }
        JsonArray rankList = new JsonArray();
        String[][] types = {{"hot", "热门榜"}, {"score", "好评榜"}};
        for (String[] type : types) {
            JsonObject item = new JsonObject();
            item.addProperty("id", type[0]);
            item.addProperty("rank_type", type[0]);
            item.addProperty("title", type[1]);
            rankList.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("rank_type", rankType);
        data.addProperty("update_time", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date()));
        data.add("rank_list", rankList);
        data.add("books", books);
        return BackendStore.data(data);
    }

    public static JsonArray byNumber(JsonArray records, String field) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement element : records) {
            sorted.add(element.getAsJsonObject().deepCopy());
        }
        sorted.sort(Comparator.comparingDouble((JsonObject o) -> number(o, field)).reversed());
        JsonArray result = new JsonArray();
        sorted.forEach(result::add);
        return result;
    }

    public static double number(JsonObject record, String field) {
        try {
            return Double.parseDouble(text(record, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
