package com.qz.backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qz.backend.BackendRequest;
import com.qz.backend.BackendStore;

import java.util.List;

import static com.qz.backend.handlers.BookHandlers.text;

/**
 * Back-end stand-in (not the real service): the book-store part's lists (the search box's hot
 * words, a category's books with
 * its filters, the recommended books, the book explorer) and its comment pages (evaluations, topics,
 * follow feed, edit history, interaction ranking), answered from the data files' lists.
 */
public final class QmbookHandlers {

    private QmbookHandlers() {
    }

    /**
     * A book's month tickets: its count and rank among the books, the reader's tickets, and the vote
     * choices 1, 2 and all (a choice beyond the reader's tickets is disabled).
     */
    public static Object bookTicket(BackendRequest request, BackendStore store) {
        String bookId = request.param("book_id", "");
        if (store.find("books", "id", bookId) == null) {
            return BackendStore.errors(12010101, "书籍不存在");
        }
        return BackendStore.data(ticketData(store, bookId));
    }

    /**
     * Votes the chosen number of the reader's tickets ("all": every one) for the book; answers the
     * vote, the places the book rose and the growth value, with the new counts.
     */
    public static Object voteTicket(BackendRequest request, BackendStore store) {
        String bookId = request.param("book_id", "");
        if (store.find("books", "id", bookId) == null) {
            return BackendStore.errors(12010101, "书籍不存在");
        }
        JsonObject account = store.list("ticket_account").get(0).getAsJsonObject();
        int mine = Integer.parseInt(text(account, "month_ticket_num"));
        String ticketId = request.param("ticket_id", "");
        int num = "all".equals(ticketId) ? mine : Integer.parseInt(ticketId);
        if (num <= 0 || num > mine) {
            return BackendStore.errors(13010001, "月票不足");
        }
        int rankBefore = ticketRank(store, bookId);
        JsonObject count = store.find("book_tickets", "book_id", bookId);
        if (count == null) {
            count = new JsonObject();
            count.addProperty("book_id", bookId);
            count.addProperty("ticket_count", "0");
            store.list("book_tickets").add(count);
        }
        count.addProperty("ticket_count", String.valueOf(Integer.parseInt(text(count, "ticket_count")) + num));
        account.addProperty("month_ticket_num", String.valueOf(mine - num));
        int rise = rankBefore - ticketRank(store, bookId);
        JsonObject data = ticketData(store, bookId);
        data.addProperty("vote_num", String.valueOf(num));
        data.addProperty("up_rank", rise > 0 ? String.valueOf(rise) : "");
        data.addProperty("level_exp_incr", "成长值+" + num * 10);
        return BackendStore.data(data);
    }

    static JsonObject ticketData(BackendStore store, String bookId) {
        JsonObject count = store.find("book_tickets", "book_id", bookId);
        JsonObject bookTicket = new JsonObject();
        bookTicket.addProperty("ticket_count", count == null ? "0" : text(count, "ticket_count"));
        bookTicket.addProperty("ticket_ranking_num", String.valueOf(ticketRank(store, bookId)));
        int mine = Integer.parseInt(text(store.list("ticket_account").get(0).getAsJsonObject(), "month_ticket_num"));
        JsonArray choices = new JsonArray();
        String[][] options = {{"1", "1", "0"}, {"2", "2", "0"}, {"all", String.valueOf(mine), "1"}};
        for (String[] option : options) {
            JsonObject choice = new JsonObject();
            choice.addProperty("ticket_id", option[0]);
            choice.addProperty("num", option[1]);
            choice.addProperty("is_all_ticket", option[2]);
            choice.addProperty("state", mine > 0 && Integer.parseInt(option[1]) <= mine ? "0" : "-1");
            choices.add(choice);
        }
        JsonObject data = new JsonObject();
        data.add("book_ticket", bookTicket);
        data.addProperty("month_ticket_num", String.valueOf(mine));
        data.addProperty("ticket_tips", "每日阅读可获得月票");
        data.addProperty("time_left", "0");
        data.add("ticket_list", choices);
        return data;
    }

    /** The book's place when the books are ordered by their month tickets, most first. */
    static int ticketRank(BackendStore store, String bookId) {
        JsonObject own = store.find("book_tickets", "book_id", bookId);
        int mine = own == null ? 0 : Integer.parseInt(text(own, "ticket_count"));
        int rank = 1;
        for (JsonElement element : store.list("book_tickets")) {
            JsonObject other = element.getAsJsonObject();
            if (!bookId.equals(text(other, "book_id")) && Integer.parseInt(text(other, "ticket_count")) > mine) {
                rank++;
            }
        }
        return rank;
    }

    /** A category's books (all books without an id), filtered by "over"; one page. */
    public static Object classifyBookList(BackendRequest request, BackendStore store) {
        String id = request.param("id", "");
        String over = request.param("over", "");
        if ("-99".equals(over)) {
            over = "";
        }
        JsonArray books = new JsonArray();
        for (JsonElement element : store.list("books")) {
            JsonObject book = element.getAsJsonObject();
            if ((id.isEmpty() || id.equals(text(book, "category_id")))
                    && (over.isEmpty() || over.equals(text(book, "is_over")))) {
                books.add(book);
            }
        }
        JsonObject category = store.find("categories", "id", id);
        JsonArray items = new JsonArray();
        String[][] choices = {{"", "全部"}, {"1", "完结"}, {"0", "连载"}};
        for (String[] choice : choices) {
            JsonObject item = new JsonObject();
            item.addProperty("id", choice[0]);
            item.addProperty("title", choice[1]);
            item.addProperty("is_checked", choice[0].equals(over) ? "1" : "0");
            item.addProperty("stat_code", "bs-classify_over_[action]");
            items.add(item);
        }
        JsonObject filter = new JsonObject();
        filter.addProperty("filter_key", "over");
        filter.add("items", items);
        JsonArray filters = new JsonArray();
        filters.add(filter);
        JsonObject meta = new JsonObject();
        meta.addProperty("page", request.param("page", "1"));
        meta.addProperty("total_pages", 1);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("title", category == null ? "全部" : text(category, "title"));
        data.addProperty("annotation", "");
        data.add("filters", filters);
        data.add("books", books);
        data.add("meta", meta);
        return BackendStore.data(data);
    }

    /**
     * A book's detail: the book with its category as its one tag (a tap opens the tag's books) and
     * its share link; an unknown id answers the "book removed" error.
     */
    public static Object bookDetail(BackendRequest request, BackendStore store) {
        JsonObject found = store.find("books", "id", request.param("book_id", ""));
        if (found == null) {
            return BackendStore.errors(12010101, "书籍不存在");
        }
        JsonObject book = found.deepCopy();
        JsonArray tags = new JsonArray();
        if (!text(book, "category2_name").isEmpty()) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", text(book, "category_id"));
            tag.addProperty("title", text(book, "category2_name"));
            tag.addProperty("jump_url", "");
            tags.add(tag);
        }
        book.add("book_tag_list", tags);
        book.addProperty("share_link", "http://" + request.header("Host") + "/share/book/" + text(book, "id"));
        book.addProperty("share_image_link", text(book, "image_link"));
        // The first-chapter preview: the first chapter's text and the id of the chapter after it.
        JsonObject firstChapter = store.find("chapters", "id", text(book, "first_chapter_id"));
        book.addProperty("first_chapter_content", firstChapter == null ? "" : text(firstChapter, "content"));
        for (JsonElement element : store.list("chapters")) {
            JsonObject chapter = element.getAsJsonObject();
            if (text(chapter, "book_id").equals(text(book, "id")) && "2".equals(text(chapter, "index"))) {
                book.addProperty("second_chapter_id", text(chapter, "id"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("book", book);
        return BackendStore.data(data);
    }

    /**
     * The reader's chapter ends of a book: one per chapter of the book, with the number of the
     * chapter's comments (the comments with its chapter id) and the author's words on the chapter
     * (author_said), whose follow state is the asking user's.
     */
    public static Object chapterEnds(BackendRequest request, BackendStore store) {
        String bookId = request.param("book_id", "");
        JsonObject book = store.find("books", "id", bookId);
        JsonArray list = new JsonArray();
        for (JsonElement element : store.filter("chapters", "book_id", bookId)) {
            String chapterId = text(element.getAsJsonObject(), "id");
            JsonObject end = new JsonObject();
            end.addProperty("id", chapterId);
            end.addProperty("book_id", bookId);
            end.addProperty("book_title", book == null ? "" : text(book, "title"));
            end.addProperty("count", String.valueOf(store.filter("comments", "chapter_id", chapterId).size()));
            JsonObject said = store.find("author_said", "chapter_id", chapterId);
            if (said != null) {
                JsonObject idea = said.deepCopy();
                String me = UserHandlers.currentUid(request, store);
                boolean follows = false;
                for (JsonElement row : store.filter("follows", "uid", me)) {
                    follows |= text(row.getAsJsonObject(), "follow_uid").equals(text(said, "uid"));
                }
                idea.addProperty("follow_status", follows ? "1" : "0");
                end.add("idea_detail", idea);
            }
            list.add(end);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return BackendStore.data(data);
    }

    /** The recommended books, the asked-for book first, each with its first chapter's text. */
    public static Object recommendBooks(BackendRequest request, BackendStore store) {
        String first = request.param("book_id", "");
        JsonArray books = new JsonArray();
        JsonObject start = store.find("books", "id", first);
        if (start != null) {
            books.add(recommendEntry(start, store));
        }
        for (JsonElement element : store.list("books")) {
            JsonObject book = element.getAsJsonObject();
            if (!text(book, "id").equals(first)) {
                books.add(recommendEntry(book, store));
            }
        }
        JsonObject data = new JsonObject();
        data.add("books", books);
        return BackendStore.data(data);
    }

    private static JsonObject recommendEntry(JsonObject book, BackendStore store) {
        JsonObject entry = book.deepCopy();
        entry.addProperty("recommendation", text(book, "intro"));
        entry.addProperty("sub_title", text(book, "author"));
        JsonObject chapter = store.find("chapters", "id", text(book, "first_chapter_id"));
        entry.addProperty("first_chapter_content", chapter == null ? "" : text(chapter, "content"));
        entry.addProperty("stat_code", "everydaybook_book_[action]");
        return entry;
    }

    /**
     * A book evaluation: with text it is added like any comment; a level alone (grade) is kept as a
     * comment without text, so it shows in the book's next comment list.
     */
    public static Object grade(BackendRequest request, BackendStore store) {
        if (!request.param("content", "").isEmpty()) {
            return CommentHandlers.add(request, store);
        }
        JsonObject user = UserHandlers.currentUser(request, store);
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", store.nextId());
        comment.addProperty("book_id", request.param("book_id", ""));
        comment.addProperty("chapter_id", "");
        comment.addProperty("content", "");
        comment.addProperty("level", request.param("comment_level", ""));
        comment.addProperty("uid", user == null ? "0" : text(user, "id"));
        comment.addProperty("nickname", user == null ? "游客" : text(user, "nickname"));
        comment.addProperty("avatar", user == null ? "" : text(user, "avatar"));
        comment.addProperty("comment_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date()));
        comment.addProperty("reply_count", "0");
        comment.add("liked_by", new JsonArray());
        store.list("comments").add(comment);
        JsonObject data = new JsonObject();
        data.addProperty("comment_id", text(comment, "comment_id"));
        data.addProperty("book_id", text(comment, "book_id"));
        data.addProperty("content", "");
        data.addProperty("commentLevel", text(comment, "level"));
        return BackendStore.data(data);
    }

    /** The book explorer: the least-read books first, ten a page. */
    public static Object bookExplorer(BackendRequest request, BackendStore store) {
        JsonArray sorted = BookHandlers.byNumber(store.list("books"), "heat_number");
        int page = Math.max(1, Integer.parseInt(request.param("page_no", "1")));
        JsonArray books = new JsonArray();
        for (int i = sorted.size() - 1 - (page - 1) * 10; i >= 0 && books.size() < 10; i--) {
            JsonObject book = sorted.get(i).getAsJsonObject();
            book.addProperty("stat_code", "minority_book_[action]");
            books.add(book);
        }
        JsonObject data = new JsonObject();
        data.add("books", books);
        data.addProperty("next_page", sorted.size() > page * 10 ? String.valueOf(page + 1) : "");
        data.addProperty("more_scheme_url", "");
        return BackendStore.data(data);
    }

    /** The young-mode store's page: the store's page, followed by a page of the high-score books. */
    public static Object youngStoreIndex(BackendRequest request, BackendStore store) {
        JsonObject answer = (JsonObject) BookHandlers.storeIndex(request, store);
        answer.getAsJsonObject("data").addProperty("next_page", "1");
        return answer;
    }

    /** The young-mode store's high-score books: the books by score, all in one page. */
    public static Object youngHighScore(BackendRequest request, BackendStore store) {
        JsonObject data = new JsonObject();
        data.add("list", BookHandlers.byNumber(store.list("books"), "score"));
        data.addProperty("next_page", "");
        return BackendStore.data(data);
    }

    /** The basic-mode store's list: the books by heat, ten a page; next_page names the page after. */
    public static Object basicBookList(BackendRequest request, BackendStore store) {
        JsonArray sorted = BookHandlers.byNumber(store.list("books"), "heat_number");
        String next = request.param("next_page", "");
        int page = next.isEmpty() ? 1 : Integer.parseInt(next);
        JsonArray books = new JsonArray();
        for (int i = (page - 1) * 10; i < sorted.size() && books.size() < 10; i++) {
            books.add(sorted.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", books);
        data.addProperty("next_page", sorted.size() > page * 10 ? String.valueOf(page + 1) : "");
        return BackendStore.data(data);
    }

    /** The book-friend topics of a reading preference (tab_type), all in one page. */
    public static Object topicIndex(BackendRequest request, BackendStore store) {
        String tabType = request.param("tab_type", "");
        JsonArray list = new JsonArray();
        for (JsonElement element : store.list("topics")) {
            JsonObject topic = element.getAsJsonObject();
            if (tabType.isEmpty() || tabType.equals(text(topic, "tab_type"))) {
                list.add(topic);
            }
        }
        JsonObject data = new JsonObject();
        data.add("banners", new JsonArray());
        data.addProperty("follow_red_point", "0");
        data.add("list", list);
        data.addProperty("next_id", "");
        return BackendStore.data(data);
    }

    /** The topics kept in "topic_invites" for the session's user (uid) to answer, one page. */
    public static Object myInvite(BackendRequest request, BackendStore store) {
        JsonObject data = new JsonObject();
        data.add("list", store.filter("topic_invites", "uid", UserHandlers.currentUid(request, store)));
        data.addProperty("next_id", "");
        return BackendStore.data(data);
    }

    /**
     * The shelf's sign-in row: status "1" (not signed in today) with the session's user's streak
     * (its sign_days, 0 unless kept); a guest is asked to log in (the login link).
     */
    public static Object signInfo(BackendRequest request, BackendStore store) {
        JsonObject user = UserHandlers.currentUser(request, store);
        JsonArray title = new JsonArray();
        JsonObject signTitle = new JsonObject();
        if (user == null) {
            title.add("登录后签到领金币");
            signTitle.addProperty("position", -1);
        } else {
            title.add("已连续签到");
            title.add(user.has("sign_days") ? text(user, "sign_days") : "0");
            title.add("天");
            signTitle.addProperty("position", 1);
        }
        signTitle.add("title", title);
        JsonObject data = new JsonObject();
        data.addProperty("is_show", "1");
        data.addProperty("status", "1");
        data.addProperty("jump_url", user == null ? "freereader://web_login" : "");
        data.add("sign_title", signTitle);
        return BackendStore.data(data);
    }

    /** The topics of the tab (any tab for none) whose title holds the asked words. */
    private static JsonArray matchingTopics(BackendStore store, String tabType, String words) {
        JsonArray list = new JsonArray();
        for (JsonElement element : store.list("topics")) {
            JsonObject topic = element.getAsJsonObject();
            if ((tabType.isEmpty() || tabType.equals(text(topic, "tab_type"))) && text(topic, "title").contains(words)) {
                list.add(topic);
            }
        }
        return list;
    }

    /** The find-book page's similar topics: those whose title holds the title being written. */
    public static Object similarTopics(BackendRequest request, BackendStore store) {
        JsonObject data = new JsonObject();
        data.add("list", matchingTopics(store, request.param("tab_type", ""), request.param("title", "")));
        return BackendStore.data(data);
    }

    /** The add-topics page's topics: the tab's (search-default) or those holding the typed words (search). */
    public static Object searchTopics(BackendRequest request, BackendStore store) {
        JsonObject data = new JsonObject();
        data.add("topics", matchingTopics(store, request.param("tab_type", ""), request.param("content", "")));
        return BackendStore.data(data);
    }

    /** The follow feed: the comments with text, newest first (the users followed are not kept). */
    public static Object followList(BackendRequest request, BackendStore store) {
        JsonArray dynamics = new JsonArray();
        JsonArray comments = store.list("comments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject comment = comments.get(i).getAsJsonObject();
            if (!text(comment, "content").isEmpty()) {
                dynamics.add(comment);
            }
        }
        JsonObject data = new JsonObject();
        data.add("dynamics_list", dynamics);
        data.addProperty("next_id", "");
        data.addProperty("empty_dynamic_tip", "关注的书友还没有动态");
        // The other users not followed yet: to follow all at once while one follows nobody, else
        // one by one.
        String me = UserHandlers.currentUid(request, store);
        JsonArray people = new JsonArray();
        boolean followsAnyone = false;
        for (JsonElement element : store.list("users")) {
            JsonObject user = element.getAsJsonObject();
            String uid = text(user, "id");
            if (uid.equals(me)) {
                continue;
            }
            boolean followed = follows(store, me, uid);
            followsAnyone |= followed;
            if (!followed) {
                JsonObject person = new JsonObject();
                person.addProperty("uid", uid);
                person.addProperty("nickname", text(user, "nickname"));
                person.addProperty("avatar", text(user, "avatar"));
                person.addProperty("follow_status", "0");
                people.add(person);
            }
        }
        data.add(followsAnyone ? "recommend_follow_list" : "oneclick_follow_list", people);
        return BackendStore.data(data);
    }

    private static boolean follows(BackendStore store, String me, String uid) {
        for (JsonElement element : store.list("follows")) {
            JsonObject row = element.getAsJsonObject();
            if (me.equals(text(row, "uid")) && uid.equals(text(row, "follow_uid"))) {
                return true;
            }
        }
        return false;
    }

    /** Follows each of the users (uids, comma-separated) that one does not follow yet. */
    public static Object oneClickFollow(BackendRequest request, BackendStore store) {
        String me = UserHandlers.currentUid(request, store);
        JsonArray list = new JsonArray();
        for (String uid : request.param("uids", "").split(",")) {
            if (store.find("users", "id", uid) == null) {
                continue;
            }
            if (!follows(store, me, uid)) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", me);
                row.addProperty("follow_uid", uid);
                store.list("follows").add(row);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", uid);
            entry.addProperty("follow_status", "1");
            list.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return BackendStore.data(data);
    }

    /** A comment's edit history: the comment as it stands (no earlier versions are kept). */
    public static Object commentHistory(BackendRequest request, BackendStore store) {
        JsonArray list = new JsonArray();
        JsonObject comment = store.find("comments", "comment_id", request.param("comment_id", ""));
        if (comment != null) {
            list.add(comment);
        }
        JsonObject data = new JsonObject();
        data.add("comment_list", list);
        data.addProperty("next_id", "");
        return BackendStore.data(data);
    }

    /** A book's interaction ranking: its commenters by number of comments (month and total alike). */
    public static Object interactRanking(BackendRequest request, BackendStore store) {
        String bookId = request.param("book_id", "");
        java.util.Map<String, JsonObject> users = new java.util.LinkedHashMap<>();
        java.util.Map<String, Integer> counts = new java.util.HashMap<>();
        for (JsonElement element : store.filter("comments", "book_id", bookId)) {
            JsonObject comment = element.getAsJsonObject();
            String uid = text(comment, "uid");
            counts.merge(uid, 1, Integer::sum);
            if (!users.containsKey(uid)) {
                JsonObject user = new JsonObject();
                user.addProperty("uid", uid);
                user.addProperty("nickname", text(comment, "nickname"));
                user.addProperty("avatar", text(comment, "avatar"));
                users.put(uid, user);
            }
        }
        List<JsonObject> ranked = new java.util.ArrayList<>(users.values());
        ranked.sort((a, b) -> counts.get(text(b, "uid")) - counts.get(text(a, "uid")));
        JsonArray list = new JsonArray();
        int rank = 1;
        for (JsonObject user : ranked) {
            user.addProperty("rank", String.valueOf(rank++));
            user.addProperty("score", String.valueOf(counts.get(text(user, "uid")) * 10));
            list.add(user);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("interact_num", String.valueOf(list.size()));
        data.addProperty("rest_day", "0");
        data.addProperty("jump_url", "");
        return BackendStore.data(data);
    }

    /**
     * The search box's hot words of a store tab (tab_type) from the list "search_hot_words": the
     * words it cycles through (dispose_list) and the hot-word tags; empty lists for another tab.
     */
    public static Object searchHotWords(BackendRequest request, BackendStore store) {
        JsonObject tab = store.find("search_hot_words", "tab_type", request.param("tab_type", ""));
        JsonObject data = new JsonObject();
        data.add("dispose_list", tab == null ? new JsonArray() : tab.get("dispose_list").deepCopy());
        data.add("hot_words", tab == null ? new JsonArray() : tab.get("hot_words").deepCopy());
        return BackendStore.data(data);
    }
}
