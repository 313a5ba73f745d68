/*
 * Shows an end-of-chapter bubble with the author's avatar, name, badge and a tip text that
 * highlights the vote keyword, and reports taps to a ticket listener. A caller sets the author
 * entity with setInfoEntity and the chapter with setChapterId, then calls checkAndShow.
 * checkAndShow checks stored flags and picks a trigger type; making the view visible then sends a
 * show event and fills the views from the entity using that trigger type. applyReaderMode restyles
 * the bubble for the reader theme, and setTargetView slides the arrow under a given view.
 * Shown-state lives in key-value stores: a per-day date for the reading-time trigger and a JSON
 * map of book ids for the good-evaluation trigger.
 */
package com.torlebex.qmbook.ticket.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.bs_reader.BsReaderPresenter;
import com.torlebex.qmbook.ticket.model.entity.AuthorInfoEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.GsonProvider;
import unnamed.MmkvFactory;

public class ChapterEndBubbleView extends LinearLayout {
    public ConstraintLayout realContent;
    public KMImageView authorIcon;
    public TextView authorName;
    public ImageView authorFlag;
    public TextView descView;
    public ImageView arrowImg;
    /**
     * Receives onTicketClick when the content area is tapped; when it is null, a tap only hides
     * the bubble.
     */
    public BsReaderPresenter.ReaderClickListener clickTicketListener;
    public final String voteKeyword = "投票";
    /**
     * Color for the vote keyword in the tip; setDark swaps it for the dark-theme color, and later
     * updates use whatever value is current.
     */
    public int highlightColor = ContextCompat.getColor(getContext(), R.color.color_ff4242);
    public View bgView;
    /**
     * Pixels kept free beside the author name; update caps the name width at the bubble's measured
     * width minus this amount.
     */
    public int nameReserveWidth;
    public AuthorInfoEntity infoEntity;
    /**
     * Holds either readTimeTrigger or goodEvalTrigger; checkAndShow sets it before making the view
     * visible, because setVisibility passes it to getTipsDesc.
     */
    public int triggerType = 0;
    public final int readTimeTrigger = 0;
    public final int goodEvalTrigger = 1;
    /**
     * chapterId is the current chapter and lastChapterId the previous one; setChapterId shifts
     * them so that checkAndShow can skip a repeat of the same chapter.
     */
    public String chapterId = "";
    public String lastChapterId = "";

    public ChapterEndBubbleView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Fills the child views; each part is skipped when its view or value is missing, so the old
     * text or image stays in place.
     */
    private void update(String url, String name, String desc, boolean isTorleBexAuthor) {
        if (authorIcon != null && TextUtil.isNotEmpty(url)) {
            authorIcon.setImageURI(url, authorIcon.getWidth(), authorIcon.getHeight());
        }
        if (authorFlag != null) {
            authorFlag.setImageResource(isTorleBexAuthor ? R.drawable.comment_tag_author : R.drawable.homepage_tag_outside_author);
        }
        if (authorName != null && TextUtil.isNotEmpty(name)) {
            authorName.setText(name);
            // Posted so it runs after layout, when this bubble's measured width is known;
            // getMeasuredWidth here belongs to the bubble, not the name view. Example: a 900 px
            // bubble with 300 px reserved gives a 600 px cap on the name.
            authorName.post(new Runnable() {
                @Override
                public void run() {
                    authorName.setMaxWidth(getMeasuredWidth() - nameReserveWidth);
                }
            });
        }
        if (descView != null && TextUtil.isNotEmpty(desc)) {
            setDescHighlight(desc, highlightColor);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void checkAndShow() {
        if (infoEntity == null || !infoEntity.isValidData()) {
            logDebug("数据问题");
            return;
        }

        // 如果没有余票，不显示
        boolean hasRemainingTickets = MmkvFactory.getBookStore().getBoolean("HAS_REMAINING_TICKETS", false);
        if (!hasRemainingTickets) {
            logDebug("没有余票");
            return;
        }

        // 避免重复刷新
        if (TextUtil.isNotEmpty(chapterId) && TextUtil.isNotEmpty(lastChapterId) && chapterId.equals(lastChapterId)) {
            return;
        }

        boolean isGoodEvalTriggered = isGoodEvalTriggered();
        if (isGoodEvalTriggered) {
            triggerType = goodEvalTrigger;
            logDebug("好评触发");
        } else {
            boolean isShow = shouldShowByReadTime();
            if (isShow) {
                triggerType = readTimeTrigger;
                logDebug("阅读时长触发");
            } else {
                setVisibility(INVISIBLE);
                return;
            }
        }
        // Goes through the overridden setVisibility, which loads the entity data using the
        // triggerType just set.
        setVisibility(VISIBLE);
        logDebug("显示提示");
    }

    public final void logDebug(String info) {
        KMAdLogCat.d("ChapterEndBubbleView", info);
    }


    /**
     * 是否满足时间触发
     */
    public boolean shouldShowByReadTime() {
        long readTime = MmkvFactory.getBookStore().getLong("TODAY_TOTAL_READ_TIME", 0L);
        long duration = AppContextHolder.isDebug ? 5 : 1800;
        if (readTime < duration) {
            logDebug("时间不够");
            return false;
        }
        String date = "yyyyMMdd";
        String currentDate = new SimpleDateFormat(date).format(new java.util.Date());
        String showDate = MmkvFactory.getCommonStore().getString("GUIDED_VOTING_TIPS_SHOW_DATE", "");
        if (TextUtil.isNotEmpty(showDate) && showDate.equals(currentDate)) {
            // 同一天只触发一次
            return false;
        }
        // Saved before returning true, so a passed check counts as today's showing even if the
        // bubble is hidden afterwards.
        MmkvFactory.getCommonStore().putString("GUIDED_VOTING_TIPS_SHOW_DATE", currentDate);

        return true;
    }

    public final void init(Context context) {
        // Inflates into this view; each findViewById lookup below relies on an id in that layout.
        LayoutInflater.from(context).inflate(R.layout.chapter_end_bubble_layout, this);
        authorIcon = findViewById(R.id.author_icon);
        authorName = findViewById(R.id.author_name);
        authorFlag = findViewById(R.id.author_flag);
        bgView = findViewById(R.id.bg_view);
        arrowImg = findViewById(R.id.arrow_img);
        descView = findViewById(R.id.desc_view);
        realContent = findViewById(R.id.real_content);
        nameReserveWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_100);

        realContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come too soon after the previous one.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (clickTicketListener != null) {
                    clickTicketListener.onTicketClick();
                }
                // Hides the bubble after any accepted tap, whether or not a listener is set.
                setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * 是否触发过好评引导
     *
     * @return true：触发，false：未触发过
     */
    public boolean isGoodEvalTriggered() {
        if (infoEntity == null) {
            return false;
        }
        HashMap<String, String> map = getBookGoodEvalMapShown();

        if (TextUtil.isEmpty(map) || TextUtil.isEmpty(map.get(infoEntity.getBookId()))) {
            // 没有此书记录，不触发好评引导
            return false;
        } else if ("1".equals(map.get(infoEntity.getBookId()))) {
            return false;
        }
        ChapterEndBubbleView.saveGoodEvalShown(infoEntity.getBookId(), "1");
        return true;
    }

    /**
     * Reads the stored JSON into a map. An empty or unparsable string, or a parse that yields an
     * empty result, gives a new empty map, so callers never receive null.
     */
    public static HashMap<String, String> getBookGoodEvalMapShown() {
        String mapRaw = MmkvFactory.getBookStore().getString("KEY_GUIDED_VOTING_LIKED_BOOK_INFO", "");
        HashMap<String, String> map;
        try {
            map = GsonProvider.getInstance().getGson().fromJson(mapRaw, HashMap.class);
            if (TextUtil.isEmpty(map)) {
                map = new HashMap<>(2);
            }
        } catch (Exception e) {
            map = new HashMap<>(2);
        }
        return map;
    }

    /**
     * Does a read-modify-write of the whole map: it loads the map, sets this book's value and
     * stores the JSON again. An empty book id or empty value writes nothing.
     */
    public static void saveGoodEvalShown(String bookId, String hasShownBubble) {
        if (TextUtil.isEmpty(bookId) || TextUtil.isEmpty(hasShownBubble)) {
            return;
        }
        HashMap<String, String> map = getBookGoodEvalMapShown();
        map.put(bookId, hasShownBubble);
        MmkvFactory.getBookStore().putString("KEY_GUIDED_VOTING_LIKED_BOOK_INFO", GsonProvider.getInstance().getGson().toJson(map));
    }

    /**
     * Takes drawable resource ids for the bubble background and the arrow, then redraws.
     */
    public void setBackgroundRes(int bgRes, int arrowRes) {
        if (bgView != null) {
            bgView.setBackground(ContextCompat.getDrawable(getContext(), bgRes));
        }
        if (arrowImg != null) {
            arrowImg.setImageDrawable(ContextCompat.getDrawable(getContext(), arrowRes));
        }
        invalidate();
    }

    /**
     * Colors only the first occurrence of the vote keyword. Example: for 去投票吧 the keyword starts
     * at index 1, so the span covers 1 to 3 and the rest is appended uncolored. Text without the
     * keyword is set unchanged.
     */
    public final void setDescHighlight(String desc, int color) {
        if (descView == null || TextUtil.isEmpty(desc)) {
            return;
        }

        if (desc.contains(voteKeyword)) {
            int startIndex = desc.indexOf(voteKeyword);
            SpannableStringBuilder ssb = new SpannableStringBuilder(desc.substring(0, startIndex));
            int start = ssb.length();
            ssb.append(voteKeyword);
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            ssb.setSpan(fcs, start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String remain = desc.substring(startIndex + voteKeyword.length());
            ssb.append(remain);
            descView.setText(ssb);
        } else {
            descView.setText(desc);
        }
    }

    public void setChapterId(String chapterId) {
        this.lastChapterId = this.chapterId;
        this.chapterId = TextUtil.replaceNullString(chapterId);
    }

    /**
     * Maps a reader background mode to a pair of bubble and arrow drawables; modes 3, 5, 6 and 8
     * also switch to dark styling. A mode not listed keeps the parchment drawables and the light
     * styling.
     */
    public void applyReaderMode(int localBgMode) {
        int bg = R.drawable.reader_chapter_vote_bg_parchment;
        int arrow = R.drawable.reader_chapter_vote_arrow_parchment;
        boolean isDark = false;
        switch (localBgMode) {
            case 0:
                bg = R.drawable.reader_chapter_vote_bg_parchment;
                arrow = R.drawable.reader_chapter_vote_arrow_parchment;
                break;
            case 1:
                bg = R.drawable.reader_chapter_vote_bg_green;
                arrow = R.drawable.reader_chapter_vote_arrow_green;
                break;
            case 2:
                bg = R.drawable.reader_chapter_vote_bg_white;
                arrow = R.drawable.reader_chapter_vote_arrow_white;
                break;
            case 3:
                isDark = true;
                bg = R.drawable.reader_chapter_vote_bg_night;
                arrow = R.drawable.reader_chapter_vote_arrow_night;
                break;
            case 4:
                bg = R.drawable.reader_chapter_vote_bg_yellow;
                arrow = R.drawable.reader_chapter_vote_arrow_yellow;
                break;
            case 5:
                isDark = true;
                bg = R.drawable.reader_chapter_vote_bg_brown;
                arrow = R.drawable.reader_chapter_vote_arrow_brown;
                break;
            case 6:
                isDark = true;
                bg = R.drawable.reader_chapter_vote_bg_blue;
                arrow = R.drawable.reader_chapter_vote_arrow_blue;
                break;
            case 7:
                bg = R.drawable.reader_chapter_vote_bg_pink;
                arrow = R.drawable.reader_chapter_vote_arrow_pink;
                break;
            case 8:
                isDark = true;
                bg = R.drawable.reader_chapter_vote_bg_star;
                arrow = R.drawable.reader_chapter_vote_arrow_star;
                break;
            case 9:
                bg = R.drawable.reader_chapter_vote_bg_snow;
                arrow = R.drawable.reader_chapter_vote_arrow_snow;
                break;
            case -1:
                bg = R.drawable.reader_chapter_vote_bg_desert;
                arrow = R.drawable.reader_chapter_vote_arrow_desert;
                break;
        }
        setBackgroundRes(bg, arrow);
        setDark(isDark);
    }

    public void setDark(boolean isDark) {
        // Light backgrounds get black text and the red keyword color; dark backgrounds get white
        // text and a different keyword color.
        int textColor = ContextCompat.getColor(getContext(), isDark ? R.color.white : R.color.black);
        highlightColor = ContextCompat.getColor(getContext(), isDark ? R.color.color_ffff947f : R.color.color_ff4242);
        if (authorName != null) {
            authorName.setTextColor(textColor);
        }
        if (descView != null) {
            descView.setTextColor(textColor);
            // Rebuilds the span from plain text, which drops any earlier span, then colors the
            // first keyword with the new highlightColor. Text without the keyword only gets the
            // new text color.
            String descText = descView.getText().toString();
            if (descText.contains(voteKeyword)) {
                int startIndex = descText.indexOf(voteKeyword);
                SpannableString spannableString = new SpannableString(descText);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highlightColor);
                spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + voteKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                descView.setText(spannableString);
            }
        }
    }

    /**
     * Shifts the arrow to targetView's horizontal middle, measured on screen relative to
     * realContent, minus half of dp_18 in pixels. Example: a target at x 300 that is 80 px wide,
     * content at x 20 and dp_18 at 54 px gives 300 - 20 + 40 - 27 = 293.
     */
    public void setTargetView(View targetView) {
        if (targetView == null || arrowImg == null) {
            return;
        }
        arrowImg.setTranslationX(0);
        int left = targetView.getLeft();
        int right = targetView.getRight();
        // Half the target's width, despite the name.
        int leftMargin = (right - left) / 2;
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int targetViewX = location[0];

        int[] parentLocation = new int[2];
        realContent.getLocationOnScreen(parentLocation);
        int parentX = parentLocation[0];
        int arrowX = targetViewX - parentX + leftMargin - KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_18) / 2;
        arrowImg.setTranslationX(arrowX);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE && infoEntity != null) {
            ClickEventTracker.sendClickEvent("reader_chapterend_ticketguide_show");
            update(infoEntity.getImage_url(), infoEntity.getName(), infoEntity.getTipsDesc(triggerType), infoEntity.isTorleBexAuthor());
        }
        super.setVisibility(visibility);
    }

    public void setClickTicketListener(BsReaderPresenter.ReaderClickListener clickTicketListener) {
        this.clickTicketListener = clickTicketListener;
    }

    public void setInfoEntity(AuthorInfoEntity infoEntity) {
        this.infoEntity = infoEntity;
    }
}
