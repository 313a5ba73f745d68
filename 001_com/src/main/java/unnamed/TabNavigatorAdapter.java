package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.store.model.entity.TabEntity;
import com.torlebex.qmbook.tab.QmImagePagerTab;
import com.torlebex.qmbook.tab.QmPagerTab;
import com.torlebex.qmbook.tab.indicators.CommonNavigatorAdapter;
import com.torlebex.qmbook.tab.indicators.CommonPagerTitleView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The book store's header tabs: a text tab (QmPagerTab) or an image tab (QmImagePagerTab) per
 * TabEntity. A tap selects the page of the pager bound by IndicatorPagerHelper.bind and tells the
 * OnItemClickCallBack.
 */
public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    public final Context context;
    public final List<TabEntity> tabs;
    public boolean isWhiteColor;
    /** Text sizes in sp; 0 keeps the tab's default. */
    public float normalTextSize;
    public float selectedTextSize;
    public int normalColor;
    public int selectedColor;
    public int indicatorColor;
    public ViewPager viewPager;
    public OnItemClickCallBack onItemClickCallBack;
    public final Set<Integer> hiddenTabs = new HashSet<>();

    public TabNavigatorAdapter(Context context, List<TabEntity> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CommonPagerTitleView getTitleView(Context context, final int index) {
        TabEntity entity = tabs.get(index);
        QmPagerTab tab = entity.isImage() ? new QmImagePagerTab(context) : new QmPagerTab(context);
        entity.isWhiteColor = isWhiteColor;
        if (normalTextSize > 0) {
            entity.normalSize = normalTextSize;
        }
        if (selectedTextSize > 0) {
            entity.selectedSize = selectedTextSize;
        }
        tab.bindTabEntity(entity);
        if (isWhiteColor) {
            tab.setColors(Color.argb(204, 255, 255, 255), Color.WHITE);
        } else {
            tab.setColors(normalColor, selectedColor);
        }
        tab.setVisibility(hiddenTabs.contains(index) ? View.GONE : View.VISIBLE);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
                if (onItemClickCallBack != null) {
                    onItemClickCallBack.onItemClick(index);
                }
            }
        });
        return tab;
    }

    @Override
    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setWhiteColor(boolean whiteColor) {
        isWhiteColor = whiteColor;
    }

    public void setTabTextSize(float normalSize, float selectedSize) {
        this.normalTextSize = normalSize;
        this.selectedTextSize = selectedSize;
        refresh();
    }

    public void setTabTextColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        refresh();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        refresh();
    }

    /**
     * Hides or shows the tab at index; the page stays in the pager.
     */
    public void setTabShown(int index, boolean isShown) {
        if (isShown) {
            hiddenTabs.remove(index);
        } else {
            hiddenTabs.add(index);
        }
        refresh();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    public interface OnItemClickCallBack {
        void onItemClick(int index);
    }
}
