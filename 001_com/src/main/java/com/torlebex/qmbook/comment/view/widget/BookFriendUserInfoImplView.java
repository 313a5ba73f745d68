/*
 * Variant whose five show* hooks all return true, so every badge the role logic picks stays
 * visible. When isList is set, binding also restyles the name to the sp_14 size, the
 * standard_font_222 color and a bold typeface.
 */
package com.torlebex.qmbook.comment.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.comment.model.entity.IUserInfoEntity;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

public class BookFriendUserInfoImplView extends AbstractUserInfoView {

    /**
     * Defaults to false and is read only in bindUserInfo, so setIsList must be called before
     * binding for it to take effect.
     */
    public boolean isList;

    public BookFriendUserInfoImplView(@NonNull Context context) {
        super(context);
    }

    public BookFriendUserInfoImplView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookFriendUserInfoImplView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean showNicknameReview() {
        return true;
    }

    @Override
    public boolean showPublisherTag() {
        return true;
    }

    @Override
    public boolean showOfficerTag() {
        return true;
    }

    @Override
    public boolean showAuthorTags() {
        return true;
    }

    @Override
    public boolean showMeTag() {
        return true;
    }

    public void setIsList(boolean list) {
        isList = list;
    }

    @Override
    public void bindUserInfo(IUserInfoEntity userInfoEntity) {
        super.bindUserInfo(userInfoEntity);

        if (isList) {
            // getUserNameView falls back to an unattached TextView when the name view is missing,
            // so the styling below cannot hit null.
            TextView userNameView = getUserNameView();
            // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX and is
            // not scaled again.
            userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_14));
            userNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_font_222));
            userNameView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
