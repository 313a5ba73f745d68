/*
 * Two-item popup for choosing a tab type. `initData` loads the titles from a string array and
 * pairs the first and second items with the types "1" and "2". Clicking an item reports its type
 * to the listener, then dismisses. `showWithType` reloads that data and rebinds the items. Day and
 * night backgrounds follow the reader's night mode.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.torlebex.qmutil.devices.KMScreenUtil;

public class TabTypePopup extends BasePopupWindow {

    public int margin;
    public String[] tabTypes;
    public String[] titles;
    public TabTypeClickListener listener;

    public TabTypePopup(Context context) {
        super(context);
        margin = KMScreenUtil.dpToPx(context, 2f);
    }

    @Override
    public void initItemListeners(@NonNull LinearLayout popupListLayout) {
        // Assumes the layout has at least two children and `tabTypes` is filled, which `initData`
        // ensures before binding.
        popupListLayout.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click only dismisses the popup.
                if (listener != null) {
                    listener.onTabTypeClick(tabTypes[0]);
                }
                dismiss();
            }
        });
        popupListLayout.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabTypeClick(tabTypes[1]);
                }
                dismiss();
            }
        });

    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.bookfriend_pop;
    }

    @Override
    public void updateTheme() {
        if (ReaderThemeManager.getInstance().isNightMode()) {
            setPopupBackground(getContentView(), R.drawable.bookfriend_pop_night);
        } else {
            setPopupBackground(getContentView(), 0);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.bookfriend_menu_item;
    }

    @NonNull
    @Override
    public String[] getTitles() {
        return titles;
    }

    @Override
    public void initData(Object obj) {
        // The argument is ignored, so every type gets the same titles and the same "1"/"2"
        // pairing.
        titles = context.getResources().getStringArray(R.array.must_read_ranking_titles_boy);
        tabTypes = new String[]{"1", "2"};
    }

    @Override
    public int getItemWidth(int width) {
        // Always 64dp, whatever width is passed in.
        return KMScreenUtil.dp2pxNS(64);
    }

    @Override
    public int getItemMargin() {
        return 0;
    }


    @Override
    public int getPopupAnimationStyle() {
        return R.style.BookFriendPopupScaleAnimation;
    }


    public void setOnTabTypeClickListener(TabTypeClickListener listener) {
        this.listener = listener;
    }

    public void showAtAnchor(View anchor) {
        if (anchor == null) {
            return;
        }
        // With the 2dp margin, the popup shifts 40dp right (2·2·10) and 16dp up (2·4·2).
        showAsDropDown(anchor, 2 * margin * 10, -margin * 4 * 2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public void showWithType(String type) {
        // Data is loaded before binding so the items read fresh titles.
        initData(type);
        super.bindItems(getListLayout());
    }

    public interface TabTypeClickListener {
        void onTabTypeClick(String type);
    }

}
