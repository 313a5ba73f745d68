/*
 * Builds StaticLayout objects from pooled, reusable builders, using StaticLayout.Builder on API 23
 * and later and the constructor below it. obtain takes a builder from a pool of three or creates
 * one, fills in the text, paint and width, and resets every other setting to a default. The
 * setters change one setting each and return the builder for chaining. build creates the layout
 * and puts the builder back in the pool, so it must come last and the instance must not be used
 * after it.
 */
package unnamed;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.Pools;

@SuppressWarnings("deprecation")
public class TextLayoutBuilder {

    /**
     * Holds at most three idle builders; a release when the pool is full leaves the instance to
     * garbage collection.
     */
    public static final Pools.SynchronizedPool<TextLayoutBuilder> POOL =
            new Pools.SynchronizedPool<>(3);

    public CharSequence text;
    public int start;
    public int end;
    public TextPaint paint;
    public int width;
    public Layout.Alignment alignment;
    public TextDirectionHeuristic textDirection;
    public float spacingMult;
    public float spacingAdd;
    public boolean includePad;
    public int ellipsizedWidth;
    public TextUtils.TruncateAt ellipsize;
    /**
     * Integer.MAX_VALUE means no line limit.
     */
    public int maxLines = Integer.MAX_VALUE;
    // API 23+
    public int breakStrategy;
    public int hyphenationFrequency;
    public int[] leftIndents;
    public int[] rightIndents;

    /**
     * Every field is reassigned here, so a pooled builder keeps nothing from its last use;
     * defaults are normal alignment, first-strong LTR direction, spacing multiplier 1, added
     * spacing 0, padding included, no ellipsize and no indents.
     */
    public static TextLayoutBuilder obtain(
            CharSequence source, int start, int end, TextPaint paint, int width) {
        TextLayoutBuilder builder = POOL.acquire();
        if (builder == null) {
            builder = new TextLayoutBuilder();
        }

        builder.text = source;
        builder.start = start;
        builder.end = end;
        builder.paint = paint;
        builder.width = width;

        builder.alignment = Layout.Alignment.ALIGN_NORMAL;
        builder.textDirection = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        // The break and hyphenation settings are only read by the API 23 path of build, so they
        // are set only there.
        if (Build.VERSION.SDK_INT >= 23) {
            builder.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE;
            builder.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE;
        }
        builder.spacingMult = 1;
        builder.spacingAdd = 0;
        builder.includePad = true;
        // Starts equal to the width, so setWidth keeps them in step until setEllipsize is called.
        builder.ellipsizedWidth = width;
        builder.ellipsize = null;
        builder.maxLines = Integer.MAX_VALUE;
        builder.leftIndents = null;
        builder.rightIndents = null;

        return builder;
    }

    public StaticLayout build() {
        final StaticLayout result;
        if (Build.VERSION.SDK_INT >= 23) {
            final StaticLayout.Builder builder =
                    StaticLayout.Builder.obtain(text, start, end, paint, width);
            builder.setAlignment(alignment)
                    .setBreakStrategy(breakStrategy)
                    .setIndents(leftIndents, rightIndents)
                    .setHyphenationFrequency(hyphenationFrequency)
                    .setTextDirection(textDirection)
                    .setLineSpacing(spacingAdd, spacingMult)
                    .setIncludePad(includePad)
                    .setEllipsizedWidth(ellipsizedWidth)
                    .setEllipsize(ellipsize)
                    .setMaxLines(maxLines);
            result = builder.build();
        } else { // API < 23
            // Below API 23 the break strategy, hyphenation and indents are not passed on, so those
            // settings have no effect there.
            result =
                    new StaticLayout(text, start, end, paint, width, alignment,
                            textDirection, spacingMult, spacingAdd, includePad, ellipsize,
                            ellipsizedWidth, maxLines);
        }

        // The builder goes back to the pool before returning, so a caller that keeps it could
        // share it with the next obtain.
        POOL.release(this);
        return result;
    }

    /**
     * Clears the text, paint and right indents but does not return the builder to the pool; build
     * does that.
     */
    public void recycle() {
        text = null;
        paint = null;
        rightIndents = null;
    }

    public TextLayoutBuilder setText(CharSequence text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
        return this;
    }

    public TextLayoutBuilder setTextPaint(TextPaint textPaint) {
        this.paint = textPaint;
        return this;
    }

    public TextLayoutBuilder setWidth(int width) {
        this.width = width;
        // The ellipsized width follows the width only while no ellipsize mode is set. Calling
        // setEllipsize first freezes it at its old value.
        if (ellipsize == null) {
            ellipsizedWidth = width;
        }
        return this;
    }

    public TextLayoutBuilder setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }


    public TextLayoutBuilder setLineSpacing(float spacingAdd, float spacingMult) {
        this.spacingAdd = spacingAdd;
        this.spacingMult = spacingMult;
        return this;
    }

    public TextLayoutBuilder setIncludePad(boolean includePad) {
        this.includePad = includePad;
        return this;
    }

    public TextLayoutBuilder setEllipsize(TextUtils.TruncateAt ellipsize) {
        this.ellipsize = ellipsize;
        return this;
    }

    public TextLayoutBuilder setEllipsizedWidth(int ellipsizedWidth) {
        this.ellipsizedWidth = ellipsizedWidth;
        return this;
    }

    public TextLayoutBuilder setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public TextLayoutBuilder setBreakStrategy(int breakStrategy) {
        this.breakStrategy = breakStrategy;
        return this;
    }

    public TextLayoutBuilder setHyphenationFrequency(int hyphenationFrequency) {
        this.hyphenationFrequency = hyphenationFrequency;
        return this;
    }

    public TextLayoutBuilder setIndents(int[] leftIndents, int[] rightIndents) {
        this.leftIndents = leftIndents;
        this.rightIndents = rightIndents;
        return this;
    }

    /**
     * Covers the whole sequence from 0 to its length; a null source fails when its length is read.
     */
    public TextLayoutBuilder setText(CharSequence source) {
        return setText(source, 0, source.length());
    }

    public TextLayoutBuilder setTextDirection(TextDirectionHeuristic textDir) {
        this.textDirection = textDir;
        return this;
    }
}
