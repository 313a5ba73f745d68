/*
 * Binds one candidate user in a one-tap follow list: the avatar, VIP badge, user info, subtitle
 * and a selection checkbox. The entity's check flag mirrors the checkbox, so the host reads the
 * selection from its data after SelectionListener.onSelectionChanged fires. Each bind sets the
 * selection from the follow status. Already-followed users are marked unchecked and their row is
 * disabled, and everyone else is marked checked and enabled.
 */
package com.torlebex.qmbook.comment.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.comment.model.entity.FollowPersonEntity;
import com.torlebex.qmbook.comment.view.widget.BookFriendUserInfoImplView;
import com.torlebex.qmres.KMCheckBox;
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
 * 一键适配器
 */
public class OneClickFollowAdapter extends BaseCommentAdapterItem<FollowPersonEntity> {
    public final int parentWidth;
    public final int margin5 = KMScreenUtil.getDimensPx(context, R.dimen.dp_5);
    public final int margin14 = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
    public final int margin38 = KMScreenUtil.getDimensPx(context, R.dimen.dp_38);
    public SelectionListener itemClickListener;

    public OneClickFollowAdapter(int parentWidth) {
        super(R.layout.book_friend_oneclick_follow_item);
        this.parentWidth = parentWidth;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int totalPosition, FollowPersonEntity entity) {
        if (entity == null) {
            return;
        }
        // 头像
        AvatarView imageAvatar = holder.getView(R.id.image_user_avatar);
        // With no avatar URL, the default portrait is set directly. Otherwise it is the
        // placeholder while the URL loads.
        if (TextUtil.isEmpty(entity.getAvatar())) {
            imageAvatar.setImageResource(R.drawable.user_icon_portraits_default);
        } else {
            imageAvatar.setPlaceholderImage(R.drawable.user_icon_portraits_default);
            imageAvatar.setImageURI(entity.getAvatar());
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


        TextView tvContent = holder.getView(R.id.content);
        tvContent.setText(entity.getSub_title());
        tvContent.setVisibility(TextUtil.isEmpty(entity.getSub_title()) ? View.GONE : View.VISIBLE);
        //选中框
        KMCheckBox cbSelected = holder.getView(R.id.item_check);
        //已经关注就默认禁用并取消选中
        if (entity.isFollowed()) {
            // A disabled row does not fire its click listener, so a followed user cannot be
            // toggled back into the selection.
            entity.setCheck(false);
            holder.itemView.setEnabled(false);
            cbSelected.setButtonDrawable(R.drawable.checkbox_selected_disabled);
        } else {
            entity.setCheck(true);
            cbSelected.setChecked(true);
            holder.itemView.setEnabled(true);
            cbSelected.setButtonDrawable(R.drawable.km_ui_checkbox_selector);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 避免双击狂点的情况
                if (FastClickUtil.isFastDoubleClick(v, 100L)) {
                    return;
                }
                // 如果选中就要增加取消的打点
                if (cbSelected.isChecked()) {
                    ClickEventTracker.sendClickEvent("bookfriends_recommendfollowers_unselect_click");
                }
                // The checkbox is toggled first, then copied to the entity, so the listener sees
                // the updated selection.
                cbSelected.setChecked(!cbSelected.isChecked());
                entity.setCheck(cbSelected.isChecked());
                if (itemClickListener != null) {
                    itemClickListener.onSelectionChanged();
                }

            }
        });


    }


    /**
     * Debounced and then ignored on an empty uid before the user's home page opens.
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

    public void setItemClickListener(SelectionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

}
