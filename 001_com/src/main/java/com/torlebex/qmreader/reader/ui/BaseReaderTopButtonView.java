/*
 * Base view that draws one pill-shaped button on the reader's top bar: an icon, then optional
 * text, inside either a stroked rounded rectangle or a filled one. A feature flag read once during
 * construction picks the style. Every constructor runs initPaints, which builds the paints, pulls
 * menuData from the subclass and reads the flag. onMeasure computes bounds and the text baseline
 * through updateLayout, and onDraw paints from those values, so drawing depends on a measure pass
 * having run. refreshMenuData fetches fresh menu data, tints the icon with its title colour and
 * redraws.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.ReaderTopMenuManager;

/**
 * 阅读器顶部TopBar View 基类
 */
public abstract class BaseReaderTopButtonView extends View {

    /**
     * Pixel sizes computed once, when the class loads, from the application context rather than
     * from the view's own context.
     */
    public static final int buttonWidth = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(),46);
    public static final int buttonHeight = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(),20);
    public static final int verticalPadding = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 15);
    public static final int cornerRadius = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 10);
    public static final int strokeWidth = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 1);

    public Paint strokePaint;
    public Paint fillPaint;
    public Paint textPaint;
    public Paint iconPaint;
    public RectF bounds;
    public float radius;
    public ReaderTopMenuManager.MenuData menuData;
    public int iconPadding = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 8);
    public int textGap = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 2);
    public float textBaseline;
    public boolean menuColorWithSkin;

    /**
     * Called from initPaints inside the constructor, before subclass field initialisers have run,
     * so an implementation can rely only on state that exists at that point.
     */
    public abstract ReaderTopMenuManager.MenuData getMenuData();

    public BaseReaderTopButtonView(Context context) {
        super(context);
        initPaints();
    }

    public BaseReaderTopButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BaseReaderTopButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public BaseReaderTopButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    public final void initPaints() {

        // Drawing falls back to a software layer on API 23 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(),10));

        iconPaint = new Paint();

        menuData = getMenuData();
        menuColorWithSkin = BridgeManager.getFeatureBridge().isMenuColorChangeWithSkin();
    }

    /**
     * The offsets shrink or shift the fixed button rectangle; with a zero width offset, bounds
     * span buttonWidth starting at startMargin.
     */
    public void updateLayout(float startMargin, float topMargin, float widthOffset, float heightOffset) {
        bounds = new RectF(
                startMargin,
                topMargin,
                buttonWidth + startMargin + widthOffset,
                buttonHeight + topMargin + heightOffset);

        // Half the width, for example 23dp on a 46dp button; only the filled style uses it, while
        // the stroked style uses cornerRadius.
        radius = bounds.width() / 2;

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centres the text box vertically: with ascent -9 and descent 3 the box is 12 tall, so
        // baseline = centerY + 6 - 3 = centerY + 3.
        textBaseline = bounds.centerY() + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
    }



    public void refreshMenuData() {
        menuData = getMenuData();
        // SRC_ATOP recolours the icon's pixels to titleColor and keeps their alpha. Until this
        // method first runs, iconPaint has no filter and the icon draws in its own colours.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(menuData.titleColor, PorterDuff.Mode.SRC_ATOP);
        iconPaint.setColorFilter(colorFilter);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (menuColorWithSkin) {
            strokePaint.setColor(menuData.strokeColor);
            canvas.drawRoundRect(bounds, cornerRadius,cornerRadius, strokePaint);
        } else {
            fillPaint.setColor(menuData.backgroundColor);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        }

        // The icon sits iconPadding in from the left edge and is centred vertically in bounds.
        canvas.drawBitmap(
                menuData.icon,
                bounds.left + iconPadding,
                bounds.top + (bounds.height() - menuData.icon.getHeight()) / 2,
                iconPaint);

        // Null or empty text draws only the icon; otherwise the text starts textGap after the
        // icon's right edge.
        if (!TextUtils.isEmpty(getContentText())) {
            textPaint.setColor(menuData.textColor);
            canvas.drawText(
                    getContentText(),
                    bounds.left + iconPadding + menuData.icon.getWidth() + textGap,
                    textBaseline,
                    textPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Insets the rectangle by half the stroke so the stroke, centred on the edge, stays inside
        // the view: with stroke s, left = s/2 and right = buttonWidth - s/2.
        if (menuColorWithSkin) {
            updateLayout(
                    strokeWidth / 2f,
                    verticalPadding + strokeWidth / 2f,
                    -strokeWidth,
                    -strokeWidth);
        } else {
            updateLayout(0, verticalPadding, 0, 0);
        }

        // The width is always buttonWidth whatever the spec; the height follows the spec, but
        // bounds do not depend on it.
        setMeasuredDimension(buttonWidth, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }




    /**
     * Subclasses can override this to show text other than menuData.text.
     */
    public String getContentText() {
        return menuData.text;
    }

}
