/*
 * Shows one ranked user's avatar with an optional membership badge and a rank badge. init inflates
 * the layout and finds the three image views. setUserInfo then fills them from one entry, choosing
 * the badge images from the entry's flags.
 */
package com.torlebex.qmbook.comment.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmbook.comment.model.entity.InteractEntranceEntity;
import com.torlebex.qmres.imageview.KMImageView;

import unnamed.R;

public class InteractAvatarView extends ConstraintLayout {
    public KMImageView avatarView;
    public ImageView vipIcon;
    public ImageView rankIcon;

    public InteractAvatarView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public InteractAvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InteractAvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // With a null context nothing is inflated and the fields stay null, so setUserInfo later
        // returns without doing anything.
        if (context == null) return;
        LayoutInflater.from(context).inflate(R.layout.interact_avatar_view_layout, this);
        avatarView = findViewById(R.id.user_icon);
        vipIcon = findViewById(R.id.vip_icon);
        rankIcon = findViewById(R.id.sort_icon);
    }

    public void setUserInfo(InteractEntranceEntity.TopEntity topEntity) {
        if (avatarView == null || vipIcon == null || rankIcon == null || topEntity == null) return;

        avatarView.setImageURI(topEntity.getAvatar());
        vipIcon.setVisibility(topEntity.isVip() ? VISIBLE : GONE);
        // The badge drawable is chosen even when the badge is hidden; the yearly flag decides
        // which of the two images it holds.
        vipIcon.setImageResource(topEntity.isShowYearVip() ? R.drawable.bookstore_portraits_yearly_privilege_small : R.drawable.bookstore_portraits_privilege_small);

        // The badge is made visible first so that an earlier GONE is undone. First, second and
        // third place are checked in that order and each gets its own tag, and any other entry
        // hides the badge.
        rankIcon.setVisibility(VISIBLE);
        if (topEntity.isFirstPlace()) {
            rankIcon.setImageResource(R.drawable.interaction_rank_tag_first);
        } else if (topEntity.isSecondPlace()) {
            rankIcon.setImageResource(R.drawable.interaction_rank_tag_second);
        } else if (topEntity.isThirdPlace()) {
            rankIcon.setImageResource(R.drawable.interaction_rank_tag_third);
        } else {
            rankIcon.setVisibility(GONE);
        }
    }
}
