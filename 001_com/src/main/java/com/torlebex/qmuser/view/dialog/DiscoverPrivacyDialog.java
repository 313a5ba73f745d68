/*
 * Shows an app download confirmation built from a DiscoverEntity: createDialogView inflates the
 * layout, caches its views and wires the click handlers, and initView then fills the icon, name,
 * developer, version and button labels from mData. The privacy and permission rows open their web
 * pages. Download, cancel and close each record a click event and call dismissDialog, and download
 * and cancel first call any listener registered through the setters. The DialogInterface dismiss
 * and cancel overrides are empty, so closing goes through dismissDialog.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.roundDrawable.RoundButton;
import com.torlebex.qmuser.model.entity.DiscoverEntity;
import com.torlebex.qmutil.TextUtil;

import unnamed.BookNavigator;
import unnamed.R;
import unnamed.ClickEventTracker;

public class DiscoverPrivacyDialog extends AbstractCustomDialog<DiscoverEntity> implements DialogInterface {

    private KMImageView mAppIcon;
    private TextView mAppName;
    private TextView mAdCompany;
    private TextView mAppVersion;

    private RelativeLayout mPrivacyView;
    private RelativeLayout mPermissionView;

    private View mDialogShade;

    private RoundButton mDownload;
    private TextView mCancel;

    private RelativeLayout mClose;

    /**
     * Public, and also set through setCancelButtonListener and setSureButtonListener; either may
     * stay null, which the click handlers check.
     */
    public OnButtonClickListener mCancelButtonListener;
    public OnButtonClickListener mSureButtonListener;

    public DiscoverPrivacyDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        mDialogView = activity.getLayoutInflater().inflate(R.layout.mine_discover_privacy_dialog, null);
        mAppIcon = mDialogView.findViewById(R.id.ad_app_icon);
        mAppName = mDialogView.findViewById(R.id.ad_app_name);
        mAdCompany = mDialogView.findViewById(R.id.ad_corporation);
        mPrivacyView = mDialogView.findViewById(R.id.view_ad_privacy);
        mDialogShade = mDialogView.findViewById(R.id.view_dialog_shade);
        mDownload = mDialogView.findViewById(R.id.ad_download_now);
        mCancel = mDialogView.findViewById(R.id.cancel_download);
        mClose = mDialogView.findViewById(R.id.download_close);
        mAppVersion = mDialogView.findViewById(R.id.ad_app_version);
        mPermissionView = mDialogView.findViewById(R.id.view_ad_permission);
        initOnClickListener();
        return mDialogView;
    }

    @Override
    public void initView() {
        super.initView();
        // The icon size is 58dp converted to pixels for the device and is used as both the width
        // and the height of the image request.
        int imgWH = mContext.getResources().getDimensionPixelSize(R.dimen.dp_58);
        // initView reads mData without a null check, so data must be set before the view is
        // initialized or these calls throw.
        if (TextUtil.isNotEmpty(mData.getIcon_url())) {
            mAppIcon.setImageURI(mData.getIcon_url(), imgWH, imgWH);
        } else {
            mAppIcon.setVisibility(View.GONE);
        }
        mAppName.setText(TextUtil.replaceNullString(mData.getApp_name(), mData.getDiscover_name()));
        mAdCompany.setText(String.format("开发者：%1s", mData.getDeveloper()));
        // A show_privacy_type of "1" gives the download wording on both buttons; any other value,
        // including null, gives the view-details and cancel wording.
        mDownload.setText("1".equals(mData.getShow_privacy_type()) ? "立即下载" : "查看详情");
        mCancel.setText("1".equals(mData.getShow_privacy_type())  ? "放弃下载" : "取消");
        // With an empty version the text view keeps whatever text the layout gives it.
        if (TextUtil.isNotEmpty(mData.getApp_version())) {
            mAppVersion.setText(String.format("版本：%s", mData.getApp_version()));
        }
    }

    private void initOnClickListener() {
        // Makes the shade clickable so it consumes taps instead of letting them through.
        mDialogShade.setClickable(true);
        mPrivacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null) {
                    return;
                }

                if (TextUtil.isNotEmpty(mData.getPrivacy_policy_url())) {
                    BookNavigator.openWebPage(mContext, mData.getPrivacy_policy_url());
                }
                // Tracked even when no privacy URL exists, so the click is recorded whether or not
                // a page opens.
                ClickEventTracker.trackEvent("my_confirmwin_privacyandright_click",mData.getStat_params());
            }
        });


        mPermissionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null) {
                    return;
                }

                // Unlike the privacy row, this row records no tracking event.
                if (TextUtil.isNotEmpty(mData.getUser_permission_url())) {
                    BookNavigator.openWebPage(mContext, mData.getUser_permission_url());
                }
            }
        });

        // 确定下载
        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The external callback runs before the event is tracked and the dialog dismissed.
                if (mSureButtonListener != null) {
                    mSureButtonListener.onClick(view);
                }
                ClickEventTracker.trackEvent("my_confirmwin_download_click", mData.getStat_params());
                dismissDialog();
            }
        });
        // 取消按钮
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCancelButtonListener != null) {
                    mCancelButtonListener.onClick(view);
                }
                // Cancel and close report the same event name, so tracking does not tell the two
                // apart.
                ClickEventTracker.trackEvent("my_confirmwin_close_click", mData.getStat_params());
                dismissDialog();
            }
        });
        // 关闭按钮
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close only tracks and dismisses; it never calls mCancelButtonListener.
                ClickEventTracker.trackEvent("my_confirmwin_close_click", mData.getStat_params());
                dismissDialog();
            }
        });
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public View setAnimatedView(View animationRootView) {
        return animationRootView.findViewById(R.id.qmres_dialog_limit_layout);
    }

    /**
     * 取消按钮点击监听
     */
    public void setCancelButtonListener(OnButtonClickListener cancelButtonListener) {
        this.mCancelButtonListener = cancelButtonListener;
    }

    /**
     * 确认按钮点击监听
     */
    public void setSureButtonListener(OnButtonClickListener cancelButtonListener) {
        this.mSureButtonListener = cancelButtonListener;
    }


    /**
     * Callback for the download and cancel buttons, receiving the clicked view.
     */
    public interface OnButtonClickListener {
        void onClick(View view);
    }
}
