/*
 * Drives the reward ranking list on a RecyclerDelegateAdapter with three sections: a head row, one
 * row per ranked user and a footer note. The head row shows either the monthly countdown or a top
 * tip, and the footer appears only once the ranking holds 100 or more entries. The constructor
 * fixes month or total mode once by comparing the given type with the rank_list_month string, and
 * the wording of every row depends on that mode. setData supplies the countdown text and the
 * entries, recomputes the footer count and refreshes the whole list.
 */
package com.torlebex.qmuser.bookreward.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.torlebex.qmres.imageview.AvatarView;
import com.torlebex.qmres.textview.KMEllipsizeEndTextView;
import com.torlebex.qmuser.bookreward.model.entity.RewardUserInfoEntity;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;
import com.yzx.delegate.holder.ViewHolder;

import java.util.List;

import unnamed.R;
import unnamed.BaseCommentAdapterItem;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.PhoneVerifyUtils;
import unnamed.SpanTextBuilder;
import unnamed.TypedBaseItem;
import unnamed.UserManager2;

/**
 * 打赏/排行榜
 */
public class RewardListAdapterView implements LifecycleObserver {

    public TypedBaseItem<String> headItem;
    public TypedBaseItem<String> tipsItem;
    public BaseCommentAdapterItem<RewardUserInfoEntity> rankItem;
    public RecyclerDelegateAdapter adapter;

    /**
     * This is the footer threshold: 100 entries give the tips section one row, and 99 give none.
     */
    public final int rankLimit = 100;

    public RewardListAdapterView(Context context, @NonNull RecyclerDelegateAdapter adapter, String type, String topTips) {
        this.adapter = adapter;
        // Month mode applies only on an exact match with the string resource. A null or any other
        // type gives total mode.
        initAdapters(context.getString(R.string.rank_list_month).equals(type), topTips);
    }

    /**
     * 初始化列表项
     */
    public final void initAdapters(final boolean isMonthRank, final String topTipsText) {
        headItem = new TypedBaseItem<String>(R.layout.book_reward_list_head_item, 1) {
            @Override
            public void convert(ViewHolder holder, int position, int positionInItemType, String leftTime) {
                // The row data is the countdown text passed to setData. In total mode that text is
                // ignored and the top tips text from the constructor is shown instead.
                View startTipsLayout = holder.getView(R.id.start_tips_layout);
                TextView promptLabel = holder.getView(R.id.prompt_label);
                TextView topTipsView = holder.getView(R.id.top_tips);
                if (isMonthRank) {
                    topTipsView.setVisibility(View.GONE);
                    startTipsLayout.setVisibility(View.VISIBLE);
                    // An empty countdown sets the head section's count to 0, and a non-empty one
                    // sets it to 1.
                    if (TextUtil.isNotEmpty(leftTime)) {
                        promptLabel.setText(getContext().getString(R.string.prompt_label_moth));
                        holder.o(R.id.left_time, leftTime);
                        headItem.setCount(1);
                    } else {
                        headItem.setCount(0);
                    }
                } else {
                    if (TextUtil.isNotEmpty(topTipsText)) {
                        topTipsView.setText(topTipsText);
                        topTipsView.setVisibility(View.VISIBLE);
                        headItem.setCount(1);
                    } else {
                        headItem.setCount(0);
                    }
                    promptLabel.setText("");
                    startTipsLayout.setVisibility(View.GONE);
                }
            }
        };
        rankItem = new BaseCommentAdapterItem<RewardUserInfoEntity>(R.layout.rank_list_item) {
            @Override
            public void convert(ViewHolder holder, final int position, int positionInItemType, final RewardUserInfoEntity rewardUserInfoEntity) {
                try {
                    ImageView rankNumImg = holder.getView(R.id.rank_num_img);
                    TextView rankNum = holder.getView(R.id.rank_num);
                    AvatarView userIcon = holder.getView(R.id.user_icon);
                    KMEllipsizeEndTextView userName = holder.getView(R.id.user_name);
                    TextView rewardValue = holder.getView(R.id.reward_value);
                    TextView unitLabel = holder.getView(R.id.unit_label);
                    ImageView vipIcon = holder.getView(R.id.vip_icon);
                    ImageView topTagIcon = holder.getView(R.id.top_tag_icon);

                    boolean isQmAuthor = false;
                    boolean isVerify = false;
                    boolean isVip = false;
                    CharSequence nickName = "";

                    rewardValue.setText(TextUtil.formatNumber(rewardUserInfoEntity.getReward_value()));
                    rankNum.setText(rewardUserInfoEntity.getSort());

                    // The three top places replace the plain rank number with a medal image plus a
                    // crown. Every other place hides both images and shows the number text.
                    if (rewardUserInfoEntity.isFirstPlace()) {
                        setRankIcons(rankNumImg, topTagIcon, rankNum, R.drawable.classify_icon_ranking_first, R.drawable.reward_crown_first);
                    } else if (rewardUserInfoEntity.isSecondPlace()) {
                        setRankIcons(rankNumImg, topTagIcon, rankNum, R.drawable.classify_icon_ranking_second, R.drawable.reward_crown_second);
                    } else if (rewardUserInfoEntity.isThirdPlace()) {
                        setRankIcons(rankNumImg, topTagIcon, rankNum, R.drawable.classify_icon_ranking_third, R.drawable.reward_crown_third);
                    } else {
                        rankNumImg.setVisibility(View.GONE);
                        topTagIcon.setVisibility(View.GONE);
                        rankNum.setVisibility(View.VISIBLE);
                    }

                    // The unit label follows the mode fixed at construction: a monthly value or a
                    // total value.
                    if (isMonthRank) {
                        unitLabel.setText("本月打赏值");
                    } else {
                        unitLabel.setText("总打赏值");
                    }

                    // The current user's own row is filled from the locally stored profile, not
                    // from the entry, and gets a highlighted background. That profile supplies the
                    // avatar, review status, verification, nickname and VIP flag.
                    if (PhoneVerifyUtils.getUserId().equals(rewardUserInfoEntity.getUid())) {//自己
                        holder.itemView.setBackgroundResource(R.color.color_fffffbeb);
                        userIcon.setImageURI(PhoneVerifyUtils.getAvatarUrl());
                        userIcon.setReviewStatus(PhoneVerifyUtils.getAvatarReviewStatus());
                        // Only this branch can set isVerify, so only the own row can get a name
                        // tag. An author tag also needs QM author status.
                        isVerify = PhoneVerifyUtils.isAuthorVerified();
                        isQmAuthor = isVerify && PhoneVerifyUtils.isQMAuthor();
                        nickName = UserManager2.getInstance().getNickname(context);
                        isVip = PhoneVerifyUtils.isVip();
                        userName.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_fca000));
                        // The alert color matches the own-row background color, just as white
                        // matches the transparent rows.
                        userName.setAlertColor(ContextCompat.getColor(getContext(), R.color.color_fffffbeb));

                    } else {//其他人
                        // Other users' rows use the entry's avatar, nickname and VIP flag.
                        // isVerify stays false for them, so their names are plain text.
                        holder.itemView.setBackgroundResource(R.color.transparent);
                        userIcon.setImageURI(rewardUserInfoEntity.getAvatar());
                        nickName = rewardUserInfoEntity.getNickname();
                        isVip = rewardUserInfoEntity.isVip();
                        userName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff222222));
                        userName.setAlertColor(Color.WHITE);
                    }
                    if (isVerify) {
                        SpanTextBuilder.setNameWithTag(userName, nickName, isQmAuthor);
                    } else {
                        userName.setText(nickName);
                    }

                    if (isVip) {
                        vipIcon.setVisibility(View.VISIBLE);
                        // The yearly icon choice reads the entry's flag even on the own row, where
                        // isVip comes from local data.
                        vipIcon.setImageResource(rewardUserInfoEntity.isShowYearVip() ?
                                R.drawable.portraits_yearly_privilege_small : R.drawable.portraits_privilege_small);
                    } else {
                        vipIcon.setVisibility(View.GONE);
                    }

                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // FastClickUtil debounces repeated taps on the avatar and name, which
                            // share this listener. The personal page then opens with the entry's
                            // uid and an empty second argument.
                            if (FastClickUtil.isFastDoubleClick()) {
                                return;
                            }

                            BookNavigator.openPersonalPage(v.getContext(), rewardUserInfoEntity.getUid(), "");
                        }
                    };
                    userIcon.setOnClickListener(onClickListener);
                    userName.setOnClickListener(onClickListener);
                } catch (Exception exception) {

                }
            }

            /**
             * 改变皇冠图标
             */
            public final void setRankIcons(@NonNull ImageView rankNumImg, @NonNull ImageView topTagIcon, @NonNull TextView rankNum,
                                      int rankNumImgId, int rankImgId) {
                rankNumImg.setVisibility(View.VISIBLE);
                topTagIcon.setVisibility(View.VISIBLE);
                rankNum.setVisibility(View.GONE);
                rankNumImg.setImageResource(rankNumImgId);
                topTagIcon.setImageResource(rankImgId);
            }
        };
        // The footer prefixes the shared top-100 string with a month or total word according to
        // the mode. Its count is set by updateTipsCount.
        tipsItem = new TypedBaseItem<String>(R.layout.rank_list_tips_item, 0) {
            @Override
            public void convert(ViewHolder holder, int position, int positionInItemType, String s) {
                TextView tvTips = holder.getView(R.id.tips);
                if (isMonthRank) {
                    tvTips.setText(String.format("本月%s", getContext().getString(R.string.top_100_can_be_on_the_list)));
                } else {
                    tvTips.setText(String.format("总%s", getContext().getString(R.string.top_100_can_be_on_the_list)));
                }
            }
        };
        adapter.registerItem(headItem).registerItem(rankItem).registerItem(tipsItem);
    }

    /**
     * 绑定初始数据
     */
    public void setData(@NonNull List<RewardUserInfoEntity> objectList, String leftTime) {
        // The countdown text goes to the head row even in total mode, where it is not used.
        headItem.setData(leftTime);
        rankItem.setData(objectList);

        // The footer count is recomputed before the refresh, so the tips row appears or disappears
        // in the same pass.
        updateTipsCount();
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新列表尾部上榜提示view
     */
    public final void updateTipsCount() {
        // Nothing happens if this is called before initAdapters has built the rank section.
        if (rankItem == null) {
            return;
        }

        // For example, 120 entries give the footer one row and 30 entries remove it.
        if (rankItem.getCount() >= rankLimit) {
            tipsItem.setCount(1);
        } else {
            tipsItem.setCount(0);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }
}
