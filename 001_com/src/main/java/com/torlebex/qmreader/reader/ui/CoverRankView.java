/*
 * Shows the reader's cover-page rank entry: an image, a title and an arrow inside a stroked
 * background, colored by reader theme. init inflates the layout, caches the child views and
 * applies the current theme. setCoverRankData then fills in the image URLs and title, hides the
 * view when there is nothing to show, and wires a click that opens the rank's jump URL. applyTheme
 * can run again at any time and re-applies the stored title and the image for the current
 * dark-mode state, so those values are kept in fields between calls.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.model.entity.CoverRankInfoEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.lang.reflect.Field;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.ReaderThemeManager;
import unnamed.TypefaceHolder;

/**
 * 阅读器封面榜单入口视图
 */
public class CoverRankView extends ConstraintLayout {

    public Context context;
    public View rootView;
    public View backgroundView;
    public KMImageView rankImageView;
    public TextView rankTitleView;
    public ImageView goRankDetailView;
    public MetricAffectingSpan typeFaceSpan;
    public int themeType;
    /**
     * Starts empty, so calling applyTheme before any data leaves the title view untouched, since
     * setRankTitleText ignores empty text.
     */
    public String rankTitle = "";
    public String rankImageUrl = "";
    public String rankImageUrlNight = "";
    /**
     * Rank-number color chosen by applyTheme; it is only stored here and read back through
     * getRankNumColor.
     */
    public int rankNumColor;

    public CoverRankView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CoverRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoverRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns a TypefaceSpan carrying TypefaceHolder.typeface, written into its private mTypeface
     * field by reflection. When no typeface is held, or the reflection throws, a bold StyleSpan is
     * used instead. Either span is cached in typeFaceSpan.
     */
    private MetricAffectingSpan getTypeFaceSpan() {
        if (typeFaceSpan == null) {
            typeFaceSpan = new TypefaceSpan((String) null);
            Typeface t = TypefaceHolder.typeface;
            if (t != null) {
                try {
                    Field typefaceField = typeFaceSpan.getClass().getDeclaredField("mTypeface");
                    typefaceField.setAccessible(true);
                    typefaceField.set(typeFaceSpan, t);

                    KMAdLogCat.d("反射设置字体成功");
                } catch (Exception e) {
                    KMAdLogCat.d("反射设置字体失败");
                    typeFaceSpan = new StyleSpan(Typeface.BOLD);
                }
            } else {
                typeFaceSpan = new StyleSpan(Typeface.BOLD);
            }
        }
        return typeFaceSpan;
    }

    public void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the layout to this view. The lookups below must run
        // before applyTheme, which writes to each of these views.
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_cover_rank_layout, this);
        backgroundView = rootView.findViewById(R.id.iv_bg);
        rankImageView = rootView.findViewById(R.id.rank_img);
        rankTitleView = rootView.findViewById(R.id.rank_title);
        goRankDetailView = rootView.findViewById(R.id.go_rank_detail);
        // Layout previews stop here, skipping the theme manager and bridge calls.
        if (isInEditMode()) {
            return;
        }
        themeType = ReaderThemeManager.getInstance().getThemeType();
        applyTheme(themeType);
    }

    /**
     * Maps the theme number to a title color and a rank-number color, then derives the arrow tint
     * and the background stroke from the title color through withAlpha at 0.5 and 0.3. Unlisted
     * numbers, 4 included, take the default pair; theme 3, for example, gives a
     * reader_cover_CFDCE6 title and reader_cover_FF947F for the rank number.
     */
    public void applyTheme(int theme) {
        themeType = theme;
        int fontId, fontColor;
        switch (theme) {
            case 1:
                fontId = R.color.reader_cover_11300F;
                fontColor = R.color.reader_cover_FF4242;
                break;
            case 2:
                fontId = R.color.reader_cover_373737;
                fontColor = R.color.reader_cover_FF4242;
                break;
            case 3:
                fontId = R.color.reader_cover_CFDCE6;
                fontColor = R.color.reader_cover_FF947F;
                break;
            case 5:
                fontId = R.color.reader_cover_A1948F;
                fontColor = R.color.reader_cover_FF947F;
                break;
            case 6:
                fontId = R.color.reader_cover_8F98A1;
                fontColor = R.color.reader_cover_FF947F;
                break;
            case 7:
                fontId = R.color.reader_cover_3B0700;
                fontColor = R.color.reader_cover_FF4242;
                break;
            case 8:
                fontId = R.color.reader_cover_888888;
                fontColor = R.color.reader_cover_FF947F;
                break;
            case 9:
                fontId = R.color.reader_cover_1C1C1C;
                fontColor = R.color.reader_cover_FF4242;
                break;
            default:
                fontId = R.color.reader_cover_40290C;
                fontColor = R.color.reader_cover_FF4242;
                break;
        }
        int textColor = ContextCompat.getColor(context, fontId);
        int arrowColor = ReaderUtils.withAlpha(0.5f, textColor);
        int bgColor = ReaderUtils.withAlpha(0.3f, textColor);
        rankNumColor = ContextCompat.getColor(context, fontColor);
        rankTitleView.setTextColor(textColor);
        // Reapplies the stored title so it survives a theme change.
        setRankTitleText(rankTitle);
        goRankDetailView.setImageDrawable(ReaderUtils.tintDrawable(goRankDetailView.getDrawable(), arrowColor));
        // The image follows the app's dark-mode flag, not the theme number.
        if (BridgeManager.getAppUserBridge().isDarkMode()) {
            rankImageView.setImageURI(rankImageUrlNight);
        } else {
            rankImageView.setImageURI(rankImageUrl);
        }
        ReaderUtils.setBackgroundStroke(backgroundView, bgColor, KMScreenUtil.getDimensPx(context, R.dimen.dp_0_5));
    }

    public void setCoverRankData(final CoverRankInfoEntity rankInfo) {
        // With no entity, or with neither an image URL nor a title, the entry is hidden and the
        // earlier field values stay.
        if (rankInfo == null || (TextUtil.isEmpty(rankInfo.getRank_image_url()) && TextUtil.isEmpty(rankInfo.getRank_title()))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        /* 榜图 图标*/
        rankImageUrl = rankInfo.getRank_image_url();
        rankImageUrlNight = rankInfo.getRank_image_url_night();

        if (BridgeManager.getAppUserBridge().isDarkMode()) {
            rankImageView.setImageURI(rankImageUrlNight);
        } else {
            rankImageView.setImageURI(rankImageUrl);
        }
        // The listener captures this rankInfo, so each call replaces the jump target.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                BridgeManager.getHomeService().handUri(context, rankInfo.getRank_jump_url());
                /* 埋点*/
                ClickEventTracker.trackEvent("reader-detail_rank_#_click");
            }
        });

        /* 榜单标题*/
        rankTitle = rankInfo.getRank_title();
        // The title is stored first so that later applyTheme calls can redraw it.
        setRankTitleText(rankInfo.getRank_title());
    }

    /**
     * Empty text or a missing title view leaves the current title as it is. Otherwise every "###"
     * marker is removed by splitting on it and joining the pieces, so "Top###10" becomes "Top10".
     * The first setText is replaced by the joined text.
     */
    public final void setRankTitleText(String rankTitle) {
        if (TextUtil.isEmpty(rankTitle) || rankTitleView == null) {
            return;
        }
        rankTitleView.setText(rankTitle);
        String[] ret = rankTitle.split("###");
        StringBuilder strb = new StringBuilder();
        for (String str : ret) {
            strb.append(str);
        }
        rankTitleView.setText(strb.toString());
    }

    public int getRankNumColor() {
        return rankNumColor;
    }
}
