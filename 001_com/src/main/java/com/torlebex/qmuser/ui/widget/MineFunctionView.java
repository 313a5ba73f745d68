/*
 * Entry tile on the mine page that shows an icon, a description, and one of three badge kinds: a
 * dot, a number or short text. setData fills everything from a MineCustomFunctionEntity. When a
 * count is present, the description is built as text followed by a highlighted number and a fixed
 * suffix. After the first layout it is rebuilt with a line break if it wrapped. Badges are reset
 * first and then only the type given by the entity is shown.
 */
package com.torlebex.qmuser.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmuser.model.entity.MineCustomFunctionEntity;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * Function entry view of the mine page
 */
public class MineFunctionView extends FrameLayout {
    public TextView descView;
    public TextView redPointView;
    public TextView redPointNumView;
    public TextView redPointTextView;
    public KMImageView iconView;
    public int smallTextSize;

    public MineFunctionView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MineFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * For example, text "Coupons" with number "3" becomes "Coupons3" plus the suffix, with start 7
     * and end 8. With shouldLineFeed the newline moves them to 8 and 9. The color span covers only
     * the number, because the suffix is appended before setSpan.
     */
    public final SpannableStringBuilder buildDescription(MineCustomFunctionEntity mineCustomFunctionEntity, boolean shouldLineFeed) {
        SpannableStringBuilder descBuilder = new SpannableStringBuilder();
        descBuilder.append(mineCustomFunctionEntity.getText());
        if(shouldLineFeed) {
            descBuilder.append("\n");
        }
        int start = descBuilder.length();
        descBuilder.append(mineCustomFunctionEntity.getNumber());
        int end = descBuilder.length();
        descBuilder.append("张");
        descBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff7700)), start, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return descBuilder;
    }

    public final void initView() {
        View functionView = LayoutInflater.from(getContext()).inflate(R.layout.mine_function_view, this, true);
        descView = functionView.findViewById(R.id.tv_function_desc);
        redPointView = functionView.findViewById(R.id.tv_red_point);
        redPointNumView = functionView.findViewById(R.id.tv_red_point_num);
        redPointTextView = functionView.findViewById(R.id.tv_red_point_text);
        iconView = functionView.findViewById(R.id.iv_function_icon);
        smallTextSize = KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_11);
    }

    public void hideRedPoints() {
        if (redPointView != null) {
            redPointView.setVisibility(GONE);
        }
        if (redPointNumView != null) {
            redPointNumView.setVisibility(GONE);
        }
        if (redPointTextView != null) {
            redPointTextView.setVisibility(GONE);
        }
    }

    public void showRedPoint() {
        if (redPointView != null) {
            redPointView.setVisibility(VISIBLE);
        }
    }

    public void setData(MineCustomFunctionEntity mineCustomFunctionEntity) {
        // A null entity hides only the icon; the description and badges keep their earlier
        // content.
        if (mineCustomFunctionEntity == null) {
            iconView.setVisibility(GONE);
            return;
        }
        if (descView != null) {
            if (!mineCustomFunctionEntity.isNumberEmptyOrZero()) {
                // A one-element array is used because the anonymous listener can't reassign a
                // captured local but may replace an array element.
                SpannableStringBuilder[] descArray = {null};
                descArray[0] = buildDescription(mineCustomFunctionEntity, false);
                descView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the wrap check runs on one
                        // pre-draw pass only.
                        descView.getViewTreeObserver().removeOnPreDrawListener(this);
                        int lineCount = descView.getLineCount();
                        // If the single-line form wrapped, the rebuilt text puts the number and
                        // suffix together on a new line instead of splitting them. Returning true
                        // lets the current frame draw.
                        if (lineCount > 1) {
                            descArray[0] = buildDescription(mineCustomFunctionEntity, true);
                            descView.setText(descArray[0]);
                        }
                        return true;
                    }
                });
                descView.setText(descArray[0]);
            } else {
                descView.setText(mineCustomFunctionEntity.getText());
            }
        }

        if(iconView != null) {
            iconView.setImageURI(mineCustomFunctionEntity.getImageUri());
            // The icon's layout params must be ConstraintLayout params, so the icon must sit
            // directly in a ConstraintLayout or this cast throws ClassCastException.
            MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.height = KMScreenUtil.dpToPx(getContext(), mineCustomFunctionEntity.getImageHeight());
            layoutParams.width = KMScreenUtil.dpToPx(getContext(), mineCustomFunctionEntity.getImageWidth());
            iconView.setLayoutParams(layoutParams);
            iconView.setVisibility(VISIBLE);
        }

        if (mineCustomFunctionEntity.getRedPointType() != null) {
            // All badges are hidden before the switch so that only the requested kind stays
            // visible. A null type leaves whatever badges were shown before.
            hideRedPoints();
            switch (mineCustomFunctionEntity.getRedPointType()) {
                case NORMAL:
                    showRedPoint();
                    break;
                case NUM:
                    setRedPointNum(mineCustomFunctionEntity.getRedPointNumStr());
                    break;
                case TEXT:
                    setRedPointText(mineCustomFunctionEntity.getRedPointString());
                    break;
                case NULL:
                    hideRedPoints();
                    break;
                default:
                    break;
            }
        }
    }

    public void setRedPointNum(String num) {
        // An empty count or "0" shows no number badge.
        if (redPointNumView != null && !TextUtil.isEmpty(num) && !"0".equals(num)) {
            // One- and two-digit counts are shown as given; "100" or longer shows the over-99
            // string.
            if (num.length() < 3) {
                redPointNumView.setText(num);
            } else {
                redPointNumView.setText(R.string.user_over_99);
            }
            redPointNumView.setIncludeFontPadding(false);
            redPointNumView.setVisibility(VISIBLE);
        }
    }

    public void setRedPointText(String text) {
        if (redPointTextView != null && !TextUtil.isEmpty(text)) {
            int length = text.length();
            if (length < 1) {
                return;
            }
            // Text badges are cut to four characters: "ABCDEF" shows "ABCD".
            if (length > 4) {
                redPointTextView.setText(text.substring(0, 4));
            } else {
                redPointTextView.setText(text);
            }
            redPointTextView.setVisibility(VISIBLE);
        }
    }
}
