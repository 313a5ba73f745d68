/*
 * Shows one rating level of a book comment as an emoji image with a caption over a background
 * view, sized from XML attributes, and switches it between an unselected scale of 1.0 and a
 * selected scale of 1.2. initView inflates the layout and applies the sizes, the level's drawable
 * and a dimmed or full alpha. animateToSelected, animateToUnselected, resetToUnselected and
 * showSelectedImmediately then change the state, which is kept in the view tag as a Float (1f or
 * 1.2f). The animating flag blocks new transitions while one runs, both animator sets are built
 * lazily and dropped on detach, and the listener is told when a selected animation finishes.
 */
package com.torlebex.qmbook.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * 书评等级表情的自定义view
 */
public class BookCommentLevelEmojiItemView extends FrameLayout {
    /**
     * Built on the first unselect animation with a listener that clears the selected state; set to
     * null on detach so the next call builds it again.
     */
    public AnimatorSet hideAnimator;
    /**
     * Built on the first select animation with a listener that marks the view selected and
     * notifies animatorEndListener; set to null on detach.
     */
    public AnimatorSet showAnimator;
    public ImageView levelImage;
    public TextView contentText;
    public View bgView;

    /**
     * Rating level read from the level attribute: 1, 2 and 3 pick the good, all right and bad
     * emoji, and any other value leaves the image the layout defines.
     */
    public int level = 1;
    /**
     * Picks the selected or default drawable and full or 0.4 alpha; it comes from XML or from
     * setIsEnableClick.
     */
    public boolean enableClick;
    public OnAnimatorEndListener animatorEndListener;

    /**
     * True from an animator set's start until its end or cancel; while true, every state change
     * method except showSelectedImmediately returns early.
     */
    public boolean animating = false;

    public interface OnAnimatorEndListener {
        void onAnimatorEnd();
    }

    public BookCommentLevelEmojiItemView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public BookCommentLevelEmojiItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BookCommentLevelEmojiItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        setClipChildren(false);
        setClipToPadding(false);
        float levelViewWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_24);
        float levelViewHeight = levelViewWidth;
        float textSize = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);
        float bgWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_80);
        float bgHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_22);
        float textViewMarginStart = KMScreenUtil.getDimensPx(context, R.dimen.dp_30);
        float levelTextViewMinWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_36);
        String textContent = "";
        // The tag holds the current scale state and starts as unselected; the transition methods
        // cast it to float, so it has to stay a Float.
        setTag(1f);
        LayoutInflater.from(context).inflate(R.layout.book_comment_level_item_view, this);
        levelImage = findViewById(R.id.iv_level);
        contentText = findViewById(R.id.tv_content);
        if (attrs != null) {
            // Attributes override the dimension defaults only when inflated from XML; the
            // one-argument constructor keeps level 1, enableClick false and an empty caption.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BookCommentLevelEmojiItemView);
            levelViewWidth = array.getDimension(R.styleable.BookCommentLevelEmojiItemView_level_img_width, levelViewWidth);
            levelViewHeight = array.getDimension(R.styleable.BookCommentLevelEmojiItemView_level_img_height, levelViewHeight);
            // The pixel size is rounded to a whole pixel, while the other dimensions stay float
            // and are truncated by the int casts below, e.g. 24.6px becomes 24.
            textSize = array.getDimensionPixelSize(R.styleable.BookCommentLevelEmojiItemView_level_text_size, KMScreenUtil.getDimensPx(context, R.dimen.dp_12));
            textContent = array.getString(R.styleable.BookCommentLevelEmojiItemView_level_text_content);
            bgWidth = array.getDimension(R.styleable.BookCommentLevelEmojiItemView_level_bg_width, KMScreenUtil.getDimensPx(context, R.dimen.dp_80));
            bgHeight = array.getDimension(R.styleable.BookCommentLevelEmojiItemView_level_bg_height, KMScreenUtil.getDimensPx(context, R.dimen.dp_22));
            textViewMarginStart = array.getDimension(R.styleable.BookCommentLevelEmojiItemView_level_text_margin_start, KMScreenUtil.getDimensPx(context, R.dimen.dp_30));
            levelTextViewMinWidth = array.getDimension(R.styleable.BookCommentLevelEmojiItemView_level_text_min_width, KMScreenUtil.getDimensPx(context, R.dimen.dp_36));
            enableClick = array.getBoolean(R.styleable.BookCommentLevelEmojiItemView_level_is_enable_click, false);
            level = array.getInt(R.styleable.BookCommentLevelEmojiItemView_level, 1);

            // The TypedArray is released here, so every attribute has to be read before this call.
            array.recycle();
        }
        switch (level) {
            case 1:
                levelImage.setImageResource(enableClick ? R.drawable.comment_emoji_good_selected : R.drawable.comment_emoji_good_default);
                break;
            case 2:
                levelImage.setImageResource(enableClick ? R.drawable.comment_emoji_allright_selected : R.drawable.comment_emoji_allright_default);
                break;
            case 3:
                levelImage.setImageResource(enableClick ? R.drawable.comment_emoji_bad_selected : R.drawable.comment_emoji_bad_default);
                break;
            default:
                break;
        }
        // 调整图片大小
        FrameLayout.LayoutParams levelParams = (LayoutParams) levelImage.getLayoutParams();
        // Params are changed and then set back so the view takes the new size on its next layout.
        levelParams.width = (int) levelViewWidth;
        levelParams.height = (int) levelViewHeight;
        levelImage.setLayoutParams(levelParams);

        // 调整评价文案
        if (TextUtil.isNotEmpty(textContent)) {
            contentText.setText(textContent);
        }

        contentText.setMinWidth((int) levelTextViewMinWidth);

        FrameLayout.LayoutParams textParams = (LayoutParams) contentText.getLayoutParams();
        // The caption is pushed in from the start edge, 30dp by default.
        textParams.setMarginStart((int) textViewMarginStart);
        contentText.setLayoutParams(textParams);

        // 调整背景
        bgView = findViewById(R.id.bg);
        FrameLayout.LayoutParams bgParams = (LayoutParams) bgView.getLayoutParams();
        bgParams.width = (int) bgWidth;
        bgParams.height = (int) bgHeight;
        bgView.setLayoutParams(bgParams);

        // textSize already holds pixels, so the pixel unit is used instead of sp.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // 未选择,则半透
        levelImage.setAlpha(enableClick ? 1f : 0.4f);
        contentText.setAlpha(enableClick ? 1f : 0.4f);

    }

    /**
     * 未选中
     * 1.2 -> 1.0
     */
    public void animateToUnselected() {
        // Returns when a transition is running or the tag already says unselected, so repeated
        // calls do nothing.
        if (animating || (float) getTag() == 1f) {
            return;
        }
        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The background loses its selected state when the shrink starts, while the
                    // caption keeps it until the shrink ends.
                    bgView.setSelected(false);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    contentText.setSelected(false);
                    // Marks the view unselected only once the shrink has run to its end.
                    setTag(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // Each call makes new animators that scale from 1.2 down to 1.0 in 200ms and adds them to
        // the shared set before starting it.
        ObjectAnimator animatorSX = ObjectAnimator.ofFloat(levelImage, "scaleX", new float[]{1.2f, 1f});
        ObjectAnimator animatorSY = ObjectAnimator.ofFloat(levelImage, "scaleY", new float[]{1.2f, 1f});
        animatorSX.setDuration(200);
        animatorSY.setDuration(200);
        hideAnimator.play(animatorSX).with(animatorSY);
        hideAnimator.start();
    }


    /**
     * Jumps straight to the unselected look without animation, undoing what the selected state
     * set; it is skipped while animating or when already unselected.
     */
    public void resetToUnselected() {
        if (animating || (float) getTag() == 1f) {
            return;
        }
        levelImage.setScaleX(1f);
        levelImage.setScaleY(1f);
        animating = false;
        contentText.setSelected(false);
        bgView.setSelected(false);
        setTag(1f);
    }

    public void animateToSelected() {
        // The exact float compare matches because the tag is written with the same 1.2f literal.
        if (animating || (float) getTag() == 1.2f) {
            return;
        }

        if (showAnimator == null) {
            showAnimator = new AnimatorSet();
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    bgView.setSelected(true);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    contentText.setSelected(true);
                    // The tag and caption are updated before the end listener runs, so the
                    // listener sees the selected state.
                    setTag(1.2f);
                    if (animatorEndListener != null) {
                        animatorEndListener.onAnimatorEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // Two phases: grow from 1.0 to 1.4 in 200ms, then settle from 1.4 to 1.2 in 200ms, 400ms
        // in all.
        ObjectAnimator animatorSX = ObjectAnimator.ofFloat(levelImage, "scaleX", new float[]{1.0f, 1.4f});
        ObjectAnimator animatorSY = ObjectAnimator.ofFloat(levelImage, "scaleY", new float[]{1.0f, 1.4f});
        animatorSX.setDuration(200);
        animatorSY.setDuration(200);
        ObjectAnimator animatorFX = ObjectAnimator.ofFloat(levelImage, "scaleX", new float[]{1.4f, 1.2f});
        ObjectAnimator animatorFY = ObjectAnimator.ofFloat(levelImage, "scaleY", new float[]{1.4f, 1.2f});
        animatorFX.setDuration(200);
        animatorFY.setDuration(200);

        // Both before calls hang off the builder anchored at animatorSX, so the two settle
        // animators start together once the grow pair ends.
        showAnimator.play(animatorSX).with(animatorSY).before(animatorFX).before(animatorFY);
        showAnimator.start();
    }

    /**
     * Sets the selected look at once, without checking animating and without calling the end
     * listener.
     */
    public void showSelectedImmediately() {
        levelImage.setScaleX(1.2f);
        levelImage.setScaleY(1.2f);
        contentText.setSelected(true);
        bgView.setSelected(true);
        setTag(1.2f);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling before removing listeners lets the cancel callback clear animating; setting
        // the field to null makes the next animation build a new set with its listener.
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeAllListeners();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator.removeAllListeners();
            hideAnimator = null;
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean getIsEnableClick() {
        return enableClick;
    }

    /**
     * Applies the level drawable and alpha the same way initView does, so the look can be switched
     * after inflation.
     */
    public void setIsEnableClick(boolean isEnableClick) {
        enableClick = isEnableClick;
        // 未选择,则半透
        switch (level) {
            case 1:
                levelImage.setImageResource(isEnableClick ? R.drawable.comment_emoji_good_selected : R.drawable.comment_emoji_good_default);
                break;
            case 2:
                levelImage.setImageResource(isEnableClick ? R.drawable.comment_emoji_allright_selected : R.drawable.comment_emoji_allright_default);
                break;
            case 3:
                levelImage.setImageResource(isEnableClick ? R.drawable.comment_emoji_bad_selected : R.drawable.comment_emoji_bad_default);
                break;
            default:
                break;
        }
        levelImage.setAlpha(isEnableClick ? 1f : 0.4f);
        contentText.setAlpha(isEnableClick ? 1f : 0.4f);
    }

    /**
     * The listener fires only at the end of a select animation, not from showSelectedImmediately
     * or the unselect methods.
     */
    public void setOnAnimatorEndListener(OnAnimatorEndListener animatorEndListener) {
        this.animatorEndListener = animatorEndListener;
    }
}
