/*
 * Binds one user profile header row: the avatar with its review state, a VIP icon, a nickname line
 * carrying inline badge images, a collapsible introduction, a row of extra info items, and either
 * a follow button or an edit button. On the user's own profile (isYourSelf), the avatar, nickname,
 * gender and VIP state come from PhoneVerifyUtils instead of the entry. The nickname line is a
 * single SpannableStringBuilder. Each badge in it is a space plus a U+FFFC object character
 * covered by an image span, and clickable spans on those same ranges open navigation targets and
 * record click events. Follow, edit and extra item clicks are not handled here; they go, behind a
 * fast double click guard, to the OnHeaderItemClickListener set through
 * setOnHeaderItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torlebex.qmres.imageview.AvatarView;
import com.torlebex.qmres.span.CenterAlignImageSpan;
import com.torlebex.qmres.span.CustomMovementMethod;
import com.torlebex.qmres.span.DraweeSpan;
import com.torlebex.qmres.span.WrapDraweeTextView;
import com.torlebex.qmres.textview.IntroductionTextView;
import com.torlebex.qmuser.model.entity.UserPagerEntry;
import com.torlebex.qmuser.widget.CustomerFollowButton;
import com.torlebex.qmuser.widget.UserPagerExtraItem;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import com.dalsavel.mobad.util.FastClickUtil;

public class UserPagerHeadItem extends BaseItemAdapter<UserPagerEntry> {

    /**
     * Pixel sizes are read in field initializers, which run after the base constructor returns, so
     * they use whatever context the base class holds at that point.
     */
    public final int dp2Px = KMScreenUtil.getDimensPx(context, R.dimen.dp_2);
    public final int dp14Px = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
    public final int dp16Px = KMScreenUtil.getDimensPx(context, R.dimen.dp_16);
    public final int dp18Px = KMScreenUtil.getDimensPx(context, R.dimen.dp_18);
    public final int dp20Px = KMScreenUtil.getDimensPx(context, R.dimen.dp_20);
    public final int dp30Px = KMScreenUtil.getDimensPx(context, R.dimen.dp_30);
    public final int dp56Px = KMScreenUtil.getDimensPx(context, R.dimen.dp_56);


    /**
     * Only the value "1" makes isFromSelf true; null or any other value counts as not from self.
     */
    public String from;

    /**
     * May stay null; every click path that uses it checks for null first.
     */
    public OnHeaderItemClickListener headerItemClickListener;

    @Override
    public void registerCallBack(Context context) {
        super.registerCallBack(context);

    }

    public UserPagerHeadItem() {
        super(R.layout.user_page_head_item, 1);
    }

    @Override
    public void convert(ViewHolder holder, final int position, int positionAtTotal, final UserPagerEntry itemDataObject) {
        if (itemDataObject == null) {
            return;
        }
        final boolean isSelf = itemDataObject.isYourSelf();
        final boolean isAuthor = itemDataObject.isAuthor();
        // On one's own profile, VIP state comes from PhoneVerifyUtils rather than the entry.
        // isAuthor, isOfficial and isQMAuthor always come from the entry.
        final boolean isVip = isSelf ? PhoneVerifyUtils.isVip() : itemDataObject.isVip();
        final boolean isOfficial = itemDataObject.isOfficial();
        final boolean isQMAuthor = itemDataObject.isQMAuthor();

        // 用户头像,以及状态处理
        final AvatarView userIcon = holder.getView(R.id.user_icon);
        Object tag = null;
        final String avatar = isSelf ? PhoneVerifyUtils.getAvatarUrl() : itemDataObject.getAvatar();
        // A failing tag lookup is swallowed and leaves tag null, which forces the avatar to load
        // below.
        try {
            tag = userIcon.getTag(R.id.fresco_img_url);
        } catch (Exception exception) {
            // do nothing
        }


        // The URL last loaded is kept as a view tag, so rebinding the same avatar skips the
        // reload. A different URL, or no tag yet, resets the placeholder and loads with the view's
        // current width and height, which are 0 before the first layout.
        if (tag == null || !tag.equals(avatar)) {
            userIcon.setPlaceholderImage(R.drawable.user_icon_portraits_default);
            userIcon.setImageURI(avatar, userIcon.getWidth(),
                    userIcon.getHeight());
            userIcon.setTag(R.id.fresco_img_url, avatar);
        }
        // The review badge applies only to one's own avatar; for other users
        // setReviewStatus(false) is called below.
        final boolean isAvatarReviewing = isSelf && PhoneVerifyUtils.isAvatarReviewing();
        if (isSelf) {
            userIcon.setReviewStatus(isAvatarReviewing);

            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When login is required, editing opens only from the login success callback.
                    // The click is tracked at click time either way, even if login is then
                    // abandoned.
                    if (UserManager2.getInstance().requiresLogin()) {
                        CoinFeatureSwitch.login(getAvatarContext(), true, "BookCommentPersonActivity", new LoginCallback() {
                            @Override
                            public void onLoginSuccess() {
                                BookNavigator.startEditUserInfo(
                                        getFollowContext());
                            }
                        });
                    } else {
                        BookNavigator.startEditUserInfo(
                                getFollowContext());
                    }
                    ClickEventTracker.trackClick(isAuthor ? "myauthorpage_top_head_click" : "myhomepage_top_head_click");
                }
            });
        } else {
            // Resets both the review state and the listener, so a view last bound to one's own
            // profile does not keep them.
            userIcon.setReviewStatus(false);
            userIcon.setOnClickListener(null);
        }


        // 会员图标显示设置
        final ImageView vipIcon = holder.getView(R.id.icon_vip);
        if (isVip) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }

        // 昵称显示设置
        final WrapDraweeTextView nickName = holder.getView(R.id.user_name);
        // Example: nickname "Ann" gives the name span 0..3. A review badge then appends " " at
        // index 3 and U+FFFC at index 4, covering 4..5. Each later badge starts after the previous
        // end the same way.
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        int start;
        int end;
        // start2 and end2 are final and assigned only in the review branch; start and end are
        // reused for every later badge.
        final int start2;
        final int end2;
        if (isSelf) {
            start = ssb.length();
            ssb.append(PhoneVerifyUtils.getNickname());
            end = ssb.length();

            // Only one's own nickname is clickable; another user's nickname is appended below as
            // plain text.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // requireLogin emits a Boolean. The filter drops false, so editing and
                    // tracking run only for true, and errors are ignored.
                    if (UserManager2.getInstance().requiresLogin()) {
                        UserCenterUtils.requireLogin(getNameContext())
                                .filter(new Predicate<Boolean>() {
                                    @Override
                                    public boolean test(Boolean aBoolean) throws Exception {
                                        return aBoolean;
                                    }
                                })
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        BookNavigator.startEditUserInfo(
                                                widget.getContext());
                                        ClickEventTracker.trackClick(isAuthor ? "myauthorpage_top_nickname_click" : "myhomepage_top_nickname_click");
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                });
                    } else {
                        BookNavigator.startEditUserInfo(
                                widget.getContext());
                        ClickEventTracker.trackClick(isAuthor ? "myauthorpage_top_nickname_click" : "myhomepage_top_nickname_click");
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Removes the default link underline and keeps the nickname in the standard
                    // text color rather than the link color.
                    ds.setUnderlineText(false);
                    ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.standard_font_222));
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // While one's own nickname is under review, a review badge follows it, sized dp_56 by
            // dp_16 with two extra dp_2 arguments to the span.
            if (PhoneVerifyUtils.isNicknameReviewing()) {
                ssb.append(" ");
                start2 = ssb.length();
                ssb.append("\uFFFC");
                end2 = ssb.length();
                Drawable imageDrawable = ContextCompat.getDrawable(context, R.drawable.tag_in_review_nickname);
                // Bounds must be set before the image span uses the drawable. A null drawable
                // leaves a bare U+FFFC in the text with no span.
                if (imageDrawable != null) {
                    imageDrawable.setBounds(0, 0, dp56Px, dp16Px);
                    CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(imageDrawable, dp2Px, dp2Px);
                    ssb.setSpan(imageSpan, start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            ssb.append(itemDataObject.getNickname());
        }


        final String sex = isSelf ? PhoneVerifyUtils.getGender() : itemDataObject.getGender();
        // Gender is shown for other users always, and for oneself only when no login is required.
        if (!isSelf || !UserManager2.getInstance().requiresLogin()) {
            // Empty or "0" hides the gender badge; "1" picks the male icon, and any other
            // non-empty value picks the female one.
            if (TextUtil.isNotEmpty(sex) && !"0".equals(sex)) {
                ssb.append(" ");
                start = ssb.length();
                ssb.append("\uFFFC");
                end = ssb.length();
                Drawable sexDrawable;
                if ("1".equals(sex)) {
                    sexDrawable = ContextCompat.getDrawable(context, R.drawable.qmuser_tag_sex_man);
                } else {
                    sexDrawable = ContextCompat.getDrawable(context, R.drawable.qmuser_tag_sex_woman);
                }
                if (sexDrawable != null) {
                    sexDrawable.setBounds(0, 0, dp14Px, dp20Px);
                    CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(sexDrawable);
                    ssb.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // The gender badge is clickable on every profile, but it acts only on one's
                    // own, where it opens the edit screen.
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (isSelf) {
                                BookNavigator.startEditUserInfo(
                                        widget.getContext());
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (isOfficial) {
            ssb.append(" ");
            start = ssb.length();
            ssb.append("\uFFFC");
            end = ssb.length();
            Drawable officialDrawable = ContextCompat.getDrawable(context, R.drawable.comment_tag_official);
            if (officialDrawable != null) {
                officialDrawable.setBounds(0, 0, dp30Px, dp18Px);
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(officialDrawable);
                ssb.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (isAuthor) {
            ssb.append(" ");
            start = ssb.length();
            ssb.append("\uFFFC");
            end = ssb.length();
            // When isQMAuthor is set, the author badge uses comment_tag_author at dp_46 by dp_20;
            // otherwise it uses the outside-author drawable at dp_30 by dp_18.
            Drawable officialDrawable = ContextCompat.getDrawable(context, isQMAuthor ? R.drawable.comment_tag_author : R.drawable.homepage_tag_outside_author);
            if (officialDrawable != null) {
                officialDrawable.setBounds(0, 0, isQMAuthor ? KMScreenUtil.getDimensPx(context, R.dimen.dp_46) : dp30Px, isQMAuthor ? KMScreenUtil.getDimensPx(context, R.dimen.dp_20) : dp18Px);
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(officialDrawable);
                ssb.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (isVip) {
            ssb.append(" ");
            start = ssb.length();
            ssb.append("\uFFFC");
            end = ssb.length();
            Drawable privilegeDrawable;
            // Yearly members get a badge dp_38 wide, others dp_26; both are dp_18 high.
            if (itemDataObject.isShowYearVip()) {
                privilegeDrawable = ContextCompat.getDrawable(context, R.drawable.tag_yearly_privilege);
                privilegeDrawable.setBounds(0, 0, KMScreenUtil.getDimensPx(context, R.dimen.dp_38), dp18Px);
            } else {
                privilegeDrawable = ContextCompat.getDrawable(context, R.drawable.tag_comment_privilege);
                privilegeDrawable.setBounds(0, 0, KMScreenUtil.getDimensPx(context, R.dimen.dp_26), dp18Px);
            }
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(privilegeDrawable);
            ssb.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The tracking key depends on whose page it is and whether it is an author page. Both
            // branches open the VIP privilege page with the source "identity".
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (isSelf) {
                        ClickEventTracker.trackClick(isAuthor ? "myauthorpage_top_vip_click" : "myhomepage_top_vip_click");
                    } else {
                        ClickEventTracker.trackClick(isAuthor ? "othersauthorpage_top_vip_click" : "othershomepage_top_vip_click");
                    }
                    BookNavigator.startVipPrivilege(widget.getContext(), "identity");

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (isSelf && itemDataObject.isVipExpiredStatus()) {
            ssb.append(" ");
            start = ssb.length();
            ssb.append("\uFFFC");
            end = ssb.length();
            Drawable vipDisabledDrawable = ContextCompat.getDrawable(context, R.drawable.tag_vip_disabled);
            vipDisabledDrawable.setBounds(0, 0, KMScreenUtil.getDimensPx(context, R.dimen.dp_26), dp18Px);
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(vipDisabledDrawable);
            ssb.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ClickEventTracker.trackClick(isAuthor ? "myauthorpage_top_vip_click" : "myhomepage_top_vip_click");
                    BookNavigator.startVipPrivilege(widget.getContext(), "identity");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The level badge image is loaded from the level_icon URL into a DraweeSpan laid out at
        // dp_56 by dp_18. Its clickable span is set on the same range first.
        if (TextUtil.isNotEmpty(itemDataObject.getLevel_icon())) {
            ssb.append(" ");
            start = ssb.length();
            ssb.append("\uFFFC");
            end = ssb.length();
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Drops a tap that follows the previous one too closely, so the level screen
                    // is not opened twice.
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Own profile opens the user's level page; other profiles open the general
                    // level introduction, each with its own tracking key.
                    if (isSelf) {
                        BookNavigator.startMyLevel(
                                widget.getContext());
                        ClickEventTracker.trackClick("myhomepage_top_level_click");
                    } else {
                        BookNavigator.startLevelIntro(widget.getContext());
                        ClickEventTracker.trackClick("othershomepage_top_level_click");
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            DraweeSpan wrapDraweeSpan = new DraweeSpan.Builder(itemDataObject.getLevel_icon()).setLayout(KMScreenUtil.getDimensPx(context, R.dimen.dp_56), KMScreenUtil.getDimensPx(context, R.dimen.dp_18)).build();
            ssb.setSpan(wrapDraweeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Set before the text so taps on the ClickableSpans are dispatched. The highlight color is
        // what the TextView paints behind a selected span.
        nickName.setMovementMethod(CustomMovementMethod.getInstance());
        nickName.setHighlightColor(ContextCompat.getColor(context, R.color.standard_bg_f5f5f5));
        nickName.setText(ssb);
        // 个人简介
        final IntroductionTextView introductionView = holder.getView(R.id.tv_author_intro);
        final FrameLayout introductionLy = holder.getView(R.id.fl_author_intro);
        final ImageView showIntroductionIv = holder.getView(R.id.iv_expand_or_collapse);//展开折叠按钮
        String intro = itemDataObject.getAuthor_intro();
        if (TextUtil.isEmpty(intro)) {
            introductionView.setVisibility(View.GONE);
            showIntroductionIv.setVisibility(View.GONE);
        } else {
            introductionView.setVisibility(View.VISIBLE);
            introductionView.setText(intro);
            // Opened from self: the intro is shown fully expanded with the up arrow at once.
            // Otherwise the line count is known only after layout, so the check is posted.
            if (isFromSelf()) {
                showIntroductionIv.setVisibility(View.VISIBLE);
                showIntroductionIv.setImageResource(R.drawable.user_ic_arrow_up_home);
                introductionView.setMaxLines(Integer.MAX_VALUE);
            } else {
                introductionView.post(new Runnable() {
                    @Override
                    public void run() {
                        int count = introductionView.getLineCount();
                        // A count of 0 means the text has no layout yet, so the arrow is left as
                        // it was.
                        if (count <= 0) {
                            return;
                        }
                        // More than 3 lines shows the up arrow. Up to 3 lines shows the arrow only
                        // if the view reports an ellipsized end.
                        if (count > 3) {
                            showIntroductionIv.setVisibility(View.VISIBLE);
                            showIntroductionIv.setImageResource(R.drawable.user_ic_arrow_up_home);
                        } else {
                            showIntroductionIv.setVisibility(introductionView.isShowEllipsisEnd() ? View.VISIBLE : View.GONE);
                        }

                    }
                });
            }
        }

        introductionLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The guard is keyed on this view, unlike the other click guards in this item.
                if (FastClickUtil.isFastDoubleClick(v)) {
                    return;
                }

                // Toggles the intro. If it is ellipsized, it expands to unlimited lines with the
                // up arrow; otherwise it collapses to 3 lines with the down arrow. Unfolding is
                // tracked only on other users' pages.
                if (introductionView.isShowEllipsisEnd()) {
                    showIntroductionIv.setImageResource(R.drawable.user_ic_arrow_up_home);
                    introductionView.setMaxLines(Integer.MAX_VALUE);
                    if (!isSelf) {
                        ClickEventTracker.trackClick("othersauthorpage_intro_unfold_click");
                    }
                } else {

                    showIntroductionIv.setImageResource(R.drawable.user_ic_arrow_down_home);
                    introductionView.setMaxLines(3);
                }
            }
        });
        //扩展字段信息展示
        LinearLayout extraInfoLayout = holder.getView(R.id.cl_extra_container);
        // Cleared first because binding runs again on the same holder; without this, item views
        // would pile up on every rebind.
        extraInfoLayout.removeAllViews();
        UserPagerExtraItem extraItemView;
        UserPagerEntry.ExtraItem extraItem;
        LinearLayout.LayoutParams layoutParams;
        TextView tv;
        // Null entries add no view. After each item except the one at the last index, a zero-width
        // TextView with weight 1 takes up spare width. Example: three items give item, spacer,
        // item, spacer, item.
        for (int i = 0; i < itemDataObject.getExtraInfoList().size(); i++) {
            extraItem = itemDataObject.getExtraInfoList().get(i);
            if (extraItem == null) {
                continue;
            }
            extraItemView = new UserPagerExtraItem(context);
            extraItemView.bindData(extraItem, isSelf);
            // Forwards the tapped item to headerItemClickListener, which decides what to do with
            // it.
            extraItemView.setOnUserPagerExtraItemClickListener(new UserPagerExtraItem.OnExtraItemClickListener() {
                @Override
                public void onItemClick(UserPagerEntry.ExtraItem extraItem) {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (headerItemClickListener != null) {
                        headerItemClickListener.onExtraItemClick(extraItem);
                    }
                }
            });
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            extraItemView.setLayoutParams(layoutParams);
            extraInfoLayout.addView(extraItemView);
            if (i != itemDataObject.getExtraInfoList().size() - 1) {
                tv = new TextView(context);
                layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                tv.setLayoutParams(layoutParams);
                extraInfoLayout.addView(tv);
            }
        }

        final CustomerFollowButton followButton = holder.getView(R.id.follow_button);
        // At click time the entry's current follow status string is passed to the listener; this
        // button does not change its own state here.
        followButton.setFollowStatus(itemDataObject.getFollow_status());//设置 关注按钮的 状态
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (headerItemClickListener != null) {
                    headerItemClickListener.onFollowClick(itemDataObject.getFollow_status());
                }
            }
        });

        final TextView editInfoTv = holder.getView(R.id.tv_edit_info);
        editInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (headerItemClickListener != null) {
                    headerItemClickListener.onEditInfoClick();
                }
            }
        });

        // One's own profile shows the edit button and hides follow; other profiles show the
        // reverse.
        if (isSelf) {
            followButton.setVisibility(View.GONE);
            editInfoTv.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            editInfoTv.setVisibility(View.GONE);
        }

    }

    /**
     * True only when from equals "1"; binding then shows the intro expanded right away.
     */
    public final boolean isFromSelf() {
        return "1".equals(from);
    }


    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * getNameContext, getAvatarContext and getFollowContext all return the same inherited context
     * field.
     */
    private Context getNameContext() {
        return context;
    }

    private Context getAvatarContext() {
        return context;
    }

    private Context getFollowContext() {
        return context;
    }

    public void setOnHeaderItemClickListener(OnHeaderItemClickListener onHeaderItemClickListener) {
        this.headerItemClickListener = onHeaderItemClickListener;
    }

    /**
     * Receives the header clicks this item does not handle itself: edit info, follow (with the
     * status at click time) and extra item taps.
     */
    public interface OnHeaderItemClickListener {
        void onEditInfoClick();

        void onFollowClick(String followStatus);

        void onExtraItemClick(UserPagerEntry.ExtraItem extraItem);
    }
}
