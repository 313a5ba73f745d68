package com.torlebex.qmres.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qz.freader.R;
import com.torlebex.qmres.button.KMMainButton;

/**
 * The page shown instead of a list that has nothing to show: a picture, a text, a smaller tip below it, a retry
 * button and a link to the network help. Style 0 shows no data (no button), style 1 a failed load (with the
 * button and the network help).
 */
public class KMMainEmptyDataView extends LinearLayout {
    public static final int STYLE_NO_DATA = 0;
    public static final int STYLE_ERROR = 1;

    private ImageView emptyDataImage;
    private TextView emptyDataText;
    private TextView emptyDataTips;
    private KMMainButton emptyDataButton;
    private TextView netDiagnosisButton;

    public KMMainEmptyDataView(Context context) {
        this(context, null);
    }

    public KMMainEmptyDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KMMainEmptyDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_20);
        setPadding(padding, padding, padding, padding);

        emptyDataImage = new ImageView(context);
        emptyDataImage.setImageResource(R.drawable.km_ui_empty_data_image);
        addView(emptyDataImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        emptyDataText = new TextView(context);
        emptyDataText.setGravity(Gravity.CENTER);
        emptyDataText.setTextColor(getResources().getColor(R.color.color_666666));
        emptyDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        emptyDataText.setText(R.string.km_ui_empty_remind_no_data);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = padding / 2;
        addView(emptyDataText, textParams);

        emptyDataTips = new TextView(context);
        emptyDataTips.setGravity(Gravity.CENTER);
        emptyDataTips.setTextColor(getResources().getColor(R.color.color_999999));
        emptyDataTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        emptyDataTips.setVisibility(GONE);
        addView(emptyDataTips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        emptyDataButton = new KMMainButton(context);
        emptyDataButton.setText(R.string.km_ui_empty_remind_try_again);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        addView(emptyDataButton, buttonParams);

        netDiagnosisButton = new TextView(context);
        netDiagnosisButton.setGravity(Gravity.CENTER);
        netDiagnosisButton.setTextColor(getResources().getColor(R.color.color_999999));
        netDiagnosisButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams linkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linkParams.topMargin = padding / 2;
        addView(netDiagnosisButton, linkParams);
        setShowStyle(STYLE_ERROR);
    }

    /**
     * @param style {@link #STYLE_NO_DATA} or {@link #STYLE_ERROR}
     */
    public void setShowStyle(int style) {
        boolean error = style == STYLE_ERROR;
        emptyDataImage.setVisibility(VISIBLE);
        emptyDataText.setVisibility(VISIBLE);
        emptyDataButton.setVisibility(error ? VISIBLE : GONE);
        netDiagnosisButton.setVisibility(error ? VISIBLE : GONE);
    }

    public void setNoDataText(String text) {
        setEmptyDataText(text);
    }

    public void setEmptyDataText(String text) {
        emptyDataText.setText(text);
        emptyDataText.setVisibility(VISIBLE);
    }

    public void setEmptyDataTextColor(int color) {
        emptyDataText.setTextColor(color);
    }

    public void setEmptyDataTextSize(float sizeSp) {
        emptyDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public TextView getEmptyDataTextView() {
        return emptyDataText;
    }

    public void setEmptyDataTipsText(String text) {
        emptyDataTips.setText(text);
        emptyDataTips.setVisibility(VISIBLE);
    }

    public void setEmptyDataTipsTextColor(int color) {
        emptyDataTips.setTextColor(color);
    }

    public void setEmptyDataTipsGravity(int gravity) {
        emptyDataTips.setGravity(gravity);
    }

    public void setEmptyDataTipsPadding(int left, int top, int right, int bottom) {
        emptyDataTips.setPadding(left, top, right, bottom);
    }

    public void setEmptyDataImageVisibility(int visibility) {
        emptyDataImage.setVisibility(visibility);
    }

    /**
     * Shows the button with the given name.
     */
    public void setEmptyDataButton(String name) {
        emptyDataButton.setText(name);
        emptyDataButton.setVisibility(VISIBLE);
    }

    public KMMainButton getEmptyDataButton() {
        return emptyDataButton;
    }

    /**
     * The link to the help for network problems, below the button.
     */
    public TextView getNetDiagnosisButton() {
        return netDiagnosisButton;
    }
}
