/*
 * Shows a signed-in user's title row, made of a nickname, a marker for a nickname under review, a
 * VIP tag and a level badge. Every constructor calls init, which inflates the layout, caches the
 * child views and resolves pixel sizes. updateUserInfo then fills those views from a BaseInfo and
 * attaches click handlers that open the person, VIP or level page and send a tracking event.
 * updateUserName only replaces the text; CommonTouristHeaderView uses it when the data has no
 * nickname.
 */
package com.torlebex.qmuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmuser.model.entity.mine_v2.BaseInfo;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.BookNavigator;
import unnamed.ClickEventTracker;
import unnamed.CoinFeatureSwitch;
import unnamed.UserCenterUtils;
import unnamed.PhoneVerifyUtils;

public class CommonTitleIconView extends FrameLayout {

    private TextView tvUserName;
    private ImageView vipStateIcon;
    private KMImageView levelIcon;
    private ImageView nickNameReview;

    /**
     * Pixel size of 14dp, passed as the target size when the level badge image is loaded.
     */
    private int dp_14;
    private int dp_30;

    public CommonTitleIconView(Context context) {
        super(context);
        init(context);
    }

    public CommonTitleIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonTitleIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(final Context context) {
        // With attachToRoot true the children are added to this view. The update methods read the
        // cached fields, so init must run before them.
        View root = LayoutInflater.from(context).inflate(R.layout.user_title_icon_layout, this, true);
        tvUserName = root.findViewById(R.id.user_name);
        vipStateIcon = root.findViewById(R.id.iv_vip_state);
        levelIcon = root.findViewById(R.id.iv_level_icon);
        nickNameReview = root.findViewById(R.id.iv_nickname_review);

        dp_14 = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
        dp_30 = KMScreenUtil.getDimensPx(context, R.dimen.dp_30);
    }

    public void updateUserName(String name) {
        tvUserName.setText(name);
    }

    public void updateUserInfo(final Context context, @NonNull final BaseInfo data) {
        // An empty server nickname falls back to the nickname that PhoneVerifyUtils holds.
        if (TextUtil.isEmpty(data.getNickname())) {
            tvUserName.setText(PhoneVerifyUtils.getNickname());
        } else {
            tvUserName.setText(data.getNickname());
        }
        tvUserName.requestLayout();

        // Each call replaces the listener rather than adding one, so repeated updates do not stack
        // handlers. The captured context is the one from the latest call.
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap in quick succession is dropped, so the page is not opened twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                UserCenterUtils.openPersonPage(context);
                ClickEventTracker.trackEvent("my_#_head_click");
            }
        });

        if (UserCenterUtils.isNicknameUnderReview(data.getNickname_review_status())) {
            nickNameReview.setVisibility(VISIBLE);
        } else {
            nickNameReview.setVisibility(GONE);
        }

        // An active VIP picks the yearly or regular tag only when vip_show_type is non-empty;
        // otherwise the icon keeps whatever image it already showed. A not-open state shows the
        // disabled tag only if the VIP has expired. Every other case hides the icon.
        if (data.isVipState()) {
            vipStateIcon.setVisibility(VISIBLE);
            if (TextUtil.isNotEmpty(data.getVip_show_type())) {
                if (data.isShowYearVip()) {
                    vipStateIcon.setImageResource(R.drawable.tag_yearly_privilege);
                } else {
                    vipStateIcon.setImageResource(R.drawable.tag_comment_privilege);
                }
            }
        } else if (data.isVipNotOpenState()) {
            if (data.isVipExpired()) {
                vipStateIcon.setVisibility(VISIBLE);
                vipStateIcon.setImageResource(R.drawable.tag_vip_disabled);
            } else {
                vipStateIcon.setVisibility(GONE);
            }
        } else {
            vipStateIcon.setVisibility(GONE);
        }

        // The listener is set even when the icon is GONE; a GONE view gets no taps, so it only
        // matters once the icon is shown.
        vipStateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                BookNavigator.startVipPage(context, "");
                ClickEventTracker.trackEvent("my_#_vipicon_click");
            }
        });

        // The URI is set directly and then loaded again at the 14dp size with its ratio kept. The
        // badge stays visible only when the icon URI is non-empty.
        levelIcon.setImageURI(data.getLevel_icon());
        UserCenterUtils.loadImageKeepRatio(levelIcon, data.getLevel_icon(), dp_14, context);
        levelIcon.setVisibility(TextUtil.isEmpty(data.getLevel_icon()) ? GONE : VISIBLE);

        levelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    BookNavigator.startLevelPage(context);
                    // The logged-in event needs two things: the feature switch must report login
                    // and the data's login field must be "1". Otherwise, for example when the
                    // switch says logged in but the field is "0", the tourist event is sent.
                    if (CoinFeatureSwitch.isLogin() && "1".equals(data.getLogin())) {
                        ClickEventTracker.trackEvent("my_level_#_click");
                    } else {
                        ClickEventTracker.trackEvent("my_level_tourist_click");
                    }
                }
            }
        });
    }
}
