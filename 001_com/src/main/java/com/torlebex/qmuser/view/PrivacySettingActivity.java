/*
 * Shows whether the camera, storage, phone-state and calendar permissions are granted, and lets
 * the user switch the personalized book setting and open the ad and shake settings. findView binds
 * the rows and records the switch's current value as a baseline, and checkStatus refreshes the
 * permission labels on load and on every resume. The switch writes its value to DeviceInfo and
 * triggers a book store update at once. onStop compares DeviceInfo with the baseline and posts a
 * RestartBookStoreServiceEvent only when they differ.
 */
package com.torlebex.qmuser.view;

import android.Manifest;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmres.button.SwitchButton;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.bookstore.event.RestartBookStoreServiceEvent;
import com.torlebex.qmuser.base.BaseUserActivity;

import java.util.HashMap;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.BindPhoneManager;
import unnamed.BookStoreUpdater;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.DeviceInfo;
import unnamed.ClickEventTracker;
import unnamed.NetworkUtil;

public class PrivacySettingActivity extends BaseUserActivity {


    private View shakeSettingLayout;
    private View shakeSettingDivider;

    public TextView privacySettingPhoneTv;
    public TextView privacySettingStoreTv;
    public TextView privacySettingCameraText;
    public TextView privacySettingCalendarTv;
    private SwitchButton bookPrivacyButton;
    /**
     * Baseline for the personalized book setting, set in findView and refreshed in onStop each
     * time a restart event is posted.
     */
    private boolean oldPersonalizedSwitchState;

    /**
     * Each permission row shows setting_push_open when granted and bookstore_go_to_set otherwise;
     * the four checks are independent of each other.
     */
    private void checkStatus() {
        if (NetworkUtil.hasPermissions(this, Manifest.permission.CAMERA)) {
            privacySettingCameraText.setText(R.string.setting_push_open);
        } else {
            privacySettingCameraText.setText(R.string.bookstore_go_to_set);
        }
        if (NetworkUtil.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            privacySettingStoreTv.setText(R.string.setting_push_open);
        } else {
            privacySettingStoreTv.setText(R.string.bookstore_go_to_set);
        }
        if (NetworkUtil.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            privacySettingPhoneTv.setText(R.string.setting_push_open);
        } else {
            privacySettingPhoneTv.setText(R.string.bookstore_go_to_set);
        }
        if (NetworkUtil.hasPermissions(this, Manifest.permission.WRITE_CALENDAR)) {
            privacySettingCalendarTv.setText(R.string.setting_push_open);
        } else {
            privacySettingCalendarTv.setText(R.string.bookstore_go_to_set);
        }
    }


    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_privacy_setting, null);
        findView(view);

        return view;
    }

    @Override
    public void onLoadData() {
        checkStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking on resume updates the labels after the user returns from the system settings
        // screen that any permission row opens.
        checkStatus();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Compares against the baseline captured in findView and updated after each post. The
        // restart event is posted only when the value differs, so toggling twice before leaving
        // posts nothing.
        if (oldPersonalizedSwitchState != DeviceInfo.getInstance().isPersonalizedBookOpen()) {
            oldPersonalizedSwitchState = DeviceInfo.getInstance().isPersonalizedBookOpen();
            RestartBookStoreServiceEvent.post(RestartBookStoreServiceEvent.EVENT_RESTART, null);
        }
    }

    private void findView(View view) {

        privacySettingPhoneTv = view.findViewById(R.id.privacy_setting_phone_tv);
        privacySettingStoreTv = view.findViewById(R.id.privacy_setting_store_tv);
        privacySettingCameraText = view.findViewById(R.id.privacy_setting_camera_text);
        privacySettingCalendarTv = view.findViewById(R.id.privacy_setting_calendar_tv);
        bookPrivacyButton = view.findViewById(R.id.privacy_setting_book_switch);

        oldPersonalizedSwitchState = DeviceInfo.getInstance().isPersonalizedBookOpen();
        // The switch starts from the value stored in DeviceInfo, the same value just kept as the
        // baseline.
        bookPrivacyButton.setCheckedImmediately(oldPersonalizedSwitchState);

        // One listener serves all four permission rows, and each opens the app's system settings;
        // this screen only reads permission state and requests none.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtil.openAppSettings(null, PrivacySettingActivity.this);
            }
        };
        view.findViewById(R.id.privacy_setting_phone).setOnClickListener(onClickListener);
        view.findViewById(R.id.privacy_setting_store).setOnClickListener(onClickListener);
        view.findViewById(R.id.privacy_setting_camera).setOnClickListener(onClickListener);
        view.findViewById(R.id.privacy_setting_calendar).setOnClickListener(onClickListener);


        bookPrivacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value read from the switch is saved to DeviceInfo and the book store update
                // runs right away, while the restart event waits for onStop.
                boolean checked = bookPrivacyButton.isChecked();
                DeviceInfo.getInstance().setPersonalizedBookOpen(checked);
                BookStoreUpdater.getInstance().withContext(AppContextHolder.getContext()).update();

                ClickEventTracker.trackEvent(checked ? "privacysettings_bookprivacy_#_open" : "privacysettings_bookprivacy_#_close");
                KMADToast.setNewToastIntShort(v.getContext(), "您已操作成功", Gravity.CENTER);
            }
        });

        view.findViewById(R.id.privacy_setting_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch is skipped whenever FastClickUtil.isFastDoubleClick() returns true.
                if (!FastClickUtil.isFastDoubleClick()) {
                    BindPhoneManager.getInstance().launchAdSettingActivity(v.getContext());
                }
            }
        });


        shakeSettingLayout = view.findViewById(R.id.shake_setting);
        shakeSettingDivider = view.findViewById(R.id.view_line6);
        // The exposure event records whether the shake entrance is enabled, as "1" or "0", and is
        // sent every time findView runs, whether or not the entry ends up visible.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("entrance", BindPhoneManager.getInstance().isShakeSettingEntranceEnable() ? "1" : "0");
        ClickEventTracker.trackEvent("privacysettings_shake_#_expose", map);
        // The shake entry and its divider are shown or hidden together. The click listener
        // is attached only when the entry is visible.
        if (BindPhoneManager.getInstance().isShakeSettingEntranceEnable()) {
            shakeSettingLayout.setVisibility(View.VISIBLE);
            shakeSettingDivider.setVisibility(View.VISIBLE);
            shakeSettingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtil.isFastDoubleClick()) {
                        BindPhoneManager.getInstance().launchShakeSettingActivity(v.getContext());
                    }
                }
            });
        } else {
            shakeSettingLayout.setVisibility(View.GONE);
            shakeSettingDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitleBarName() {
        return getResources().getString(R.string.setting_privacy_setting);
    }

    @Override
    public void inject() {
    }

    @Override
    public boolean isActivityLoadingEnable() {
        return false;
    }

}
