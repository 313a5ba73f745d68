/*
 * Draws a floating round coin icon: a filled disc with a scaled bitmap centred on it, and a
 * stroked ring just outside the disc. A GoldCoinIconChild is laid over the full bounds and
 * receives the ring's oval, the progress value and a text color. Sizes, ring color, capacity and
 * the image resource come from GoldCoinFloatView attributes, which init reads only when attributes
 * are given. setTheme later sets the disc, ring and child colors. The bitmap is recycled on detach
 * and decoded again from the saved resource id on attach, and each finger lift is reported to the
 * registered CoinActionListener.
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

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.GoldCoinWidgetCallback;

/**
 * 赚金币悬浮图标
 */

public class GoldCoinIconEarning extends ViewGroup implements GoldCoinWidgetCallback {

    /**
     * 内圆颜色
     */
    public Paint insidePaint;

    /**
     * 进度条外圈颜色
     */
    public Paint outsideStrokePaint;

    /**
     * 内圆图标
     */
    public Paint bitmapPaint;
    /**
     * Scaled copy of the decoded resource, insideImageSize pixels wide and owned by this view;
     * onDetachedFromWindow recycles it and sets it to null.
     */
    public Bitmap insideImage;
    /**
     * Kept so onAttachedToWindow can decode the image again after a detach; it stays 0 when the
     * view is built without attributes, which blocks that reload.
     */
    private int insideImageResId;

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
     * 进度条外圈半径
     */
    public float outsideRadius;

    /**
     * 进度条宽
     */
    public float outsideWidth;

    /**
     * 进度条外圈颜色
     */
    @ColorInt
    public int outsideStrokeColor;

    /**
     * 最大容量
     */
    public int capacity;

    /**
     * 内圆图标尺寸
     */
    public float insideImageSize;

    /**
     * Canvas绘制圆弧
     */
    public RectF outsideOval;

    /**
     * Created only in init's attribute branch and added as the only child; dispatchDraw,
     * setProgress and setTheme all call it, so they rely on the view having been built with
     * attributes.
     */
    public GoldCoinIconChild childView;

    /**
     * Set by setActionListener; while it is null, touches are still consumed but nobody is
     * notified.
     */
    public CoinActionListener listener;

    /**
     * Passes null attributes, so init only creates the paints and ovals: radii, widths and
     * capacity stay 0, and neither the image nor childView exists.
     */
    public GoldCoinIconEarning(Context context) {
        super(context);
        init(context, null, 0);
    }

    public GoldCoinIconEarning(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public GoldCoinIconEarning(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化Paint
     */
    public final void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Every configurable value is read only here, and each missing attribute falls back to a
        // dp default converted to pixels; for example, a missing inside_radius becomes 9dp, which
        // is 27px on a 3x screen.
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GoldCoinFloatView, defStyleAttr, 0);

            outsideStrokeColor = typedArray.getColor(R.styleable.GoldCoinFloatView_outside_stroke_color,
                    ContextCompat.getColor(getContext(), R.color.reader_coin_reward_float_outside_circle1_color));

            outsideRadius = typedArray.getDimension(R.styleable.GoldCoinFloatView_outside_radius,
                    KMScreenUtil.dpToPx(getContext(), 9F));

            outsideWidth = typedArray.getDimension(R.styleable.GoldCoinFloatView_outside_width,
                    KMScreenUtil.dpToPx(getContext(), 1.5F));

            capacity = typedArray.getInt(R.styleable.GoldCoinFloatView_capacity, 100);

            insideRadius = typedArray.getDimension(R.styleable.GoldCoinFloatView_inside_radius, KMScreenUtil.dpToPx(getContext(), 9F));

            insideImageSize = typedArray.getDimension(R.styleable.GoldCoinFloatView_inside_image_size,
                    KMScreenUtil.dpToPx(getContext(), 15F));

            int resourceId = typedArray.getResourceId(R.styleable.GoldCoinFloatView_inside_image,
                    R.drawable.reader_red_icon);
            insideImageResId = resourceId;
            // Decoded at full resource size, then scaled to insideImageSize wide; scaleBitmap
            // recycles the full-size bitmap once it has made a new scaled one.
            insideImage = BitmapFactory.decodeResource(getResources(), resourceId);
            insideImage = scaleBitmap(insideImage, insideImageSize);
            // The TypedArray is recycled after the last attribute is read, as its API requires.
            typedArray.recycle();

            childView = new GoldCoinIconChild(getContext(), attrs, defStyleAttr);
            addView(childView);
        }

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        outsideStrokePaint = new Paint();
        outsideStrokePaint.setAntiAlias(true);
        outsideStrokePaint.setDither(true);
        outsideStrokePaint.setStyle(Paint.Style.STROKE);

        // Uses the outsideWidth read above; without attributes it is 0, which Android draws as a
        // hairline stroke.
        outsideStrokePaint.setStrokeWidth(outsideWidth);


        insidePaint = new Paint();
        insidePaint.setAntiAlias(true);
        insidePaint.setDither(true);
        insidePaint.setStyle(Paint.Style.FILL);

        outsideOval = new RectF();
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
        // A source with no pixels cannot be scaled, so it is freed and null is returned, and
        // dispatchDraw then draws nothing.
        if (w <= 0 || h <= 0) {
            src.recycle();
            return null;
        }

        // One factor taken from the width is applied to both axes, so the aspect ratio is kept: a
        // 90x60 source with insideImageSize 45px gives 0.5 and a 45x30 result.
        float scaleWidth = insideImageSize / w;

        Matrix matrix = new Matrix();
        matrix.preScale(scaleWidth, scaleWidth);
        // 得到新的图片
        Bitmap newBmp = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
        // createBitmap can hand back the source object itself when nothing changes; equals
        // compares identity here, so this stops the returned bitmap from being recycled.
        if (newBmp.equals(src)) {
            return newBmp;
        }

        src.recycle();
        return newBmp;
    }

    /**
     * Drawing is done in dispatchDraw because a ViewGroup that never calls setWillNotDraw(false)
     * skips onDraw, while dispatchDraw still runs on every draw.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // insideImage is null when the view is built without attributes, when decoding gave
        // nothing, or after onDetachedFromWindow until onAttachedToWindow reloads it. While it is
        // missing the icon and its children stay undrawn, because super.dispatchDraw is never reached.
        if (insideImage == null || insideImage.isRecycled()) {
            return;
        }

        // Centre of the view; the disc and ring are placed around it whatever size onMeasure took.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        // Disc bounds are a square of side 2*insideRadius centred on (cx, cy); for example, radius
        // 27px at cx 50 gives left 23 and right 77.
        insideOval.left = cx - insideRadius;
        insideOval.top = cy - insideRadius;
        insideOval.right = insideOval.left + 2 * insideRadius;
        insideOval.bottom = insideOval.top + 2 * insideRadius;

        // The disc is drawn first so the bitmap lies on top of it.
        canvas.drawOval(insideOval, insidePaint);
        canvas.drawBitmap(insideImage, cx - (insideImage.getWidth() / 2), cy - (insideImage.getHeight() / 2),
                bitmapPaint);

        // The ring's oval is widened by half the stroke on each side, and a stroke straddles its
        // path, so the ring covers radii insideRadius to insideRadius+outsideWidth and touches the
        // disc without overlapping it; with 27px and 4.5px the oval is 58.5px across and the ring
        // spans radii 27 to 31.5px.
        outsideOval.left = cx - insideRadius - outsideWidth / 2;
        outsideOval.top = cy - insideRadius - outsideWidth / 2;
        outsideOval.right = outsideOval.left + 2 * insideRadius + outsideWidth;
        outsideOval.bottom = outsideOval.top + 2 * insideRadius + outsideWidth;

        // The child gets the current oval on every draw, before super.dispatchDraw below draws it.
        childView.setOval(outsideOval);
        canvas.drawOval(outsideOval, outsideStrokePaint);

        // Children draw last, so whatever childView paints lies over the disc, image and ring.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds a bitmap that a previous detach recycled; the first attach after init finds the
        // image already set and skips this. invalidate is needed because dispatchDraw drew nothing
        // while the image was missing.
        if (insideImage == null && insideImageResId != 0) {
            insideImage = scaleBitmap(BitmapFactory.decodeResource(getResources(), insideImageResId), insideImageSize);
            invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Nulling the field after recycling is what makes dispatchDraw skip drawing and lets
        // onAttachedToWindow decode the image again.
        if (insideImage != null && !insideImage.isRecycled()) {
            insideImage.recycle();
            insideImage = null;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each child fills the whole group, so childView's coordinates match the group's and the
        // oval passed in dispatchDraw needs no offset.
        for (int j = 0; j < getChildCount(); j++) {
            getChildAt(j).layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get the parent's specs unchanged, and the group takes the spec sizes whatever
        // the mode, so wrap_content yields the available size rather than the icon size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends all touches to onTouchEvent, so childView never receives
        // them.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN is what lets the rest of the gesture arrive. Only
        // ACTION_UP acts: it calls onClick once per lift when a listener is set, without checking
        // where the finger moved or lifted.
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
        // INVISIBLE keeps the measured space, so the surrounding layout does not shift when the
        // icon is hidden.
        setVisibility(INVISIBLE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setProgress(int value) {
        // Progress is only forwarded to the child; the ring drawn in dispatchDraw is a full oval
        // that does not use it.
        childView.setProgress(value);
    }

    @Override
    public int getCapacity() {
        // 100 by default when attributes are given, 0 when the view is built without them.
        return capacity;
    }

    /**
     * The type is ignored by this icon.
     */
    @Override
    public void setType(int type) {

    }

    @Override
    public void setTheme(int mode) {
        // Modes 0 to 9 and -1 each pick their own disc and ring colors, and any other value falls
        // to default and gets the mode 0 colors; every mode gives childView the same text color.
        switch (mode) {
            case 0:
            default:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_day));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_day));
                new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_day), PorterDuff.Mode.SRC_ATOP);
                childView.setColor(getContext().getResources().getColor(R.color.reader_text_color_earn));
                break;
            case 1:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_eye));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_eye));
                new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_eye), PorterDuff.Mode.SRC_ATOP);
                childView.setColor(getContext().getResources().getColor(R.color.reader_text_color_earn));
                break;
            case 2:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_refresh));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_refresh));
                new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_refresh), PorterDuff.Mode.SRC_ATOP);
                childView.setColor(getContext().getResources().getColor(R.color.reader_text_color_earn));
                break;
            case 3:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_night));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_night));
                new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_night), PorterDuff.Mode.SRC_ATOP);
                childView.setColor(getContext().getResources().getColor(R.color.reader_text_color_earn));
                break;
            case 4:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_yellowish));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_yellowish));
                new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_yellowish), PorterDuff.Mode.SRC_ATOP);
                childView.setColor(getContext().getResources().getColor(R.color.reader_text_color_earn));
                break;

            case 5:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_brown));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_brown));
                new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_brown), PorterDuff.Mode.SRC_ATOP);
                childView.setColor(getContext().getResources().getColor(R.color.reader_text_color_earn));
                break;
            case 6:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_dark));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_dark));
                new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_dark), PorterDuff.Mode.SRC_ATOP);
                childView.setColor(getContext().getResources().getColor(R.color.reader_text_color_earn));
                break;
            case 7:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_pink));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_pink));
                new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_pink), PorterDuff.Mode.SRC_ATOP);
                childView.setColor(getContext().getResources().getColor(R.color.reader_text_color_earn));
                break;
            case 8:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_star));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_star));
                new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_star), PorterDuff.Mode.SRC_ATOP);
                childView.setColor(getContext().getResources().getColor(R.color.reader_text_color_earn));
                break;
            case 9:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_snow));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_snow));
                new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_snow), PorterDuff.Mode.SRC_ATOP);
                childView.setColor(getContext().getResources().getColor(R.color.reader_text_color_earn));
                break;
            case -1:
                insidePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_inside_desert));
                outsideStrokePaint.setColor(getContext().getResources().getColor(R.color.reader_coin_outside_stroke_desert));
                new PorterDuffColorFilter(getContext().getResources().getColor(R.color.reader_coin_filter_desert), PorterDuff.Mode.SRC_ATOP);
                childView.setColor(getContext().getResources().getColor(R.color.reader_text_color_earn));
                break;
        }
        // One redraw after all the colors change, since changing a Paint's color does not repaint
        // the view.
        invalidate();
    }
}
