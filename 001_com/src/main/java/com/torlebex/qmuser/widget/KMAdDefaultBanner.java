package com.torlebex.qmuser.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmuser.model.entity.BannerEntity;

import java.util.List;

import unnamed.BindPhoneManager;
import unnamed.ClickEventTracker;

/**
 * The mine page's banner strip: one picture per banner, side by side; a tap opens the banner's
 * link and reports the row's statistics code.
 */
public class KMAdDefaultBanner extends LinearLayout {
    private BaseSwipeRefreshLayoutV2 swipeLayout;

    public KMAdDefaultBanner(Context context) {
        this(context, null);
    }

    public KMAdDefaultBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMineFragmentSwipeLayout(BaseSwipeRefreshLayoutV2 swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    public void setBannerData(List<BannerEntity> banners, final String statCode) {
        removeAllViews();
        if (banners == null) {
            return;
        }
        for (final BannerEntity banner : banners) {
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setImageURI(banner.getImage_url());
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(banner.getLink_url())) {
                        BindPhoneManager.getInstance().handUri(getContext(), banner.getLink_url());
                    }
                    ClickEventTracker.trackEvent(TextUtils.isEmpty(banner.getStat_code()) ? statCode : banner.getStat_code());
                }
            });
            addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
