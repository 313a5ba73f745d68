/*
 * Holds the shape groups, size and font of one glyph. hashCode uses only the symbol, font style
 * and font name; items, width and height are not part of it.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.airbnb.lottie.model.content.ShapeGroup;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CacheKey {

    public final List<ShapeGroup> items;
    public final String fontName;
    public final String fontStyle;
    public final double width;
    public final double height;
    public final char symbol;

    public CacheKey(List<ShapeGroup> items, char symbol, double width, double height, String fontName, String fontStyle) {
        this.items = items;
        this.symbol = symbol;
        this.width = width;
        this.height = height;
        this.fontName = fontName;
        this.fontStyle = fontStyle;
    }

    /**
     * The value is 31 * (31 * symbol + style hash) + name hash; for 'a' (97) the first step is
     * 3007. A null style or name throws NullPointerException.
     */
    public static int computeHash(char symbol, String fontStyle, String fontName) {
        int result = 0;
        result = 31 * result + symbol;
        result = 31 * result + fontStyle.hashCode();
        result = 31 * result + fontName.hashCode();
        return result;
    }


    public List<ShapeGroup> getItems() {
        return items;
    }

    public double getWidth() {
        return width;
    }

    public String getFontName() {
        return fontName;
    }

    public double getHeight() {
        return height;
    }


    @Override
    public int hashCode() {
        return computeHash(symbol, fontStyle, fontName);
    }
}
