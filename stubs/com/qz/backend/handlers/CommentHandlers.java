package com.qz.backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qz.backend.BackendRequest;
import com.qz.backend.BackendStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.qz.backend.handlers.BookHandlers.text;

/**
 * Back-end stand-in (not the real service): book and chapter comments kept in the "comments" list;
 * a comment added shows at the top of the next list, a like is counted per user (a second like
 * takes it back).
 */
public final class CommentHandlers {
    public static final int PAGE_SIZE = 10;

    private CommentHandlers() {
    }

    /** A page of a book's comments (first page, or after next_id). */
    public static Object bookComments(BackendRequest request, BackendStore store) {
        return page(request, store, false);
    }

    /** A page of a chapter's comments. */
    public static Object chapterComments(BackendRequest request, BackendStore store) {
        return page(request, store, true);
    }

    private static Object page(BackendRequest request, BackendStore store, boolean chapter) {
        String bookId = request.param("book_id", "");
        String chapterId = request.param("chapter_id", "");
        String nextId = request.param("next_id", "");
        String uid = UserHandlers.currentUid(request, store);
        JsonArray all = new JsonArray();
        JsonArray comments = store.list("comments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject comment = comments.get(i).getAsJsonObject();
            if (text(comment, "book_id").equals(bookId)
                    && (!chapter || text(comment, "chapter_id").equals(chapterId))
                    && (chapter || text(comment, "chapter_id").isEmpty())) {
                all.add(view(comment, uid));
            }
        }
        int start = 0;
        if (!nextId.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (text(all.get(i).getAsJsonObject(), "comment_id").equals(nextId)) {
                    start = i + 1;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < all.size() && list.size() < PAGE_SIZE; i++) {
            list.add(all.get(i));
        }
        boolean more = start + list.size() < all.size();
        JsonObject data = new JsonObject();
        data.add("comment_list", list);
        data.addProperty("comment_count", String.valueOf(all.size()));
        data.addProperty("next_id", more ? text(list.get(list.size() - 1).getAsJsonObject(), "comment_id") : "");
        data.addProperty("comment_switch", "1");
        JsonObject book = store.find("books", "id", bookId);
        if (book != null) {
            data.add("book", book);
        }
        return BackendStore.data(data);
    }

    /** Adds a comment (book, chapter or paragraph comment, by the given ids). */
    public static Object add(BackendRequest request, BackendStore store) {
        JsonObject user = UserHandlers.currentUser(request, store);
        String content = request.param("content", "");
        if (content.isEmpty()) {
            return BackendStore.errors(13010001, "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", store.nextId());
        comment.addProperty("book_id", request.param("book_id", ""));
        comment.addProperty("chapter_id", request.param("chapter_id", ""));
        comment.addProperty("paragraph_id", request.param("paragraph_id", ""));
        comment.addProperty("content", content);
        comment.addProperty("title", request.param("title", ""));
        comment.addProperty("level", request.param("level", request.param("comment_level", "")));
        comment.addProperty("uid", user == null ? "0" : text(user, "id"));
        comment.addProperty("nickname", user == null ? "游客" : text(user, "nickname"));
        comment.addProperty("avatar", user == null ? "" : text(user, "avatar"));
        comment.addProperty("comment_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        comment.addProperty("reply_count", "0");
        comment.add("liked_by", new JsonArray());
        store.list("comments").add(comment);
        JsonObject data = new JsonObject();
        data.addProperty("comment_id", text(comment, "comment_id"));
        data.addProperty("book_id", text(comment, "book_id"));
        data.addProperty("chapter_id", text(comment, "chapter_id"));
        data.addProperty("paragraph_id", text(comment, "paragraph_id"));
        data.addProperty("content", content);
        data.addProperty("commentLevel", text(comment, "level"));
        return BackendStore.data(data);
    }

    /** Likes a comment for the current user, or takes the like back. */
    public static Object like(BackendRequest request, BackendStore store) {
        JsonObject comment = store.find("comments", "comment_id", request.param("comment_id", ""));
        if (comment == null) {
            return BackendStore.errors(13010002, "评论不存在");
        }
        String uid = UserHandlers.currentUid(request, store);
        if (!comment.has("liked_by")) {
            comment.add("liked_by", new JsonArray());
        }
        JsonArray likedBy = comment.getAsJsonArray("liked_by");
        JsonElement mine = null;
        for (JsonElement element : likedBy) {
            if (element.getAsString().equals(uid)) {
                mine = element;
            }
        }
        if (mine == null) {
            likedBy.add(uid);
        } else {
            likedBy.remove(mine);
        }
        JsonObject data = new JsonObject();
        data.addProperty("comment_id", text(comment, "comment_id"));
        data.addProperty("like_count", String.valueOf(likedBy.size()));
        data.addProperty("is_like", mine == null ? "1" : "0");
        data.addProperty("success", "1");
        return BackendStore.data(data);
    }

    /** A comment as the lists show it: like count and whether the user likes it. */
    private static JsonObject view(JsonObject comment, String uid) {
        JsonObject view = comment.deepCopy();
        JsonArray likedBy = comment.has("liked_by") ? comment.getAsJsonArray("liked_by") : new JsonArray();
        boolean liked = false;
        for (JsonElement element : likedBy) {
            liked |= element.getAsString().equals(uid);
        }
        view.remove("liked_by");
        view.addProperty("like_count", String.valueOf(likedBy.size()));
        view.addProperty("is_like", liked ? "1" : "0");
        return view;
    }
}
