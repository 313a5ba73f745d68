/*
 * Shows a book's description as a collapsible text block with a tap-to-expand strip. initView
 * inflates the layout, finds the child views and builds one click listener that is shared by the
 * whole view and the expand strip. bindBook must run after that to fill in the text and decide
 * whether the strip is shown. The strip's fading background is one cached GradientDrawable that
 * buildGradientBackground recolors in place, so the collapse branch can put the same object back
 * after expanding cleared it.
 */
package com.torlebex.qmbook.audiobook.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.author_word.AuthorSaidView;
import com.torlebex.qmbook.detail.model.response.BookDetailResponse;
import com.torlebex.qmres.textview.IntroductionTextView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;
import unnamed.ClickEventTracker;

public class BookIntroduction extends FrameLayout {
    // 简介文案
    public IntroductionTextView descTextView;
    // 展开图标
    public ImageView expandIcon;
    /**
     * Cached strip background, created on the first buildGradientBackground call and recolored,
     * not replaced, after that.
     */
    public GradientDrawable gradientBackground;
    // 展开布局
    public View expandLayout;
    /**
     * Built once in initView; bindBook attaches it to or detaches it from the container, while the
     * expand strip keeps it.
     */
    private OnClickListener clickListener;

    public BookIntroduction(Context context) {
        super(context);
        initView(context);
    }

    public BookIntroduction(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookIntroduction(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @NonNull
    public final Drawable buildGradientBackground(@ColorInt int color) {
        // Three stops from left to right: the first comes from AuthorSaidView.withAlpha with alpha
        // 0 and the last two are the solid color, so the fade covers the left half and the right
        // half is solid.
        int[] colors = new int[]{
                AuthorSaidView.withAlpha(0F, color),
                color,
                color};
        if (gradientBackground == null) {
            gradientBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        } else {
            gradientBackground.setColors(colors);
        }
        return gradientBackground;
    }

    public final void initView(Context context) {

        // A null context inflates nothing and leaves every view field null.
        if (context == null) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.book_introduction, this);

        descTextView = findViewById(R.id.book_detail_desc_tv);
        expandLayout = findViewById(R.id.ll_expand);
        expandLayout.setBackground(buildGradientBackground(ContextCompat.getColor(context, R.color.color_83878a)));
        if (Build.VERSION.SDK_INT <= 23) {
            ((MarginLayoutParams) expandLayout.getLayoutParams()).bottomMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_4);
        }
        expandIcon = findViewById(R.id.book_detail_desc_expand_iv);

        clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ellipsis showing, the text counts as expanded, so this branch collapses
                // it: it restores the gradient, caps the lines at getExceptMaxLines and turns the
                // arrow back to 0 degrees. The other branch shows every line, drops the background
                // and turns the arrow to 180 degrees.
                if (!descTextView.isShowEllipsisEnd()) {
                    if (gradientBackground != null) {
                        expandLayout.setBackground(gradientBackground);
                    }
                    descTextView.setMaxLines(descTextView.getExceptMaxLines());
                    expandIcon.animate().rotation(0).setDuration(300).start();
                } else {
                    expandLayout.setBackground(null);
                    descTextView.setMaxLines(Integer.MAX_VALUE);
                    expandIcon.animate().rotation(180).setDuration(300).start();
                    ClickEventTracker.sendClickEvent("detail-album_intro_unfold_click");
                }
            }
        };
        setOnClickListener(clickListener);
        expandLayout.setOnClickListener(clickListener);
    }

    public void bindBook(BookDetailResponse.DataBean.BookBean book, @ColorInt int color) {
        if (TextUtil.isEmpty(book.getDescription())) {
            // 没有简介隐藏简介
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // 加载简介
            descTextView.setText(book.getProcessedProfile());
            // Measures against the window width so the line count and ellipsis state are known
            // before layout; getContext() must be an Activity, or the cast throws.
            descTextView.preMeasure(KMScreenUtil.getPhoneWindowWidthPx((Activity) getContext()));
            if (descTextView.getLineCount() > 0) {
                if (descTextView.isShowEllipsisEnd()) {
                    // 显示展开图标
                    expandLayout.setVisibility(View.VISIBLE);
                    setOnClickListener(clickListener);
                } else {
                    // 不需要展开
                    expandLayout.setVisibility(View.GONE);
                    setOnClickListener(null);
                }
            } else {
                expandLayout.setVisibility(View.GONE);
                setOnClickListener(null);
            }
        }
        // A color of 0 keeps the current gradient colors; any other value recolors the cached
        // drawable and sets it again, even when the strip is hidden.
        if (color != 0) {
            expandLayout.setBackground(buildGradientBackground(color));
        }
    }
}
