/*
 * Builds a small discount label with fixed padding and a 10dp text size. Its colours come from the
 * global dark-mode config at construction time and can be switched later through applyColorStyle.
 * Text is supplied through setData, which ignores empty input, so the label keeps whatever it
 * showed before.
 */
package com.torlebex.qmad.ui.pendant;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.torlebex.qmad.R;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AdConfigManager;

public class DiscountTagView extends AppCompatTextView {


    public DiscountTagView(Context context) {
        this(context, null);
    }

    public DiscountTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reached from every constructor through the this(...) chain, so each instance gets 1dp
     * vertical and 6dp horizontal padding and 10dp text, overriding any padding or text size given
     * in XML attributes.
     */
    public final void init() {
        int verticalPadding = KMScreenUtil.dpToPx(getContext(), 1F);
        int horizontalPadding = KMScreenUtil.dpToPx(getContext(), 6F);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F);

        // The dark-mode flag is read only once here. A later change in the config does not reach
        // an existing tag unless applyColorStyle is called.
        if (AdConfigManager.getInstance().getConfig().isDarkMode()) {
            // 深色模式
            setTextColor(ContextCompat.getColor(getContext(), R.color.subadv_color_ffb3a4));
            setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.subadv_bg_deepcolor_pendant_text_tag));
        } else {
            // 默认颜色样式
            setTextColor(ContextCompat.getColor(getContext(), R.color.subadv_color_ff2d00));
            setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.subadv_bg_normalcolor_pendant_text_tag));
        }
    }

    /**
     * 设置标签文本
     *
     * @param text 标签文本
     */
    public void setData(String text) {
        // Empty text returns early without clearing, so the previous text stays visible.
        if (TextUtil.isEmpty(text)) {  // 标签为空时不进行设置
            return;
        }
        setText(text);
    }

    /**
     * 切换标签配色
     *
     * @param isDarkModel 是否使用深色样式
     */
    public void applyColorStyle(boolean isDarkModel) {
        // Uses the same colour and background pairs as init, so passing the config's current
        // dark-mode flag gives the look a newly built tag would have.
        if (isDarkModel) {
            // 深色模式
            setTextColor(ContextCompat.getColor(getContext(), R.color.subadv_color_ffb3a4));
            setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.subadv_bg_deepcolor_pendant_text_tag));
        } else {
            // 默认颜色样式
            setTextColor(ContextCompat.getColor(getContext(), R.color.subadv_color_ff2d00));
            setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.subadv_bg_normalcolor_pendant_text_tag));
        }
    }
}
