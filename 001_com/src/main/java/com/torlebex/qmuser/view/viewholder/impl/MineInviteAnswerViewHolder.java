/*
 * Shows the entity's invite-answer list in a MineCustomBanner. The constructor creates one
 * MineInviteAnswerAdapter, attaches it and hands the banner the swipe-refresh layout. When the
 * list is non-empty, each bind logs a show event and sets the title and its click target. It then
 * passes the item count to the banner and the list to the adapter. Last, it installs a click
 * listener that opens recommend or topic URLs through BindPhoneManager.handUri and logs the
 * matching stat code.
 */
package com.torlebex.qmuser.view.viewholder.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;
import com.torlebex.qmuser.model.entity.InviteAnswerEntity;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.view.adapter.MineInviteAnswerAdapter;
import com.torlebex.qmuser.view.viewholder.MineBaseViewHolder;
import com.torlebex.qmuser.widget.MineCustomBanner;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;
import unnamed.BindPhoneManager;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;

public class MineInviteAnswerViewHolder extends MineBaseViewHolder {
    private MineCustomBanner mineBanner;

    private MineInviteAnswerAdapter adapter;
    private TextView titleTv;
    private View titleView;

    public MineInviteAnswerViewHolder(View itemView, BaseSwipeRefreshLayoutV2 swipeRefreshLayout) {
        super(itemView);

        mineBanner = itemView.findViewById(R.id.mine_banner);

        titleTv = itemView.findViewById(R.id.tv_title);
        titleView = itemView.findViewById(R.id.view_title);

        // 初始化适配器
        adapter = new MineInviteAnswerAdapter();
        mineBanner.setAdapter(adapter);

        mineBanner.setMineFragmentSwipeLayout(swipeRefreshLayout);
    }

    @Override
    public void bindView(MineMapEntity entity, final Context context, final int position, RedPointResponse pointResponse) {
        // When the list is empty nothing is updated, so a recycled row keeps its earlier title,
        // data and listeners, and its visibility is not changed.
        if (TextUtil.isNotEmpty(entity.getInviteAnswer())) {
            // The show event fires on every bind that has data, so a rebind logs it again.
            ClickEventTracker.trackEvent("my_save_#_show");

            titleTv.setText(entity.getFirst_title());
            // A new listener is set on each bind because it captures this bind's entity and
            // context.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast double taps and an empty link URL are both ignored. The click event is
                    // logged only after handUri has been called.
                    if (FastClickUtil.isFastDoubleClick() || TextUtil.isEmpty(entity.getLink_url())) {
                        return;
                    }
                    BindPhoneManager.getInstance().handUri(context, entity.getLink_url());
                    ClickEventTracker.trackEvent("my_save_more_click");
                }
            });

            // The banner receives the item count separately from the list given to the adapter.
            mineBanner.setDataSize(entity.getInviteAnswer().size());
            // 更新 Banner
            adapter.setData(entity.getInviteAnswer());
            adapter.notifyDataSetChanged();

            // Each handler skips a tap whose own URL is empty. Recommend taps log
            // getStat_code_recommend and topic taps log getStat_code.
            adapter.setClickListener(new MineInviteAnswerAdapter.ClickListener() {
                @Override
                public void onClickRecommend(InviteAnswerEntity inviteAnswerEntity) {
                    if (TextUtil.isNotEmpty(inviteAnswerEntity.getRecommend_url())) {
                        BindPhoneManager.getInstance().handUri(context, inviteAnswerEntity.getRecommend_url());
                        ClickEventTracker.trackEvent(inviteAnswerEntity.getStat_code_recommend());
                    }
                }

                @Override
                public void onClickTopic(InviteAnswerEntity inviteAnswerEntity) {
                    if (TextUtil.isNotEmpty(inviteAnswerEntity.getTopic_url())) {
                        BindPhoneManager.getInstance().handUri(context, inviteAnswerEntity.getTopic_url());
                        ClickEventTracker.trackEvent(inviteAnswerEntity.getStat_code());
                    }

                }
            });
        }
    }
}
