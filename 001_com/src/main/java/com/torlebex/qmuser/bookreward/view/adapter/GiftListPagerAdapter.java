package com.torlebex.qmuser.bookreward.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.torlebex.qmuser.bookreward.model.entity.GiftInfoEntity;
import com.torlebex.qmuser.bookreward.view.NumberAddSubView;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ClickEventTracker;
import unnamed.R;

/**
 * The reward page's gifts, one pager page per row of the gift map: each gift shows its name and
 * price; a tap selects it (one selected gift over all pages) and the page's count view then sets
 * how many. Each choice goes to the reward callback.
 */
public class GiftListPagerAdapter extends PagerAdapter {
    private final Context context;
    private final RewardAdapterView rewardAdapterView;
    private final List<List<GiftInfoEntity>> gifts;
    private final RewardAdapterView.RewardCallback callback;
    private final Map<GiftInfoEntity, TextView> giftViews = new HashMap<>();
    private boolean settingNumber;

    public GiftListPagerAdapter(Context context, RewardAdapterView rewardAdapterView, String source,
                                List<List<GiftInfoEntity>> gifts, RewardAdapterView.RewardCallback callback) {
        this.context = context;
        this.rewardAdapterView = rewardAdapterView;
        this.gifts = gifts;
        this.callback = callback;
    }

    /** Shows the given page of gifts. */
    public void setCurrentIndex(int currentIndex) {
        View pager = rewardAdapterView.getGiftViewPager();
        if (pager instanceof androidx.viewpager.widget.ViewPager) {
            ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(currentIndex, false);
        }
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final NumberAddSubView numberView = new NumberAddSubView(context);
        int padding = KMScreenUtil.getDimensPx(context, R.dimen.dp_8);
        for (final GiftInfoEntity gift : gifts.get(position)) {
            TextView giftView = new TextView(context);
            giftView.setGravity(Gravity.CENTER);
            giftView.setPadding(padding, padding, padding, padding);
            giftView.setText(gift.getGift_name() + "\n" + gift.getMoney());
            giftViews.put(gift, giftView);
            showSelection(gift);
            giftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickEventTracker.trackEvent(gift.getStatistics_code());
                    for (List<GiftInfoEntity> pageGifts : gifts) {
                        for (GiftInfoEntity other : pageGifts) {
                            other.setSelected(other == gift);
                            showSelection(other);
                        }
                    }
                    gift.setCurrentPageIndex(position);
                    settingNumber = true;
                    try {
                        numberView.setNumber(gift.getCount());
                    } finally {
                        settingNumber = false;
                    }
                    numberView.setEnableAdd(gift.isEnableAdd());
                    select(gift, numberView, false);
                }
            });
            row.addView(giftView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        numberView.setOnNumberChangeListener(new NumberAddSubView.OnNumberChangeListener() {
            @Override
            public void onNumberChange(int number) {
                if (settingNumber) {
                    return;
                }
                for (GiftInfoEntity gift : gifts.get(position)) {
                    if (gift.isSelected()) {
                        gift.setCount(number);
                        select(gift, numberView, true);
                    }
                }
            }
        });
        page.addView(row);
        page.addView(numberView);
        container.addView(page);
        return page;
    }

    /** The card of a gift is the type of its message (the gift's own id when it has none). */
    private void select(GiftInfoEntity gift, NumberAddSubView numberView, boolean isAutoCount) {
        if (callback != null) {
            String cardId = gift.getSelectedMessage() != null ? gift.getSelectedMessage().getType() : gift.getGift_id();
            callback.onGiftSelected(gift, cardId, gift.getCount(), gift.getGift_id(), numberView, isAutoCount);
        }
    }

    private void showSelection(GiftInfoEntity gift) {
        TextView giftView = giftViews.get(gift);
        if (giftView != null) {
            giftView.setTextColor(ContextCompat.getColor(context, gift.isSelected() ? R.color.panda_green_00c997 : R.color.standard_font_222));
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        for (GiftInfoEntity gift : gifts.get(position)) {
            giftViews.remove(gift);
        }
        container.removeView((View) object);
    }
}
