package com.torlebex.qmad.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmad.model.entity.PrivacyInfoEntity;

/**
 * The compliance line of a downloadable ad: the ad platform label, then the app's name, version
 * and developer; night mode and the wave style change its colours.
 */
public class AdPrivacyInfoView extends LinearLayout {
    private final TextView platformView;
    private final TextView infoView;
    private boolean maxPublisherWidth;

    public AdPrivacyInfoView(@NonNull Context context) {
        this(context, null);
    }

    public AdPrivacyInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        platformView = new TextView(context);
        platformView.setTextSize(10);
        infoView = new TextView(context);
        infoView.setTextSize(10);
        infoView.setSingleLine(true);
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        addView(platformView);
        addView(infoView);
        setNightMode(false);
    }

    public void setData(PrivacyInfoEntity entity) {
        if (entity == null) {
            infoView.setText("");
            return;
        }
        StringBuilder text = new StringBuilder();
        append(text, entity.getmAppName());
        append(text, entity.getmAppVersion());
        append(text, entity.getmAdCompany());
        infoView.setText(text);
        if (maxPublisherWidth) {
            infoView.setMaxWidth(getResources().getDisplayMetrics().widthPixels / 2);
        }
    }

    private static void append(StringBuilder text, String part) {
        if (part != null && !part.isEmpty()) {
            if (text.length() > 0) {
                text.append(" | ");
            }
            text.append(part);
        }
    }

    public void setMaxPublisherWidth(boolean maxPublisherWidth) {
        this.maxPublisherWidth = maxPublisherWidth;
    }

    public void setAdPlatForm(String platform) {
        platformView.setText(platform == null || platform.isEmpty() ? "" : platform + " ");
    }

    public void setNightMode(boolean night) {
        int color = night ? 0xFF7A7A7A : 0xFF999999;
        platformView.setTextColor(color);
        infoView.setTextColor(color);
    }

    /**
     * The wave bottom bar draws the line in white over its coloured background.
     */
    public void applyWaveStyle() {
        platformView.setTextColor(0xCCFFFFFF);
        infoView.setTextColor(0xCCFFFFFF);
    }
}
