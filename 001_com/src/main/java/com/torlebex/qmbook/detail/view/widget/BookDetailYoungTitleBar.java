/*
 * Title bar for the two book detail screens: it draws a transparent style with white icons or a
 * white style with dark icons, and it runs the share and "more" actions. initView binds the child
 * views, wires the share and more clicks, then applies the default style; the style setters work
 * on those bound views. share() and onMoreClick() read the book from the hosting activity and do
 * nothing more unless it is BookDetailActivity or BookDetailYoungActivity. The share dialog is
 * made once through the activity's dialog helper and kept in shareDialog. shareContent builds the
 * payload for the chosen share type and then closes that dialog.
 */
package com.torlebex.qmbook.detail.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.km.social.entity.KMShareEntity;
import com.torlebex.qmbook.detail.model.response.BookDetailResponse;
import com.torlebex.qmbook.detail.view.BookDetailActivity;
import com.torlebex.qmbook.detail.view.BookDetailYoungActivity;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.TextUtil;

import unnamed.ClickEventTracker;
import unnamed.NetworkUtils2;
import unnamed.R;
import unnamed.ReportPopup;
import unnamed.ShareButtonItem;
import unnamed.ShareDialog;
import unnamed.StatusBarHelper;

public class BookDetailYoungTitleBar extends KMSubPrimaryTitleBar {

    public View rootLayout;
    public RelativeLayout downloadLayout;
    public LinearLayoutForPress moreLayout;
    public LinearLayoutForPress shareLayout;
    public TextView moreTextView;
    public TextView shareTextView;
    public ImageButton shareButton;

    /**
     * Made on the first onMoreClick that has a book name and id, and reused after that.
     */
    public ReportPopup moreDialog;
    /**
     * Set on the first share() that gets a dialog back from the helper; shareContent returns at
     * once while it is still null.
     */
    public ShareDialog shareDialog;

    public BookDetailYoungTitleBar(Context context) {
        super(context);
    }

    public BookDetailYoungTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookDetailYoungTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only an Activity context is handled; it passes false to the light-mode setting.
     */
    @Override
    public void attachedToWindow() {
        if (getContext() instanceof Activity) {
            // 状态栏透明色
            StatusBarHelper.setStatusBarColor((Activity) getContext(), mStatusBar,
                    ((Activity) getContext()).getResources().getColor(android.R.color.transparent));
            StatusBarHelper.setStatusBarLightMode((Activity) getContext(), false);
        }
    }

    public final void share() {
        // The click is tracked before any check, so it is logged even when sharing stops early.
        ClickEventTracker.sendClickEvent("detail_share_#_click");
        if (!(getContext() instanceof BookDetailActivity || getContext() instanceof BookDetailYoungActivity)) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable()) {
            KMADToast.setToastStrShort(getContext(), "网络异常，请检查网络后重试");
            return;
        }
        String bookName;
        BookDetailResponse.DataBean.BookBean bookBean;
        if (getContext() instanceof BookDetailActivity) {
            bookName = ((BookDetailActivity) getContext()).getBookName();
            bookBean = ((BookDetailActivity) getContext()).getBookBean();

        } else {
            bookName = ((BookDetailYoungActivity) getContext()).getBookName();
            bookBean = ((BookDetailYoungActivity) getContext()).getBookBean();
        }
        // The cast needs the host to be a BaseProjectActivity; any other host would throw
        // ClassCastException here.
        BaseProjectActivity activity = (BaseProjectActivity) getContext();
        if (bookBean == null) {
            return;
        }
        // Sharing is refused only when both links are empty. A book with an image link and no
        // share link still goes on, and shareContent then uses the image link where it can.
        if (TextUtils.isEmpty(bookBean.getShare_link()) && TextUtils.isEmpty(bookBean.getShare_image_link())) {
            KMADToast.setToastStrShort(activity, "抱歉，由于版权问题，本书暂不支持分享");
            return;
        }
        KMDialogHelper dialogHelper = activity.getDialogHelper();
        if (dialogHelper == null) {
            return;
        }
        // A cached dialog is shown again by type instead of being added a second time.
        if (shareDialog != null) {
            dialogHelper.showDialog(ShareDialog.class);
            return;
        }
        dialogHelper.addAndShowDialog(ShareDialog.class);
        ShareDialog dialog = (ShareDialog) dialogHelper.getDialog(ShareDialog.class);
        // If the helper returns no dialog, shareDialog stays null, so the next share() tries to
        // add it again.
        if (dialog == null) {
            return;
        }
        shareDialog = dialog;
        // The listener is attached only when the dialog is first created. Later calls to share()
        // just show it again, so clicks keep using the bookBean, name and dialogHelper captured on
        // that first call.
        dialog.setListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShareItemClick(int shareType, ShareButtonItem mItem, int mSource) {
                shareContent(bookBean, shareType, bookName, dialogHelper);
            }

            @Override
            public void cancel() {
                ClickEventTracker.sendClickEvent("detail_share_cancel_click");
                dialogHelper.dismissDialogByType(ShareDialog.class);
            }

            @Override
            public void onError(String msg) {
                KMADToast.setToastStrShort(activity, msg);
            }
        });
    }

    /**
     * bookBean is dereferenced without a check. The dialog helper is used only for the final
     * dismiss and may be null.
     */
    public final void shareContent(@NonNull BookDetailResponse.DataBean.BookBean bookBean, int shareType, String bookName, KMDialogHelper dialogHelper) {
        if (shareDialog == null) {
            return;
        }

        // share() passes the value of getBookName() in as bookName. When that value is empty the
        // R.string.name string is used instead. Example: a value X gives the title 《X》.
        String title = String.format("《%s》", (TextUtils.isEmpty(bookName) ? getContext().getString(R.string.name) : bookName));
        // 0、1、4、3 依次贯穿，共用下方的分享实体
        switch (shareType) {
            case 0:
                ClickEventTracker.sendClickEvent("detail_share_wechatshare_click");
            case 1:
                // The shareType guards keep the fall-through from firing other events. Example:
                // shareType 0 sends the wechat event, skips the 1, 4 and 3 events because their
                // guards fail, and reaches the entity code.
                if (shareType == 1) {
                    ClickEventTracker.sendClickEvent("detail_share_momentshare_click");
                }
            case 4:
                if (shareType == 4) {
                    ClickEventTracker.sendClickEvent("detail_share_qqzoneshare_click");
                }
            case 3:
                if (shareType == 3) {
                    ClickEventTracker.sendClickEvent("detail_share_qqshare_click");
                }
                KMShareEntity entity = new KMShareEntity();
                entity.setTitle(title);
                entity.setShare_type(shareType);
                // The description is cut to at most 45 characters by truncateDesc before it goes
                // into the entity.
                entity.setDesc(truncateDesc(bookBean.getDesc()));
                entity.setLink(bookBean.getShare_link());
                entity.setThumbimage(bookBean.getThumb_image_link());
                entity.setImg_url(bookBean.getShare_image_link());
                shareDialog.shareEntity(entity);
                break;
            case 5:
                ClickEventTracker.sendClickEvent("detail_share_copylink_click");
                // Title and link are joined with no separator. For example, title 《X》 and link L
                // give 《X》L.
                String url = String.format("%s%s", title, bookBean.getShare_link());
                shareDialog.copyLink(url);
                break;
            case 6:
                ClickEventTracker.sendClickEvent("detail_share_othershare_click");
                // The share link wins over the image link. If both are empty, nothing is passed to
                // shareUrl, but the dialog below is still dismissed.
                String shareTxt = "";
                String shareUrlType = "";
                if (TextUtil.isNotEmpty(bookBean.getShare_link())) {
                    shareTxt = String.format("%s%s", title, bookBean.getShare_link());
                    shareUrlType = "link";
                } else if (TextUtil.isNotEmpty(bookBean.getShare_image_link())) {
                    shareTxt = bookBean.getShare_image_link();
                    shareUrlType = "http_image";
                }
                if (TextUtil.isNotEmpty(shareTxt) && TextUtil.isNotEmpty(shareUrlType)) {
                    shareDialog.shareUrl(shareTxt, shareUrlType);
                }
                break;
            default:
                break;
        }
        // Reached for every shareType, including unknown ones handled by default.
        if (dialogHelper != null) {
            dialogHelper.dismissDialogByType(ShareDialog.class);
        }
    }

    /**
     * Null or empty input gives "". Longer input keeps its first 45 chars: a 60-char text gives 45
     * chars, and a 45-char text is returned unchanged.
     */
    public final String truncateDesc(String des) {
        if (TextUtils.isEmpty(des)) {
            return "";
        }
        return des.length() > 45 ? des.substring(0, 45) : des;
    }

    @Override
    public int getResourcedId() {
        return R.layout.bs_km_ui_title_bar_sub_primary_view;
    }

    /**
     * Uses rootLayout without a null check, so it needs initView to have run. The title text is
     * cleared in this style.
     */
    public void applyDefaultStyle() {
        setRootBackgroundResource(android.R.color.transparent);
        rootLayout.setBackgroundResource(android.R.color.transparent);
        setTitleBarName("");
        setLeftResource(R.drawable.app_bar_btn_back_white_default);
        setRightResource(R.drawable.app_bar_icon_more_white_default);
        int color = ContextCompat.getColor(getContext(), R.color.white);
        setMoreTextColor(color);
        applyShareStyle(color, R.drawable.app_bar_icon_withtext_share_white_default);
    }

    /**
     * The views must be bound before the click wiring and applyDefaultStyle below use them.
     */
    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        rootLayout = contentView.findViewById(R.id.tb_root_layout);
        downloadLayout = contentView.findViewById(R.id.download_layout);
        moreLayout = contentView.findViewById(R.id.ll_more_layout);
        shareLayout = contentView.findViewById(R.id.ll_share_layout);
        moreTextView = contentView.findViewById(R.id.more_tv);
        shareTextView = contentView.findViewById(R.id.share_tv);
        shareButton = contentView.findViewById(R.id.tb_share_button);

        // With 0.7, LinearLayoutForPress sets alpha to 0.7 on touch down and restores its starting
        // alpha on up or cancel.
        moreLayout.setPressAlpha(0.7f);
        shareLayout.setPressAlpha(0.7f);

        // The right button is made non-clickable. The more action is wired to moreLayout instead.
        mRightButton.setClickable(false);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick();
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        applyDefaultStyle();
    }

    /**
     * Counterpart of applyDefaultStyle, using a white background and dark colours. Unlike it, this
     * leaves rootLayout's background unchanged.
     */
    public void setDarkTitle(String name) {
        setRootBackgroundResource(android.R.color.white);
        setTitleBarName(name);
        setRightResource(R.drawable.book_detail_selector_nav_more_default);
        int color = ContextCompat.getColor(getContext(), R.color.color_222222);
        setMoreTextColor(color);
        applyShareStyle(color, R.drawable.app_bar_icon_withtext_share_default);
        setLeftResource(R.drawable.km_ui_title_bar_selector_nav_back);
    }

    /**
     * Ignored if either the view or the container is null. A view that already has a parent makes
     * addView throw, so each view can be added only once.
     */
    public void setDownloadView(View downloadView) {
        if (downloadView != null && downloadLayout != null) {
            downloadView.setClickable(true);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            downloadLayout.addView(downloadView, layoutParams);
            downloadLayout.setVisibility(VISIBLE);
        }
    }

    public void setMoreTextColor(@ColorInt int color) {
        if (moreTextView != null) {
            moreTextView.setTextColor(color);
        }
    }

    /**
     * Clears the button background so only the given icon shows. Missing views are skipped.
     */
    public void applyShareStyle(@ColorInt int color, @DrawableRes int shareIconResId) {
        if (shareTextView != null) {
            shareTextView.setTextColor(color);
        }

        if (shareButton != null) {
            shareButton.setImageResource(shareIconResId);
            shareButton.setBackground(null);
        }
    }

    public void onMoreClick() {
        // Tracked before the host check, as in share().
        ClickEventTracker.sendClickEvent("detail_more_#_click");
        if (!(getContext() instanceof BookDetailActivity || getContext() instanceof BookDetailYoungActivity)) {
            return;
        }
        String bookName;
        String bookId;
        if (getContext() instanceof BookDetailActivity) {
            bookName = ((BookDetailActivity) getContext()).getBookName();
            bookId = ((BookDetailActivity) getContext()).getBookId();

        } else {
            bookName = ((BookDetailYoungActivity) getContext()).getBookName();
            bookId = ((BookDetailYoungActivity) getContext()).getBookId();
        }
        // Needs both name and id. The popup keeps the id and name from its first creation, because
        // later calls reuse it without setting them again.
        if (!TextUtil.isEmpty(bookName) && !TextUtil.isEmpty(bookId)) {
            if (getContext() instanceof Activity) {
                if (moreDialog == null) {
                    moreDialog = new ReportPopup((Activity) getContext());
                    moreDialog.setBookInfo(bookId, bookName);
                }
                // A popup that is showing is dismissed first, then shown again anchored to this
                // title bar.
                if (moreDialog.isShowing()) {
                    moreDialog.dismiss();
                }
                moreDialog.showReportMenu(this);
            }
        }
    }
}
