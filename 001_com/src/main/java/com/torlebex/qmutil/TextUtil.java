package com.torlebex.qmutil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Text helpers shared by the app: empty checks, null-safe strings and display formatting.
 */
public class TextUtil {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    /**
     * @return the text, or "" for null
     */
    public static String replaceNullString(String text) {
        return text == null ? "" : text;
    }

    /**
     * @return the text, or defaultText when it is null or empty
     */
    public static String replaceNullString(String text, String defaultText) {
        return isEmpty(text) ? defaultText : text;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    /**
     * Only decimal digits (so Integer.parseInt can read it as a non-negative number).
     */
    public static boolean isNumer(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(replaceNullString(html), Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Trims white space at both ends, full-width spaces included.
     */
    public static String trimStringTwo(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("^[\\s\\u3000]+|[\\s\\u3000]+$", "");
    }

    /**
     * A book intro as one block of text: trimmed, without line breaks or paragraph indents.
     */
    public static String bookDetailIntroTrimString(String intro) {
        return trimStringTwo(intro).replaceAll("[\\s\\u3000]*[\\r\\n]+[\\s\\u3000]*", "");
    }

    public static String base64Encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String appendStrings(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * A play time in milliseconds as m:ss, or h:mm:ss from one hour on; negative times show as 0:00.
     */
    public static String formatTimeNotNull(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * A count for display: from 10000 on in units of 万 with one decimal ("1.2万"), else as given.
     */
    public static String formatNumber(String number) {
        if (!isNumer(number)) {
            return replaceNullString(number);
        }
        long value = Long.parseLong(number);
        if (value < 10000) {
            return String.valueOf(value);
        }
        String text = String.format(Locale.US, "%.1f", Math.floor(value / 1000d) / 10d);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }

    public static void setTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", replaceNullString(text)));
        }
    }

    /**
     * The text with every occurrence of keyword (ignoring case) in the given colour.
     */
    public static SpannableString lightText(String text, String keyword, int color) {
        String source = replaceNullString(text);
        SpannableString spannable = new SpannableString(source);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        String lower = source.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int index = lower.indexOf(key);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lower.indexOf(key, index + key.length());
        }
        return spannable;
    }
}
