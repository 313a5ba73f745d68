/*
 * Shows a user's name with a row of badges (nickname under review, publisher, official, in-house
 * or outside author, "me", level icon) whose visibility comes from the bound user entity and the
 * logged-in user. Each constructor calls init, which inflates getLayoutId() into this frame and
 * has bindViews look up every child view and build the default level click listener. bindUserInfo
 * then sets the name, decides each badge from self status and role, and lastly lets the five show*
 * hooks of the subclass hide badges. The role checks and isSelf read userInfoEntity without a null
 * check, so they need a prior non-null bindUserInfo.
 */
package com.torlebex.qmbook.comment.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmbook.comment.model.entity.IUserInfoEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AppContextHolder;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;
import unnamed.ReaderNavigator;
import unnamed.TicketTagManager;
import unnamed.UserManager2;

public abstract class AbstractUserInfoView extends FrameLayout {
    public TextView userNameView;
    public ImageView nicknameReviewIcon;
    public ImageView publisherTagView;
    public ImageView officerTagView;
    public ImageView qmAuthorView;
    public ImageView outsideAuthorView;
    public ImageView meTagView;
    public KMImageView levelIconView;

    /**
     * Starts as the listener built in bindViews and is replaced by setLevelClickListener;
     * bindUserInfo attaches it to the level icon only for users with none of roles "1", "2" or
     * "3".
     */
    public View.OnClickListener levelClickListener;

    /**
     * Null until bindUserInfo receives a non-null entity; the role and isSelf methods dereference
     * it.
     */
    public IUserInfoEntity userInfoEntity;

    /**
     * Pixel size of the dp_14 dimension, passed to TicketTagManager.loadImage as the level icon
     * size.
     */
    public int levelIconSize;

    public Context hostContext;

    /**
     * An overriding layout must contain every id that bindViews looks up, because bindUserInfo
     * uses those views without null checks.
     */
    public int getLayoutId() {
        return R.layout.abstract_user_info_layout;
    }

    /**
     * The show* hooks are read at the end of bindUserInfo: false forces that badge GONE after the
     * role logic, while true keeps whatever the role logic chose.
     */
    public abstract boolean showNicknameReview();

    public abstract boolean showPublisherTag();

    public abstract boolean showOfficerTag();

    public abstract boolean showAuthorTags();

    public abstract boolean showMeTag();

    public AbstractUserInfoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AbstractUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void bindViews(View root) {
        userNameView = root.findViewById(R.id.tv_user_name);
        nicknameReviewIcon = root.findViewById(R.id.iv_nickname_review);
        publisherTagView = root.findViewById(R.id.iv_publisher_tag);
        officerTagView = root.findViewById(R.id.iv_officer_tag);

        qmAuthorView = root.findViewById(R.id.iv_qm_author);
        outsideAuthorView = root.findViewById(R.id.iv_outside_author);

        meTagView = root.findViewById(R.id.iv_me_tag);

        levelIconView = root.findViewById(R.id.iv_level_icon);

        // Ignores fast repeated taps, then opens the own level page when the bound user is the
        // logged-in user, or the general level page otherwise.
        levelClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (isSelf()) {
                    ReaderNavigator.openOwnLevelPage(getContext());
                } else {
                    ReaderNavigator.openLevelPage(getContext());
                }
            }
        };
    }

    public void init(Context context) {
        hostContext = context;
        // Passing this as root attaches the inflated layout to this frame and returns the frame,
        // so bindViews searches its children.
        bindViews(LayoutInflater.from(context).inflate(getLayoutId(), this));

        levelIconSize = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
    }

    // Role "2" marks an official account
    public boolean isOfficerRole() {
        return "2".equals(userInfoEntity.getUserRole());
    }

    // Role "1" marks an in-house author
    public boolean isQmAuthorRole() {
        return "1".equals(userInfoEntity.getUserRole());
    }

    /**
     * Reads the logged-in user's review state, not the bound entity's, so it only makes sense
     * together with isSelf, as bindUserInfo uses it.
     */
    public boolean isNicknameReviewing() {
        return UserManager2.getInstance().isNicknameInReview(AppContextHolder.getContext());
    }

    // Roles "1" (in-house author) and "3" (outside author)
    public boolean isPrivilegedRole() {
        return "1".equals(userInfoEntity.getUserRole()) ||
                "3".equals(userInfoEntity.getUserRole());
    }

    /**
     * When the icon was not found, returns a new, unattached view, so callers can style it without
     * a null check but nothing they set appears on screen.
     */
    public ImageView getLevelView() {
        if (levelIconView != null) {
            return levelIconView;
        } else {
            return new ImageView(hostContext);
        }
    }

    public TextView getUserNameView() {
        if (userNameView != null) {
            return userNameView;
        } else {
            return new TextView(hostContext);
        }
    }

    public boolean isSelf() {
        // An empty entity id returns false, so such an entry never counts as the logged-in user,
        // even if that user's id is empty too.
        if (TextUtil.isEmpty(userInfoEntity.getUserId())) {
            return false;
        }
        return UserManager2.getInstance().getUserId(AppContextHolder.getContext()).equals(userInfoEntity.getUserId());
    }

    public void bindUserInfo(IUserInfoEntity userInfoEntity) {
        // A null entity is ignored, which leaves the previous entity, name and badges in place.
        if (userInfoEntity == null) {
            return;
        }
        this.userInfoEntity = userInfoEntity;

        // For the logged-in user's own entry the name comes from UserManager2 rather than from the
        // entity.
        userNameView.setText(isSelf() ? UserManager2.getInstance().getNickname(AppContextHolder.getContext()) : userInfoEntity.getNickName());
        userNameView.requestLayout();

        if (isSelf() && isNicknameReviewing()) {
            nicknameReviewIcon.setVisibility(VISIBLE);
        } else {
            nicknameReviewIcon.setVisibility(GONE);
        }

        if (userInfoEntity.isPublisher()) {
            publisherTagView.setVisibility(VISIBLE);
        } else {
            publisherTagView.setVisibility(GONE);
        }

        if (isSelf()) {
            meTagView.setVisibility(VISIBLE);
        } else {
            meTagView.setVisibility(GONE);
        }

        // Author roles win over the official role, which wins over the level icon; for example,
        // role "3" passes isPrivilegedRole but fails isQmAuthorRole, so the outside author badge
        // shows and the level icon is hidden.
        if (isPrivilegedRole()) {
            if (isQmAuthorRole()) {
                qmAuthorView.setVisibility(VISIBLE);
                outsideAuthorView.setVisibility(GONE);
            } else {
                outsideAuthorView.setVisibility(VISIBLE);
                qmAuthorView.setVisibility(GONE);
            }
            officerTagView.setVisibility(GONE);
            levelIconView.setVisibility(GONE);
        } else if (isOfficerRole()) {
            officerTagView.setVisibility(VISIBLE);
            qmAuthorView.setVisibility(GONE);
            outsideAuthorView.setVisibility(GONE);
            levelIconView.setVisibility(GONE);
        } else {
            levelIconView.setVisibility(VISIBLE);
            levelIconView.setImageURI(userInfoEntity.getLevelIcon());
            TicketTagManager.loadImage(levelIconView, userInfoEntity.getLevelIcon(), levelIconSize, hostContext);

            // The listener is attached only in this branch, so an author or official entry leaves
            // the hidden icon with whatever listener it had before.
            if (getLevelClickListener() != null) {
                levelIconView.setOnClickListener(getLevelClickListener());
            }
            officerTagView.setVisibility(GONE);
            qmAuthorView.setVisibility(GONE);
            outsideAuthorView.setVisibility(GONE);
        }

        // These checks run last, so a hook returning false hides a badge even when the role logic
        // above made it visible.
        if (!showPublisherTag()) {
            publisherTagView.setVisibility(GONE);
        }
        if (!showNicknameReview()) {
            nicknameReviewIcon.setVisibility(GONE);
        }
        if (!showOfficerTag()) {
            officerTagView.setVisibility(GONE);
        }
        if (!showAuthorTags()) {
            qmAuthorView.setVisibility(GONE);
            outsideAuthorView.setVisibility(GONE);
        }
        if (!showMeTag()) {
            meTagView.setVisibility(GONE);
        }
    }

    public View.OnClickListener getLevelClickListener() {
        return levelClickListener;
    }

    /**
     * A null listener is ignored and the current one stays; a non-null one is set on the icon at
     * once, even while the icon is hidden.
     */
    public void setLevelClickListener(View.OnClickListener listener) {
        if (listener == null) { return; }
        this.levelClickListener = listener;
        levelIconView.setOnClickListener(levelClickListener);
    }
}
