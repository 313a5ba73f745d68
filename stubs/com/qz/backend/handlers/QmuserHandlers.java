package com.qz.backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qz.backend.BackendRequest;
import com.qz.backend.BackendStore;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static com.qz.backend.handlers.BookHandlers.text;

/**
 * Back-end stand-in (not the real service): the user part's lists that depend on the request,
 * answered from the data files' lists.
 */
public class QmuserHandlers {

    /** The message centre: the messages of the asked message_type ("0" likes, "1" replies), one page. */
    public static Object messageList(BackendRequest request, BackendStore store) {
        JsonObject data = new JsonObject();
        data.add("comment_list", store.filter("user_messages", "message_type", request.param("message_type", "")));
        data.addProperty("next_id", "");
        return BackendStore.data(data);
    }

    /**
     * The user centre: the header from the session's user (login, nickname, avatar, VIP, the coins
     * of download_exchange's balances, the minutes of timing_reward's read time), the guest's when
     * nobody is logged in; the VIP offer and the function rows from "my_center".
     */
    public static Object myCenter(BackendRequest request, BackendStore store) {
        JsonObject user = UserHandlers.currentUser(request, store);
        boolean login = user != null && !"1".equals(text(user, "tourist_mode"));
        boolean vip = user != null && "1".equals(text(user, "is_vip"));
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("login", login ? "1" : "0");
        baseInfo.addProperty("nickname", user == null ? "游客" : text(user, "nickname"));
        baseInfo.addProperty("avatar", user == null ? "" : text(user, "avatar"));
        baseInfo.addProperty("is_vip", vip ? "1" : "0");
        baseInfo.addProperty("vip_show_type", vip ? "1" : "0");
        baseInfo.addProperty("nickname_review_status", "0");
        baseInfo.addProperty("level_icon", "");
        JsonObject balances = store.state.has("download_exchange")
                ? store.state.getAsJsonObject("download_exchange").getAsJsonObject("balances") : new JsonObject();
        String uid = UserHandlers.currentUid(request, store);
        JsonElement reward = store.state.get("timing_reward");
        JsonArray grid = new JsonArray();
        grid.add(gridItem("my_coin", "金币", balances.has(uid) ? text(balances, uid) : "0"));
        grid.add(gridItem("today_read", "今日阅读(分钟)",
                String.valueOf(reward == null ? 0 : reward.getAsJsonObject().get("rd").getAsInt() / 60)));
        JsonObject center = store.state.getAsJsonObject("my_center");
        JsonObject userArea = new JsonObject();
        userArea.addProperty("type", "1");
        userArea.add("base_info", baseInfo);
        userArea.add("grid_info", grid);
        userArea.add("vip_info", center.get("vip_info").deepCopy());
        JsonObject data = new JsonObject();
        data.add("user_area", userArea);
        data.add("func_area", center.get("func_area").deepCopy());
        return BackendStore.data(data);
    }

    private static JsonObject gridItem(String type, String title, String num) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.addProperty("num", num);
        item.addProperty("link_url", "");
        return item;
    }

    /**
     * The system notices kept for the session's user ("system_notices" of its uid, "0" for the
     * guest), one page; latest_read_time is the newest notice's publish time (epoch seconds, China
     * time), empty with no notice.
     */
    public static Object systemNotices(BackendRequest request, BackendStore store) throws java.text.ParseException {
        JsonArray notices = store.filter("system_notices", "uid", UserHandlers.currentUid(request, store));
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        long latest = 0;
        for (JsonElement notice : notices) {
            latest = Math.max(latest, format.parse(text(notice.getAsJsonObject(), "publish_time")).getTime() / 1000);
        }
        JsonObject data = new JsonObject();
        data.addProperty("latest_read_time", latest == 0 ? "" : String.valueOf(latest));
        data.addProperty("next_id", "");
        data.add("list", notices);
        return BackendStore.data(data);
    }

    /**
     * Young mode's state of the session's user: teens_status "1" while the password that
     * teensOperate kept for it is in force, "0" when there is none (the page offers to leave).
     */
    public static Object teensCheck(BackendRequest request, BackendStore store) {
        JsonElement passwords = store.state.get("teens_passwords");
        boolean on = passwords != null && passwords.getAsJsonObject().has(UserHandlers.currentUid(request, store));
        JsonObject data = new JsonObject();
        data.addProperty("status", "1");
        data.addProperty("teens_status", on ? "1" : "0");
        return BackendStore.data(data);
    }

    /** The user page: the user of "uid" from the users list and that user's comments, as one section. */
    public static Object userPage(BackendRequest request, BackendStore store) {
        String uid = request.param("uid", "");
        JsonObject user = store.find("users", "id", uid);
        if (user == null) {
            return BackendStore.errors(404, "用户不存在");
        }
        JsonArray comments = store.filter("comments", "uid", uid);
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("nickname", user.get("nickname").getAsString());
        data.addProperty("avatar", user.get("avatar").getAsString());
        data.addProperty("gender", user.get("gender").getAsString());
        data.addProperty("is_vip", user.get("is_vip").getAsString());
        data.addProperty("follow_status", followStatus(store, UserHandlers.currentUid(request, store), uid));
        JsonArray extras = new JsonArray();
        extras.add(extra("fans", "粉丝", store.filter("follows", "follow_uid", uid).size()));
        extras.add(extra("follow", "关注", store.filter("follows", "uid", uid).size()));
        JsonObject commentCount = new JsonObject();
        commentCount.addProperty("type", "comment");
        commentCount.addProperty("title", "评论");
        commentCount.addProperty("value", String.valueOf(comments.size()));
        extras.add(commentCount);
        data.add("extra_info_list", extras);
        JsonObject header = new JsonObject();
        header.addProperty("title", "书评");
        header.addProperty("count", String.valueOf(comments.size()));
        JsonObject section = new JsonObject();
        section.add("section_header", header);
        section.add("list", comments);
        JsonArray sections = new JsonArray();
        sections.add(section);
        data.add("sections", sections);
        data.addProperty("next_id", "");
        return BackendStore.data(data);
    }

    private static JsonObject extra(String type, String title, int value) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.addProperty("value", String.valueOf(value));
        return item;
    }

    /** The comments of the user "user_id" (the user page's dynamic list), one page, no tags. */
    public static Object userComments(BackendRequest request, BackendStore store) {
        JsonArray comments = store.filter("comments", "uid", request.param("user_id", ""));
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(comments.size()));
        data.add("list", comments);
        data.add("tag_list", new JsonArray());
        data.addProperty("next_id", "");
        return BackendStore.data(data);
    }

    /** The reward page of the book "book_id": its author, the gifts and the messages sent with them. */
    public static Object rewardInfo(BackendRequest request, BackendStore store) {
        JsonObject book = store.find("books", "id", request.param("book_id", ""));
        if (book == null) {
            return BackendStore.errors(404, "书籍不存在");
        }
        JsonObject author = new JsonObject();
        author.addProperty("author", book.get("author").getAsString());
        author.addProperty("book_name", book.get("title").getAsString());
        author.addProperty("message", "感谢你对《" + book.get("title").getAsString() + "》的支持");
        author.addProperty("role", "1");
        JsonObject data = new JsonObject();
        data.add("author_detail", author);
        data.add("gift_map", store.list("reward_gifts").deepCopy());
        data.add("reward_gift_message", store.state.get("reward_gift_message").deepCopy());
        return BackendStore.data(data);
    }

    /** The friend list of "uid": kind 1 the users that follow it, kind 2 the users it follows (one page). */
    public static Object friendList(BackendRequest request, BackendStore store) {
        String uid = request.param("uid", "");
        boolean fans = "1".equals(request.param("kind", "1"));
        JsonArray list = new JsonArray();
        for (JsonElement element : store.filter("follows", fans ? "follow_uid" : "uid", uid)) {
            JsonObject user = store.find("users", "id", element.getAsJsonObject().get(fans ? "uid" : "follow_uid").getAsString());
            if (user != null) {
                JsonObject friend = new JsonObject();
                friend.addProperty("uid", user.get("id").getAsString());
                friend.addProperty("nickname", user.get("nickname").getAsString());
                friend.addProperty("avatar", user.get("avatar").getAsString());
                friend.addProperty("is_vip", user.get("is_vip").getAsString());
                friend.addProperty("follow_status", followStatus(store, UserHandlers.currentUid(request, store), user.get("id").getAsString()));
                list.add(friend);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_id", "");
        data.addProperty("total_fans_num", String.valueOf(store.filter("follows", "follow_uid", uid).size()));
        data.addProperty("total_follow_num", String.valueOf(store.filter("follows", "uid", uid).size()));
        return BackendStore.data(data);
    }

    /**
     * The current user follows ("follow" "1") or stops following ("0") the user "uid"; answers the
     * follow status that results.
     */
    public static Object follow(BackendRequest request, BackendStore store) {
        String me = UserHandlers.currentUid(request, store);
        String uid = request.param("uid", "");
        if (store.find("users", "id", uid) == null) {
            return BackendStore.errors(404, "用户不存在");
        }
        JsonArray follows = store.list("follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject row = follows.get(i).getAsJsonObject();
            if (me.equals(row.get("uid").getAsString()) && uid.equals(row.get("follow_uid").getAsString())) {
                follows.remove(i);
            }
        }
        if ("1".equals(request.param("follow", "1"))) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", me);
            row.addProperty("follow_uid", uid);
            follows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("follow_status", followStatus(store, me, uid));
        return BackendStore.data(data);
    }

    /** "0" when "me" does not follow "uid", "1" when it does, "2" when they follow each other. */
    private static String followStatus(BackendStore store, String me, String uid) {
        boolean follows = false;
        boolean followed = false;
        for (JsonElement element : store.list("follows")) {
            JsonObject row = element.getAsJsonObject();
            follows |= me.equals(row.get("uid").getAsString()) && uid.equals(row.get("follow_uid").getAsString());
            followed |= uid.equals(row.get("uid").getAsString()) && me.equals(row.get("follow_uid").getAsString());
        }
        return follows ? (followed ? "2" : "1") : "0";
    }

    /** Keeps the current user's reading preference ("1" boy, "2" girl) on the user. */
    public static Object readPreference(BackendRequest request, BackendStore store) {
        JsonObject user = UserHandlers.currentUser(request, store);
        if (user == null) {
            return BackendStore.errors(44010109, "请先登录");
        }
        user.addProperty("read_preference", request.param("read_preference", ""));
        JsonObject data = new JsonObject();
        data.addProperty("id", user.get("id").getAsString());
        return BackendStore.data(data);
    }

    /**
     * Checks the code sent to the bound number (the "sent_codes" that UserHandlers#sendCode keeps):
     * status "1" on a match, which uses up the code.
     */
    public static Object validatePhone(BackendRequest request, BackendStore store) {
        String phone = request.param("encrypt_phone", request.param("phone", ""));
        try {
            phone = new String(Base64.getDecoder().decode(phone), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // a plain number
        }
        JsonObject sent = store.state.has("sent_codes") ? store.state.getAsJsonObject("sent_codes") : new JsonObject();
        boolean match = sent.has(phone) && sent.get(phone).getAsString().equals(request.param("verify", ""));
        if (match) {
            sent.remove(phone);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", match ? "1" : "0");
        data.addProperty("title", match ? "验证成功" : "验证码错误");
        return BackendStore.data(data);
    }

    /**
     * Young mode's password: action "1" sets it (opens the mode) for the current user, action "0"
     * closes the mode when the password is the one set, status "1"; any other password gets "0".
     */
    public static Object teensOperate(BackendRequest request, BackendStore store) {
        if (!store.state.has("teens_passwords")) {
            store.state.add("teens_passwords", new JsonObject());
        }
        JsonObject passwords = store.state.getAsJsonObject("teens_passwords");
        String uid = UserHandlers.currentUid(request, store);
        String password = request.param("password", "");
        boolean done;
        if ("1".equals(request.param("action", ""))) {
            done = !password.isEmpty();
            if (done) {
                passwords.addProperty(uid, password);
            }
        } else {
            done = passwords.has(uid) && passwords.get(uid).getAsString().equals(password);
            if (done) {
                passwords.remove(uid);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", done ? "1" : "0");
        data.addProperty("title", done ? "" : "密码错误");
        return BackendStore.data(data);
    }
    /**
     * A day's log file (multipart: biz, date, file): kept in "log_uploads" as its biz, date, file
     * name and size.
     */
    public static Object logUpload(BackendRequest request, BackendStore store) {
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return BackendStore.errors(400, "缺少文件");
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        JsonObject upload = new JsonObject();
        String body = new String(request.bodyBytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (headerEnd < 0 || !name.find()) {
                continue;
            }
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            if (name.group(3) != null) {
                upload.addProperty("file_name", name.group(3));
                upload.addProperty("size", content.length());
            } else {
                upload.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (!upload.has("size")) {
            return BackendStore.errors(400, "缺少文件");
        }
        store.list("log_uploads").add(upload);
        return BackendStore.data(new JsonObject());
    }
}
