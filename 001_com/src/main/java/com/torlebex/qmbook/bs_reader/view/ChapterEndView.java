/*
 * Shows the buttons at the end of a reader chapter: chapter comment, reward and vote, plus a
 * new-tag image, an expire-tag image and a bubble for the vote button. initView inflates the
 * layout, wires the click listeners and builds one shared rounded background. initBubbleView then
 * appends the bubble. bind fills the texts and visibility from the chapter-end, reward and ticket
 * data, resizes the buttons and reapplies the theme if it changed. While attached, the view
 * observes the theme manager through update. Clicks go to the ticket listener, the reward page, or
 * the chapter comment page; when the chapter has no comments, login and phone-binding checks come
 * first.
 */
package com.torlebex.qmbook.bs_reader.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.bs_reader.BsReaderPresenter;
import com.torlebex.qmbook.bs_reader.model.response.BookConfigResponse;
import com.torlebex.qmbook.bs_reader.model.response.ChapterEndDataResponse;
import com.torlebex.qmbook.ticket.model.entity.AuthorInfoEntity;
import com.torlebex.qmbook.ticket.view.ChapterEndBubbleView;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Observer;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;
import unnamed.BindPhoneManager;
import unnamed.LoginChecker;
import unnamed.PreferenceManager;
import unnamed.ReaderThemeManager;
import unnamed.TicketTagManager;
import unnamed.UserManager2;

/**
 * 阅读页章节末尾的 “章评” “打赏” “投票” 按钮
 */
public class ChapterEndView extends FrameLayout implements View.OnClickListener, Observer {
    /**
     * Found by id in initView; the visibility bind gives them decides which later count updates
     * take effect.
     */
    public TextView commentView;
    public TextView voteView;
    public TextView rewardView;
    /**
     * Built in code, not inflated; setVoteText shows or hides it, and a vote click makes it
     * INVISIBLE.
     */
    public ChapterEndBubbleView bubbleView;
    /**
     * Clicking this image is handled exactly like clicking the vote button.
     */
    public ImageView newTagImage;
    /**
     * Its visibility is read again on the next bind of the same chapter to decide whether to
     * repeat the show report.
     */
    public ImageView expireTagImage;

    public LinearLayout chapterEndLayout;
    public LinearLayout buttonLayout;
    /**
     * One instance serves as the background of all three buttons, so a single setStroke in
     * applyTheme recolours them together.
     */
    public GradientDrawable backgroundDrawable;
    /**
     * Stays empty until bind reads it from chapterEnd; reward clicks do nothing but report while
     * it is empty.
     */
    public String bookId = "";
    public BsReaderPresenter.ReaderClickListener clickListener;
    /**
     * When false, the comment button is hidden and the reward page is opened with "0" instead of
     * "1".
     */
    public boolean bookCommentSwitch = true;//书籍禁言开关-只针对阅读页章节评论
    public BookConfigResponse.DataBean.Ticket ticket;
    /**
     * Holds the preference value read on the last bind with a visible vote button; onClick uses it
     * to choose between clearing the new tag and the expire tag.
     */
    public boolean newTagShown = false;
    /**
     * Set from bind's argument, but replaced by chapterEnd.getId() when comments are enabled; it
     * is passed to the bubble and the comment click report.
     */
    public String chapterId;
    public ChapterEndDataResponse.ChapterEnd chapterEnd;

    //当前章节id 和 前一次绑定的章节id
    public String previousChapterId = "";
    /**
     * bind moves the current id into previousChapterId before storing the new one, so equal values
     * mean the same chapter was bound twice in a row.
     */
    public String currentChapterId = "";

    /**
     * The 97dp dimension in pixels; a known outHeight at or below it keeps the bubble hidden.
     */
    public int bubbleThreshold;

    /**
     * The last mode applied; bind and update compare against it to skip redundant applyTheme
     * calls.
     */
    public int themeMode;
    /**
     * Starts at 0, which is not -1 and is below the threshold, so the bubble stays hidden until
     * setOutHeight supplies a larger height.
     */
    public int outHeight;

    /**
     * Every constructor runs initView, so children, listeners and the bubble exist before bind is
     * called.
     */
    public ChapterEndView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ChapterEndView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChapterEndView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Precondition: chapterEnd must be non-null when bookCommentSwitch is true, because its id and
     * count are read outside any try. rewardBean may be null; the resulting exception only hides
     * the reward button.
     */
    public void bind(ChapterEndDataResponse.ChapterEnd chapterEnd, BookConfigResponse.DataBean.RewardBean rewardBean,
                     BookConfigResponse.DataBean.Ticket ticket, String chapterId, AuthorInfoEntity entity, boolean bookCommentSwitch,
                     boolean isShowReward, boolean isShowTicket) {
        this.chapterEnd = chapterEnd;
        this.bookCommentSwitch = bookCommentSwitch;
        this.ticket = ticket;
        this.chapterId = chapterId;
        if (bubbleView != null) {
            bubbleView.setInfoEntity(entity);
        }
        // This shift happens before the comment branch can overwrite currentChapterId with the
        // chapter end's own id.
        previousChapterId = currentChapterId;
        currentChapterId = chapterId;
        // A null chapterEnd leaves bookId at its previous value instead of failing.
        try {
            bookId = chapterEnd.getBookId();
        } catch (Exception ignored) {
        }
        if (bookCommentSwitch) {
            // With comments enabled, the chapter end's id replaces the passed id, both for the
            // repeat-bind check and for click reporting.
            this.chapterId = chapterEnd.getId();
            currentChapterId = this.chapterId;
            commentView.setText(buildCommentText(chapterEnd.getCount()));
            commentView.setVisibility(VISIBLE);
            ClickEventTracker.sendClickEvent("reader_chapcomment_#_show");
            if (hasComments(chapterEnd.getCount())) {
                ClickEventTracker.sendClickEvent("reader_chapcomment_withcontent_show");
            }
        } else {
            commentView.setVisibility(GONE);
        }

        // Any exception here, such as a null rewardBean, hides the reward button instead of
        // aborting the rest of bind.
        try {
            if (isShowReward) {
                ClickEventTracker.sendClickEvent("reader_#_reward_show");
                ClickEventTracker.sendClickEvent("reader_chapterend_reward_show");
                rewardView.setVisibility(VISIBLE);
                rewardView.setText(buildRewardText(rewardBean.getCount()));
            } else {
                rewardView.setVisibility(GONE);
            }
        } catch (Exception e) {
            rewardView.setVisibility(GONE);
        }
        if (ticket != null && isShowTicket) {
            setVoteText(buildVoteText(ticket.getTicket_count()));
            voteView.setVisibility(VISIBLE);
            // The default is true, so the new tag keeps showing until a vote click saves false.
            newTagShown = PreferenceManager.getInstance().getPreferences(getContext()).getBoolean("IS_NEED_SHOW_NEW_TAG", true);
            newTagImage.setVisibility(newTagShown ? VISIBLE : GONE);
            // On a repeat bind of the same chapter, the expire tag keeps its current visibility
            // and TicketTagManager is not advanced again; only the report repeats.
            if (!newTagShown && TextUtil.isNotEmpty(currentChapterId) && currentChapterId.equals(previousChapterId)) {//同一章节再次绑定时，标签已显示才上报
                if (expireTagImage.getVisibility() == VISIBLE) {
                    ClickEventTracker.sendClickEvent("reader_chapterend_overdue_show");
                }
            } else if (!newTagShown && ticket.isShowIcon() && TicketTagManager.isExpireTagEnabled()
                    && TicketTagManager.hasExpiringTickets() && TicketTagManager.isExpireTagShowAllowed() && TicketTagManager.isExpireTagNotClicked()) {
                // Reaching here needs the new tag hidden, ticket.isShowIcon(), and all four
                // TicketTagManager checks true. The show and its time are recorded before
                // reporting.
                expireTagImage.setVisibility(VISIBLE);
                TicketTagManager.recordExpireTagShown();
                TicketTagManager.updateExpireTagShowTime();
                ClickEventTracker.sendClickEvent("reader_chapterend_overdue_show");
            } else {
                expireTagImage.setVisibility(GONE);
            }
            ClickEventTracker.sendClickEvent("reader_chapterend_ticket_show");
        } else {
            voteView.setVisibility(GONE);
            newTagImage.setVisibility(GONE);
            expireTagImage.setVisibility(GONE);
        }
        // Example: all three buttons visible gives each one 80dp; if any one is hidden, the
        // remaining buttons get 90dp.
        boolean allButtonsVisible = voteView.getVisibility() == VISIBLE && rewardView.getVisibility() == VISIBLE && commentView.getVisibility() == VISIBLE;
        int childWidth = KMScreenUtil.getDimensPx(AppContextHolder.getContext(), (allButtonsVisible ? R.dimen.dp_80 : R.dimen.dp_90));

        // Children are either TextViews or FrameLayouts whose first child is a TextView; any other
        // child keeps its width.
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            View newView = buttonLayout.getChildAt(i);
            if (newView instanceof TextView) {
                newView.getLayoutParams().width = childWidth;
                // Passing the mutated params back through setLayoutParams makes the new width take
                // effect in the next layout.
                newView.setLayoutParams(newView.getLayoutParams());
            } else if (newView instanceof FrameLayout) {
                View childView = ((FrameLayout) newView).getChildAt(0);
                if (childView instanceof TextView) {
                    childView.getLayoutParams().width = childWidth;
                    childView.setLayoutParams(childView.getLayoutParams());
                }
            }
        }
        // Catches theme changes made while the view was detached and not observing the theme
        // manager.
        if (themeMode != ReaderThemeManager.getInstance().getThemeMode()) {
            themeMode = ReaderThemeManager.getInstance().getThemeMode();
            applyTheme();
        }
    }

    /**
     * 构建评论标签的文本
     */
    public CharSequence buildCommentText(String comment_count) {
        // Examples: "0", null or "abc" give 写章评; "5" gives 章评 (5条); "150" gives 章评 (99+). The span
        // from index 2 to the end, just after the two-character label, sets the count part to
        // 12dp.
        int count = parseCount(comment_count);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (count == 0) {
            builder.append("写章评");
        } else if (count > 99) {
            builder.append("章评 (99+)");
            builder.setSpan(new AbsoluteSizeSpan(
                    getResources().getDimensionPixelOffset(R.dimen.dp_12)), 2, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(String.format("章评 (%s条)", count));
            builder.setSpan(new AbsoluteSizeSpan(
                    getResources().getDimensionPixelOffset(R.dimen.dp_12)), 2, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 构建打赏标签的文本
     */
    public CharSequence buildRewardText(String reward_count) {
        // Same rules as the comment text: "0" gives 打赏, "7" gives 打赏 (7人), and "300" gives 打赏
        // (99+), with the count part at 12dp.
        int count = parseCount(reward_count);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (count == 0) {
            builder.append("打赏");
        } else if (count > 99) {
            builder.append("打赏 (99+)");
            builder.setSpan(new AbsoluteSizeSpan(
                    getResources().getDimensionPixelOffset(R.dimen.dp_12)), 2, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(String.format("打赏 (%s人)", count));
            builder.setSpan(new AbsoluteSizeSpan(
                    getResources().getDimensionPixelOffset(R.dimen.dp_12)), 2, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 构建投票标签的文本
     */
    public CharSequence buildVoteText(String vote_num) {
        // Same rules again: "0" gives 投票, "42" gives 投票 (42票), and "100" gives 投票 (99+).
        int count = parseCount(vote_num);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (count == 0) {
            builder.append("投票");
        } else if (count > 99) {
            builder.append("投票 (99+)");
            builder.setSpan(new AbsoluteSizeSpan(
                    getResources().getDimensionPixelOffset(R.dimen.dp_12)), 2, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(String.format("投票 (%s票)", count));
            builder.setSpan(new AbsoluteSizeSpan(
                    getResources().getDimensionPixelOffset(R.dimen.dp_12)), 2, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Called only from the constructors, before any bind.
     */
    public final void initView() {
        // With attach set to true, the layout is added under this FrameLayout, and lookups below
        // search those children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.reader_chapter_end_view, this, true);
        chapterEndLayout = rootView.findViewById(R.id.reader_chapter_end);
        buttonLayout = rootView.findViewById(R.id.btn_layout);
        commentView = rootView.findViewById(R.id.chapter_comment);
        voteView = rootView.findViewById(R.id.vote);
        newTagImage = rootView.findViewById(R.id.new_img);
        expireTagImage = rootView.findViewById(R.id.soon_expire_tag);
        rewardView = rootView.findViewById(R.id.reward_view);
        backgroundDrawable = new GradientDrawable();
        int corner = KMScreenUtil.dpToPx(getContext(), 6);
        backgroundDrawable.setCornerRadius(corner);
        // Recording the mode now means the first bind reapplies the theme only if the mode changed
        // after construction.
        themeMode = ReaderThemeManager.getInstance().getThemeMode();
        commentView.setOnClickListener(this);
        rewardView.setOnClickListener(this);
        voteView.setOnClickListener(this);
        newTagImage.setOnClickListener(this);
        bubbleThreshold = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_97);
        // The bubble must exist before applyTheme so it receives the initial mode too; applyTheme
        // also needs backgroundDrawable, which is created above.
        initBubbleView();
        applyTheme();
    }

    public final void initBubbleView() {
        // It stays GONE until setVoteText either shows it or makes it INVISIBLE; chapterEndLayout
        // must already be found.
        bubbleView = new ChapterEndBubbleView(getContext());
        bubbleView.setVisibility(GONE);
        // The bubble is added after the inflated children, so it sits below them in
        // chapterEndLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        bubbleView.setLayoutParams(params);
        chapterEndLayout.addView(bubbleView);
    }

    public void updateCommentCount(String comment_count) {
        // The new count is also written into chapterEnd, so the click branch and the with-content
        // report see it. chapterEnd is set whenever the comment button is visible.
        if (commentView.getVisibility() == VISIBLE) {
            chapterEnd.setCount(comment_count);
            commentView.setText(buildCommentText(comment_count));
        }
    }

    public void updateRewardCount(String reward_count) {
        // Only the label changes; no model holds the reward count here.
        if (rewardView.getVisibility() == VISIBLE) {
            rewardView.setText(buildRewardText(reward_count));
        }
    }

    /**
     * Modes without a case, such as 0, keep the default text and stroke colours.
     */
    public void applyTheme() {
        int textColor = R.color.reader_content_default_color;
        int strokeColor = R.color.reader_top_menu_stroke;
        switch (themeMode) {
            case 1: // 护眼
                textColor = R.color.reader_content_eye_color;
                strokeColor = R.color.reader_top_menu_stroke_eye;
                break;
            case -1: // 沙漠
                textColor = R.color.reader_content_desert_color;
                strokeColor = R.color.reader_top_menu_stroke_desert;
                break;
            case 4: // 浅黄
                textColor = R.color.reader_content_yellowish_color;
                strokeColor = R.color.reader_top_menu_stroke_yellowish;
                break;
            case 2: // 清爽
                textColor = R.color.reader_content_refresh_color;
                strokeColor = R.color.reader_top_menu_stroke_refresh;
                break;
            case 5: // 棕色
                textColor = R.color.reader_content_brown_color;
                strokeColor = R.color.reader_top_menu_stroke_brown;
                break;
            case 3: // 夜间
                textColor = R.color.reader_content_night_color;
                strokeColor = R.color.reader_top_menu_stroke_night;
                break;
            case 6: // 暗色
                textColor = R.color.reader_content_dark_color;
                strokeColor = R.color.reader_top_menu_stroke_dark;
                break;
            case 7: // 粉色
                textColor = R.color.reader_content_pink_color;
                strokeColor = R.color.reader_top_menu_stroke_pink;
                break;
            case 8: // 星空
                textColor = R.color.reader_content_star_sky_color;
                strokeColor = R.color.reader_top_menu_stroke_star_sky;
                break;
            case 9: // 雪
                textColor = R.color.reader_content_snow_color;
                strokeColor = R.color.reader_top_menu_stroke_snow;
                break;
            default:
                break;
        }
        // A 0.5dp stroke in the mode's colour goes on the shared drawable, which changes the
        // border of all three buttons.
        backgroundDrawable.setStroke(KMScreenUtil.dpToPx(AppContextHolder.getContext(), 0.5f), ContextCompat.getColor(getContext(), strokeColor));

        int color = getResources().getColor(textColor);
        rewardView.setTextColor(color);
        rewardView.setBackground(backgroundDrawable);
        commentView.setTextColor(color);
        commentView.setBackground(backgroundDrawable);
        voteView.setTextColor(color);
        voteView.setBackground(backgroundDrawable);

        if (bubbleView != null) {
            // The bubble receives the raw mode and chooses its own colours.
            bubbleView.applyReaderMode(themeMode);
        }
    }

    public void updateVoteCount(String ticket_count) {
        if (voteView.getVisibility() == VISIBLE) {
            // Writing back into ticket keeps it in step; setVoteText also re-runs the bubble show
            // logic.
            ticket.setTicket_count(ticket_count);
            setVoteText(buildVoteText(ticket_count));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with deleteObserver in onDetachedFromWindow, so a detached view stops receiving
        // theme updates.
        ReaderThemeManager.getInstance().addObserver(this);
    }

    @Override
    public void onClick(View v) {
        // A second click on the same view within 1000ms is ignored.
        if (FastClickUtil.isFastDoubleClick(v, 1000L)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.vote || id == R.id.new_img) {
            if (clickListener != null) {
                clickListener.onTicketClick();
            }
            ClickEventTracker.sendClickEvent("reader_chapterend_ticket_click");
            if (newTagImage != null) {
                newTagImage.setVisibility(GONE);
            }
            if (bubbleView != null) {
                bubbleView.setVisibility(INVISIBLE);
            }
            // A visible new tag takes priority. Saving false hides it on later binds. Otherwise, a
            // visible expire tag has its click recorded in TicketTagManager.
            if (newTagShown) {
                PreferenceManager.getInstance().getPreferences(getContext()).saveBoolean("IS_NEED_SHOW_NEW_TAG", false);
                TicketTagManager.onNewTagClicked();
            } else if (expireTagImage != null && expireTagImage.getVisibility() == VISIBLE) {
                TicketTagManager.setExpireTagClicked(true);
                TicketTagManager.recordExpireTagClickTime();
                ClickEventTracker.sendClickEvent("reader_chapterend_overdue_click");
            }
            // Cleared in every vote click, whichever tag was handled.
            if (expireTagImage != null) {
                expireTagImage.setVisibility(GONE);
            }
        } else if (id == R.id.reward_view) {
            if (TextUtil.isNotEmpty(bookId)) {
                // Request code 109; the comment switch is passed as "1" or "0".
                CommentNavigator.openRewardPage(v.getContext(), bookId, bookCommentSwitch ? "1" : "0", "reader", 109);
            }
            ClickEventTracker.sendClickEvent("reader_#_reward_click");
            ClickEventTracker.sendClickEvent("reader_chapterend_reward_click");
        } else if (id == R.id.chapter_comment) {
            // Both ids are needed to open the comment page; without them the user gets a toast
            // instead.
            if (chapterEnd != null && TextUtil.isNotEmpty(chapterEnd.getBookId()) && TextUtil.isNotEmpty(chapterEnd.getId())) {
                int comment_count = 0;
                try {
                    // An unparsable count is treated as zero; unlike parseCount, no trim is
                    // applied.
                    comment_count = Integer.parseInt(chapterEnd.getCount());
                } catch (NumberFormatException ignored) {
                }
                // With existing comments the page opens directly. Otherwise the login check, then
                // the phone-binding prompt, must both pass before the page opens with false.
                if (comment_count > 0) {
                    CommentNavigator.openChapterComment(getContext(), chapterEnd.getBookId(), chapterEnd.getId(), chapterEnd.getBookTitle(), true, 110);
                } else {
                    // The first filter drops the chain unless the login check emits true and the
                    // user is logged in. The second filter drops a false result from the
                    // phone-binding prompt. Errors are swallowed by the empty consumer.
                    LoginChecker.checkLoginWithTip(getContext(), v.getContext().getResources().getString(R.string.login_tip_title_comment),
                            80, false).filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(Boolean aBoolean) throws Exception {
                            return aBoolean && UserManager2.getInstance().isUserLogin();
                        }
                    }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                            if (aBoolean && UserManager2.getInstance().isUserLogin()) {
                                return BindPhoneManager.getInstance().tipBindPhoneDialog(getContext());
                            }
                            return Observable.just(false);
                        }
                    }).filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(Boolean aBoolean) throws Exception {
                            return aBoolean;
                        }
                    }).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            CommentNavigator.openChapterComment(getContext(), chapterEnd.getBookId(), chapterEnd.getId(), chapterEnd.getBookTitle(),
                                    false, 110);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
                }
                // Sent whether or not the page opens; it uses the bookId and chapterId fields
                // rather than chapterEnd.
                HashMap<String, String> map = new HashMap<>(2);
                map.put("bookid", bookId);
                map.put("chapterId", chapterId);
                ClickEventTracker.sendClickEventWithParams("reader_chapcomment_#_click", map);
                if (hasComments(chapterEnd.getCount())) {
                    ClickEventTracker.sendClickEvent("reader_chapcomment_withcontent_click");
                }
            } else {
                KMADToast.setToastStrShort(getContext(), "数据异常，请重新打开阅读器再试");
            }
        }
    }

    /**
     * The bubble gets the same listener, so ticket clicks from the bubble reach the same handler.
     */
    public void setClickListener(BsReaderPresenter.ReaderClickListener listener) {
        this.clickListener = listener;
        if (bubbleView != null) {
            bubbleView.setClickTicketListener(listener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderThemeManager.getInstance().deleteObserver(this);
    }

    @Override
    public void update(java.util.Observable o, Object arg) {
        // The theme manager is expected to pass the mode as an Integer; another type would throw
        // ClassCastException.
        int currentTheme = (Integer) arg;
        if (themeMode != currentTheme) {
            themeMode = currentTheme;
            applyTheme();
        }
    }

    /**
     * Null or non-numeric input parses as zero and gives false. Leading or trailing spaces also
     * make parseInt fail here.
     */
    public static boolean hasComments(String number) {
        int count = 0;
        try {
            count = Integer.parseInt(number);
        } catch (NumberFormatException ignored) {
        }
        return count > 0;
    }

    /**
     * Sets the text, then decides the bubble's visibility and anchors it to the vote button.
     */
    private void setVoteText(CharSequence text) {
        if (voteView == null) {
            return;
        }
        voteView.setText(text);
        if (bubbleView != null) {
            bubbleView.setChapterId(chapterId);
            // Example: with a threshold of 291 pixels, an outHeight of 250 makes the bubble
            // INVISIBLE. An outHeight of -1 always goes to checkAndShow.
            if (outHeight != -1 && outHeight <= bubbleThreshold) {
                bubbleView.setVisibility(INVISIBLE);
            } else {
                bubbleView.checkAndShow();
            }
            // 等待view 布局完成
            voteView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 200ms later, and reads bubbleView at that time.
                    bubbleView.setTargetView(voteView);
                }
            }, 200);
        }
    }

    /**
     * Examples: " 12 " gives 12; null, "abc" and "-3" give 0. Only the count is parsed, and any
     * exception falls back to zero.
     */
    public int parseCount(String count) {
        int countValue;
        try {
            countValue = Integer.valueOf(count.trim());
        } catch (Exception e) {
            countValue = 0;
        }
        if (countValue <= 0) {
            countValue = 0;
        }
        return countValue;
    }

    public String getChapterId() {
        return chapterId;
    }

    /**
     * -1 means the height is unknown; a new value only affects the bubble on the next setVoteText.
     */
    public void setOutHeight(int outHeight) {
        this.outHeight = outHeight;
    }
}
