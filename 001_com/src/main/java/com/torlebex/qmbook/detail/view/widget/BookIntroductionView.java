/*
 * Shows a book's main characters, a description that can fold and unfold, and a list of tappable
 * tags. init inflates the layout, binds the views and puts one fold/unfold listener on both the
 * description area and its arrow icon. setBookInfoData fills each section and hides it when its
 * data is empty. If the description needs no expanding, it also removes the area's click listener.
 * A tag tap is tracked and then opens either the tag's jump URL or the tag page for this book.
 */
package com.torlebex.qmbook.detail.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.detail.model.response.BookDetailResponse;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.view.widget.BookDetailFlowLayout;
import com.torlebex.qmres.textview.IntroductionTextView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.HashMap;

import unnamed.BindPhoneManager;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;
import unnamed.CommentSpans;
import unnamed.ItemCallback;
import unnamed.R;

public class BookIntroductionView extends LinearLayout {

    public FrameLayout descLayout;
    public IntroductionTextView descTextView;
    public ImageView descExpandIcon;
    public TextView majorCharactersView;
    public View tagsLayout;
    public BookDetailFlowLayout flowLayout;

    public BookIntroductionView(Context context) {
        super(context);
        init(context);
    }

    public BookIntroductionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookIntroductionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * With a null context nothing is inflated and every view field stays null.
     */
    public final void init(Context context) {
        if (context == null) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.book_introduction_layout, this);

        descTextView = findViewById(R.id.book_detail_desc_tv);
        descLayout = findViewById(R.id.book_detail_desc_layout);
        descExpandIcon = findViewById(R.id.book_detail_desc_expand_iv);
        majorCharactersView = findViewById(R.id.book_detail_major_characters);
        tagsLayout = findViewById(R.id.tags_layout);
        setLabel(findViewById(R.id.tag_label), R.string.book_detail_tag_label);
        flowLayout = findViewById(R.id.flowLayout_view);

        // One listener serves both the area and the icon, so a tap on either toggles the same
        // state, read from descTextView.isExpand().
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (descTextView.isExpand()) {
                    // 当前是展开状态，点击后转换为缩减状态
                    descExpandIcon.setBackground(ContextCompat.getDrawable(v.getContext(), R.drawable.book_gradient_left_mask_bg));

                    // Folding restores the line limit from getExceptMaxLines, turns the arrow back
                    // to 0 degrees and puts the gradient mask back.
                    descTextView.setMaxLines(descTextView.getExceptMaxLines());
                    descExpandIcon.animate().rotation(0).setDuration(300).start();

                    ClickEventTracker.sendClickEvent("detail_intro_fold_click");
                } else {
                    // While unfolded, an empty ColorDrawable replaces the gradient mask and the
                    // line limit is lifted.
                    descExpandIcon.setBackground(new ColorDrawable());

                    descTextView.setMaxLines(Integer.MAX_VALUE);
                    descExpandIcon.animate().rotation(180).setDuration(300).start();

                    ClickEventTracker.sendClickEvent("detail_intro_unfold_click");
                }
            }
        };
        descLayout.setOnClickListener(onClickListener);
        descExpandIcon.setOnClickListener(onClickListener);
    }

    /**
     * Bolds the whole string, from 0 to its length.
     */
    public final void setLabel(TextView textView, int resId) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(getContext().getString(resId));
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
    }

    /**
     * bookBean is read without a null check.
     */
    public void setBookInfoData(BookDetailResponse.DataBean.BookBean bookBean) {
        String characters = bookBean.getCharacters();
        if (TextUtil.isEmpty(characters)) {
            majorCharactersView.setVisibility(View.GONE);
        } else {
            majorCharactersView.setVisibility(View.VISIBLE);
            majorCharactersView.setText(CommentSpans.buildRoleText(characters));
        }

        if (TextUtil.isEmpty(bookBean.getDescription())) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);

            // The emptiness check uses getDescription, but the text shown comes from
            // getProcessedProfile.
            descTextView.setText(bookBean.getProcessedProfile());
            // Measuring at the window width comes before the line-count check below. The cast
            // needs an Activity context.
            descTextView.preMeasure(KMScreenUtil.getPhoneWindowWidthPx((Activity) getContext()));

            if (descTextView.getLineCount() > 0) {
                if (descTextView.isShowEllipsisEnd()) { // 出现省略号，显示展开按钮
                    descExpandIcon.setVisibility(View.VISIBLE);
                } else {
                    descExpandIcon.setVisibility(GONE);
                    // Only descLayout loses its listener; the icon keeps its own but is gone. The
                    // listener is set only in init.
                    descLayout.setOnClickListener(null);
                }
            } else {
                // 没有简介不显示展开按钮,同时取消点击事件
                descExpandIcon.setVisibility(GONE);
                descLayout.setOnClickListener(null);
            }

        }

        if (TextUtil.isNotEmpty(bookBean.getBook_tag_list())) {
            tagsLayout.setVisibility(View.VISIBLE);
            flowLayout.bindTags(bookBean.getBook_tag_list(), new ItemCallback<BookStoreBookEntity>() {
                @Override
                public void onResult(BookStoreBookEntity entity) {
                    // Null entities and quick repeated taps on the flow layout are ignored.
                    if (entity == null || FastClickUtil.isFastDoubleClick(flowLayout)) {
                        return;
                    }

                    // The event name comes from the tag's own stat code, with the tag id as its
                    // only parameter.
                    HashMap<String, String> map = new HashMap<>(2);
                    map.put("tagid", entity.getId());
                    ClickEventTracker.sendClickEventWithParams(entity.getStat_code(), map);

                    // 书籍详情标签跳转
                    if (TextUtil.isNotEmpty(entity.getJump_url())) {
                        BindPhoneManager.getInstance().handUri(getContext(), entity.getJump_url());
                    } else {
                        // Without a jump URL, it opens the tag page with the tag's title and id,
                        // the book's preference and an empty last argument.
                        CommentNavigator.navigateToTag(getContext(), entity.getTitle(), entity.getId(), bookBean.getBook_preference(), "");
                    }
                }
            });
        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }
}
