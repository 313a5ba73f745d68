/*
 * Draws a small floating round icon: a filled disc with a scaled bitmap centred on it and tinted
 * by a theme color filter. Size, capacity and the image resource come from GoldCoinFloatView
 * attributes, which init reads only when attributes are given. Unlike the earning icon it draws no
 * ring, creates no child view and ignores setProgress. The bitmap is recycled on detach and
 * rebuilt from the saved resource id and target size on attach. Every touch is intercepted, and
 * each finger lift is reported to the CoinActionListener.
 */
package com.torlebex.qmreader.goldcoin.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.torlebex.qmreader.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.GoldCoinWidgetCallback;

public class GoldCoinIconListen extends ViewGroup implements GoldCoinWidgetCallback {

    /**
     * 内圆颜色
     */
    public Paint insidePaint;

    /**
     * 内圆图标
     */
    public Paint bitmapPaint;
    /**
     * Scaled icon owned by this view; onDetachedFromWindow frees it and sets it to null, and
     * dispatchDraw draws nothing until it is rebuilt.
     */
    public Bitmap insideImage;

    /*Xml中配置属性*/
    /**
     * 圆图标半径
     */
    public float insideRadius;

    /**
     * Canvas绘制内圆
     */
    public RectF insideOval;

    /**
     * 最大容量
     */
    public int capacity;

    /**
     * Both values are saved by init so onAttachedToWindow can rebuild the image at the same width
     * after a detach; a 0 id, left when there are no attributes, blocks the rebuild.
     */
    private int insideImageResId;
    private float insideImageTargetSize;

    public CoinActionListener listener;

    /**
     * Null attributes leave the radius and capacity at 0 and no image, so the view draws nothing.
     */
    public GoldCoinIconListen(Context context) {
        super(context);
        init(context, null, 0);
    }

    public GoldCoinIconListen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public GoldCoinIconListen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化Paint
     */
    public final void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Defaults are smaller than the earning icon's: a 6dp radius and an 8dp image, which are
        // 18px and 24px on a 3x screen.
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GoldCoinFloatView, defStyleAttr, 0);

            capacity = typedArray.getInt(R.styleable.GoldCoinFloatView_capacity, 100);

            insideRadius = typedArray.getDimension(R.styleable.GoldCoinFloatView_inside_radius, KMScreenUtil.dpToPx(getContext(), 6F));

            float insideImageSize = typedArray.getDimension(R.styleable.GoldCoinFloatView_inside_image_size,
                    KMScreenUtil.dpToPx(getContext(), 8F));

            int resourceId = typedArray.getResourceId(R.styleable.GoldCoinFloatView_inside_image,
                    R.mipmap.ic_launcher);
            insideImageResId = resourceId;
            insideImageTargetSize = insideImageSize;
            // Decoded at full size, then scaled so its width is insideImageSize; scaleBitmap
            // recycles the full-size original when it makes a new bitmap.
            insideImage = BitmapFactory.decodeResource(getResources(), resourceId);
            insideImage = scaleBitmap(insideImage, insideImageSize);
            typedArray.recycle();

        }

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        insidePaint = new Paint();
        insidePaint.setAntiAlias(true);
        insidePaint.setDither(true);
        insidePaint.setStyle(Paint.Style.FILL);

        insideOval = new RectF();
    }

    /**
     * 缩放bitmap
     */
    public final Bitmap scaleBitmap(Bitmap src, float insideImageSize) {
        if (src == null) {
            return null;
        }

        int w = src.getWidth();
        int h = src.getHeight();

        // The width alone sets the factor for both axes: a 96x48 source scaled to 24px gives 0.25
        // and a 24x12 result.
        float scaleWidth = insideImageSize / w;

        Matrix matrix = new Matrix();
        matrix.preScale(scaleWidth, scaleWidth);
        // 得到新的图片
        Bitmap newBmp = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
        // createBitmap can return the source object itself; the identity check keeps the returned
        // bitmap from being recycled.
        if (newBmp.equals(src)) {
            return newBmp;
        }

        src.recycle();
        return newBmp;
    }

    /**
     * Drawing happens in dispatchDraw because it runs even when the ViewGroup skips onDraw.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // The image is null without attributes or after detach until the view is attached again,
        // so nothing is drawn meanwhile.
        if (insideImage == null || insideImage.isRecycled()) {
            return;
        }

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        // The disc is a square centred on the view; with radius 18px in a 60px view the oval runs
        // from 12 to 48 on both axes.
        insideOval.left = cx - insideRadius;
        insideOval.top = cy - insideRadius;
        insideOval.right = insideOval.left + 2 * insideRadius;
        insideOval.bottom = insideOval.top + 2 * insideRadius;

        canvas.drawOval(insideOval, insidePaint);
        // Float halves centre the image exactly: a 24x12 image at centre (30, 30) is drawn from
        // (18, 24), filtered by whatever setTheme put on bitmapPaint.
        canvas.drawBitmap(insideImage, cx - (insideImage.getWidth() / 2f), cy - (insideImage.getHeight() / 2f),
                bitmapPaint);

        // Any children draw over the disc; init adds none.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Rebuilds the image at the saved target width; it appears the next time dispatchDraw
        // runs.
        if (insideImage == null && insideImageResId != 0) {
            insideImage = scaleBitmap(BitmapFactory.decodeResource(getResources(), insideImageResId),
                    insideImageTargetSize);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Freeing the bitmap and nulling the field is what tells onAttachedToWindow that it must
        // decode again.
        if (insideImage != null && !insideImage.isRecycled()) {
            insideImage.recycle();
            insideImage = null;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Any child gets the full bounds; init adds none, so this only matters for children added
        // through the ViewGroup API.
        for (int j = 0; j < getChildCount(); j++) {
            getChildAt(j).layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever the mode, so wrap_content yields the available size
        // rather than the icon size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event routes all touches to onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Consuming ACTION_DOWN lets the gesture continue; each ACTION_UP calls onClick when a
        // listener is set, and other actions do nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onClick();
                }
                break;
        }

        return true;
    }

    @Override
    public void setActionListener(CoinActionListener action) {

        this.listener = action;
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the view's space in the layout.
        setVisibility(INVISIBLE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Left empty: this icon shows no progress.
     */
    @Override
    public void setProgress(int value) {
    }

    @Override
    public int getCapacity() {
        // 100 by default when attributes are given, 0 without them.
        return capacity;
    }

    @Override
    public void setType(int type) {

    }

    @Override
    public void setTheme(int mode) {
        PorterDuffColorFilter colorFilter;
        // Modes 0 to 9 and -1 pick a disc color and an icon tint; any other value reaches default
        // and uses the mode 0 colors, which also guarantees colorFilter is assigned before it is
        // used below.
        switch (mode) {
            case 0:
            default:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_listen_bg_day));
                colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_listen_day), PorterDuff.Mode.SRC_ATOP);
                break;
            case 1:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_listen_bg_eye));
                colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_listen_eye), PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_listen_bg_refresh));
                colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_listen_refresh), PorterDuff.Mode.SRC_ATOP);
                break;
            case 3:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_listen_bg_night));
                colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_listen_night), PorterDuff.Mode.SRC_ATOP);
                break;
            case 4:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_listen_bg_yellowish));
                colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_listen_yellowish), PorterDuff.Mode.SRC_ATOP);
                break;
            case 5:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_listen_bg_brown));
                colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_listen_brown), PorterDuff.Mode.SRC_ATOP);
                break;
            case 6:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_listen_bg_dark));
                colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_listen_dark), PorterDuff.Mode.SRC_ATOP);
                break;
            case 7:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_listen_bg_pink));
                colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_listen_pink), PorterDuff.Mode.SRC_ATOP);
                break;
            case 8:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_listen_bg_star));
                colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_listen_star), PorterDuff.Mode.SRC_ATOP);
                break;
            case 9:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_listen_bg_snow));
                colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_listen_snow), PorterDuff.Mode.SRC_ATOP);
                break;
            case -1:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_listen_bg_desert));
                colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_listen_desert), PorterDuff.Mode.SRC_ATOP);
                break;
        }
        // SRC_ATOP with a solid color repaints the icon's visible pixels in that color while
        // keeping their alpha, so the icon keeps its shape in the theme color; invalidate then
        // redraws with the new filter.
        bitmapPaint.setColorFilter(colorFilter);
        invalidate();
    }
}
