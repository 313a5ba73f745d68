/*
 * View whose background is the current reader wallpaper bitmap, rebuilt lazily. updateBackground
 * runs before every draw and whenever the view becomes visible. It makes a new drawable only when
 * none is held, when the wallpaper bitmap object has changed, or when the held bitmap is recycled.
 * resetBackground, onDetachedFromWindow and setVisibility(GONE) drop the held drawable, so the
 * next update starts fresh.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.ThemedBitmapDrawable;
import unnamed.WallpaperHelper;

/**
 * 功   能：上下翻页背景view
 */
public class UpDownBgView extends View {

    /**
     * ====================== 变量API ======================
     # 1 功能说明     存储当前背景的ThemedBitmapDrawable
     */
    public ThemedBitmapDrawable backgroundDrawable;

    /**
     * ====================== 公共API ======================
     # 1 功能说明     丢弃当前背景并请求重绘
     # 2 参数说明     invalidateImmediately为true时立即重绘，否则延迟100ms重绘
     */
    public void resetBackground(boolean invalidateImmediately) {
        // Clearing the field forces the next draw to build a new drawable even if the wallpaper
        // bitmap is still the same object.
        backgroundDrawable = null;
        if (invalidateImmediately) {
            invalidate();
        } else {
            // postInvalidateDelayed may be called from any thread; the redraw is posted to run
            // after 100ms.
            postInvalidateDelayed(100L);
        }
    }

    /**
     * ====================== 公共API ======================
     # 1 功能说明     应用当前背景
     # 2 调用说明     在绘制或变为可见时调用
     */
    public void updateBackground() {
        // 如果背景Drawable为空或Bitmap已更改
        if (backgroundDrawable == null) {
            // 创建新的ThemedBitmapDrawable
            backgroundDrawable = new ThemedBitmapDrawable(getResources(),
                    WallpaperHelper.getWallpaperBitmap());
        } else if (WallpaperHelper.getWallpaperBitmap() != backgroundDrawable.getBitmap()) {
            // Bitmap发生变化时也创建新的Drawable
            backgroundDrawable = new ThemedBitmapDrawable(getResources(), WallpaperHelper.getWallpaperBitmap());
        }

        // 安全检查：确保Bitmap没有被回收
        if (backgroundDrawable.getBitmap().isRecycled()) {
            backgroundDrawable = new ThemedBitmapDrawable(getResources(), WallpaperHelper.getWallpaperBitmap());
        }

        // 设置背景属性
        backgroundDrawable.setCacheKey(getClass().getName());
        setBackground(backgroundDrawable);
    }

    /**
     * ====================== 公共API ======================
     # 1 重载方法     draw(Canvas)
     # 2 功能说明     绘制前先更新背景
     */

    @Override
    public void draw(Canvas canvas) {
        // Runs every frame, so the reference comparison in updateBackground normally keeps the
        // existing drawable.
        updateBackground();
        super.draw(canvas);
    }

    /**
     * ====================== 生命周期API ======================
     # 1 重写方法     onDetachedFromWindow()
     # 2 功能说明     释放对背景Drawable的引用
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        backgroundDrawable = null;
    }

    /**
     * ====================== 公共API ======================
     # 1 重写方法     setVisibility(int)
     # 2 功能说明     控制View可见性并影响背景设置
     # 3 可见状态     VISIBLE时更新背景确保显示正确
     # 4 隐藏状态     GONE时清空背景和Drawable释放资源
     */

    @Override
    public void setVisibility(int visibility) {
        // 如果是VISIBLE，先更新背景
        if (visibility == VISIBLE) {
            // The background is prepared before the view is shown, so its first frame already has
            // the wallpaper.
            updateBackground();
        }
        super.setVisibility(visibility);
        // 如果是GONE，清空背景，释放资源
        if (visibility == GONE) {
            // INVISIBLE keeps the drawable; only GONE releases it.
            setBackground(null);
            backgroundDrawable = null;
        }
    }

    /**
     * ====================== 构造函数 ======================
     * 1 方法说明     View的三种构造函数重载
     * 2 参数说明     Context: 上下文; AttributeSet: XML属性; defStyleAttr: 默认样式属性
     */

    public UpDownBgView(Context context) {
        super(context);
    }

    public UpDownBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UpDownBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
