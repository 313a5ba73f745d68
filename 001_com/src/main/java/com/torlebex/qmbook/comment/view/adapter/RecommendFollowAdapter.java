/*
 * Binds one recommended user row: the avatar, VIP badge, user info, subtitle and a follow button
 * showing the entity's follow status. Tapping the row or the name opens the user's home page.
 * Tapping the follow area passes the uid and the opposite of the current follow state to
 * FollowListener. The adapter never changes the entity's follow state itself; the button only
 * changes when the host updates the data and the row is bound again.
 */
package com.torlebex.qmbook.comment.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.comment.model.entity.FollowPersonEntity;
import com.torlebex.qmbook.comment.view.widget.BookFriendUserInfoImplView;
import com.torlebex.qmuser.widget.CustomerFollowButton;
import com.torlebex.qmres.imageview.AvatarView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import unnamed.BaseCommentAdapterItem;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;
import unnamed.ReaderNavigator;

/**
 * 推荐关注的适配器
 */
public class RecommendFollowAdapter extends BaseCommentAdapterItem<FollowPersonEntity> {
    public final int parentWidth;
    public final int spacing5 = KMScreenUtil.getDimensPx(context, R.dimen.dp_5);
    public final int spacing14 = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
    /**
     * The avatar is decoded at this fixed size in both dimensions instead of the view's measured
     * size.
     */
    public final int avatarSize = KMScreenUtil.getDimensPx(context, R.dimen.dp_36);
    public final int spacing38 = KMScreenUtil.getDimensPx(context, R.dimen.dp_38);
    public FollowListener followListener;

    public RecommendFollowAdapter(int parentWidth) {
        super(R.layout.book_friend_recommend_follow_item);
        this.parentWidth = parentWidth;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int totalPosition, FollowPersonEntity entity) {
        if (entity == null) {
            return;
        }
        // 头像
        AvatarView imageAvatar = holder.getView(R.id.image_user_avatar);
        // With no avatar URL, the default portrait is set directly; otherwise it is a placeholder
        // while the sized load runs.
        if (TextUtil.isEmpty(entity.getAvatar())) {
            imageAvatar.setImageResource(R.drawable.user_icon_portraits_default);
        } else {
            imageAvatar.setPlaceholderImage(R.drawable.user_icon_portraits_default);
            imageAvatar.setImageURI(entity.getAvatar(), avatarSize, avatarSize);
        }
        imageAvatar.setReviewStatus(false);

        // vip 标签
        ImageView vipIcon = holder.getView(R.id.user_vip_icon);
        if (entity.isVip()) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(entity.isShowYearVip() ? R.drawable.bookstore_portraits_yearly_privilege_small : R.drawable.bookstore_portraits_privilege_small);
        } else {
            vipIcon.setVisibility(View.INVISIBLE);
        }
        // 用户信息
        BookFriendUserInfoImplView userInfo = holder.getView(R.id.user_info);
        userInfo.setIsList(true);
        userInfo.bindUserInfo(entity);
        userInfo.getUserNameView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(entity);
            }
        });

        //简介
        TextView tvContent = holder.getView(R.id.content);
        tvContent.setText(entity.getSub_title());
        tvContent.setVisibility(TextUtil.isEmpty(entity.getSub_title()) ? View.GONE : View.VISIBLE);

        CustomerFollowButton followButton = holder.getView(R.id.follow_button);
        // Refreshed from the entity on every bind, so the button reflects whatever status the host
        // last stored.
        followButton.setFollowStatus(entity.getFollow_status());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(entity);

            }
        });
        // The follow area has its own listener, so taps on it do not reach the row's
        // profile-opening listener.
        holder.getView(R.id.rl_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Without a listener, a follow tap does nothing and no event is sent.
                if (followListener!=null){
                    followListener.onFollowChanged(entity.getUid(),!entity.isFollowed());
                    // The event name is read after the listener call. If the listener updates the
                    // entity synchronously, the name reflects the new state: "following" for
                    // followed, "follow" otherwise.
                    ClickEventTracker.sendClickEvent(entity.isFollowed()?"bookfriends_recommendfollowing_following_click":"bookfriends_recommendfollowing_follow_click");
                }
            }
        });
    }


    /**
     * Debounced and then ignored on an empty uid, so row and name taps share one debounce before
     * opening the home page.
     */
    public final void openUserProfile(FollowPersonEntity commentInfo) {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        if (TextUtil.isEmpty(commentInfo.getUid())) {
            return;
        }
        ReaderNavigator.openUserHomePage(context, commentInfo.getUid());
    }

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    public interface FollowListener {
        void onFollowChanged(String uid, boolean hasFollowed);
    }
}
