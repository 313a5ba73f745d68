/*
 * Three-cell panel of grid entries, where each cell is a CommonCoinPanelView. updateCoinAreaInfo
 * binds the entity at index i to panel i and attaches a click handler that picks an action from
 * the entity's kind. It also keeps the stored fans count from staying above an entity's number and
 * updates the coin-to-money hint. switchLoginState and updateCoinAreaInfo share the state field,
 * which is pushed to every panel to choose between showing its number or its hide icon.
 */
package com.torlebex.qmuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.model.entity.mine_v2.GridPanelEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppConfigManager;
import unnamed.BindPhoneManager;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CoinFeatureSwitch;
import unnamed.ClickEventTracker;
import unnamed.R;
import unnamed.UserCenterUtils;

public class CommonCoinModuleView extends FrameLayout {

    /**
     * init fixes these three panels in layout order. panelViews holds them in the same order, so
     * index i of the entity list maps to panel i.
     */
    private CommonCoinPanelView firstCoinPanel,secondCoinPanel,thirdCoinPanel;
    private String commonFansCount;//公共存储的粉丝数，不分区
    private String minePageFansCount;//我的页面单独存储的粉丝数

    private TextView tvCoinToMoney;
    private List<CommonCoinPanelView> panelViews;
    /**
     * The last applied login state. It starts empty, so the first non-empty state is always
     * applied.
     */
    private String state = "";

    public CommonCoinModuleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CommonCoinModuleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonCoinModuleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.user_coin_info_layout, this,true);
        firstCoinPanel = findViewById(R.id.first_coin_panel);
        secondCoinPanel = findViewById(R.id.second_coin_panel);
        thirdCoinPanel = findViewById(R.id.third_coin_panel);

        tvCoinToMoney = findViewById(R.id.tv_coin_to_money_login);

        panelViews = new ArrayList<>();
        panelViews.add(firstCoinPanel);
        panelViews.add(secondCoinPanel);
        panelViews.add(thirdCoinPanel);
    }

    public void switchLoginState(String state) {
        // An empty or unchanged state is ignored, so repeated calls with the same state do not
        // redo the panel updates.
        if (TextUtil.isEmpty(state) || state.equals(this.state)) {
            return;
        }
        if (TextUtil.isEmpty(panelViews)) {
            return;
        }
        this.state = state;
        for (int i = 0; i < panelViews.size(); i++) {
            if (panelViews.get(i) != null){
                panelViews.get(i).switchMode(state);
            }
        }
    }

    public void updateCoinAreaInfo(Context context, @NonNull List<GridPanelEntity> list, String userId ){
        // The stored counts are read once per update. The click listeners created below read the
        // commonFansCount field as it stands when they run, not any value they save.
        commonFansCount = UserCenterUtils.getFansCount(userId);
        minePageFansCount = UserCenterUtils.getMineFansCount(userId);
        // Panels are bound only when the list has at least three entries.
        if (list.size() > 2) {
            for (int i =0 ;i < list.size();i++){
                GridPanelEntity gridPanelEntity = list.get(i);

                if (gridPanelEntity.isMyCoin()) {
                    updateCoinToMoney(gridPanelEntity.getCoin_to_money());
                }

                HashMap<String, String> uriParams = UserCenterUtils.parseUriParams(gridPanelEntity.getLink_url());
                // The stored fans count is only ever lowered here. For example, a stored 10 with
                // an entity number of 8 saves 8, while a number of 12 leaves 10 stored. Nothing is
                // saved when no count is stored yet.
                if (gridPanelEntity.isFans() && TextUtil.isNotEmpty(commonFansCount) && UserCenterUtils.parseIntSafe(gridPanelEntity.getNum()) < UserCenterUtils.parseIntSafe(commonFansCount)) {
                    UserCenterUtils.saveFansCount(gridPanelEntity.getNum(), userId);
                }
                OnClickListener onClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click that follows the previous one too quickly is dropped, including
                        // its tracking event.
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (gridPanelEntity.isFans()){
                                // Applies the same lowering as above, written to both stores,
                                // before the user page is opened with the fans flag set to true.
                                if (TextUtil.isNotEmpty(commonFansCount) && UserCenterUtils.parseIntSafe(gridPanelEntity.getNum()) < UserCenterUtils.parseIntSafe(commonFansCount)) {
                                    UserCenterUtils.saveMineFansCount(gridPanelEntity.getNum(), userId);
                                    UserCenterUtils.saveFansCount(gridPanelEntity.getNum(), userId);
                                }
                                if (TextUtil.isNotEmpty(uriParams)){
                                    BookNavigator.jumpToUserPage(context, uriParams.get("uid"), uriParams.get("id"), true, commonFansCount);
                                }
                        }else if (gridPanelEntity.isFollow()){
                            if (TextUtil.isNotEmpty(uriParams)){
                                BookNavigator.jumpToUserPage(context, uriParams.get("uid"), uriParams.get("id"), false, commonFansCount);
                            }
                        }else if (gridPanelEntity.isTodayReadDuration()){
                            KMADToast.setToastStrShort(AppContextHolder.getContext(),gridPanelEntity.getClick_toast());
                        } else {
                            // Entities that are not fans, follow or reading duration fall through
                            // to the link handler. The tracking event below runs after every
                            // branch.
                            BindPhoneManager.getInstance().handUri(context, gridPanelEntity.getLink_url());
                        }
                        //埋点
                        ClickEventTracker.trackEvent(TextUtil.replaceNullString(gridPanelEntity.getStat_code()));
                    }
                };
                // Entities past the third have no panel and are skipped here. Their my-coin and
                // fans handling above still runs.
                if (panelViews != null && panelViews.size() > 2 && i < panelViews.size()){
                    CommonCoinPanelView commonCoinPanelView = panelViews.get(i);
                    if (commonCoinPanelView != null) {
                        commonCoinPanelView.updateCoinPanelInfo(gridPanelEntity);
                        commonCoinPanelView.setOnClickListener(onClickListener);
                        // Under state 2 the reading-duration panel is switched to mode 1, which
                        // shows the number in CommonCoinPanelView. That cell therefore keeps its
                        // number while the other cells follow the state.
                        if ("2".equals(state) && gridPanelEntity.isTodayReadDuration()) {
                            commonCoinPanelView.switchMode("1");
                        } else {
                            commonCoinPanelView.switchMode(state);
                        }
                    }
                }
            }
            setVisibility(View.VISIBLE);
        } else {
            // With two or fewer entries, the panels keep their previous contents. The module is
            // then hidden unless online earning mode is on.
            if (!AppConfigManager.getInstance().isOnlineEarningMode()) {
                setVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 钱包转金额显示问题
     */
    public void updateCoinToMoney(String coinToMoney) {
        // An empty value hides the text.
        if (TextUtil.isEmpty(coinToMoney)) {
            tvCoinToMoney.setVisibility(INVISIBLE);
            return;
        }
        tvCoinToMoney.setVisibility(VISIBLE);
        // The text is shown only when UserCenterUtils.isPositiveNumber accepts the value and
        // CoinFeatureSwitch is enabled. The value is filled into the user_can_coin_money string.
        // Otherwise the else branch overrides the visibility set just above.
        if (UserCenterUtils.isPositiveNumber(coinToMoney) && CoinFeatureSwitch.isEnabled()) {
            tvCoinToMoney.setVisibility(VISIBLE);
            tvCoinToMoney.setText(getContext().getString(R.string.user_can_coin_money, coinToMoney));
        } else {
            tvCoinToMoney.setVisibility(INVISIBLE);
        }
    }


}
