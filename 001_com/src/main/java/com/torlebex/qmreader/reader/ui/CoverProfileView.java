/*
 * Shows a book's profile text capped to a line count through CoverEllipsizeEndTextView. It adds a
 * "more" text and arrow that appear only while the text is truncated. initView inflates the
 * layout, picks the line cap from orientation, wires both click targets to open the detail screen
 * with the full text and applies the current theme. setData hides the view for empty text, or
 * installs the truncation callback and hands the text over. limitLinesByHeight can lower the cap
 * afterwards from the available height and re-measure.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.ReaderThemeManager;
import unnamed.ReaderSettingsManager;

public class CoverProfileView extends FrameLayout {
    public TextView profileText;

    public CoverEllipsizeEndTextView ellipsizeTextView;

    public String profileDes;

    public TextView moreText;

    public ImageView arrowView;

    public View rootView;

    /**
     * The last mode passed to applyTheme, from ReaderThemeManager at construction.
     */
    public int themeMode;

    /**
     * defaultMaxLines is fixed at construction; currentMaxLines may be lowered by
     * limitLinesByHeight and is reapplied by setData.
     */
    public int defaultMaxLines, currentMaxLines;

    public TagFlowLayout tagLayout;

    public int tagSpacing;

    public CoverProfileView(@NonNull Context context) {
        super(context);
        initView(context);
    }


    public CoverProfileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoverProfileView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void limitLinesByHeight(int measuredWidth, int scrollViewMaxHeight) {
        // Example with defaultMaxLines 10 and line height 40. Height 240 gives 6 lines; with 12
        // text lines, desLines 10 > 6 sets the cap to 4, and with 5 lines it is 10 − 6 = 4. Height
        // 400 gives 10, which becomes 9 first.
        int maxLineCount = scrollViewMaxHeight / ellipsizeTextView.getLineHeight();
        if (maxLineCount > 0 && maxLineCount <= defaultMaxLines) {
            if (maxLineCount == defaultMaxLines) {
                maxLineCount = defaultMaxLines - 1;
            }
            int desLines = Math.min(ellipsizeTextView.getLineCount(), defaultMaxLines);
            if (desLines > maxLineCount) {
                currentMaxLines = desLines - maxLineCount;
            } else {
                currentMaxLines = defaultMaxLines - maxLineCount;
            }
            ellipsizeTextView.setExceptMaxLines(currentMaxLines);
            // Re-measures at the exact given width with unconstrained height, so the new cap takes
            // effect before the caller reads the size.
            measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }


    public void initView(Context context) {
        tagSpacing = KMScreenUtil.getDimensPx(context, R.dimen.dp_4);
        if (!isInEditMode()) {
            // Landscape allows 2 lines and portrait 10; in the layout editor the value stays 0.
            defaultMaxLines = ReaderSettingsManager.getInstance().getConfig().isLandscape() ? 2 : 10;
        }
        currentMaxLines = defaultMaxLines;

        rootView = LayoutInflater.from(context).inflate(R.layout.reader_cover_profile_layout, this);
        ellipsizeTextView = rootView.findViewById(R.id.ellipse_text);
        ellipsizeTextView.setExceptMaxLines(defaultMaxLines);
        tagLayout = rootView.findViewById(R.id.tag_list_layout);
        profileText = rootView.findViewById(R.id.tv_profile);
        moreText = rootView.findViewById(R.id.tv_more);
        arrowView = rootView.findViewById(R.id.detail_arrow);
        OnClickListener click = v -> {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            // profileDes is null before the first setData, so replaceNullString turns it into a
            // string before starting the detail screen.
            ReaderPageRouterEx.startCoverProfileDetailActivity(context, TextUtil.replaceNullString(profileDes));
            ClickEventTracker.trackEvent("reader-detail_intro_more_click");
        };
        moreText.setOnClickListener(click);
        arrowView.setOnClickListener(click);
        // In the layout editor the reader managers are not read, so the theme is not applied.
        if (isInEditMode()) {
            return;
        }

        themeMode = ReaderThemeManager.getInstance().getThemeMode();
        applyTheme(themeMode);
    }

    public void applyTheme(int mode) {
        themeMode = mode;
        int profileColor, moreTextColor;
        // Maps the theme mode to a pair of colour resources; -1, 4 and any unlisted mode share the
        // same pair.
        switch (themeMode) {
            case -1:
                profileColor = R.color.reader_cover_40290C;
                moreTextColor = R.color.reader_cover_4A7AAC;
                break;
            case 1:
                profileColor = R.color.reader_cover_11300F;
                moreTextColor = R.color.reader_cover_4A7AAC;
                break;
            case 2:
                profileColor = R.color.reader_cover_373737;
                moreTextColor = R.color.reader_cover_4A7AAC;
                break;
            case 3:
                profileColor = R.color.reader_cover_CFDCE6;
                moreTextColor = R.color.reader_cover_72ACE8;
                break;
            case 4:
                profileColor = R.color.reader_cover_40290C;
                moreTextColor = R.color.reader_cover_4A7AAC;
                break;
            case 5:
                profileColor = R.color.reader_cover_A1948F;
                moreTextColor = R.color.reader_cover_72ACE8;
                break;
            case 6:
                profileColor = R.color.reader_cover_8F98A1;
                moreTextColor = R.color.reader_cover_72ACE8;
                break;
            case 7:
                profileColor = R.color.reader_cover_3B0700;
                moreTextColor = R.color.reader_cover_4A7AAC;
                break;
            case 8:
                profileColor = R.color.reader_cover_888888;
                moreTextColor = R.color.reader_cover_72ACE8;
                break;
            case 9:
                profileColor = R.color.reader_cover_1C1C1C;
                moreTextColor = R.color.reader_cover_4A7AAC;
                break;

            default:
                profileColor = R.color.reader_cover_40290C;
                moreTextColor = R.color.reader_cover_4A7AAC;
                break;
        }
        Resources resources = getContext().getResources();
        int profileTextColor = resources.getColor(profileColor);
        // The description text uses the profile colour at 0.8 alpha, while the title keeps the
        // full colour.
        int alpha60ProfileTextColor = ReaderUtils.withAlpha(0.8f, profileTextColor);
        int serifColor = resources.getColor(moreTextColor);
        profileText.setTextColor(profileTextColor);
        ellipsizeTextView.setTextColor(alpha60ProfileTextColor);
        moreText.setTextColor(serifColor);
        // The arrow background is tinted with the same colour as the "more" text.
        arrowView.setBackground(ReaderUtils.tintDrawable(arrowView.getBackground(), serifColor));
        if (tagLayout != null) {
            tagLayout.applyTheme(themeMode);
        }
    }

    public void setData(String profile) {
        // Empty text hides the whole view and keeps the previous profileDes.
        if (TextUtil.isEmpty(profile)) {
            setVisibility(GONE);
        } else {
            profileDes = profile;
            setVisibility(VISIBLE);
            if (ellipsizeTextView != null) {
                // Reapplies currentMaxLines so a cap lowered by limitLinesByHeight survives new
                // data.
                ellipsizeTextView.setExceptMaxLines(currentMaxLines);
                // Replaces any earlier callback; the more text and arrow follow each ellipsis
                // change reported by onLayout.
                ellipsizeTextView.setCallback(new CoverEllipsizeEndTextView.EllipsizeCallback() {
                    @Override
                    public void onEllipsizeChanged(boolean ellipsized) {
                        if (ellipsized) {
                            moreText.setVisibility(VISIBLE);
                            arrowView.setVisibility(VISIBLE);
                        } else {
                            moreText.setVisibility(GONE);
                            arrowView.setVisibility(GONE);
                        }
                    }
                });
                // setOriginText re-arms the callback and sets the text, so the next layout pass
                // truncates and reports the state.
                ellipsizeTextView.setOriginText(profile);
            }
        }
    }
}
