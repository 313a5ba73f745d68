package unnamed;

import java.util.Locale;

/**
 * Comment keys and counts: the unique key of a comment (for drafts and like state), and like and
 * reply counts as shown ("0" shows as "赞" / "回复", 10000 and more as "1.2万").
 */
public class CommentIdUtils {

    public static String createUniqueString(String bookId, String chapterId, String commentId, String replyId) {
        return replaceNull(bookId) + "_" + replaceNull(chapterId) + "_" + replaceNull(commentId) + "_" + replaceNull(replyId);
    }

    public static String buildUniqueString(String first, String second, String third) {
        return replaceNull(first) + "_" + replaceNull(second) + "_" + replaceNull(third);
    }

    public static String increaseLikeCount(String count) {
        return String.valueOf(parse(count) + 1);
    }

    public static String decreaseLikeCount(String count) {
        return String.valueOf(Math.max(0, parse(count) - 1));
    }

    /**
     * A count as shown: 12345 becomes "1.2万"; an empty or non-numeric value stays as it is.
     */
    public static String formatCount(String count) {
        if (count == null || count.isEmpty()) {
            return "";
        }
        long value;
        try {
            value = Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            return count;
        }
        if (value >= 10000) {
            return String.format(Locale.CHINA, "%.1f万", value / 10000f);
        }
        return String.valueOf(value);
    }

    public static String formatLikeCount(String count) {
        return parse(count) <= 0 ? "赞" : formatCount(count);
    }

    public static String formatReplyCount(String count) {
        return parse(count) <= 0 ? "回复" : formatCount(count);
    }

    private static long parse(String count) {
        try {
            return count == null ? 0 : Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String replaceNull(String value) {
        return value == null ? "" : value;
    }
}
