package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.text.view.ZLTextHyperlink;

/**
 * What a page header draws with: the canvas of the page, the body text paint, the header's own
 * paint (size and colour) and the background colour.
 */
public class PaintContext {
    private Canvas canvas;
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint headPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private Size size = new Size(0, 0);
    private ZLColor headColor;
    private int fontSize;

    /**
     * Points the context at a page: its canvas, the body text paint, the page size and colour.
     */
    public void begin(Canvas canvas, TextPaint textPaint, int width, int height, ZLColor backgroundColor) {
        this.canvas = canvas;
        this.textPaint = textPaint;
        this.size = new Size(width, height);
        backgroundPaint.setColor(0xFF000000 | backgroundColor.intValue());
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public TextPaint getHeadPaint() {
        return headPaint;
    }

    public Size getSize() {
        return size;
    }

    public void fillBackground(int width, int height) {
        canvas.drawRect(0, 0, width, height, backgroundPaint);
    }

    /**
     * The colour of body text; links are drawn in the same colour here.
     */
    public ZLColor getTextColor(ZLTextHyperlink hyperlink, boolean selected) {
        return new ZLColor(textPaint.getColor());
    }

    public void setTextColor(ZLColor color) {
        headPaint.setColor(0xFF000000 | color.intValue());
    }

    public void setHeadColor(ZLColor color) {
        headColor = color;
    }

    public ZLColor getHeadColor() {
        return headColor;
    }

    public void setHeadFontSize(int size) {
        headPaint.setTextSize(size);
    }

    public void setFontSize(int size) {
        fontSize = size;
    }

    public int getFontSize() {
        return fontSize;
    }

    public static final class Size {
        public final int Width;
        public final int Height;

        public Size(int width, int height) {
            Width = width;
            Height = height;
        }
    }
}
