package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.tab.indicators.CommonNavigator;
import com.torlebex.qmbook.tab.indicators.MagicIndicator;

/**
 * Binds a MagicIndicator to a ViewPager: the pager's scroll and selection move the tabs, and a tab
 * tap (TabNavigatorAdapter) selects the pager's page.
 */
public class IndicatorPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        if (magicIndicator == null || viewPager == null) {
            return;
        }
        if (magicIndicator.getNavigator() instanceof CommonNavigator
                && ((CommonNavigator) magicIndicator.getNavigator()).getAdapter() instanceof TabNavigatorAdapter) {
            ((TabNavigatorAdapter) ((CommonNavigator) magicIndicator.getNavigator()).getAdapter()).viewPager = viewPager;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
