/*
 * Shows a header for a tourist or logged-out user, holding an embedded CommonTitleIconView, a
 * login button and a tips line. switchMode chooses between layout variants "2" and "3" and
 * remembers the choice in state. updateTouristInfo fills the embedded title and installs click
 * handlers on the header, the title and the login button. The login button starts the
 * phone-binding login flow as an RxJava stream; on success it may queue the new-user bonus dialog.
 */
package com.torlebex.qmuser.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmsdk.app.AppManager;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.model.entity.mine_v2.BaseInfo;
import com.torlebex.qmuser.view.dialog.NewUserBonusSuccessTask;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import unnamed.AppContextHolder;
import unnamed.UserManager2;
import unnamed.NetworkUtils2;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.CoinFeatureSwitch;
import unnamed.AppConfigManager;
import unnamed.UserCenterUtils;
import unnamed.BindPhoneManager;
import unnamed.PhoneVerifyUtils;

public class CommonTouristHeaderView extends FrameLayout {

    private CommonTitleIconView touristTitle;
    private TextView loginButton;
    private TextView loginTips;

    /**
     * Starts empty, so the first non-empty type is always applied. Values other than "2" and "3"
     * are stored but change nothing on screen.
     */
    private String state = "";

    public CommonTouristHeaderView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CommonTouristHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonTouristHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(final Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.user_tourist_header_layout, this, true);
        touristTitle = rootView.findViewById(R.id.tourist_title_icon);
        loginButton = rootView.findViewById(R.id.tourist_login);
        loginTips = rootView.findViewById(R.id.tv_login_tips);
    }

    /**
     * 切换显示模式
     */
    public void switchMode(String type) {
        // A null or empty type, or a repeat of the current one, leaves the views untouched.
        if (TextUtil.isEmpty(type) || type.equals(state)) {
            return;
        }
        state = type;

        if ("2".equals(state)) {
            touristTitle.setVisibility(VISIBLE);
            loginTips.setVisibility(GONE);
            // Mode 2 shows the title with a 16sp button; mode 3 hides the title and enlarges the
            // button to 18sp.
            loginButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if ("3".equals(state)) {
            touristTitle.setVisibility(GONE);
            loginTips.setVisibility(VISIBLE);
            loginButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // In mode 3 the tips line's final visibility depends only on whether online-earning
            // mode is on.
            if (AppConfigManager.getInstance().isOnlineEarningMode()) {
                loginTips.setVisibility(VISIBLE);
            } else {
                loginTips.setVisibility(GONE);
            }
        }
    }

    public void updateTouristInfo(final Context context, @NonNull final BaseInfo data) {
        if (TextUtil.isEmpty(data.getNickname())) {
            // Without a server nickname only the text is set: the locally held nickname, or a
            // fixed placeholder supplied through replaceNullString. updateUserInfo does not run in
            // this case, so the title's child views get no click handlers here.
            touristTitle.updateUserName(TextUtil.replaceNullString(PhoneVerifyUtils.getNickname(), "游客昵称**"));
        } else {
            touristTitle.updateUserInfo(context, data);
        }

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes before the double-click guard, so every offline tap
                // shows the error toast. This path opens the person page without a tracking event.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastStrShort(AppContextHolder.getContext(), context.getString(R.string.net_request_error_retry));
                    return;
                }
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                UserCenterUtils.openPersonPage(context);
            }
        });

        // The title has its own listener, so taps on it open the person page with a tracking event
        // instead of using the header's handler.
        touristTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                UserCenterUtils.openPersonPage(context);
                ClickEventTracker.trackEvent("my_#_head_click");
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }

                // The current activity is read at tap time and later used for the error toast.
                final Activity activity = AppManager.getInstance().getCurrentActivity();
                // The filter passes only true results, so the bonus check runs only after a
                // successful login. Errors go to the second consumer, which shows a toast.
                BindPhoneManager.getInstance().getUserCallWithStart("login", activity)
                        .filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(Boolean success) throws Exception {
                                return success;
                            }
                        }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean ret) throws Exception {
                        if (UserManager2.getInstance().shouldShowNewUserBonus(context)) {
                            // getContext() is cast to Activity, so this view must be created with
                            // an Activity context.
                            NewUserBonusSuccessTask.addToPop((Activity) getContext());
                            BindPhoneManager.getInstance().popDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KMADToast.setToastStrShort(activity, activity.getString(R.string.net_connect_error));
                    }
                });

                // The event is sent right away on tap, not after the login finishes. Its name
                // depends on whether the user is a tourist or logged out.
                ClickEventTracker.trackEvent(CoinFeatureSwitch.isTourist() ? "my_tourist_login_click" : "my_loggedout_login_click");
            }
        });

    }

}
