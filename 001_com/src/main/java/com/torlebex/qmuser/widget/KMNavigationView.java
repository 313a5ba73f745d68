package com.torlebex.qmuser.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmuser.model.entity.mine_v2.FuncPanelInfo;

import java.util.List;

import unnamed.BindPhoneManager;
import unnamed.ClickEventTracker;
import unnamed.R;

/**
 * A function panel of the mine page: one row per entry (title, red-point text); a tap opens the
 * entry's link and reports its statistics code.
 */
public class KMNavigationView extends LinearLayout {
    private BaseSwipeRefreshLayoutV2 swipeLayout;

    public KMNavigationView(Context context) {
        this(context, null);
    }

    public KMNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMineFragmentSwipeLayout(BaseSwipeRefreshLayoutV2 swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    public void setNavigationData(List<FuncPanelInfo> panels) {
        removeAllViews();
        if (panels == null) {
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_16);
        for (final FuncPanelInfo panel : panels) {
            TextView row = new TextView(getContext());
            String redPoint = "1".equals(panel.getRed_point()) && !TextUtils.isEmpty(panel.getRed_point_text())
                    ? "  " + panel.getRed_point_text() : "";
            row.setText(panel.getFirst_title() + redPoint);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_222));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(panel.getLink_url())) {
                        BindPhoneManager.getInstance().handUri(getContext(), panel.getLink_url());
                    }
                    ClickEventTracker.trackEvent(panel.getStat_code());
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
