/*
 * Shows one hot comment block on a book cover: an avatar, the comment text, and a "more" link with
 * an arrow. init inflates the layout and colors it for the current reader theme, and applyTheme
 * can be called again when the theme changes. setCommentData hides the whole block when there is
 * no comment. Otherwise it fills the block and makes both the comment text and the more link open
 * either the comment's jump URL or the book's comment page, with each tap tracked as a click
 * event.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.model.entity.CoverHotCommentEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.ReaderThemeManager;

public class HotCommentLayout extends ConstraintLayout {
    public Context context;
    public View contentView;
    public TextView hotCommentText;
    public TextView moreCommentText;
    public TextView commentText;
    public KMImageView avatarView;
    public ImageView arrowView;
    public int themeMode;

    public HotCommentLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HotCommentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotCommentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout to it, so contentView is this view
        // itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.reader_cover_hot_comment_layout, this);
        hotCommentText = contentView.findViewById(R.id.tv_hot_comment);
        moreCommentText = contentView.findViewById(R.id.tv_more_comment);
        avatarView = contentView.findViewById(R.id.iv_avatar);
        commentText = contentView.findViewById(R.id.tv_comment_content);
        arrowView = contentView.findViewById(R.id.detail_arrow);
        // In the layout editor the theme lookup is skipped, and the layout keeps its XML colors.
        if (isInEditMode()) {
            return;
        }
        themeMode = ReaderThemeManager.getInstance().getThemeMode();
        applyTheme(themeMode);
    }

    public void applyTheme(int mode) {
        themeMode = mode;
        int commentTextColorResId;
        int moreTextColorResId;
        // Each mode picks a comment color and a link color. Values outside 1 to 9 use the same
        // pair as mode 0, which matches mode 4.
        switch (mode) {
            case 1:
                commentTextColorResId = R.color.reader_cover_11300F;
                moreTextColorResId = R.color.reader_cover_4A7AAC;
                break;
            case 2:
                commentTextColorResId = R.color.reader_cover_373737;
                moreTextColorResId = R.color.reader_cover_4A7AAC;
                break;
            case 3:
                commentTextColorResId = R.color.reader_cover_CFDCE6;
                moreTextColorResId = R.color.reader_cover_72ACE8;
                break;
            case 4:
                commentTextColorResId = R.color.reader_cover_40290C;
                moreTextColorResId = R.color.reader_cover_4A7AAC;
                break;
            case 5:
                commentTextColorResId = R.color.reader_cover_A1948F;
                moreTextColorResId = R.color.reader_cover_72ACE8;
                break;
            case 6:
                commentTextColorResId = R.color.reader_cover_8F98A1;
                moreTextColorResId = R.color.reader_cover_72ACE8;
                break;
            case 7:
                commentTextColorResId = R.color.reader_cover_3B0700;
                moreTextColorResId = R.color.reader_cover_4A7AAC;
                break;
            case 8:
                commentTextColorResId = R.color.reader_cover_888888;
                moreTextColorResId = R.color.reader_cover_72ACE8;
                break;
            case 9:
                commentTextColorResId = R.color.reader_cover_1C1C1C;
                moreTextColorResId = R.color.reader_cover_4A7AAC;
                break;
            case 0:
            default:
                commentTextColorResId = R.color.reader_cover_40290C;
                moreTextColorResId = R.color.reader_cover_4A7AAC;
                break;
        }
        Resources resource = getContext().getResources();
        int commentColor = resource.getColor(commentTextColorResId);
        // The body text uses a faded form of the comment color, made by ReaderUtils.withAlpha with
        // factor 0.8, so it differs from the heading color.
        int contentColor = com.torlebex.qmreader.ReaderUtils.withAlpha(0.8f, commentColor);
        int moreColor = resource.getColor(moreTextColorResId);
        hotCommentText.setTextColor(commentColor);// 设置热评文字颜色
        commentText.setTextColor(contentColor);// 设置热评内容颜色
        moreCommentText.setTextColor(moreColor);// 设置更多文字颜色
        // The arrow's current background is re-tinted with the link color and set back, so the
        // arrow follows the theme as well.
        arrowView.setBackground(com.torlebex.qmreader.ReaderUtils.tintDrawable(arrowView.getBackground(), moreColor));
    }

    public void setCommentData(CoverHotCommentEntity entity) {
        // A null entity or empty content hides the whole block, including the avatar and the link.
        if (entity == null || TextUtil.isEmpty(entity.getContent())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            avatarView.setImageURI(entity.getAvatar());
            commentText.setText(entity.getContent());
            // The listeners capture this entity, so each call replaces them with listeners for the
            // new comment.
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtil.isFastDoubleClick()) {
                        // 请不要频繁点击跳转页面
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("bookid", entity.getBookId());
                    ClickEventTracker.trackEvent("reader-detail_comment_more_click", map);
                    // A non-empty jump URL takes priority. Otherwise the book's comment page opens
                    // with fixed arguments.
                    if (TextUtil.isNotEmpty(entity.getJump_url())) {
                        BridgeManager.getHomeService().handUri(context, entity.getJump_url());
                    } else {
                        BridgeManager.getPageRouterBridge()
                                .startBookCommentActivity(context, entity.getBookId(), "0",
                                        "1",
                                        false, false, false);
                    }
                }
            };
            moreCommentText.setOnClickListener(onClickListener);
            // Tapping the comment itself tracks a different event and adds the comment id, but it
            // routes the same way as the more link.
            commentText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtil.isFastDoubleClick()) {
                        // 请不要频繁点击跳转页面
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("bookid", entity.getBookId());
                    map.put("commentid", entity.getComment_id());
                    ClickEventTracker.trackEvent("reader-detail_comment_#_click", map);
                    if (TextUtil.isNotEmpty(entity.getJump_url())) {
                        BridgeManager.getHomeService().handUri(context, entity.getJump_url());
                    } else {
                        BridgeManager.getPageRouterBridge()
                                .startBookCommentActivity(context, entity.getBookId(), "0",
                                        "1",
                                        false, false, false);
                    }
                }
            });
        }
    }

}
