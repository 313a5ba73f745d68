/*
 * Drop-down "more" menu for a book page with a join-VIP item and a report item, or only the report
 * item in young mode. The icon, title and listener methods each check young mode on their own and
 * must agree on item order. Child 0 is VIP and child 1 is report, except in young mode, where
 * child 0 is report. Every item click dismisses the popup.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.torlebex.qmutil.devices.KMScreenUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPopup extends BasePopupWindow {

    public String bookId;
    public String bookTitle;
    public int margin;

    public ReportPopup(Context context) {
        super(context);
        // An 8dp margin, used as a negative offset on both axes when showing the menu.
        margin = KMScreenUtil.dpToPx(context, 8f);
    }

    @NonNull
    @Override
    public int[] getIconResIds() {
        if (DeviceInfo.getInstance().isYoungMode(AppContextHolder.getContext())) {
            return new int[]{R.drawable.bookdetails_report};
        }
        return new int[]{R.drawable.bs_vip, R.drawable.bookdetails_report};
    }

    @NonNull
    @Override
    public String[] getTitles() {
        if (DeviceInfo.getInstance().isYoungMode(AppContextHolder.getContext())) {
            return new String[]{activity.getString(R.string.book_report)};
        }
        return new String[]{activity.getString(R.string.join_vip), activity.getString(R.string.book_report)};
    }

    @Override
    public void initItemListeners(@NonNull LinearLayout popupListLayout) {
        // The same listener is attached to whichever child holds the report item.
        View.OnClickListener reportClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.sendClickEvent("detail_more_report_click");
                // The report page opens only when both `bookId` and `bookTitle` are non-empty;
                // otherwise the click is tracked and the popup just dismisses.
                if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(bookTitle)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("book_id", bookId);
                        jsonObject.put("book_title", bookTitle);
                        // Chapter fields are sent as empty strings, so the report carries only the
                        // book.
                        jsonObject.put("chapter_id", "");
                        jsonObject.put("chapter_name", "");
                        String url = AppConfigManager.getInstance().getReportUrl(context);
                        CommentNavigator.startReportPage(activity, jsonObject.toString(), url, 1);
                    } catch (JSONException e) {

                    }
                }
                // Runs after the try block, so the popup also closes when building the JSON fails.
                dismiss();
            }
        };
        // young mode shows only the report item
        if (DeviceInfo.getInstance().isYoungMode(AppContextHolder.getContext())) {
            popupListLayout.getChildAt(0).setOnClickListener(reportClickListener);
            return;
        }
        popupListLayout.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.sendClickEvent("detail_more_openvip_click");
                CommentNavigator.startVipPage(
                        activity, AppConfigManager.getInstance().getVipUrl(activity));
                dismiss();
            }
        });
        // Outside young mode the report item is the second child, matching the order from
        // `getTitles`.
        popupListLayout.getChildAt(1).setOnClickListener(reportClickListener);
    }

    /**
     * The values are read when the report item is clicked, so they must be set before that click.
     */
    public void setBookInfo(String bookId, String bookTitle) {
        this.bookId = bookId;
        this.bookTitle = bookTitle;
    }

    public void showReportMenu(View parent) {
        // A null anchor means the menu is not shown at all.
        if (parent == null) {
            return;
        }
        showAsDropDown(parent, -margin, -margin, Gravity.TOP | Gravity.RIGHT);
    }
}
