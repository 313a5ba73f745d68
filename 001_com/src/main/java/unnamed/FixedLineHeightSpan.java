/*
 * Forces each line the span covers to a fixed height, measured from the font's ascent.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class FixedLineHeightSpan implements LineHeightSpan {
    public int height;

    public FixedLineHeightSpan(int height) {
        this.height = height;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fontMetricsInt) {
        // Ascent is negative above the baseline. With ascent -20 and height 50, descent becomes
        // 30, giving a 50-unit line. Top, bottom and leading are all set to that same value.
        fontMetricsInt.descent = fontMetricsInt.ascent + this.height;
        fontMetricsInt.top = fontMetricsInt.ascent + this.height;
        fontMetricsInt.bottom = fontMetricsInt.ascent + this.height;
        fontMetricsInt.leading = fontMetricsInt.ascent + this.height;
    }
}
