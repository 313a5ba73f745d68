/*
 * Two-slot fans and follow counter. updateFansFollowInfo reads the two stored fans counts for the
 * user, then fills the left slot from the first entity and the right slot from each later one. It
 * shows a red dot on a fans slot when isHasNewFans reports new fans, and attaches a click handler
 * that picks an action from the entity's kind. When no new fans are reported, the stored counts
 * are set if none exist or lowered to the entity's number. A click on a fans slot saves its number
 * unconditionally.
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

import java.util.HashMap;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BindPhoneManager;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.R;
import unnamed.UserCenterUtils;

public class CommonFansFollowView extends FrameLayout {

    private TextView leftDesc, leftNum, rightDesc, rightNum;
    private View leftRedPoint, rightRedPoint;
    private String commonFansCount;//公共存储的粉丝数，不分区
    private String minePageFansCount;//我的页面单独存储的粉丝数
    /**
     * Shared by both slots and recomputed for each fans entity. Only fans entities touch a red
     * dot, so other slots keep whatever visibility their dot already had.
     */
    private boolean showFansRedPoint;

    public CommonFansFollowView(Context context) {
        super(context);
        init(context);
    }

    public CommonFansFollowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonFansFollowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //绑定View
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.user_fans_follow_layout, this, true);
        leftDesc = findViewById(R.id.tv_left_desc);
        leftNum = findViewById(R.id.tv_left_num);
        leftRedPoint = findViewById(R.id.left_red_point);
        rightDesc = findViewById(R.id.tv_right_desc);
        rightNum = findViewById(R.id.tv_right_num);
        rightRedPoint = findViewById(R.id.right_red_point);

    }

    public void updateFansFollowInfo(Context context, @NonNull List<GridPanelEntity> list, String userId) {
        // Read once per update and compared below by isHasNewFans and isSmaller.
        commonFansCount = UserCenterUtils.getFansCount(userId);
        minePageFansCount = UserCenterUtils.getMineFansCount(userId);
        // Index 0 fills the left slot and every later index fills the right slot. With three or
        // more entries, the last entry ends up in the right slot.
        for (int i = 0; i < list.size(); i++) {
            GridPanelEntity followFansEntity = list.get(i);
            HashMap<String, String> uriParams = UserCenterUtils.parseUriParams(followFansEntity.getLink_url());
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (followFansEntity.isFans()) {
                        // Clicking a fans entry saves its number to both stores without comparing,
                        // so the next update compares against this number.
                        UserCenterUtils.saveFansCount(followFansEntity.getNum(), userId);
                        UserCenterUtils.saveMineFansCount(followFansEntity.getNum(), userId);
                        //粉丝
                        if (TextUtil.isNotEmpty(uriParams)) {
                            BookNavigator.jumpToUserPage(context,
                                    TextUtil.replaceNullString(uriParams.get("id")),
                                    TextUtil.replaceNullString(uriParams.get("uid")),
                                    true,
                                    commonFansCount);
                        }
                    } else if (followFansEntity.isFollow()) {
                        //关注
                        if (TextUtil.isNotEmpty(uriParams)) {
                            BookNavigator.jumpToUserPage(
                                    context,
                                    TextUtil.replaceNullString(uriParams.get("id")),
                                    TextUtil.replaceNullString(uriParams.get("uid")),
                                    false,
                                    commonFansCount);
                        }
                    } else if (followFansEntity.isTodayReadDuration()) {
                        // Reading-duration entries only show their toast text and do not navigate.
                        KMADToast.setToastStrShort(AppContextHolder.getContext(), followFansEntity.getClick_toast());
                    } else {
                        // Any other entity kind is passed to the link handler. The tracking event
                        // below runs after every branch.
                        BindPhoneManager.getInstance().handUri(context, followFansEntity.getLink_url());
                    }
                    //埋点
                    ClickEventTracker.trackEvent(TextUtil.replaceNullString(followFansEntity.getStat_code()));

                }
            };
            if (i == 0) {
                leftDesc.setText(followFansEntity.getTitle());
                leftNum.setText(UserCenterUtils.formatCount(followFansEntity.getNum()));
                if (followFansEntity.isFans()) {
                    // The red dot shows if isHasNewFans reports new fans against either stored
                    // count. Otherwise both stores are rewritten when nothing is stored yet or the
                    // entity's number is below the stored one. For example, a stored 10 with a
                    // number of 7 saves 7. The stores are never raised here.
                    if (followFansEntity.isHasNewFans(minePageFansCount) || followFansEntity.isHasNewFans(commonFansCount)) {
                        //有新粉丝时显示红点
                        showFansRedPoint = true;
                    } else {
                        if (TextUtil.isEmpty(commonFansCount) || isSmaller(followFansEntity.getNum(), commonFansCount)) {
                            UserCenterUtils.saveMineFansCount(followFansEntity.getNum(), userId);
                            UserCenterUtils.saveFansCount(followFansEntity.getNum(), userId);
                        }
                        showFansRedPoint = false;
                    }
                    leftRedPoint.setVisibility(showFansRedPoint ? VISIBLE : GONE);

                }
                // Listeners are attached to the description and the number, not to the whole view.
                leftDesc.setOnClickListener(onClickListener);
                leftNum.setOnClickListener(onClickListener);

            } else {
                rightDesc.setText(followFansEntity.getTitle());
                rightNum.setText(UserCenterUtils.formatCount(followFansEntity.getNum()));
                if (followFansEntity.isFans()) {
                    if (followFansEntity.isHasNewFans(minePageFansCount) || followFansEntity.isHasNewFans(commonFansCount)) {
                        //有新粉丝时显示红点
                        showFansRedPoint = true;
                    } else {
                        // Same rule as the left slot, sharing the same stored counts.
                        if (TextUtil.isEmpty(commonFansCount) || isSmaller(followFansEntity.getNum(), commonFansCount)) {
                            UserCenterUtils.saveMineFansCount(followFansEntity.getNum(), userId);
                            UserCenterUtils.saveFansCount(followFansEntity.getNum(), userId);
                        }
                        showFansRedPoint = false;
                    }
                    rightRedPoint.setVisibility(showFansRedPoint? VISIBLE : GONE);

                }
                rightDesc.setOnClickListener(onClickListener);
                rightNum.setOnClickListener(onClickListener);

            }
        }

    }

    /**
     * Parses both values with parseIntSafe and checks the sign of the difference. For example, A
     * "3" and B "5" gives -2, so the result is true.
     */
    private boolean isSmaller(String A, String B) {
        return UserCenterUtils.parseIntSafe(A) - UserCenterUtils.parseIntSafe(B) < 0;
    }
}
