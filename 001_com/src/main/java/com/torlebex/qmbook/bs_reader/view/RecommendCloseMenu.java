/*
 * Popup menu whose four rows let the reader hide recommendations for 3 days, for 30 days or for
 * good, or open the book store. The overridden getters give BasePopupWindow its titles, icons,
 * background and x offset, and initItemListeners wires the rows by child index. Each close row
 * stores its choice through recordCloseChoice, resets the reader view, dismisses the popup and
 * sends a click event whose name depends on beforeLikeBook. showAtAnchor places the popup below an
 * anchor view with their right edges aligned.
 */
package com.torlebex.qmbook.bs_reader.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;
import unnamed.BasePopupWindow;
import unnamed.BindPhoneManager;
import unnamed.ClickEventTracker;
import unnamed.CommentNavigator;
import unnamed.MmkvFactory;
import unnamed.TicketTagManager;

/**
 * 关闭推荐弹出菜单
 */
public class RecommendCloseMenu extends BasePopupWindow {

    /**
     * Stays 0 until initXOffset runs; showAtAnchor reads it, so the offset must be computed before
     * the popup is shown.
     */
    public int xOffset;

    /**
     * May be null; recordCloseChoice checks it before calling.
     */
    public ChangedListener changedListener;

    //为 true 时上报 before-likebook 打点
    public boolean beforeLikeBook;

    public RecommendCloseMenu(Context context) {
        super(context);
    }

    //设置默认背景图片
    @Override
    public int getBackgroundResId() {
        return R.drawable.shape_round_bg_fff_8dp;
    }

    //弹框文案
    @NonNull
    @Override
     public String[] getTitles() {
        // The order here must match getIconResIds and the child indexes in initItemListeners. Moving one
        // entry without the others mislabels an action.
        String[] titles = new String[4];
        // Row 0 (3 days) stores type 1, row 1 (30 days) stores type 2 and row 2 (forever) stores
        // type 0, so the row index is not the stored code.
        titles[0] = activity.getString(R.string.close_recommend_3_days);
        titles[1] = activity.getString(R.string.close_recommend_30_days);
        titles[2] = activity.getString(R.string.close_recommend_forever);
        titles[3] = activity.getString(R.string.close_recommend_goto_store);

        return titles;
    }

    @NonNull
    @Override
    public int[] getIconResIds() {
        // Same length and order as getTitles; the two timed closes share the hide icon.
        int[] resArr = new int[4];
        resArr[0] = R.drawable.bubble_icon_hide;
        resArr[1] = R.drawable.bubble_icon_hide;
        resArr[2] = R.drawable.bubble_icon_close;
        resArr[3] = R.drawable.bubble_icon_bookstore;
        return resArr;
    }

    @Override
    public void initItemListeners(@NonNull LinearLayout layout) {

        layout.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 keeps isRecommendOff true for 259200000 ms (3 days) from now.
                recordCloseChoice(1);
                // Runs after recordCloseChoice, so the new choice is already stored when the reset
                // happens.
                BindPhoneManager.getInstance().resetReaderView();
                dismiss();
                if(beforeLikeBook){
                    ClickEventTracker.sendClickEvent("reader_before-likebook_close3_click");
                }else{
                    ClickEventTracker.sendClickEvent("reader_likebook_close3_click");
                }
            }
        });

        layout.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 keeps isRecommendOff true for 30 days from now.
                recordCloseChoice(2);
                BindPhoneManager.getInstance().resetReaderView();
                dismiss();
                if(beforeLikeBook){
                    ClickEventTracker.sendClickEvent("reader_before-likebook_close30_click");
                }else{
                    ClickEventTracker.sendClickEvent("reader_likebook_close30_click");
                }
            }
        });

        layout.getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 makes isRecommendOff return true no matter what time is stored.
                recordCloseChoice(0);
                BindPhoneManager.getInstance().resetReaderView();
                dismiss();
                if(beforeLikeBook){
                    ClickEventTracker.sendClickEvent("reader_before-likebook_closing_click");
                }else{
                    ClickEventTracker.sendClickEvent("reader_likebook_closing_click");
                }
            }
        });

        layout.getChildAt(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row writes no close state; it only navigates and dismisses.
                CommentNavigator.goToBookStore(activity, 1);
                dismiss();
                if(beforeLikeBook){
                    ClickEventTracker.sendClickEvent("reader_before-likebook_finding_click");
                }else{
                    ClickEventTracker.sendClickEvent("reader_likebook_finding_click");
                }
            }
        });
    }

    @Override
    public int initXOffset() {
        // Converts the 8dp dimension to pixels and caches it for showAtAnchor.
        xOffset = KMScreenUtil.getDimensPx(context, R.dimen.dp_8);
        return xOffset;
    }

    /**
     * The listener runs after the new values are written, so it sees the new state.
     */
    public final void recordCloseChoice(int choice) {
        // The timed types measure their window from this time, so it is rewritten on every choice,
        // and re-picking "3 days" restarts the count.
        MmkvFactory.getMmkv().putLong("KEY_CLOSE_RECOMMEND_DATA", System.currentTimeMillis());
        MmkvFactory.getMmkv().putInt("KEY_CLOSE_RECOMMEND_TYPE", choice);
        if (changedListener != null) {
            changedListener.onChanged();
        }
        // The tip and the generic event below are sent for every close row, in addition to that
        // row's own event.
        TicketTagManager.showTip(R.string.close_recommend_tips);

        ClickEventTracker.sendClickEvent("reader_likebook_off_use");
    }

    /**
     * 关闭推荐对外显示入口，anchorView 以该view 为基准
     */
    public void showAtAnchor(View anchorView) {
        View contentView = getContentView();
        if (anchorView == null || contentView == null) {
            return;
        }
        // Measures with no size limit to learn the content's natural width, because the popup has
        // not been laid out yet.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        // For an anchor 100 px wide, a popup 300 px wide and an xOffset of 24 px, x is -176, so
        // the popup's right edge lands 24 px past the anchor's right edge, directly below it.
        showAsDropDown(anchorView, anchorView.getWidth() - width + xOffset, 0);
    }

    public void setChangedListener(ChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    /**
     * Called from recordCloseChoice after the close type and time are stored.
     */
    public interface ChangedListener {
        void onChanged();
    }
    /**
     * Must be set before the user taps a row, since each click reads it to choose the event name.
     */
    public void setBeforeLikeBook(boolean beforeLikeBook) {
        this.beforeLikeBook = beforeLikeBook;
    }
}
