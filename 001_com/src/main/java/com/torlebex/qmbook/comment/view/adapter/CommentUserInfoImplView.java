/*
 * Provides a user info view that turns on every flag it overrides: the officer, author, nickname
 * review, me and publisher tags.
 */
package com.torlebex.qmbook.comment.view.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmbook.comment.view.widget.AbstractUserInfoView;

public class CommentUserInfoImplView extends AbstractUserInfoView {

   /**
    * The three constructors only pass their arguments on to the matching superclass constructors.
    */
   public CommentUserInfoImplView(@NonNull Context context) {
      super(context);
   }

   public CommentUserInfoImplView(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public CommentUserInfoImplView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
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
   public boolean showNicknameReview() {
      return true;
   }

   @Override
   public boolean showMeTag() {
      return true;
   }

   @Override
   public boolean showPublisherTag() {
      return true;
   }

}
