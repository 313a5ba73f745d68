package com.torlebex.qmuser.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmuser.model.entity.DiscoverEntity;

import java.util.List;

import unnamed.BindPhoneManager;

/**
 * The "discover" row of the mine page: one entry per discover item; a tap opens its link.
 */
public class KMDiscoversBanner extends LinearLayout {
    private BaseSwipeRefreshLayoutV2 swipeLayout;

    public KMDiscoversBanner(Context context) {
        this(context, null);
    }

    public KMDiscoversBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMineFragmentSwipeLayout(BaseSwipeRefreshLayoutV2 swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    public void setDiscoverBannerData(List<DiscoverEntity> discovers) {
        removeAllViews();
        if (discovers == null) {
            return;
        }
        for (final DiscoverEntity discover : discovers) {
            TextView item = new TextView(getContext());
            item.setText(discover.getDiscover_name());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = TextUtils.isEmpty(discover.getDeep_link_url()) ? discover.getWeb_link_url() : discover.getDeep_link_url();
                    if (!TextUtils.isEmpty(link)) {
                        BindPhoneManager.getInstance().handUri(getContext(), link);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
