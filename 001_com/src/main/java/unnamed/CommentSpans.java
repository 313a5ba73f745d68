/*
 * Builds styled CharSequence values for comment screens and either returns them or sets them
 * directly on a TextView. Every builder works on a SpannableStringBuilder: it appends a
 * placeholder character or text, records start and end offsets, and then attaches image, style or
 * ClickableSpan objects over exactly those ranges, so the order of appends fixes the span indexes.
 * Builders compose: setAuthorTag, setOfficialTag and setUserLabels append the result of buildMeTag
 * or buildLevelTag, and buildReplyText chains appendNickname into appendNicknameSpan for the
 * commenter and again for the replied-to user. Click handlers ignore fast repeat taps, open a page
 * through a navigator and send a tracking event chosen by a page-type string. Setters that install
 * clickable spans also set CustomMovementMethod, while methods that return a builder leave that to
 * the caller.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.comment.model.entity.BaseBookCommentEntity;
import com.torlebex.qmbook.comment.model.entity.BaseCommentEntity;
import com.torlebex.qmres.R;
import com.torlebex.qmres.span.AlignTextCenterSpan;
import com.torlebex.qmres.span.CenterAlignImageSpan;
import com.torlebex.qmres.span.CustomMovementMethod;
import com.torlebex.qmres.span.DraweeSpan;
import com.torlebex.qmres.span.ReviewingSpan;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.dalsavel.mobad.util.FastClickUtil;

/**
 * Holds only static helpers and no fields, so each call works on the TextView, Context or builder
 * passed in, plus app-wide singletons such as UserManager2 and DeviceInfo.
 */
public class CommentSpans {

    /**
     * 添加作者标识
     *
     * @param textView   目标 TextView
     * @param content    评论昵称
     * @param isQMAuthor 作者标记
     * @param isShowIconMe 是不是我自己的评论添加我
     */
    public static void setAuthorTag(@NonNull TextView textView, CharSequence content, boolean isQMAuthor, boolean isShowIconMe) {
        // The nickname is followed by a space and the object replacement character U+FFFC, which
        // the image span draws over. For content "Tom" the builder holds five characters, and the
        // badge span covers offsets 4 to 5.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        spannableString.append(" ").append("\ufffc");
        Drawable drawable;
        int width;
        int height;

        // When isQMAuthor is true the badge is 37x16 dp; any other author gets a 23x14 dp badge.
        // setBounds fixes the size at which the drawable is drawn.
        drawable = ContextCompat.getDrawable(textView.getContext(),
                isQMAuthor ? R.drawable.comment_tag_author : R.drawable.homepage_tag_outside_author);
        width = KMScreenUtil.getDimensPx(textView.getContext(), isQMAuthor ? R.dimen.dp_37 : R.dimen.dp_23);
        height = KMScreenUtil.getDimensPx(textView.getContext(), isQMAuthor ? R.dimen.dp_16 : R.dimen.dp_14);
        drawable.setBounds(0, 0, width, height);
        // The first pixel value passed to CenterAlignImageSpan is 0 dp only when a me tag will
        // follow and the current account is logged in; otherwise it is 3 dp. The second value is
        // always 3 dp. The span sits on the last character, which is the U+FFFC just appended.
        spannableString.setSpan(
                new CenterAlignImageSpan(drawable, KMScreenUtil.getDimensPx(textView.getContext(), isShowIconMe && isLoggedIn() ? R.dimen.dp_0 : R.dimen.dp_3),
                        KMScreenUtil.getDimensPx(textView.getContext(), R.dimen.dp_3)),
                spannableString.length() - 1,
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The me tag is appended after the badge span is set, so its own space and placeholder
        // come after the badge. buildMeTag gets false here, which gives its first pixel value as 0
        // dp.
        if (isShowIconMe) {
            spannableString.append(buildMeTag(textView, false));
        }
        textView.setText(spannableString);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static void setIconText(@NonNull TextView tv, int drawableResId, int drawableWidth, int drawableHeight, @NonNull String text) {
        Drawable drawable = ContextCompat.getDrawable(tv.getContext(), drawableResId);
        if (drawable != null) {
            // A width or height of zero or less means the drawable's intrinsic size is used, so
            // passing 0 and 0 draws the resource at its natural dimensions.
            drawableWidth = drawableWidth <= 0 ? drawable.getIntrinsicWidth() : drawableWidth;
            drawableHeight = drawableHeight <= 0 ? drawable.getIntrinsicHeight() : drawableHeight;
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        // A missing resource leaves drawable null. setDrawableText then shows the text behind a
        // bare placeholder that has no image span.
        setDrawableText(tv, drawable, text);
    }

    public static void setDrawableText(@NonNull TextView tv, Drawable drawable, @NonNull String text) {
        // Empty text returns early, so whatever the TextView already shows stays unchanged.
        if (TextUtil.isEmpty(text)) {
            return;
        }

        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append("\ufffc");
        content.append(text);

        if (drawable != null) {
            // The image covers only offset 0, which is the placeholder in front of the text.
            content.setSpan(new CenterAlignImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv.setText(content);
    }

    /**
     * 头部插入图标
     */
    public static void setLeadingIcons(@NonNull TextView tv, int[] leadingIcons) {
        // Reads the text already in the TextView, so that text must be set before this call. An
        // empty text or null Resources leaves the view untouched.
        CharSequence content = tv.getText();
        Resources resources = tv.getResources();
        if (TextUtil.isEmpty(content) || resources == null) {
            return;
        }

        // Appends one placeholder per icon, then a space before the text. For two icons and
        // content "ab", the builder is U+FFFC, U+FFFC, a space and "ab", and the icons land on
        // offsets 0 and 1.
        int size = leadingIcons.length;
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        for (int i = 0; i < size; i++) {
            contentBuilder.append("\ufffc");
        }
        contentBuilder.append(" ").append(content);

        applyIconSpans(tv, leadingIcons, resources, contentBuilder, 0);
    }

    /**
     * 头部插入图标
     */
    public static void setLeadingIconsText(@NonNull TextView tv, int[] leadingIcons, @NonNull String text) {
        Resources resources = tv.getResources();
        if (TextUtil.isEmpty(text) || resources == null) {
            return;
        }
        // Uses the same layout as setLeadingIcons, but takes the text as an argument instead of
        // reading it from the TextView.
        int size = leadingIcons.length;
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        for (int i = 0; i < size; i++) {
            contentBuilder.append("\ufffc");
        }
        contentBuilder.append(" ").append(text);

        applyIconSpans(tv, leadingIcons, resources, contentBuilder, 0);
    }

    /**
     * 尾部插入图标
     */
    public static void setTrailingIcons(@NonNull TextView tv, int[] trailingIcons) {
        CharSequence content = tv.getText();
        Resources resources = tv.getResources();
        if (TextUtil.isEmpty(content) || resources == null) {
            return;
        }

        int size = trailingIcons.length;
        // Building from the existing CharSequence keeps any spans the current text already
        // carries.
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder(content);
        contentBuilder.append(" ");
        // startIndex is taken after the separating space. For text "abc" and two icons, the
        // builder is "abc" followed by three spaces, and the icon spans cover offsets 4 to 5 and 5
        // to 6, so each icon is drawn over a space character.
        int startIndex = contentBuilder.length();
        for (int i = 0; i < size; i++) {
            contentBuilder.append(" ");
        }
        applyIconSpans(tv, trailingIcons, resources, contentBuilder, startIndex);
    }


    /**
     * 尾部插入图标
     */
    public static void setTrailingIconsText(@NonNull TextView tv, int[] trailingIcons, String text) {
        Resources resources = tv.getResources();
        if (TextUtil.isEmpty(text) || resources == null) {
            return;
        }

        // Mirrors setTrailingIcons, except that the text comes in as an argument and is not read
        // from the view.
        int size = trailingIcons.length;
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder(text);
        contentBuilder.append(" ");
        int startIndex = contentBuilder.length();
        for (int i = 0; i < size; i++) {
            contentBuilder.append(" ");
        }
        applyIconSpans(tv, trailingIcons, resources, contentBuilder, startIndex);
    }

    /**
     * Icons occupy consecutive one-character ranges starting at startIndex, in array order, so the
     * builder must already hold one character per icon from that offset. Each drawable is sized to
     * its intrinsic dimensions. The finished builder is set on the TextView here, which is why the
     * leading and trailing helpers never call setText themselves.
     */
    public static void applyIconSpans(@NonNull TextView tv, int[] icons, Resources resources, SpannableStringBuilder contentBuilder, int startIndex) {
        int endIndex = startIndex + 1;
        for (int iconId : icons) {
            Drawable drawable = ContextCompat.getDrawable(tv.getContext(), iconId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            contentBuilder.setSpan(new CenterAlignImageSpan(drawable), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Moves the one-character window forward: the start takes the old end, and the end
            // grows by one.
            startIndex = endIndex;
            endIndex++;
        }
        tv.setText(contentBuilder);
    }

    /**
     * 添加用户标签
     *
     * @param isShowIconMe 是不是我自己的评论添加我
     */
    public static void setUserLabels(@NonNull TextView textView, CharSequence content, boolean isYourSelf, boolean isShowIconMe, String levelIcon, String source) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // Here the me tag's first pixel value is 3 dp when the current account is not logged in
        // and 0 dp when it is.
        if (isShowIconMe) {
            spannableString.append(buildMeTag(textView, !isLoggedIn()));
        }
        // The level tag is appended only when a level icon URL is given. With isShowIconMe false
        // and no icon, the nickname is shown without labels.
        if (TextUtil.isNotEmpty(levelIcon)) {
            spannableString.append(buildLevelTag(textView, levelIcon, isYourSelf, source));
        }
        textView.setText(spannableString);
        // A movement method is set so that the ClickableSpan inside the level tag can react to
        // taps.
        textView.setMovementMethod(CustomMovementMethod.getInstance());
    }

    /**
     * 给 TextView 添加官方标识
     *
     * @param textView 目标 TextView
     * @param content  评论昵称
     */
    public static void setOfficialTag(@NonNull TextView textView, CharSequence content, boolean isShowIconMe) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // Uses the same nickname, space and placeholder layout as setAuthorTag, but with a fixed
        // 23x14 dp official badge.
        spannableString.append(" ").append("\ufffc");
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.comment_tag_official);
        drawable.setBounds(0, 0, KMScreenUtil.getDimensPx(textView.getContext(), R.dimen.dp_23), KMScreenUtil.getDimensPx(textView.getContext(), R.dimen.dp_14));
        // Follows the same spacing rule as setAuthorTag: the first value is 0 dp only when a me
        // tag follows and the current account is logged in.
        spannableString.setSpan(
                new CenterAlignImageSpan(drawable, KMScreenUtil.getDimensPx(textView.getContext(), isShowIconMe && isLoggedIn() ?
                        R.dimen.dp_0 : R.dimen.dp_3),
                        KMScreenUtil.getDimensPx(textView.getContext(), R.dimen.dp_3)),
                spannableString.length() - 1,
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (isShowIconMe) {
            spannableString.append(buildMeTag(textView, false));
        }
        textView.setText(spannableString);

    }

    /**
     * 置顶评论
     */
    public static void setPinnedText(@NonNull TextView textView, String content) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        AlignTextCenterSpan alignTextCenterSpan = new AlignTextCenterSpan();
        // In dark theme the label colour is read from a theme attribute, with white as the
        // fallback when the attribute does not resolve. In light theme no colour is set on the
        // span.
        if (DeviceInfo.getInstance().isDarkTheme()) {
            int[] attrs = {R.attr.darkModeTextColor_ff947f_ffff4242};
            TypedArray typedArray = textView.getContext().obtainStyledAttributes(attrs);
            int color = typedArray.getColor(0, Color.WHITE);
            // The TypedArray is recycled as soon as the colour is read, as obtainStyledAttributes
            // requires.
            typedArray.recycle();
            alignTextCenterSpan.setColor(color);
        }
        spannable.append("置顶");
        // The span covers only the two-character pinned label. The space and content appended
        // afterwards stay outside it because the span's end is exclusive.
        spannable.setSpan(alignTextCenterSpan, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append(" ").append(content);
        textView.setText(spannable);
    }

    /**
     * 生成评论的我标签
     */
    public static SpannableStringBuilder buildMeTag(TextView textView, boolean isNeedMarginLeft) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // Returns a new builder holding a space and one placeholder, so callers can append it
        // after any nickname. The me badge is 16x14 dp.
        spannableString.append(" ").append("\ufffc");
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.comment_tag_me);
        drawable.setBounds(0, 0, KMScreenUtil.getDimensPx(textView.getContext(), R.dimen.dp_16),
                KMScreenUtil.getDimensPx(textView.getContext(), R.dimen.dp_14));
        // isNeedMarginLeft picks 3 dp or 0 dp for the first pixel value; the second is always 3
        // dp.
        spannableString.setSpan(
                new CenterAlignImageSpan(drawable, KMScreenUtil.getDimensPx(textView.getContext(), isNeedMarginLeft ? R.dimen.dp_3 : R.dimen.dp_0),
                        KMScreenUtil.getDimensPx(textView.getContext(), R.dimen.dp_3)),
                spannableString.length() - 1,
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 添加用户的昵称
     */
    public static int appendNickname(@NonNull final Context context, final BaseCommentEntity baseBookCommentEntity,
                                     final String pageType, SpannableStringBuilder stringBuilder) {
        // Records where the nickname starts, so that the click span covers exactly the appended
        // name.
        int baseStartIndex = stringBuilder.length();
        // When the comment's uid equals the current user's id, the nickname stored by UserManager2
        // is shown instead of the entity's own nickname.
        if (UserManager2.getInstance().getUserId(context).equals(baseBookCommentEntity.getUid())) {
            stringBuilder.append(UserManager2.getInstance().getNickname(context));
        } else {
            stringBuilder.append(baseBookCommentEntity.getNickname());
        }
        int baseNicknameEndIndex = stringBuilder.length();
        int[] attrs = {R.attr.darkModeTextColor_6385C2_72ace8};
        TypedArray a = context.obtainStyledAttributes(attrs);
        // A default of 0 marks an attribute that did not resolve. In that case updateDrawState
        // falls back to a fixed colour resource.
        int nicknameColor = a.getColor(0, 0);
        a.recycle();

        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // When FastClickUtil reports a fast double click, the tap does nothing, so a quick
                // second tap does not open the user home again.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtil.isNotEmpty(baseBookCommentEntity.getUid())) {
                    CommentNavigator.openUserHome(widget.getContext(), baseBookCommentEntity.getUid(), "");
                    // pageType picks the tracking event. The values "0", "7" and "13" each have
                    // their own event, and any other value, null included, falls through to the
                    // all-comments event.
                    if ("0".equals(pageType)) {
                        ClickEventTracker.sendClickEvent("detail_comment_nickname_click");
                    } else if ("7".equals(pageType)) {
                        ClickEventTracker.sendClickEvent("reader_chapcommentlist_nickname_click");
                    } else if ("13".equals(pageType)) {
                        ClickEventTracker.sendClickEvent("reader_paracommentlist_nickname_click");
                    } else {
                        ClickEventTracker.sendClickEvent("allcomment_comment_nickname_click");
                    }
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline that ClickableSpan draws by default.
                ds.setUnderlineText(false);
                if (nicknameColor != 0) {
                    ds.setColor(nicknameColor);
                } else {
                    ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_4a7aac));
                }
            }
        }, baseStartIndex, baseNicknameEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The returned end offset is what appendNicknameSpan needs to start its click range right
        // after the name.
        return baseNicknameEndIndex;
    }

    /**
     * 添加身份标签及昵称点击事件
     */
    public static void appendNicknameSpan(@NonNull final Context context, final BaseCommentEntity baseBookCommentEntity,
                                          final String pageType, int baseNicknameEndIndex, SpannableStringBuilder stringBuilder) {
        // The author check runs first, so an entity that is both author and official gets only the
        // author badge.
        if (baseBookCommentEntity.isAuthor()) {
            int nodeStartIndex = stringBuilder.length(); // 结点起始索引
            Drawable drawable;
            int width;
            int height;
            boolean isQMAuthor = baseBookCommentEntity.isQMAuthor();
            drawable = ContextCompat.getDrawable(context,
                    isQMAuthor ? R.drawable.comment_tag_author : R.drawable.homepage_tag_outside_author);
            width = KMScreenUtil.getDimensPx(context, isQMAuthor ? R.dimen.dp_37 : R.dimen.dp_23);
            height = KMScreenUtil.getDimensPx(context, isQMAuthor ? R.dimen.dp_16 : R.dimen.dp_14);
            drawable.setBounds(0, 0, width, height);
            // append returns the same builder, so stringBuilder.length() in the setSpan arguments
            // already counts the new placeholder. The span therefore covers exactly that one
            // character. Both pixel values are 4 dp here.
            stringBuilder
                    .append("\ufffc")
                    .setSpan(
                            new CenterAlignImageSpan(drawable, KMScreenUtil.getDimensPx(context, R.dimen.dp_4),
                                    KMScreenUtil.getDimensPx(context, R.dimen.dp_4)),
                            nodeStartIndex,
                            stringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (baseBookCommentEntity.isOfficial()) {
            int nodeStartIndex = stringBuilder.length(); // 结点起始索引
            Drawable drawable;
            int width;
            int height;
            drawable = ContextCompat.getDrawable(context, R.drawable.comment_tag_official);
            width = KMScreenUtil.getDimensPx(context, R.dimen.dp_23);
            height = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
            drawable.setBounds(0, 0, width, height);
            stringBuilder
                    .append("\ufffc")
                    .setSpan(
                            new CenterAlignImageSpan(drawable, KMScreenUtil.getDimensPx(context, R.dimen.dp_4),
                                    KMScreenUtil.getDimensPx(context, R.dimen.dp_4)),
                            nodeStartIndex,
                            stringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 从昵称结束处到标签结束处的点击区域
        stringBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        // Opens the same user home and sends the same events as the nickname span,
                        // so tapping the badge behaves like tapping the name.
                        if (TextUtil.isNotEmpty(baseBookCommentEntity.getUid())) {
                            CommentNavigator.openUserHome(widget.getContext(), baseBookCommentEntity.getUid(), "");
                            if ("0".equals(pageType)) {
                                ClickEventTracker.sendClickEvent("detail_comment_nickname_click");
                            } else if ("7".equals(pageType)) {
                                ClickEventTracker.sendClickEvent("reader_chapcommentlist_nickname_click");
                            } else if ("13".equals(pageType)) {
                                ClickEventTracker.sendClickEvent("reader_paracommentlist_nickname_click");
                            } else {
                                ClickEventTracker.sendClickEvent("allcomment_comment_nickname_click");
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        // Unlike appendNickname, this colour is fixed and does not follow the
                        // theme attribute.
                        ds.setColor(Color.parseColor("#4A7AAC"));
                    }
                },
                baseNicknameEndIndex,
                stringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置角色信息
     *
     * @param role 角色数据
     * @return 角色信息
     */
    public static CharSequence buildRoleText(String role) {

        // A null or empty role is returned as it is, so callers may get null back.
        if (TextUtil.isEmpty(role)) {
            return role;
        }

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        contentBuilder.append("角色：");
        int length = contentBuilder.length();
        // Only the three-character role label is bold. The role text appended after it falls
        // outside the span's exclusive end.
        contentBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.append(role);
        return contentBuilder;
    }

    /**
     * 评论内容后添加图片
     *
     * @param context 上下文
     * @param content 评论内容
     * @param drawable 图片资源
     */
    public static CharSequence buildImageText(@NonNull Context context, @NonNull String content, @NonNull Drawable drawable) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(content);
        stringBuilder.append(" ");
        int startIndex = stringBuilder.length();//插入图片的位置
        // The five-character "[img]" placeholder is covered by one image span, so the image is
        // drawn over it; the toString of the result still contains "[img]".
        stringBuilder.append("[img]");
        // The drawable is forced to a 15 dp square, which overwrites any bounds it had. The
        // caller's drawable object itself is changed.
        int width = KMScreenUtil.dpToPx(context, 15f);
        drawable.setBounds(0, 0,width, width);
        stringBuilder.setSpan(
                new CenterAlignImageSpan(drawable),
                startIndex,
                stringBuilder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    /**
     * 表情与文字内容
     *
     * @param context   上下文
     * @param emoticons 表情包
     * @param text      文字内容
     */
    public static CharSequence buildEmoticonText(@NonNull Context context, String emoticons, String text) {
        Drawable drawable = null;
        // Only "1", "2" and "3" map to an emoticon drawable. Any other value, including null,
        // gives no image, and only the text is returned.
        if ("1".equals(emoticons)) {
            drawable = context.getResources().getDrawable(R.drawable.comment_emoticon_good);
        } else if ("2".equals(emoticons)) {
            drawable = context.getResources().getDrawable(R.drawable.comment_emoticon_allright);
        } else if ("3".equals(emoticons)) {
            drawable = context.getResources().getDrawable(R.drawable.comment_emoticon_bad);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (drawable != null) {
            stringBuilder.append("[img]");
            // Emoticons keep their intrinsic size, unlike buildImageText, which forces 15 dp.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            stringBuilder.setSpan(
                    new CenterAlignImageSpan(drawable),
                    0,
                    stringBuilder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // With no emoticon and empty text, the result is an empty builder, not null.
        if (TextUtil.isNotEmpty(text)) {
            stringBuilder.append(text);
        }

        return stringBuilder;
    }

    /**
     * 设置回复评论的内容
     */
    public static CharSequence buildReplyText(@NonNull final Context context, final BaseBookCommentEntity baseBookCommentEntity,
                                              final String pageType, final String bookId, final String chapterId, final BaseBookCommentEntity repliedBookCommentEntity) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        /* 处理审核中评论 */
        if (baseBookCommentEntity.isReviewing()) {
            // A comment under review starts with a space, the three-character label and another
            // space. The ReviewingSpan covers offsets 0 to 4, which are the leading space and the
            // label, and the nickname then starts at offset 5.
            stringBuilder.append(" ");
            ReviewingSpan reviewingSpan = new ReviewingSpan();
            stringBuilder.append("审核中");
            stringBuilder.setSpan(reviewingSpan, 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(" ");
        }
        // The nickname's end offset is passed on, so the tag's click range starts right after the
        // name.
        int baseNicknameEndIndex = appendNickname(context, baseBookCommentEntity, pageType, stringBuilder);
        appendNicknameSpan(context, baseBookCommentEntity, pageType, baseNicknameEndIndex, stringBuilder);
        // For a reply, " 回复 " is appended, followed by the replied user's nickname and tag, built
        // with the same two helpers.
        if (baseBookCommentEntity.getReplied() != null) {
            stringBuilder.append(" 回复 ");
            int replyNicknameEndIndex = appendNickname(context, baseBookCommentEntity.getReplied(),
                    pageType, stringBuilder);
            appendNicknameSpan(context, baseBookCommentEntity.getReplied(), pageType, replyNicknameEndIndex, stringBuilder);
        }
        stringBuilder.append("：");

        // The content range is fixed before the content is appended, so the click span covers only
        // the comment text and not the names or the colon.
        int baseContentStartIndex = stringBuilder.length(); // 评论内容开始索引
        stringBuilder.append(baseBookCommentEntity.getContent());
        int baseContentEndIndex = stringBuilder.length(); // 评论内容结束索引

        int[] attrs = {R.attr.darkModeTextColor_ff222222_ffffffff};
        TypedArray a = context.obtainStyledAttributes(attrs);
        // White is both the fallback when the attribute is missing and the value that the
        // dark-theme branch in updateDrawState compares against.
        int contentColor = a.getColor(0, Color.WHITE);
        a.recycle();

        /* 评论实际内容点击事件 */
        stringBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (TextUtil.isNotEmpty(baseBookCommentEntity.getUid())) {
                            // Page type "13" opens the comment detail page, and every other type
                            // opens the reply detail page. Both use the comment id of
                            // repliedBookCommentEntity, not that of the tapped comment. The tap
                            // does nothing when the comment has no uid.
                            if("13".equals(pageType)){
                                // 跳转“段落点评详情页”
                                ReaderNavigator.openCommentDetail(widget.getContext(),repliedBookCommentEntity.getComment_id(), bookId, "", false);
                        }else{
                                // 跳转“评论的回复详情页”
                            ReaderNavigator.openReplyDetail(widget.getContext(),repliedBookCommentEntity.getComment_id(), bookId, chapterId);
                            }
                            // Unlike the nickname spans, this tracking singles out only "0"; every
                            // other page type sends the all-comments events.
                            if ("0".equals(pageType)) {
                                ClickEventTracker.sendClickEvent("detail_comment_all_click");
                                ClickEventTracker.sendClickEvent("detail_comment_replycontent_click");
                            } else {
                                ClickEventTracker.sendClickEvent("allcomment_comment_all_click");
                                ClickEventTracker.sendClickEvent("allcomment_comment_replycontent_click");
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        // In dark theme a resolved theme colour is used, and white otherwise, so a
                        // missing attribute gives white either way. Light theme always uses the
                        // fixed colour #222222.
                        if (DeviceInfo.getInstance().isDarkTheme()) {
                            if (contentColor != Color.WHITE) {
                                ds.setColor(contentColor);
                            } else {
                                ds.setColor(Color.parseColor("#ffffff"));
                            }
                        } else {
                            ds.setColor(Color.parseColor("#222222"));
                        }
                    }
                },
                baseContentStartIndex,
                baseContentEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    /**
     * 阅读圈打赏配置
     *
     * @param context  上下文
     * @param isReward 是否打赏
     * @param title    头部提示
     * @param name     礼物名称
     * @param iconUrl  礼物icon
     * @param price    礼物价格
     */
    public static CharSequence buildRewardText(@NonNull Context context, boolean isReward, @NonNull String title,
                                               @NonNull String name, @NonNull String iconUrl, @NonNull String price) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // When isReward is false, nothing is appended and an empty builder is returned.
        if (isReward) {
            stringBuilder.append(title)
                    .append(" ");
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            int startIndexGif = stringBuilder.length();
            stringBuilder.append(name);
            // Only the gift name is bold; the title and the price stay plain.
            stringBuilder.setSpan(boldSpan,
                    startIndexGif,
                    stringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int startIndex = stringBuilder.length();
            // The "[img]" placeholder carries a DraweeSpan built from iconUrl with a 20 dp square
            // layout, and the ad_inset_icon_default drawable is given as its placeholder image.
            stringBuilder.append("[img]");
            int endIndex = stringBuilder.length();
            int drawable_width_height = KMScreenUtil.dpToPx(context, 20f);
            stringBuilder.setSpan(new DraweeSpan.Builder(iconUrl)
                            .setPlaceHolderImage(ContextCompat.getDrawable(context,
                                    R.drawable.ad_inset_icon_default))
                            .setLayout(drawable_width_height, drawable_width_height)
                            .build(),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The price follows the icon directly, with no separating space.
            stringBuilder.append(price);
        }
        return stringBuilder;
    }

    /**
     * 评论审核中添加昵称标签
     */
    public static SpannableStringBuilder buildReviewNickname(Context context) {
        // The nickname is always read through the application context; the context argument is
        // used only for the badge drawable, the theme attribute and the sizes.
        String nickName = UserManager2.getInstance().getNickname(AppContextHolder.getContext());
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(nickName);
        // The under-review badge is added only when the current account is logged in; otherwise
        // only the nickname is returned.
        if (isLoggedIn()) {
            stringBuilder.append(" ");
            int nodeStartIndex = stringBuilder.length();
            stringBuilder.append("\ufffc");
            /* 评论对审核中标签 */
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.tag_in_review_nickname);
            if (DeviceInfo.getInstance().isDarkTheme()) {
                // In dark theme, a drawable from the theme attribute replaces the default badge
                // when the attribute resolves. A null result keeps the default badge.
                TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.darkModeNickNameReview});
                Drawable defaultDrawableResId = typedArray.getDrawable(0);
                drawable = defaultDrawableResId != null ? defaultDrawableResId : drawable;
                typedArray.recycle();
            }
            // If no drawable is available, the placeholder stays in the text without a span.
            if (drawable != null) {
                int width = KMScreenUtil.getDimensPx(context, R.dimen.dp_56);// dp -> px
                int height = KMScreenUtil.getDimensPx(context, R.dimen.dp_16);
                drawable.setBounds(0, 0, width, height);
                stringBuilder
                        .setSpan(
                                new CenterAlignImageSpan(drawable,
                                        KMScreenUtil.getDimensPx(context, R.dimen.dp_3),
                                        KMScreenUtil.getDimensPx(context, R.dimen.dp_3)),
                                nodeStartIndex,
                                stringBuilder.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        );
            }
        }
        return stringBuilder;
    }

    /**
     * 添加等级标签
     */
    public static SpannableStringBuilder buildLevelTag(TextView textView, String levelIconUrl, boolean isYourSelf, String source) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(" ").append("\ufffc");
        // The clickable span and the image span share one single-character range over the
        // placeholder. For the builder made of a space and U+FFFC, that range is offset 1 to 2.
        int startIndex = spannableString.length() - 1;
        int endIndex = spannableString.length();

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // A logged-in viewer tapping a tag with isYourSelf true opens their own level
                // page. Every other case, logged-out viewers included, opens the general level
                // page.
                if (UserManager2.getInstance().isLoggedIn()) {
                    if (isYourSelf) {
                        ReaderNavigator.openMyLevelPage(textView.getContext());
                    } else {
                        ReaderNavigator.openLevelPage(textView.getContext());
                    }
                } else {
                    ReaderNavigator.openLevelPage(textView.getContext());
                }
                // source selects the tracking event. "14" and "4" share one event, and any other
                // value sends no event.
                switch (source) {
                    case "0":
                        ClickEventTracker.sendClickEvent("detail_level_#_click");
                        break;
                    case "1":
                        ClickEventTracker.sendClickEvent("allcomment_level_#_click");
                        break;
                    case "7":
                        ClickEventTracker.sendClickEvent("chapcomment_level_#_click");
                        break;
                    case "13":
                        ClickEventTracker.sendClickEvent("paracomment_level_#_click");
                        break;
                    case "14":
                    case "4":
                        ClickEventTracker.sendClickEvent("commentdetails_level_#_click");
                        break;
                    case "16":
                        ClickEventTracker.sendClickEvent("postingdetails_level_#_click");
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The level icon is loaded from the URL and laid out at 44x14 dp on the same range as the
        // click span set above.
        spannableString.setSpan(new DraweeSpan.Builder(levelIconUrl)
                        .setLayout(KMScreenUtil.getDimensPx(textView.getContext(), R.dimen.dp_44),
                                KMScreenUtil.getDimensPx(textView.getContext(), R.dimen.dp_14)).build(),
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * 设置找不到内容跳转去书城
     */
    public static void setContentNotFoundText(TextView textView) {
        // A null TextView is ignored.
        if (textView == null) {
            return;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder("找不到内容了，");

        // Only the second phrase, from startIndex to the end, gets the click and colour spans; the
        // first sentence stays plain.
        int startIndex = spannableString.length();
        spannableString.append("去书城看看吧 >");

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Opens the book store with the fixed argument 1.
                CommentNavigator.openBookStore(widget.getContext(), 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(),
                        R.color.transparent));
            }
        }, startIndex, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // A ForegroundColorSpan with a fixed colour resource is added over the same range as the
        // click span, whose updateDrawState sets a transparent colour.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(),
                        R.color.standard_font_fca000)),
                startIndex,
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(CustomMovementMethod.getInstance());
        textView.setHighlightColor(ContextCompat.getColor(textView.getContext(), R.color.standard_bg_f5f5f5));
        textView.setText(spannableString);
    }

    /**
     * 先显示文字，图标加载成功后在文字后追加图标
     */
    public static void setTextWithRemoteIcon(@NonNull Context context, @NonNull TextView textView, String content, String iconUrl) {
        // The text is shown right away. The icon replaces it only after a successful load, and a
        // failed load leaves this text in place.
        textView.setText(TextUtil.replaceNullString(content));
        // Without an icon URL, no loading is started.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        ImageLoader.load(context, iconUrl, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoadFailed(Uri uri, Throwable e) {
            }

            @Override
            public void onLoadSuccess(@NonNull Uri uri, @NonNull Drawable originDrawable) {
                Drawable newDrawable;
                if (originDrawable instanceof BitmapDrawable) {
                    // A BitmapDrawable is wrapped in a new BitmapDrawable, so the setBounds call
                    // in buildImageText changes this new object and not the drawable the loader
                    // returned. Other drawable types are passed on unchanged.
                    Bitmap cloneBit = Bitmap.createBitmap(((BitmapDrawable) originDrawable).getBitmap());
                    newDrawable = new BitmapDrawable(context.getResources(), cloneBit);
                } else {
                    newDrawable = originDrawable;
                }
                // Calls setText a second time with the image text, which replaces the plain text
                // set earlier. A null content becomes an empty string here.
                textView.setText(CommentSpans.buildImageText(context, TextUtil.replaceNullString(content, ""), newDrawable));
            }
        });
    }

    /**
     * 设置无法连接原因点击跳转
     *
     * @param textView textView
     * @param url      链接地址
     */
    public static void setConnectionErrorText(final TextView textView, final String url) {
        if (textView == null) {
            return;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder("仍无法连接？");

        // Has the same structure as setContentNotFoundText: only this second phrase is clickable,
        // and a tap opens the help page for the given url.
        int startIndex = spannableString.length();
        spannableString.append("点击查看其他解决方案>");

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                CommentNavigator.openHelpPage(widget.getContext(), url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(),
                        R.color.transparent));
            }
        }, startIndex, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // A UserLinkSpan with a fixed colour resource and false is placed on the same range as the
        // click span.
        spannableString.setSpan(new UserLinkSpan(ContextCompat.getColor(textView.getContext(),
                        R.color.standard_font_fca000), false),
                startIndex,
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(CustomMovementMethod.getInstance());
        textView.setHighlightColor(ContextCompat.getColor(textView.getContext(), R.color.standard_bg_f5f5f5));
        textView.setText(spannableString);
    }

    /**
     * 是否是登录了当前账号
     */
    public static boolean isLoggedIn() {
        // Queries UserManager2 with the application context, so it needs no view. The tag setters
        // use the result to choose the badge spacing.
        return UserManager2.getInstance().isCurrentAccountLoggedIn(AppContextHolder.getContext());
    }
}
