/*
 * Draws the reading screen's floating coin badge as a filled inner disc, a centred bitmap and a
 * stroked ring, with one child view laid over the whole area that receives the ring bounds, a
 * colour and progress values. Every constructor calls initAttributes, which reads styled
 * attributes, decodes and scales the bitmap, adds the child (only when attributes are supplied)
 * and creates the paints. setTheme later recolours the paints and the child, and dispatchDraw
 * recomputes the oval geometry from the current size on each pass before the child draws on top.
 * The view takes every touch itself and reports each release to the registered listener.
 */
package com.torlebex.qmreader.goldcoin.ui;

import android.content.Context;
import android.content.res.Resources;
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
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.GoldCoinWidgetCallback;

/**
 * 阅读页面的金币悬浮球
 */
public class GoldCoinIconReading extends ViewGroup implements GoldCoinWidgetCallback {
    /**
     * 外圈描边颜色
     */
    @ColorInt
    public int outsideStrokeColor;
    /**
     * 外圈半径
     */
    public float outsideRadius;
    /**
     * 外圈宽度
     */
    public float outsideWidth;
    /**
     * 进度总数
     */
    public int capacity;
    /**
     * Decoded from the inside_image attribute and scaled to insideImageSize wide; recycled and set
     * to null on detach, after which dispatchDraw draws nothing.
     */
    public Bitmap insideImage;
    /**
     * Allocated once and rewritten on every dispatchDraw pass, then handed to the child so the
     * child's drawing lines up with the ring.
     */
    public RectF outsideOval;
    /**
     * 内圈半径
     */
    public float insideRadius;
    /**
     * 内部图片尺寸，正方形
     */
    public float insideImageSize;
    /**
     * Reused bounds of the inner disc, recomputed from the view centre on each draw.
     */
    public RectF insideOval;

    /* 绘制内外圈的画笔 */
    public Paint imagePaint;
    /**
     * Fill colour comes from setTheme; before any theme is applied it keeps the Paint default.
     */
    public Paint insideFillPaint;
    /**
     * Stroke width is fixed to outsideWidth at init; only the colour changes with the theme.
     */
    public Paint outsideStrokePaint;

    /**
     * Created in initAttributes only when an AttributeSet is given; laid out to fill this view and
     * drawn after this view's own shapes.
     */
    public GoldCoinIconChild iconChild;
    /**
     * Called on each ACTION_UP; may be null, in which case releases are ignored.
     */
    public CoinActionListener clickListener;


    /**
     * With no AttributeSet, initAttributes skips the styled block, so radii and widths stay 0, no
     * bitmap is decoded and no child is added.
     */
    public GoldCoinIconReading(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public GoldCoinIconReading(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public GoldCoinIconReading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null stops click reports.
     */
    @Override
    public void setActionListener(CoinActionListener listener) {
        clickListener = listener;
    }

    @Override
    public void setType(int coinType) {

    }

    /**
     * Each theme id picks four colour resources: the inner fill, the ring stroke, a tint for the
     * bitmap and a colour passed to the child. Ids -1 and 1 to 9 each have their own set; any
     * other id, 0 included, falls to the day set. The closing invalidate makes the next draw use
     * the new paints.
     */
    @Override
    public void setTheme(int theme) {
        switch (theme) {
            case 1: {
                //护眼主题
                insideFillPaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_eye));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_eye));
                // With SRC_ATOP the filter colour is painted only where the bitmap already has
                // alpha, so the icon keeps its shape while taking the theme colour.
                PorterDuffColorFilter filter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_eye), PorterDuff.Mode.SRC_ATOP);
                imagePaint.setColorFilter(filter);
                iconChild.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_fill_eye));
            }
            break;
            case 3: {
                //夜间模式
                insideFillPaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_night));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_night));
                PorterDuffColorFilter filter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_night), PorterDuff.Mode.SRC_ATOP);
                imagePaint.setColorFilter(filter);
                iconChild.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_fill_night));
            }
            break;
            case 4: {
                insideFillPaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_yellowish));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_yellowish));
                PorterDuffColorFilter filter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_yellowish), PorterDuff.Mode.SRC_ATOP);
                imagePaint.setColorFilter(filter);
                iconChild.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_fill_yellowish));
            }
            break;
            case 2: {
                insideFillPaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_refresh));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_refresh));
                PorterDuffColorFilter filter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_refresh), PorterDuff.Mode.SRC_ATOP);
                imagePaint.setColorFilter(filter);
                iconChild.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_fill_refresh));
            }
            break;
            case -1: {
                //沙漠模式
                insideFillPaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_desert));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_desert));
                PorterDuffColorFilter filter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_desert), PorterDuff.Mode.SRC_ATOP);
                imagePaint.setColorFilter(filter);
                iconChild.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_fill_desert));
            }
            break;
            case 5: {
                //棕色模式
                insideFillPaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_brown));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_brown));
                PorterDuffColorFilter filter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_brown), PorterDuff.Mode.SRC_ATOP);
                imagePaint.setColorFilter(filter);
                iconChild.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_fill_brown));
            }
            break;

            case 6: {
                //黑色模式
                insideFillPaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_dark));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_dark));
                PorterDuffColorFilter filter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_dark), PorterDuff.Mode.SRC_ATOP);
                imagePaint.setColorFilter(filter);
                iconChild.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_fill_dark));
            }
            break;

            case 7: {
                //粉色模式
                insideFillPaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_pink));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_pink));
                PorterDuffColorFilter filter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_pink), PorterDuff.Mode.SRC_ATOP);
                imagePaint.setColorFilter(filter);
                iconChild.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_fill_pink));
            }
            break;

            case 8: {
                //星空主题
                insideFillPaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_star));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_star));
                PorterDuffColorFilter filter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_star), PorterDuff.Mode.SRC_ATOP);
                imagePaint.setColorFilter(filter);
                iconChild.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_fill_star));
            }
            break;

            case 9: {
                //冰雪主题
                insideFillPaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_snow));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_snow));
                PorterDuffColorFilter filter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_snow), PorterDuff.Mode.SRC_ATOP);
                imagePaint.setColorFilter(filter);
                iconChild.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_fill_snow));
            }
            break;

            default: {
                //日间模式
                insideFillPaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_day));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_day));
                PorterDuffColorFilter filter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_day), PorterDuff.Mode.SRC_ATOP);
                imagePaint.setColorFilter(filter);
                iconChild.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_fill_day));
            }

        }
        invalidate();
    }

    /**
     * zoom 缩放图片到指定尺寸，不一定真的是正方形
     *
     * @param src  原始图片
     * @param dest 目标尺寸
     */
    public final Bitmap scaleBitmap(Bitmap src, float dest) {
        if (src == null) {
            return null;
        }
        final int pSrcWidth = src.getWidth();
        final int pSrcHeight = src.getHeight();
        // A source with a non-positive side cannot be scaled; it is recycled and null is returned,
        // which dispatchDraw later treats as nothing to draw.
        if (pSrcWidth <= 0 || pSrcHeight <= 0) {
            src.recycle();
            return null;
        } else {
            float scale = dest / pSrcWidth;
            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            Bitmap newBitmap = Bitmap.createBitmap(src, 0, 0, pSrcWidth, pSrcHeight, matrix, true);
            // createBitmap may hand back the source itself when no change is needed, such as scale
            // 1; recycling it then would destroy the returned bitmap.
            if (newBitmap.equals(src)) {
                return newBitmap;
            } else {
                src.recycle();
                return newBitmap;
            }
        }
    }


    /**
     * Attribute values must be read before the paints are built, because the stroke paint copies
     * outsideWidth when it is created.
     */
    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Evaluate the styled attributes
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            // Default sizes are given in dp and converted to pixels, so sizes set in XML override
            // them and the defaults still match the screen density.
            TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.GoldCoinFloatView, defStyle, 0);

            outsideStrokeColor = array.getColor(
                    R.styleable.GoldCoinFloatView_outside_stroke_color,
                    ContextCompat.getColor(getContext(), R.color.reader_coin_reward_float_outside_circle1_color)
            );
            outsideRadius = array.getDimension(
                    R.styleable.GoldCoinFloatView_outside_radius,
                    KMScreenUtil.dpToPx(getContext(), 6f)
            );
            outsideWidth = array.getDimension(
                    R.styleable.GoldCoinFloatView_outside_width,
                    KMScreenUtil.dpToPx(getContext(), 4f)
            );
            // Defaults to 100 and is only reported through getCapacity; drawing here does not use
            // it.
            capacity = array.getInt(
                    R.styleable.GoldCoinFloatView_capacity,
                    100
            );
            insideRadius = array.getDimension(
                    R.styleable.GoldCoinFloatView_inside_radius,
                    KMScreenUtil.dpToPx(getContext(), 6f)
            );
            insideImageSize = array.getDimension(
                    R.styleable.GoldCoinFloatView_inside_image_size,
                    KMScreenUtil.dpToPx(getContext(), 8f)
            );

            // 缩放图片
            insideImage = BitmapFactory.decodeResource(getResources(), array.getResourceId(R.styleable.GoldCoinFloatView_inside_image, R.mipmap.ic_launcher));
            // Replaces the full-size decode with its scaled copy; scaleBitmap recycles the
            // full-size one when a new bitmap is made.
            insideImage = scaleBitmap(insideImage, insideImageSize);

            // Must follow the last read from the array; it is not used after this.
            array.recycle();

            // Built from the same attributes and style so it can read the same XML values; addView
            // puts it into this view's layout and draw passes.
            iconChild = new GoldCoinIconChild(getContext(), attrs, defStyle);
            addView(iconChild);
        }

        // 初始化画笔
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);

        outsideStrokePaint = new Paint();
        outsideStrokePaint.setAntiAlias(true);
        outsideStrokePaint.setDither(true);
        outsideStrokePaint.setStyle(Paint.Style.STROKE);
        // If no attributes were read, outsideWidth is 0, and Android then draws a one-pixel
        // hairline stroke.
        outsideStrokePaint.setStrokeWidth(outsideWidth);

        insideFillPaint = new Paint();
        insideFillPaint.setAntiAlias(true);
        insideFillPaint.setDither(true);
        insideFillPaint.setStyle(Paint.Style.FILL);

        // Allocated once so dispatchDraw fills them in place instead of allocating on every frame.
        insideOval = new RectF();
        outsideOval = new RectF();
    }


    /**
     * Always true, so every touch goes to this view's onTouchEvent and none reaches the child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Returning true on ACTION_DOWN keeps the rest of the gesture coming here; the listener fires
     * on any release, including one that ends a drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getAction();
        if (actionMasked == MotionEvent.ACTION_UP) {
            if (clickListener != null) {
                clickListener.onClick();
            }
        }
        return true;
    }

    /**
     * Only the size part of each spec is used, whatever its mode, so under wrap_content the view
     * takes the largest size the parent allows.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Each child gets this view's full width and height at 0,0, sharing the coordinate system of
     * the ovals computed in dispatchDraw.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); ++i) {
            // 把所有子控件的大小设置成与父控件大小相同，并且让子控件与父控件重叠。
            View child = getChildAt(i);
            child.layout(0, 0, (r - l), (b - t));
        }
    }

    /**
     * Drawing order is inner disc, bitmap, ring, then children, so the child appears over
     * everything; the early return also skips drawing the child.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (insideImage == null || insideImage.isRecycled()) {
            return;
        }

        //圆心坐标是父控件的中点
        float circlePointX = getWidth() / 2f;
        float circlePointY = getHeight() / 2f;

        //绘制内圆填充
        insideOval.left = circlePointX - insideRadius;
        insideOval.top = circlePointY - insideRadius;
        insideOval.right = insideOval.left + (2 * insideRadius);
        insideOval.bottom = insideOval.top + (2 * insideRadius);

        canvas.drawOval(insideOval, insideFillPaint);

        //绘制内圆填充图片
        canvas.drawBitmap(insideImage, circlePointX - (insideImage.getWidth() / 2), circlePointY - (insideImage.getHeight() / 2), imagePaint);

        //绘制外部进度条
        outsideOval.left = circlePointX - insideRadius - (outsideWidth / 2);
        outsideOval.top = circlePointY - insideRadius - (outsideWidth / 2);
        outsideOval.right = outsideOval.left + (2 * insideRadius) + outsideWidth;
        outsideOval.bottom = outsideOval.top + (2 * insideRadius) + outsideWidth;

        // Passed before the child draws in super.dispatchDraw, so the child works from this pass's
        // ring bounds.
        iconChild.setOval(outsideOval);

        canvas.drawOval(outsideOval, outsideStrokePaint);

        super.dispatchDraw(canvas);
    }

    /**
     * The bitmap is not decoded again on re-attach, so a view that is detached and then attached
     * again shows nothing.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insideImage != null && !insideImage.isRecycled()) {
            insideImage.recycle();
            insideImage = null;
        }

    }

    /**
     * INVISIBLE keeps the view's layout space, so showing it again causes no re-layout of
     * siblings.
     */
    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Only forwarded; this view keeps no progress state of its own.
     */
    @Override
    public void setProgress(int progress) {
        iconChild.setProgress(progress);
    }

    /**
     * Comes from the capacity attribute, 100 by default, or 0 when the view was built without
     * attributes.
     */
    @Override
    public int getCapacity() {
        return capacity;
    }


}
