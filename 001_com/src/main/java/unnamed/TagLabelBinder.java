package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a book's keywords (comma-separated) as at most two labels; labels without a keyword are
 * hidden, and the label row too when there is none.
 */
public class TagLabelBinder {

    public static void bind(String tags, TextView labelOne, TextView labelTwo, LinearLayout labelLayout) {
        List<String> words = new ArrayList<>();
        if (tags != null) {
            for (String word : tags.split("[,，]")) {
                if (!word.trim().isEmpty()) {
                    words.add(word.trim());
                }
            }
        }
        bindLabel(labelOne, words.size() > 0 ? words.get(0) : null);
        bindLabel(labelTwo, words.size() > 1 ? words.get(1) : null);
        if (labelLayout != null) {
            labelLayout.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    private static void bindLabel(TextView label, String word) {
        if (label == null) {
            return;
        }
        label.setText(word == null ? "" : word);
        label.setVisibility(word == null ? View.GONE : View.VISIBLE);
    }
}
