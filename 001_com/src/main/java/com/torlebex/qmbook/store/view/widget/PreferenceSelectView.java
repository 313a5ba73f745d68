/*
 * Shows a two-option gender picker (a boy side and a girl side, each with a default and a selected
 * image) and plays a short animation once one side is tapped. setGenderListener wires the taps. A
 * tap notifies the caller, raises a cover over the picker and calls applyPreference.
 * applyPreference records that a choice was made, schedules the view to hide and starts
 * animateBoySelected or animateGirlSelected. Both animations read slideOffset, which init computes
 * from two dimensions, so init must run before either animation.
 */
package com.torlebex.qmbook.store.view.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.BindPhoneManager;
import unnamed.BookstoreClickListener;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.GenderPreferenceHelper;
import unnamed.R;
import unnamed.UserManager2;

/**
 * 首次进入用户选择展示的View
 *
 */
public class PreferenceSelectView extends ConstraintLayout {
    /**
     * Timings in milliseconds. The slide and the fades start together, so the fades end at 300 and
     * the slide at 500. The view is hidden at 800, which leaves the final state on screen for 300
     * ms.
     */
    public static final long SLIDE_DURATION = 500L;
    public static final long FADE_DURATION = 300L;
    public static final long HIDE_DELAY = 800L;

    public ImageView boyDefaultImage;
    public ImageView boySelectedImage;
    public ImageView girlDefaultImage;
    public ImageView girlSelectedImage;
    public View topLine;
    public View coverView;
    /**
     * Horizontal distance the chosen side travels. It is set once in init; the boy side moves
     * right by it and the girl side moves left by it.
     */
    public float slideOffset;

    public PreferenceSelectView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PreferenceSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PreferenceSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // With a null context nothing is inflated, so every view field stays null and slideOffset
        // stays 0.
        if (context == null) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.preference_select_layout, this);
        topLine = findViewById(R.id.top_line);
        boyDefaultImage = findViewById(R.id.iv_boy_default);
        boySelectedImage = findViewById(R.id.iv_boy_selected);
        girlDefaultImage = findViewById(R.id.iv_girl_default);
        girlSelectedImage = findViewById(R.id.iv_girl_selected);
        coverView = findViewById(R.id.view_cover);
        // Pixel sum of the two dimensions, halved below as a float. For example, 456 px plus 48 px
        // gives 504 and an offset of 252.0, and an odd sum such as 505 keeps its half pixel as
        // 252.5.
        int slotWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_152) + KMScreenUtil.getDimensPx(context, R.dimen.dp_16);
        slideOffset = slotWidth / 2f;
    }

    /**
     * 应用偏好设置并执行对应动画
     *
     * @param preference 偏好值，"1" 男生，"2" 女生
     */
    public final void applyPreference(String preference) {
        // The flag is set and the hide is scheduled for any value. A preference other than "1" or
        // "2" gets no animation but still disappears after HIDE_DELAY.
        GenderPreferenceHelper.setGenderSelected(true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, HIDE_DELAY);
        if ("1".equals(preference)) {
            animateBoySelected();
        } else if ("2".equals(preference)) {
            animateGirlSelected();
        }
    }

    /**
     * 执行男生选中动画
     */
    public final void animateBoySelected() {
        // A single-value translationX animator moves from the view's current translation to
        // slideOffset. Both boy images move together, so the selected image fades in exactly where
        // the default one fades out.
        ObjectAnimator defaultBoyMove = ObjectAnimator.ofFloat(boyDefaultImage, "translationX", slideOffset);
        defaultBoyMove.setDuration(SLIDE_DURATION);
        ObjectAnimator showBoySelectedMove = ObjectAnimator.ofFloat(boySelectedImage, "translationX", slideOffset);
        showBoySelectedMove.setDuration(SLIDE_DURATION);
        ObjectAnimator defaultBoyMoveIn = ObjectAnimator.ofFloat(boySelectedImage, "alpha", 0f, 1f);
        defaultBoyMoveIn.setDuration(FADE_DURATION);
        ObjectAnimator defaultBoyMoveOut = ObjectAnimator.ofFloat(boyDefaultImage, "alpha", 1f, 0f);
        defaultBoyMoveOut.setDuration(FADE_DURATION);
        // The girl side only fades out; it does not move.
        ObjectAnimator girlDefaultMoveOut = ObjectAnimator.ofFloat(girlDefaultImage, "alpha", 1f, 0f);
        girlDefaultMoveOut.setDuration(FADE_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        // with() starts all five animators at the same moment. Their durations differ, so the set
        // ends when the 500 ms slides finish.
        animatorSet.play(defaultBoyMove).with(showBoySelectedMove)
                .with(defaultBoyMoveIn).with(defaultBoyMoveOut)
                .with(girlDefaultMoveOut);
        animatorSet.start();
    }

    /**
     * 执行女生选中动画
     */
    public final void animateGirlSelected() {
        // Mirror of animateBoySelected with the negative offset, so the girl images travel left by
        // the same distance while the boy default fades out.
        ObjectAnimator defaultGirlMove = ObjectAnimator.ofFloat(girlDefaultImage, "translationX", -slideOffset);
        defaultGirlMove.setDuration(SLIDE_DURATION);
        ObjectAnimator girlSelectMove = ObjectAnimator.ofFloat(girlSelectedImage, "translationX", -slideOffset);
        girlSelectMove.setDuration(SLIDE_DURATION);
        ObjectAnimator girlSelectedMoveIn = ObjectAnimator.ofFloat(girlSelectedImage, "alpha", 0, 1);
        girlSelectedMoveIn.setDuration(FADE_DURATION);
        ObjectAnimator girlDefaultMoveOut = ObjectAnimator.ofFloat(girlDefaultImage, "alpha", 1f, 0);
        girlDefaultMoveOut.setDuration(FADE_DURATION);
        ObjectAnimator defaultBoyMoveOut = ObjectAnimator.ofFloat(boyDefaultImage, "alpha", 1f, 0f);
        defaultBoyMoveOut.setDuration(FADE_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(defaultGirlMove).with(girlSelectMove).with(girlSelectedMoveIn)
                .with(girlDefaultMoveOut).with(defaultBoyMoveOut);
        animatorSet.start();
    }

    /**
     * 设置顶部横线可见性
     *
     * @param isShow 是否显示
     */
    public void setTopLineVisible(boolean isShow) {
        // Guards against init having returned early, which leaves topLine null.
        if (null != topLine) {
            topLine.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setGenderListener(final BookstoreClickListener listener) {
        // The cover starts hidden so that both default images can receive taps; it is shown again
        // only after a choice.
        coverView.setVisibility(GONE);
        boyDefaultImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces rapid repeated taps, so one quick double tap fires the selection only
                // once.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The listener hears the choice before the cover and the animation. With a null
                // listener the animation and tracking still run.
                if (null != listener) {
                    listener.onGenderSelected("1");
                }
                // Raising the cover before the 800 ms hide keeps further taps from reaching either
                // image while the animation plays.
                coverView.setVisibility(VISIBLE);
                applyPreference("1");
                ClickEventTracker.sendClickEvent("bs-sel_genderbar_male_click");
                // The upload runs only when personalization is enabled; the click event above is
                // sent in every case.
                if (UserManager2.getInstance().isPersonalizationEnabled()) {
                    BindPhoneManager.getInstance().uploadEvent("bs-sel_genderbar_male_click", "");
                }
            }
        });
        girlDefaultImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (null != listener) {
                    listener.onGenderSelected("2");
                }
                coverView.setVisibility(VISIBLE);
                applyPreference("2");
                ClickEventTracker.sendClickEvent("bs-sel_genderbar_female_click");
                if (UserManager2.getInstance().isPersonalizationEnabled()) {
                    BindPhoneManager.getInstance().uploadEvent("bs-sel_genderbar_female_click", "");
                }
            }
        });
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，避免穿透到下层View
            }
        });
    }
}
