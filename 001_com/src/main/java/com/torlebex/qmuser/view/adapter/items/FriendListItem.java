/*
 * Binds one user row of a follower or following list. Tapping the row opens that user's home page,
 * and tapping the level badge opens either the own or the other level page. The avatar and VIP
 * badge are drawn, and follow-button taps go to a listener set from outside. The two constructor
 * flags only choose which tracking event name each tap reports. The entity's isYourSelf flag hides
 * the follow button and switches the avatar source to the signed-in account.
 */
package com.torlebex.qmuser.view.adapter.items;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.comment.view.adapter.CommentUserInfoImplView;
import com.torlebex.qmres.imageview.AvatarView;
import com.torlebex.qmuser.model.entity.FriendResponse;
import com.torlebex.qmuser.widget.CustomerFollowButton;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import unnamed.BaseCommentAdapterItem;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.PhoneVerifyUtils;
import unnamed.R;
import unnamed.UserManager2;

public class FriendListItem extends BaseCommentAdapterItem<FriendResponse.FriendEntity> {
    /**
     * Together with isFansType, this picks one of four event prefixes: my or others' followers,
     * and my or others' following.
     */
    private final boolean isMine;
    private final boolean isFansType;

    /**
     * Pixel sizes are read once in the constructor from the item's context.
     */
    private final int dp_14;
    private final int dp_28;
    private final int dp_38;
    private final int dp_42;

    public FriendListItem(boolean isMine, boolean isFansType) {
        super(R.layout.qmuser_friend_list_item);
        this.isMine = isMine;
        this.isFansType = isFansType;
        dp_14 = KMScreenUtil.getDimensPx(this.context, R.dimen.dp_14);
        dp_28 = KMScreenUtil.getDimensPx(this.context, R.dimen.dp_28);
        dp_38 = KMScreenUtil.getDimensPx(this.context, R.dimen.dp_38);
        dp_42 = KMScreenUtil.getDimensPx(this.context, R.dimen.dp_42);
    }

    /**
     * Set through setOnItemClickListener; while it is null, follow taps are ignored.
     */
    private OnItemClickListener listener;

    @Override
    public void convert(@NonNull ViewHolder viewHolder, int position, int positionAtTotal, FriendResponse.FriendEntity friendEntity) {
        // A null entity returns before any view is touched.
        if (friendEntity == null) {
            return;
        }
        boolean isYourself = friendEntity.isYourSelf();

        ConstraintLayout root = viewHolder.getView(R.id.cl_root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToUserPageHome(friendEntity);
            }
        });
        // Both branches set the state, because the adapter reuses row views and a previous new-fan
        // highlight must be cleared.
        if (friendEntity.isNewFan()) {
            root.setSelected(true);
        } else {
            root.setSelected(false);
        }

        handlerAvatar(viewHolder, friendEntity, isYourself);

        CommentUserInfoImplView userInfoView = viewHolder.getView(R.id.user_info);
        userInfoView.bindUserInfo(friendEntity);
        TextView userNameTv = userInfoView.getUserNameView();
        // The name styling is applied after bindUserInfo on every bind, so it overrides whatever
        // that call set on the name view.
        userNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_14));
        userNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_222));
        userNameTv.setTypeface(Typeface.DEFAULT_BOLD);

        userInfoView.setLevelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated fast taps are dropped, so only one page is opened.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // isYourself is captured at bind time; if the row is rebound, the new listener
                // replaces this one.
                if (isYourself) {
                    BookNavigator.startMyLevelPage(getContext());
                } else {
                    BookNavigator.startOtherLevelPage(getContext());
                }
                // For example, isMine false and isFansType true reports
                // "othersfollowers_#_level_click".
                if(isMine) {
                    ClickEventTracker.trackEvent(isFansType ? "myfollowers_#_level_click" : "myfollowing_#_level_click");
                }else {
                    ClickEventTracker.trackEvent(isFansType ? "othersfollowers_#_level_click" : "othersfollowing_#_level_click");
                }
            }
        });

        CustomerFollowButton followButton = viewHolder.getView(R.id.follow_btn);
        // There is no follow button for your own entry.
        followButton.setVisibility(isYourself ? View.GONE : View.VISIBLE);
        followButton.setFollowStatus(friendEntity.getFollow_status());
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps a double tap from reaching the listener twice and toggling the
                // follow state twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(friendEntity);
                }
            }
        });
    }

    private void goToUserPageHome(FriendResponse.FriendEntity friendEntity) {
        // The user id is passed with an empty second argument; the tracking event is then chosen
        // from the same two flags as the level click.
        BookNavigator.startUserHomePage(context, friendEntity.getUid(), "");
        if(isMine) {
            ClickEventTracker.trackEvent(isFansType ? "myfollowers_#_userinfo_click" : "myfollowing_#_userinfo_click");
        }else {
            ClickEventTracker.trackEvent(isFansType ? "othersfollowers_#_userinfo_click" : "othersfollowing_#_userinfo_click");
        }
    }

    /**
     * 处理头像相关展示
     */
    private void handlerAvatar(@NonNull ViewHolder viewHolder, FriendResponse.FriendEntity friendEntity,boolean isCurrentUser) {
        // The current user's avatar comes from PhoneVerifyUtils instead of the entity, so it
        // reflects the local account.
        AvatarView avatarView = viewHolder.getView(R.id.iv_avatar);
        String avatarUrl;
        if (isCurrentUser) {
            avatarUrl = PhoneVerifyUtils.getAvatarUrl();
        } else {
            avatarUrl = friendEntity.getAvatar();
        }
        String fresco_img_url = null;
        // If the tag holds something other than a String, the cast throws; the exception is
        // swallowed and the avatar is treated as not cached.
        try {
            fresco_img_url = (String) avatarView.getTag(R.id.fresco_img_url);
        } catch (Exception e) {

        }
        // The image loads again only when the URL differs from the one stored on the view, so
        // rebinding the same user does not reset it to the placeholder.
        if (fresco_img_url == null || !fresco_img_url.equals(avatarUrl)) {
            avatarView.setPlaceholderImage(R.drawable.user_icon_portraits_default);
            avatarView.setImageURI(avatarUrl, avatarView.getWidth(), avatarView.getHeight());
            avatarView.setTag(R.id.fresco_img_url, avatarUrl);
        }

        // The under-review marker can only appear on the current user's own avatar.
        avatarView.setReviewStatus(isCurrentUser && UserManager2.getInstance().isAvatarReviewing());

        // 处理VIP展示
        ImageView vipImg = (ImageView) viewHolder.getView(R.id.iv_vip);
        boolean isVip = friendEntity.isVip();
        if (isVip) {
            vipImg.setVisibility(View.VISIBLE);
            // 年度会员
            if (friendEntity.isShowYearVip()) {
                vipImg.setImageResource(R.drawable.portraits_yearly_privilege_small);
            } else {
                vipImg.setImageResource(R.drawable.portraits_privilege_small);
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // between VIP and non-VIP rows.
            vipImg.setVisibility(View.INVISIBLE);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the row's entity when its follow button is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(FriendResponse.FriendEntity friendEntity);
    }
}
