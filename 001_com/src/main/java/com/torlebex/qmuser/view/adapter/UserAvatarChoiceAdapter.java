/*
 * Shows a list of avatars grouped under title and "more" rows, and keeps two separate marks on it:
 * a selection overlay for the item the user tapped, and a check icon for the avatar that is
 * applied (is_check == 1). Because rows are recycled, the adapter keeps references to the overlay
 * and check views currently shown, and drops them in onBindViewHolder when a holder is rebound to
 * another item. A tap moves the overlay and reports the item through OnAvatarClickListener.
 * notifyApplyChanged then moves the check icon to the tapped row, and cancel clears both marks
 * along with the is_check flags.
 */
package com.torlebex.qmuser.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.listadapter.BaseViewHolder;
import com.torlebex.qmuser.model.entity.AvatarsListEntity;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.UserManager2;

public class UserAvatarChoiceAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * -1 means nothing is selected, and getSelectedItemData returns null for it.
     */
    private int selectedPosition = -1;  //选中的item

    private View beforeCircle = null;  //选中item 遮罩
    private View beforeHookIcon = null; //已应用 对勾图标 隐藏  //选中 对勾图标 显示
    /**
     * Check icon of the row last tapped; notifyApplyChanged moves it into the applied slot.
     */
    private View selectedHookIcon = null;

    private List<AvatarsListEntity.AvatarEntity> avatarItems = new ArrayList<>();
    private OnAvatarClickListener onAvatarClickListener;
    private int imageWidth;

    public UserAvatarChoiceAdapter(Context context) {
        imageWidth = KMScreenUtil.dpToPx(context, 60.0F);//图片宽
    }

    /**
     * Hides the overlay and the applied check, drops the selection and clears is_check on every
     * item; no adapter notification is sent, so off-screen rows update only when rebound.
     */
    public void cancel() {
        if (null != beforeCircle) {
            beforeCircle.setVisibility(View.INVISIBLE);
            beforeCircle = null;
        }

        if (null != beforeHookIcon) {
            beforeHookIcon.setVisibility(View.INVISIBLE);
            beforeHookIcon = null;
        }
        setSelectedPosition(-1);
        resetAllData();
    }

    /**
     * 获取选中的数据
     */
    public AvatarsListEntity.AvatarEntity getSelectedItemData() {
        // The bound check also covers the -1 "none" state.
        if (selectedPosition >= 0 && selectedPosition < avatarItems.size()) {
            return avatarItems.get(selectedPosition);
        } else {
            return null;
        }
    }

    /**
     * Only the visibility of the held views changes here; is_check in the data is left as it is,
     * so a later rebind shows the check the data describes.
     */
    public void notifyApplyChanged() {
        if (beforeHookIcon != null) {
            beforeHookIcon.setVisibility(View.GONE);//取消之前对勾
        }
        if (selectedHookIcon != null) {
            selectedHookIcon.setVisibility(View.VISIBLE);//给选中对勾
        }
        beforeHookIcon = selectedHookIcon;//保存选中的勾
    }

    public void resetAllData() {
        for (AvatarsListEntity.AvatarEntity entity : avatarItems) {
            entity.setIs_check(0);
        }
    }

    public void setAvatarItems(List<AvatarsListEntity.AvatarEntity> list) {
        // Copies into the adapter's own list and sends no notification.
        avatarItems.clear();
        avatarItems.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        final AvatarsListEntity.AvatarEntity item = avatarItems.get(position);
        final int viewType = item.getType();
        if (viewType == AvatarsListEntity.AvatarEntity.TYPE_TITLE) {
            holder.setText(R.id.tv_user_avatar_type, item.getTitle());
            // The tips row is shown only on the title marked as first.
            holder.getView(R.id.ll_user_avatar_tips).setVisibility(item.isFirst() ? View.VISIBLE : View.GONE);
            holder.setText(R.id.tv_user_avatar_tips, item.getAvatar_type_title());
            // Title rows take no clicks.
            holder.itemView.setOnClickListener(null);
        } else if (item.getType() == AvatarsListEntity.AvatarEntity.TYPE_MORE) {
            holder.setText(R.id.tv_user_avatar_type_more, item.getTitle())
                    .itemView.setOnClickListener(null);
        } else {
            // Remembers the applied row's check icon so that notifyApplyChanged or cancel can hide
            // it later.
            if (item.getIs_check() == 1) {
                beforeHookIcon = holder.getView(R.id.user_avatar_choiced_img);
            } else {
                // This holder now shows a non-applied item, so a stored reference to its icon
                // would point at the wrong row and is dropped.
                if (beforeHookIcon == holder.getView(R.id.user_avatar_choiced_img)) {
                    beforeHookIcon = null;
                }
                if (selectedHookIcon == holder.getView(R.id.user_avatar_choiced_img)) {
                    selectedHookIcon = null;
                }
            }


            // The overlay reference follows the selected position in the same way, and is dropped
            // when its holder is reused for another position.
            if (selectedPosition == position) {
                beforeCircle = holder.getView(R.id.user_avatar_choice_circle);
            } else {
                if (beforeCircle == holder.getView(R.id.user_avatar_choice_circle)) {
                    beforeCircle = null;
                }
            }

            final KMImageView avatar = holder.getView(R.id.user_item_avatar_img);

            avatar.setImageURI(UserManager2.getInstance().resolveImageUrl(item.getImage_link()), imageWidth, imageWidth);

            holder
                    .setVisible(R.id.user_avatar_choiced_img, item.getIs_check() == 1)//是否选中
                    .getView(R.id.user_avatar_choice_circle).setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);//给当前选中的头像item加遮罩色

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing.
                    if (selectedPosition != position) {
                        //selectedPosition  默认是-1  点击哪个设置哪个
                        selectedHookIcon = holder.getView(R.id.user_avatar_choiced_img);//保存选中的勾
                        ClickEventTracker.trackEvent("head_#_list_click");
                        if (null != beforeCircle) {
                            beforeCircle.setVisibility(View.INVISIBLE);
                        }

                        // Uses the position captured at bind time.
                        setSelectedPosition(position);//给当前选中item 添加遮罩色
                        holder.getView(R.id.user_avatar_choice_circle).setVisibility(View.VISIBLE);
                        beforeCircle = holder.getView(R.id.user_avatar_choice_circle);
                        if (onAvatarClickListener != null) {
                            onAvatarClickListener.avatarClick(item, position);
                        }
                    }


                }
            });
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AvatarsListEntity.AvatarEntity.TYPE_TITLE) {
            return new BaseViewHolder(View.inflate(parent.getContext(), R.layout.user_avatar_title_item, null));
        } else if (viewType == AvatarsListEntity.AvatarEntity.TYPE_MORE) {
            return new BaseViewHolder(View.inflate(parent.getContext(), R.layout.user_avatar_more_item, null));
        } else {
            return new BaseViewHolder(View.inflate(parent.getContext(), R.layout.user_avatar_choice_item, null));
        }
    }

    public List<AvatarsListEntity.AvatarEntity> getAvatarItems() {
        return avatarItems;
    }

    @Override
    public int getItemCount() {
        return avatarItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entity's type picks the layout in onCreateViewHolder; any type other than title or
        // more gets the avatar layout.
        return avatarItems.get(position).getType();
    }

    public void setOnAvatarClickListener(OnAvatarClickListener onAvatarClickListener) {
        this.onAvatarClickListener = onAvatarClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface OnAvatarClickListener {
        void avatarClick(AvatarsListEntity.AvatarEntity item, int position);
    }
}
