/*
 * Binds the user header at the top of the mine screen. The constructor looks up the child views,
 * sets a gradient background and adds top padding equal to the status bar height. bindView reads
 * the MineHeaderEntity and switches UserInfoView to mode "1" when CoinFeatureSwitch.isLogin holds
 * and the header's login flag is "1". Otherwise it uses "2" in visitor mode or "3". Mode "1" fills
 * the title-icon and fans/follow views, while the other two modes fill the tourist header. The VIP
 * view is styled in any mode when its data is present.
 */
package com.torlebex.qmuser.view.viewholder.impl;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;
import com.torlebex.qmuser.model.entity.MineHeaderEntity;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.view.CommonCoinModuleView;
import com.torlebex.qmuser.view.CommonFansFollowView;
import com.torlebex.qmuser.view.CommonTitleIconView;
import com.torlebex.qmuser.view.CommonTouristHeaderView;
import com.torlebex.qmuser.view.UserInfoView;
import com.torlebex.qmuser.view.VipStatusView;
import com.torlebex.qmuser.view.viewholder.MineBaseViewHolder;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;
import unnamed.CoinFeatureSwitch;
import unnamed.StatusBarHelper;
import unnamed.UserManager2;

public class MineHeadViewHolder extends MineBaseViewHolder {

    /**
     * The item view itself is cast to UserInfoView, so this holder needs a layout whose root is
     * that class.
     */
    private UserInfoView userInfoRoot;
    private ConstraintLayout rootLayout;
    private CommonTitleIconView titleIconView;
    private CommonFansFollowView fansFollowInfo;
    private CommonTouristHeaderView touristHeader;
    private CommonCoinModuleView coinModuleView;
    private VipStatusView vipStatusLayout;

    public MineHeadViewHolder(View itemView) {
        super(itemView);
        // findView uses the context field set in the base constructor, so it must run after
        // super(itemView).
        findView(itemView);
        // Only the top padding is replaced, by the status bar height; the layout's left, right and
        // bottom padding are kept.
        rootLayout.setPadding(
                rootLayout.getPaddingLeft(),
                StatusBarHelper.getStatusBarHeight(context),
                rootLayout.getPaddingRight(),
                rootLayout.getPaddingBottom()
        );
    }

    private void findView(View itemView) {
        userInfoRoot = (UserInfoView) itemView;
        rootLayout = itemView.findViewById(R.id.user_info_root);
        rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_bookmall_gradient_2));
        titleIconView = itemView.findViewById(R.id.nickname_icon_info);
        fansFollowInfo = itemView.findViewById(R.id.fans_follow_info);
        touristHeader = itemView.findViewById(R.id.tourist_header_info);
        vipStatusLayout = itemView.findViewById(R.id.vip_status_view_login);
    }

    @Override
    public void bindView(MineMapEntity entity, final Context context, final int position, RedPointResponse pointResponse) {
        // Returning early leaves a recycled holder showing whatever it was last bound to.
        if (null == entity) {
            return;
        }
        MineHeaderEntity headerEntity = entity.getUserInfo();
        if (null == headerEntity){
            return;
        }
        String userId = UserManager2.getInstance().getUserId(context);
        // Both conditions must hold. A header login flag of "1" while CoinFeatureSwitch.isLogin is
        // false still takes the else branch.
        if (CoinFeatureSwitch.isLogin() && "1".equals(headerEntity.getLogin())) {
            userInfoRoot.switchMode("1");
            if (headerEntity.getBaseInfo() != null) {
                titleIconView.updateUserInfo(context, headerEntity.getBaseInfo());
            }
            // The panel is shown only for two or more follow entries. With fewer, it becomes
            // INVISIBLE, which keeps its space in the layout.
            if (!TextUtil.isEmpty(headerEntity.getUser_follow()) && headerEntity.getUser_follow().size() > 1) {
                fansFollowInfo.setVisibility(View.VISIBLE);
                fansFollowInfo.updateFansFollowInfo(context, headerEntity.getUser_follow(), userId);
            } else {
                fansFollowInfo.setVisibility(View.INVISIBLE);
            }
        } else {
            if (CoinFeatureSwitch.isVisitorMode()){
                userInfoRoot.switchMode("2");
            } else {
                userInfoRoot.switchMode("3");
            }
            // When base info is null the tourist header is not updated and keeps its old values.
            if (headerEntity.getBaseInfo() != null) {
                touristHeader.updateTouristInfo(context,headerEntity.getBaseInfo());
            }
        }

        // The VIP view is restyled only when both the VIP info and the show type are present.
        // Otherwise it is neither hidden nor reset here.
        if (headerEntity.getVipInfo() != null && TextUtil.isNotEmpty(headerEntity.getVip_show_type())) {
            vipStatusLayout.setStyle(headerEntity.getVip_show_type(), headerEntity.getVipInfo());
        }
    }
}
