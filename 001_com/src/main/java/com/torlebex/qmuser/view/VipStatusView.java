/*
 * A VIP status block for the personal center that inflates its own layout into this FrameLayout.
 * setStyle takes a status string and a VipInfo, and from them sets the activity label, the
 * privilege text, and which of the expiry date, expired label, subscribe button and arrow are
 * visible. It also installs a click listener that opens the VIP link, adding a source_channel
 * parameter when app config provides one. expireTimeStr and vipDesc are public and keep the values
 * from the last setStyle call.
 */
package com.torlebex.qmuser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmuser.model.entity.mine_v2.VipInfo;
import com.torlebex.qmutil.TextUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AppConfigManager;
import unnamed.R;
import unnamed.BindPhoneManager;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;

/**
 * 个人中心 VIP状态布局
 */
public class VipStatusView extends FrameLayout {

    private KMMainButton subscribeVip;
    private TextView tvPrivilegesDes;
    private TextView isExpired, expireTime;
    private ImageView ivMore;

    private View pandaHeadView;
    private TextView tvActivityLabel;

    /**
     * Empty until setStyle runs; after that it holds the VipInfo deadline string, which may be
     * null.
     */
    public String expireTimeStr = "";
    public String vipDesc = "";

    public VipStatusView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VipStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void findView(View view) {
        subscribeVip = view.findViewById(R.id.tv_subscribe_vip);
        tvPrivilegesDes = view.findViewById(R.id.tv_privileges_description);
        isExpired = view.findViewById(R.id.tv_isExpired);
        expireTime = view.findViewById(R.id.tv_expire_time);
        ivMore = view.findViewById(R.id.iv_arrow_more);
        pandaHeadView = view.findViewById(R.id.iv_panda_head);
        tvActivityLabel = view.findViewById(R.id.tv_activity_label);

        // The panda head stays hidden whatever status setStyle later applies.
        pandaHeadView.setVisibility(GONE);
    }

    public void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this view rather than a
        // separate tree.
        View view = LayoutInflater.from(context).inflate(R.layout.user_vip_status_view, this, true);
        findView(view);
    }

    /**
     * @param status            VIP用户状态
     * @param mineVipInfoEntity vipInfo
     */
    public void setStyle(String status, @NonNull final VipInfo mineVipInfoEntity) {

        // An empty status leaves the view untouched, including the click listener and texts from
        // any earlier call.
        if (TextUtil.isEmpty(status)) {
            return;
        }
        // Each call replaces the previous listener, which captures this call's VipInfo.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }

                String kocShortStoryWordTime = AppConfigManager.getInstance().getKocShortStoryWordTime();
                String vip_link_url = mineVipInfoEntity.vip_link_url;
                String vipSource = "";
                // 在链接参数末尾追加来源渠道
                if (!TextUtils.isEmpty(kocShortStoryWordTime) && !TextUtils.isEmpty(vip_link_url) && vip_link_url.contains("\"}")) {
                    try {
                        vipSource = "&source_channel=" + URLEncoder.encode(kocShortStoryWordTime, "UTF-8") + "\"}";
                        vip_link_url = vip_link_url.replace("\"}", vipSource);
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                BindPhoneManager.getInstance().handUri(getContext(), vip_link_url);
                // replaceNullString keeps a null stat code from reaching the tracker.
                ClickEventTracker.trackEvent(TextUtil.replaceNullString(mineVipInfoEntity.getStat_code()));
            }
        });
        expireTimeStr = mineVipInfoEntity.getDeadline_date();
        vipDesc = mineVipInfoEntity.getVip_privilege_desc();

        if (TextUtil.isNotEmpty(mineVipInfoEntity.getActivity_title())) {
            tvActivityLabel.setText(mineVipInfoEntity.getActivity_title());
            tvActivityLabel.setVisibility(VISIBLE);
        } else {
            tvActivityLabel.setVisibility(GONE);
        }
        // Example: "1" shows the date and arrow and hides the button; "2" shows the expired label
        // and a button carrying the deadline text; "3" is the same without the expired label. Any
        // other value leaves the visibility from the previous call unchanged.
        switch (status) {
            case "1"://非过期
                isExpired.setVisibility(GONE);
                subscribeVip.setVisibility(GONE);
                expireTime.setVisibility(VISIBLE);
                ivMore.setVisibility(VISIBLE);
                expireTime.setText(TextUtil.replaceNullString(expireTimeStr));
                break;
            case "2": {
                isExpired.setVisibility(VISIBLE);
                subscribeVip.setVisibility(VISIBLE);
                // The deadline string is set as-is here, unlike case "1", which passes it through
                // replaceNullString.
                subscribeVip.setText(expireTimeStr);
                expireTime.setVisibility(GONE);
                ivMore.setVisibility(GONE);
            }
            break;
            case "3": {
                isExpired.setVisibility(GONE);
                subscribeVip.setVisibility(VISIBLE);
                expireTime.setVisibility(GONE);
                subscribeVip.setText(expireTimeStr);
                ivMore.setVisibility(GONE);
            }
            break;

            default:
                break;
        }
        // Runs for every non-empty status, unknown ones included.
        tvPrivilegesDes.setText(TextUtil.replaceNullString(vipDesc));
    }


}
