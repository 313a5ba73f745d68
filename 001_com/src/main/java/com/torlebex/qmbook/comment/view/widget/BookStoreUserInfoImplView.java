/*
 * Variant that keeps the nickname review, official and author badges but never shows the publisher
 * or "me" badge, whatever the entity holds.
 */
package com.torlebex.qmbook.comment.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BookStoreUserInfoImplView extends AbstractUserInfoView {


    public BookStoreUserInfoImplView(@NonNull Context context) {
        super(context);
    }

    public BookStoreUserInfoImplView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookStoreUserInfoImplView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean showNicknameReview() {
        return true;
    }

    /**
     * False hides the publisher badge even for entities whose isPublisher returns true.
     */
    @Override
    public boolean showPublisherTag() {
        return false;
    }

    @Override
    public boolean showOfficerTag() {
        return true;
    }

    @Override
    public boolean showAuthorTags() {
        return true;
    }

    /**
     * Own entries get no "me" badge here, though their nickname review icon can still show, since
     * showNicknameReview returns true.
     */
    @Override
    public boolean showMeTag() {
        return false;
    }
}
