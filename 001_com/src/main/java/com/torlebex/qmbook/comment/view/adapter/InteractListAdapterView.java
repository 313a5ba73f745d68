/*
 * Shows an interaction ranking in a RecyclerDelegateAdapter using three registered row types: a
 * header row with a tip text, the ranked user rows, and a footer tip row. The constructor decides
 * month mode or total mode once, and that choice fixes how the header and footer render. A caller
 * pushes new data through updateData. That method sets the header row count from the tip text,
 * hands the entities to the list row, sizes the footer from the list row count, and then notifies
 * the adapter once. The three lifecycle hooks do nothing and are reached through the generated
 * lifecycle adapter.
 */
package com.torlebex.qmbook.comment.view.adapter;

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

import com.torlebex.qmbook.comment.model.entity.InteractInfoEntity;
import com.torlebex.qmbook.comment.view.activity.BookInteractListActivity;
import com.torlebex.qmres.imageview.AvatarView;
import com.torlebex.qmres.textview.KMEllipsizeEndTextView;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;
import com.yzx.delegate.holder.ViewHolder;

import java.util.List;

import unnamed.BaseCommentAdapterItem;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;
import unnamed.CommentSpans;
import unnamed.LoginChecker;
import unnamed.R;
import unnamed.TypedBaseItem;
import unnamed.UserManager2;

public class InteractListAdapterView  implements LifecycleObserver {
    /**
     * Header row. updateTopTips sets its count to 1 or 0, so a null or empty tip text leaves no
     * header on screen.
     */
    public TypedBaseItem<String> topTipsItem;
    public BaseCommentAdapterItem<InteractInfoEntity> listItem;
    /**
     * Footer row. refreshTipsCount shows it only while the list row holds at least one entry.
     */
    public TypedBaseItem<String> tipsItem;
    public RecyclerDelegateAdapter adapter;
    public final int maxCount = 100;
    /**
     * Month mode holds only when the title equals the month-list string resource exactly. Any
     * other title, null included, gives total mode.
     */
    public InteractListAdapterView(Context context,@NonNull RecyclerDelegateAdapter adapter,String titleStr) {
        this.adapter = adapter;
        boolean isMonthList = context.getString(R.string.book_interact_month_list).equals(titleStr);
        initItems(isMonthList);
    }


    /**
     * The order matters: refreshTipsCount reads listItem.getCount(), so the list data must be set
     * first. For example, an empty list with the tip text "3" gives a header count of 1 and a
     * footer count of 0.
     */
    public void updateData(@NonNull List<InteractInfoEntity> entities, String topTipsText) {
        updateTopTips(topTipsText);
        listItem.setData(entities);
        refreshTipsCount();
        adapter.notifyDataSetChanged();
    }


    /**
     * The anonymous items capture isMonthList, so one instance renders only one mode for its whole
     * life. The constructor calls this method once.
     */
    public final void initItems(final boolean isMonthList) {
        topTipsItem = new TypedBaseItem<String>(R.layout.book_interact_list_head_item, 1) {
            @Override
            public void convert(ViewHolder holder, int position, int positionAtTotal, String topTips) {
                View promptLayout =  holder.getView(R.id.prompt_layout);
                View startTipsLayout =  holder.getView(R.id.start_tips_layout);
                TextView promptLabel = holder.getView(R.id.prompt_label);
                TextView topTipsView = holder.getView(R.id.top_tips);
                // In month mode the tip text is shown next to the month prompt label and top_tips
                // stays hidden. If the tip text is empty, the whole prompt layout is hidden.
                if (isMonthList) {
                    topTipsView.setVisibility(View.GONE);
                    startTipsLayout.setVisibility(View.VISIBLE);
                    if(TextUtil.isNotEmpty(topTips)){
                        promptLabel.setText(getContext().getString(R.string.book_interact_prompt_label_moth));
                        holder.o(R.id.left_time,topTips);
                        promptLayout.setVisibility(View.VISIBLE);
                    }else {
                        promptLayout.setVisibility(View.GONE);
                    }

                } else {

                    // In total mode the tip text goes into top_tips, the prompt label is emptied
                    // and the start tips layout is hidden.
                    if(TextUtil.isNotEmpty(topTips)) {
                        topTipsView.setText(topTips);
                        topTipsView.setVisibility(View.VISIBLE);
                        promptLayout.setVisibility(View.VISIBLE);
                    }else {
                        promptLayout.setVisibility(View.GONE);
                    }
                    promptLabel.setText("");
                    startTipsLayout.setVisibility(View.GONE);
                }
            }
        };


        // Binds one ranked user row. Every branch below sets visibility both ways, so a recycled
        // row never keeps the icons or colours of the row it showed before.
        listItem = new BaseCommentAdapterItem<InteractInfoEntity>(R.layout.interact_list_item) {
            @Override
            public void convert(ViewHolder holder, int position, int positionAtTotal, InteractInfoEntity item) {
                try {
                    ImageView rankNumImgView = holder.getView(R.id.rank_num_img);
                    TextView rankNumView = holder.getView(R.id.rank_num);
                    AvatarView avatarView = holder.getView(R.id.user_icon);
                    KMEllipsizeEndTextView userNameView = holder.getView(R.id.user_name);
                    TextView interactValueView = holder.getView(R.id.interact_value);
                    ImageView vipIconView = holder.getView(R.id.vip_icon);
                    ImageView topTagIconView = holder.getView(R.id.top_tag_icon);
                    TextView tagView = holder.getView(R.id.tag);
                    if(TextUtil.isNotEmpty(item.getTag())){
                        tagView.setVisibility(View.VISIBLE);
                        tagView.setText(item.getTag());
                        // The icon defaults to the super icon. Likes is checked before reply, so
                        // an entry flagged as both gets the likes icon.
                        int icon = R.drawable.interaction_icon_super;
                        if(item.isTagLikes()){
                            icon =  R.drawable.interaction_icon_likes;
                        }else if(item.isTagReply()){
                            icon =  R.drawable.interaction_icon_reply;
                        }
                        tagView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, icon), null,null,null);
                    }else {
                        tagView.setVisibility(View.GONE);
                    }
                    interactValueView.setText(item.getScore());
                    rankNumView.setText(item.getSort());
                    //排名前三的图标处理
                    if (item.isFirstPlace()) {
                        setRankIcon(rankNumImgView, topTagIconView, rankNumView,
                                R.drawable.classify_icon_ranking_first,
                                R.drawable.reward_crown_first
                        );
                    } else if (item.isSecondPlace()) {
                        setRankIcon(rankNumImgView, topTagIconView, rankNumView,
                                R.drawable.classify_icon_ranking_second,
                                R.drawable.reward_crown_second

                        );
                    } else if (item.isThirdPlace()) {
                        setRankIcon(rankNumImgView, topTagIconView, rankNumView,
                                R.drawable.classify_icon_ranking_third,
                                R.drawable.reward_crown_third
                        );
                    } else {
                        rankNumImgView.setVisibility(View.GONE);
                        topTagIconView.setVisibility(View.GONE);
                        rankNumView.setVisibility(View.VISIBLE);
                    }
                    //用户头像
                    CharSequence nickname;
                    boolean isShowVip;
                    // The row of the current user takes its avatar, review status, nickname and
                    // VIP state from the login state rather than from the entity, and it gets a
                    // highlighted background. Its alert colour matches that background. The choice
                    // of yearly VIP icon still comes from the entity in both branches.
                    if (item.isYourSelf()) {
                        holder.itemView.setBackgroundResource(R.color.color_fffffbeb);
                        avatarView.setImageURI(LoginChecker.getAvatar());
                        avatarView.setReviewStatus(UserManager2.getInstance().getReviewStatus());
                        nickname = CommentSpans.buildReviewNickname(context);
                        isShowVip = LoginChecker.isVip();

                        userNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_fca000));
                        userNameView.setAlertColor(ContextCompat.getColor(getContext(), R.color.color_fffffbeb));
                    } else {
                        holder.itemView.setBackgroundResource(R.color.transparent);
                        avatarView.setImageURI(item.getAvatar());
                        nickname = item.getNickname();
                        isShowVip = item.isVip();
                        userNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff222222));
                        userNameView.setAlertColor(Color.WHITE);
                    }
                    userNameView.setText(nickname);
                    if (isShowVip) {
                        vipIconView.setVisibility(View.VISIBLE);
                        vipIconView.setImageResource(item.isShowYearVip() ? R.drawable.bookstore_portraits_yearly_privilege_small : R.drawable.bookstore_portraits_privilege_small);
                    } else {
                        vipIconView.setVisibility(View.GONE);
                    }

                    // A fast double click is ignored. Otherwise the user's profile opens by uid,
                    // and the click event is sent only when the context is the interact list
                    // activity, which supplies the log parameters.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (FastClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            CommentNavigator.openProfile(v.getContext(), item.getUid(), "");
                            if(getContext() instanceof  BookInteractListActivity){
                                BookInteractListActivity activity = (BookInteractListActivity) getContext();
                                if(activity != null){
                                    ClickEventTracker.sendClickEventWithParams("interrank_user_nickname_click",activity.getLogParams());
                                }
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }

            // Shows the rank image and the crown in place of the plain rank number.
            public final void setRankIcon(@NonNull ImageView rankNumImg, @NonNull ImageView topTagIcon, @NonNull TextView rankNum, int imgId,
                                     int tagId) {
                rankNumImg.setVisibility(View.VISIBLE);
                topTagIcon.setVisibility(View.VISIBLE);
                rankNum.setVisibility(View.GONE);
                rankNumImg.setImageResource(imgId);
                topTagIcon.setImageResource(tagId);
            }
        };

        // Footer row. The shared top-100 tips string gets a month prefix or a total prefix
        // depending on the mode. The row's data argument is not used.
        tipsItem = new TypedBaseItem<String>(R.layout.interact_list_tips_item, 0) {
            @Override
            public void convert(ViewHolder holder, int position, int positionAtTotal, String s) {
                TextView tipsView = holder.getView(R.id.tips);
                if(isMonthList){
                    tipsView.setText(String.format("本月%s", getContext().getString(R.string.book_interact_top_100_tips)));
                }else {
                    tipsView.setText(String.format("总%s", getContext().getString(R.string.book_interact_top_100_tips)));
                }
            }
        };

        // The rows are registered in this order: header, list, footer.
        adapter.registerItem(topTipsItem).registerItem(listItem).registerItem(tipsItem);
    }


    /**
     * Keeps the footer row count at 1 or 0. Example: five entries give 1, no entries give 0.
     */
    public final void refreshTipsCount() {
        if (listItem == null)
            return;
        if (listItem.getCount() > 0) {
            tipsItem.setCount(1);
        } else {
            tipsItem.setCount(0);
        }
    }


    /**
     * A non-empty text becomes the header data and makes the header count 1. A null or empty text
     * sets the count to 0 and leaves the earlier data in place, unshown.
     */
    public final void updateTopTips(String data) {
        if(TextUtil.isNotEmpty(data)){
            topTipsItem.setData(data);
            topTipsItem.setCount(1);
        }else {
            topTipsItem.setCount(0);
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

}
