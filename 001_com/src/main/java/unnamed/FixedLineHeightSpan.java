package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class FixedLineHeightSpan implements LineHeightSpan {
    public int height;

    public FixedLineHeightSpan(int i) {
        this.height = i;
    }

    @Override
    public void chooseHeight(CharSequence charSequence, int i, int i2, int i3, int i4, Paint.FontMetricsInt fontMetricsInt) {
        fontMetricsInt.descent = fontMetricsInt.ascent + this.height;
        fontMetricsInt.top = fontMetricsInt.ascent + this.height;
        fontMetricsInt.bottom = fontMetricsInt.ascent + this.height;
        fontMetricsInt.leading = fontMetricsInt.ascent + this.height;
    }
}
