package com.torlebex.qmres.emoticons;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;

import com.torlebex.qmres.emoticons.widget.EmoticonsTextView;

/** Sets up comment text views: the name and link spans in them take taps, with no highlight. */
public final class EmojiCommonUtils {

    private EmojiCommonUtils() {
    }

    public static void initEmoticonsTextView(EmoticonsTextView textView) {
        if (textView == null) {
            return;
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
