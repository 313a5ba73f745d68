/*
 * Holds the reader's page layout values: fixed image limits and line spacing, density-scaled
 * paddings and gaps, the body text color, the typeface and the window insets. The constructor
 * converts the paddings from dp once, using display metrics that getDisplayMetrics loads lazily
 * from the application resources and then caches. The conversion helpers return 0 whenever no
 * metrics are available.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.text.view.ZLTextViewBase;

public class ReaderStyle {

    /**
     * These three values are not passed through dpToPx.
     */
    public final int imageMaxWidth = 170;
    public final int imageMaxHeight = 90;
    public final int lineSpacing = 18;
    public final int leftPadding;
    public final int rightPadding;
    public final int topPadding;
    public final int bottomPadding;
    public final int footerGap;
    public final int headerGap;
    /**
     * Three times rightPadding: at density 3.0 that is 60 px times 3 = 180 px.
     */
    @Deprecated
    public final int tripleRightPadding;
    public final ZLColor textColor;
    public Typeface typeface;
    public DisplayMetrics displayMetrics;
    public ReaderOptions readerOptions;


    public ReaderStyle() {
        leftPadding = dpToPx(20);
        rightPadding = leftPadding;
        topPadding = dpToPx(19);
        bottomPadding = dpToPx(20);
        footerGap = dpToPx(50);
        headerGap = dpToPx(30);
        tripleRightPadding = rightPadding * 3;
        int colorInt = ReaderApplicationLike.getContext().getResources().getColor(R.color.story_content_text);
        // Only the red, green and blue channels are copied, so the resource color's alpha is
        // dropped.
        this.textColor = new ZLColor(Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
        // Starts as the default typeface of a fresh Paint until setTypeface replaces it.
        this.typeface = new Paint().getTypeface();
    }

    public int dpToPx(int dpValue) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }

        final float scale = getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds half up: at density 3.0, 20 dp gives 60
        // px; at 2.625, 20 dp is 52.5 and becomes 53.
        return (int) (dpValue * scale + 0.5f);
    }


    public int getDensityDpi() {
        final float scale = 160.0f;
        DisplayMetrics displayMetrics = getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        // Scales the 160 dpi baseline by density, so density 2.75 gives 440.
        return (int) (scale * displayMetrics.density);
    }

    public int getBottomPadding() {
        return this.bottomPadding;
    }

    public int getLineSpacing() {
        return this.lineSpacing;
    }

    public int getImageMaxWidth() {
        return this.imageMaxWidth;
    }

    public int getImageMaxHeight() {
        return this.imageMaxHeight;
    }

    public ZLTextViewBase.ImageFitting getImageFitting() {
        return ZLTextViewBase.ImageFitting.covers;
    }

    public int getLeftPadding() {
        return this.leftPadding;
    }

    public ZLColor getTextColor() {
        return this.textColor;
    }

    public int getRightPadding() {
        return this.rightPadding;
    }

    public int getScreenHeight() {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        return displayMetrics.heightPixels;
    }

    public int getTopPadding() {
        return this.topPadding;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setInsets(Rect windowInsets) {
        // Copies the rectangle's values into the final insets field, so later changes to the
        // argument do not affect it.
        this.insets.set(windowInsets);
    }

    public final Rect insets = new Rect();

    public final DisplayMetrics getDisplayMetrics() {
        // Loaded on first use and cached in the public field, which a caller can also set
        // directly.
        if (displayMetrics == null) {
            displayMetrics = ReaderApplicationLike.getContext().getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    public int pxToDp(int pxValue) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        final float scale = displayMetrics.density;    // 获取当前手机的像素密度
        // Inverse of dpToPx with the same rounding: 60 px at density 3.0 gives 20 dp.
        return (int) (pxValue / scale + 0.5f);   // 四舍五入取整
    }

    public int getScreenWidth() {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        return displayMetrics.widthPixels;
    }

    public ReaderOptions getReaderOptions() {
        // Created lazily on first access and kept for later calls.
        if (readerOptions == null) {
            readerOptions = new ReaderOptions();
        }
        return readerOptions;
    }
}
