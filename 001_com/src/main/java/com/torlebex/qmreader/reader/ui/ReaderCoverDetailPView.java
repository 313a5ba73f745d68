/*
 * Shows a book's portrait cover-detail page inside the reader. It inflates a layout, fills the
 * cover, title, author, status, extra-info row, rank, tags, intro and hot comment from a
 * CoverDetailEntity, and wires listen, add-to-bookshelf, directory and back actions that act only
 * when the hosting context is an FBReader. Colours follow the reader theme: init reads the current
 * mode, onAttachedToWindow reapplies it and registers with ReaderThemeManager, update() reapplies
 * only on a real change, and detaching unregisters and drops the wallpaper background. A lazily
 * created hint label is swung by a keyframe animator, and showSlideHintIfNeeded starts it only
 * while a persisted counter is below two. onLayout trims the intro when the intro and comment
 * together would overflow the assistant view.
 */
package com.torlebex.qmreader.reader.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.bookshelf.model.cloud.CloudBookRecordHelper;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.cover.CoverManager;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.model.entity.BookTicketIntentEntity;
import com.torlebex.qmreader.reader.model.entity.CoverDetailEntity;
import com.torlebex.qmreader.reader.model.entity.CoverHotCommentEntity;
import com.torlebex.qmreader.reader.model.entity.CoverRankInfoEntity;
import com.torlebex.qmreader.reader.model.entity.ExtraInfo;
import com.torlebex.qmreader.reader.widget.read.CoverLoadFailView;
import com.torlebex.qmres.imageview.KMImageView;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.geometerplus.android.fbreader.FBReader;

import unnamed.AppContextHolder;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.GlobalErrorObserver;
import unnamed.LayoutMetrics;
import unnamed.ReaderHeaderBase;
import unnamed.ClickEventTracker;
import unnamed.ReaderThemeManager;
import unnamed.ThemedBitmapDrawable;
import unnamed.WallpaperHelper;
import unnamed.KeyValueStore;

public class ReaderCoverDetailPView extends ConstraintLayout implements Observer {
    public View rootView;
    public ConstraintLayout coverLayout;
    public KMImageView coverImage;
    public TextView bookNameText;
    public TextView authorText;
    public TextView statusText;
    public TextView wordsNumText;
    public CoverProfileView profileLayout;
    /**
     * Wallpaper drawable cached between draws; updateBackground rebuilds it when the wallpaper
     * bitmap changes or is recycled, and onDetachedFromWindow nulls it so the next attach starts
     * fresh.
     */
    public ThemedBitmapDrawable backgroundDrawable;
    /**
     * This and the next two colours are recomputed by applyThemeColors as 0.5, 0.35 and 0.9 alpha
     * versions of the theme's text colour.
     */
    public int halfTextColor;
    public int backTextColor;
    public int hintTextColor;
    public LinearLayout extraInfoLayout;
    public TagFlowLayout tagLayout;
    public HotCommentLayout hotCommentLayout;
    public CoverRankView rankView;
    public TextView backText;
    public ImageView backIcon;
    public View backClickArea;
    public TextView slideHintView;
    /**
     * Theme mode last applied; update() compares incoming modes against it so repeated
     * notifications for the same mode do no work.
     */
    public int bgMode;
    public TextView divider1;
    public TextView divider2;
    public TextView listenText;
    public View listenClickArea;
    public TextView addToBookshelfText;
    public View addToBookshelfClickArea;
    public ImageView addToBookshelfIcon;
    public TextView directoryText;
    public View directoryClickArea;
    public ImageView directoryIcon;
    public ImageView listenIcon;
    /**
     * Null until a hint is shown and again after releaseSlideAnimator(true);
     * releaseSlideAnimator(false) keeps it so playSlideHint can start it later.
     */
    public ObjectAnimator slideAnimator;
    public Context context;
    public CoverLoadFailView loadFailView;
    public TextView loadingText;
    public View assistantView;
    /**
     * Mirrors the host book's bookshelf flag as of the last updateAddToBookshelfState call that
     * found a book.
     */
    public boolean inBookshelf;
    /**
     * 20dp in pixels, used both as the hint's horizontal padding and as the distance of each swing
     * in createSlideKeyframes.
     */
    public int hintPadding;
    public float screenRatio;
    public View rankPlaceHolder;
    /**
     * True only after bindData receives a status other than -1 or 100; onLayout trims the intro
     * only while it is true.
     */
    public boolean hasContent = false;

    /**
     * Every constructor runs init after super, so the layout is inflated and themed whether the
     * view is built in code or from XML.
     */
    public ReaderCoverDetailPView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ReaderCoverDetailPView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReaderCoverDetailPView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Styles the hint label for the current page-turn mode: up/down scrolling gets the slide-up
     * icon and scroll text, any other mode the slide-left icon and slide text. Padding is 20dp
     * sideways and 7dp vertically.
     */
    private void setSlideHintViewAttr(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_13));
        textView.setId(com.torlebex.qmreader.R.id.tv_tip1);
        int verticalPadding = KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_7);
        Drawable compoundDrawable = ContextCompat.getDrawable(context, com.torlebex.qmreader.R.drawable.reader_icon_cover_slide_left);
        int textId = com.torlebex.qmreader.R.string.reader_cover_start_read_hint_slide;
        if (ReaderHeaderBase.isUpDownAnimation()) {
            compoundDrawable = ContextCompat.getDrawable(context, com.torlebex.qmreader.R.drawable.reader_icon_cover_slide_up);
            textId = com.torlebex.qmreader.R.string.reader_cover_start_read_hint_Scroll;
        }
        textView.setPadding(hintPadding, verticalPadding, hintPadding, verticalPadding);
        textView.setText(textId);
        textView.setTextColor(ContextCompat.getColor(context, com.torlebex.qmreader.R.color.white));
        textView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawable, null, null, null);
        textView.setCompoundDrawablePadding(KMScreenUtil.getDimensPx(context,com.torlebex.qmreader.R.dimen.dp_4));
        textView.setBackgroundResource(com.torlebex.qmreader.R.drawable.reader_slide_hint_bg);
        // hintTextColor comes from applyThemeColors, so the hint takes the theme in force when it
        // is styled; a later theme change reaches it only when it is styled again.
        com.torlebex.qmreader.ReaderUtils.tintBackground(textView, hintTextColor);
    }

    /**
     * Refreshing the background before every draw lets a changed wallpaper or page-turn mode show
     * up on the next frame without anyone calling updateBackground.
     */
    @Override
    public void draw(Canvas canvas) {
        updateBackground();
        super.draw(canvas);
    }

    /**
     * init inflates whatever this returns, so a subclass can supply another layout with the same
     * view ids.
     */
    public int getLayoutId() {
        return com.torlebex.qmreader.R.layout.reader_cover_detail_portrait_layout;
    }

    /**
     * Unlike update(), this applies the mode even if it equals the stored one, which
     * onAttachedToWindow needs because theme changes are not observed while detached.
     */
    public void applyBgMode(int bgMode) {
        this.bgMode = bgMode;
        applyThemeColors();
        applyExtraInfoTheme(bgMode);
        applyRankTheme(bgMode);
        applyProfileTheme(bgMode);
        applyHotCommentTheme(bgMode);
        if (this.tagLayout != null) {
            this.tagLayout.applyTheme(bgMode);
        }
    }

    /**
     * Views must be looked up before any listener or theme call touches them; the tag list is
     * searched inside the profile layout rather than the root.
     */
    public void init(Context context) {
        this.context = context;
        this.hintPadding = KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_20);
        this.screenRatio = 1.0f * KMScreenUtil.getRealScreenWidth(context) / KMScreenUtil.getRealScreenHeight(context);
        this.rootView = LayoutInflater.from(context).inflate(this.getLayoutId(), this);
        this.coverLayout = this.rootView.findViewById(com.torlebex.qmreader.R.id.book_cover_layout);
        this.coverImage = this.rootView.findViewById(com.torlebex.qmreader.R.id.book_cover);
        this.bookNameText = this.rootView.findViewById(com.torlebex.qmreader.R.id.book_name);
        this.authorText = this.rootView.findViewById(com.torlebex.qmreader.R.id.book_author);
        this.statusText = this.rootView.findViewById(com.torlebex.qmreader.R.id.book_status);
        this.wordsNumText = this.rootView.findViewById(com.torlebex.qmreader.R.id.book_text_num);
        this.profileLayout = this.rootView.findViewById(com.torlebex.qmreader.R.id.profile_layout);
        this.extraInfoLayout = this.rootView.findViewById(com.torlebex.qmreader.R.id.book_extra_info);
        this.tagLayout = this.profileLayout.findViewById(com.torlebex.qmreader.R.id.tag_list_layout);
        this.hotCommentLayout = this.rootView.findViewById(com.torlebex.qmreader.R.id.hot_comment_layout);
        this.rankView = this.rootView.findViewById(com.torlebex.qmreader.R.id.cover_rank_info);
        this.backText = this.rootView.findViewById(com.torlebex.qmreader.R.id.tv_back);
        this.backIcon = this.rootView.findViewById(com.torlebex.qmreader.R.id.back);
        this.backClickArea = this.rootView.findViewById(com.torlebex.qmreader.R.id.back_click_area);
        this.divider1 = this.rootView.findViewById(com.torlebex.qmreader.R.id.book_info_divider);
        this.divider2 = this.rootView.findViewById(com.torlebex.qmreader.R.id.book_info_divider2);
        this.listenIcon = this.rootView.findViewById(com.torlebex.qmreader.R.id.listen_icon);
        this.rankPlaceHolder = this.rootView.findViewById(com.torlebex.qmreader.R.id.rank_place_holder);
        this.listenText = this.rootView.findViewById(com.torlebex.qmreader.R.id.tv_listen);
        this.listenClickArea = this.rootView.findViewById(com.torlebex.qmreader.R.id.listen_click_area);

        this.loadFailView = rootView.findViewById(com.torlebex.qmreader.R.id.fail_layout);
        this.loadingText = rootView.findViewById(com.torlebex.qmreader.R.id.tv_status_loading);
        this.assistantView =rootView.findViewById(com.torlebex.qmreader.R.id.v_assistant);

        this.addToBookshelfText = this.rootView.findViewById(com.torlebex.qmreader.R.id.tv_add_to_bookshelf);
        this.addToBookshelfIcon = this.rootView.findViewById(com.torlebex.qmreader.R.id.iv_add_to_bookshelf);
        this.addToBookshelfClickArea = this.rootView.findViewById(com.torlebex.qmreader.R.id.add_to_bookshelf_click_area);

        this.directoryClickArea = this.rootView.findViewById(com.torlebex.qmreader.R.id.directory_click_area);
        this.directoryText = this.rootView.findViewById(com.torlebex.qmreader.R.id.tv_directory);
        this.directoryIcon = this.rootView.findViewById(com.torlebex.qmreader.R.id.iv_directory);

        // The loading text stays up until bindData receives an entity and picks loading, failed or
        // content.
        loadingText.setVisibility(VISIBLE);

        // The tap is debounced, and leaving the cover happens only when the host is an FBReader;
        // any other context ignores the tap.
        this.backClickArea.setOnClickListener(v -> {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            if (context instanceof FBReader) {
                ((FBReader) context).setExitSwichLayout();
            }
        });

        // In a layout preview the method stops here, before the theme manager and the top-margin
        // cache are used.
        if (isInEditMode()) {
            return;
        }

        // The margin is set before the theme so the cover block is placed correctly on the first
        // layout pass.
        this.updateTopMargin();
        this.bgMode = ReaderThemeManager.getInstance().getThemeMode();
        this.applyThemeColors();
    }

    /**
     * The counter defaults to 0. Reading 0 or 1 shows the hint and stores 1 or 2; reading 2 shows
     * nothing from then on.
     */
    public void showSlideHintIfNeeded(boolean isShowingGuideView) {
        int maxCount = 2;
        int mCount = KeyValueStore.getInstance().getInt("key_cover_slide_hint_animation_count", 0);
        if (mCount < maxCount) {
            this.showSlideHintAnimation("key_cover_slide_hint_animation_count", mCount, isShowingGuideView);
        }
    }

    /**
     * Starts a hint that showSlideHintAnimation prepared invisibly while a guide view was up; it
     * does nothing once the animator is released or no hint was made.
     */
    public void playSlideHint() {
        if (slideAnimator != null && slideHintView != null) {
            slideHintView.setVisibility(View.VISIBLE);
            slideAnimator.start();
        }
    }

    /**
     * Builds two identical swings on a timeline of fractions. Over the 5200 ms duration set by
     * showSlideHintAnimation, the label moves to -hintPadding at about 700 ms, overshoots to +5dp
     * at 1000 ms and is back at rest by 1200 ms. It holds until 2000 ms, repeats at 2700, 3000 and
     * 3200 ms, and then stays still to the end.
     */
    public final PropertyValuesHolder createSlideKeyframes() {

        // Small overshoot past the resting point, opposite to the swing, before each return to
        // zero.
        int topOffset = KMScreenUtil.getDimensPx(context,com.torlebex.qmreader.R.dimen.dp_5);

        // 两次摆动后回到原位并保持静止
        Keyframe k0 = Keyframe.ofFloat(0f, 0f);
        Keyframe k1 = Keyframe.ofFloat(0.1346f, -hintPadding);
        Keyframe k2 = Keyframe.ofFloat(0.1923f, topOffset);
        Keyframe k3 = Keyframe.ofFloat(0.2308f, 0f);
        Keyframe k4 = Keyframe.ofFloat(0.3846f, 0f);
        Keyframe k5 = Keyframe.ofFloat(0.5192f, -hintPadding);
        Keyframe k6 = Keyframe.ofFloat(0.5769f, topOffset);
        Keyframe k7 = Keyframe.ofFloat(0.6154f, 0f);
        Keyframe k8 = Keyframe.ofFloat(1f, 0f);

        // Negative values move the label up in up/down mode and left otherwise, matching the icon
        // set in setSlideHintViewAttr.
        if (ReaderHeaderBase.isUpDownAnimation()) {
            return PropertyValuesHolder.ofKeyframe("translationY", k0, k1, k2, k3, k4, k5, k6, k7, k8);
        } else {
            return PropertyValuesHolder.ofKeyframe("translationX", k0, k1, k2, k3, k4, k5, k6, k7, k8);
        }
    }

    /**
     * Forces a synchronous pass at the current size and position instead of waiting for
     * requestLayout, so children are re-measured and onLayout's intro trimming runs again straight
     * away.
     */
    public void relayoutSelf() {
        // 手动测量
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        this.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));


        // 手动布局
        this.layout(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
    }

    /**
     * With true, the running animator is cancelled before its listeners are removed; cancel still
     * fires onAnimationEnd, which calls back here with false and hides the label. With false, only
     * the label is hidden and the animator is kept for playSlideHint.
     */
    public void releaseSlideAnimator(boolean needReleaseAnimator) {
        if (slideAnimator != null && needReleaseAnimator) {
            slideAnimator.cancel();
            slideAnimator.removeAllListeners();
        }
        if (slideHintView != null) {
            slideHintView.setVisibility(View.GONE);
        }
        if (needReleaseAnimator) {
            slideAnimator = null;
        }
    }

    /**
     * Reapplies the current mode unconditionally because theme changes are not received while
     * detached, then registers for future changes and re-reads the host book's bookshelf flag.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        KMAdLogCat.d("liuyuan-->Cover attachedFromWindwo");

        this.applyBgMode(ReaderThemeManager.getInstance().getThemeMode());
        ReaderThemeManager.getInstance().addObserver(this);
        updateAddToBookshelfState(false);
    }

    /**
     * Unregistering keeps the theme manager from holding this view after it leaves the window;
     * clearing the cached drawable makes updateBackground build a new one on the next draw.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KMAdLogCat.d("liuyuan-->Cover detachedFromWindow");

        ReaderThemeManager.getInstance().deleteObserver(this);
        rootView.setBackground(null);
        backgroundDrawable = null;

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Uses the sizes just measured. When content is shown and intro height + comment height + 24dp
     * + 30dp exceeds the assistant view's height, the profile is asked to shed the excess. For
     * example, at 3x density with 400 px of intro and 300 px of comment, 72 + 90 px of spacing
     * makes 862 px; against an 800 px assistant view, 62 px is passed on.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int profileHeight = this.profileLayout.getMeasuredHeight();
        int profileWidth = this.profileLayout.getMeasuredWidth();
        int commentHeight = this.hotCommentLayout.getMeasuredHeight();
        int maxHeight = assistantView.getMeasuredHeight();
        int comp1 = KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_24);
        int comp2 = KMScreenUtil.getDimensPx(context, com.torlebex.qmreader.R.dimen.dp_30);
        if(hasContent) {
            int total = profileHeight + commentHeight + comp1 + comp2;
            if (total > maxHeight) {
                profileLayout.limitLinesByHeight(profileWidth, total - maxHeight);
            }
        }
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * Always false here; updateTopMargin branches on it and a subclass may return true.
     */
    public boolean isLandscape() {
        return false;
    }

    /**
     * The click listeners are attached before the status check, so the listen, bookshelf and
     * directory buttons work even while the page shows loading or failure.
     */
    public void bindData(CoverDetailEntity entity, boolean isCoverShowing) {
        // Debounced; it opens listening only for an FBReader host that has a base book, wrapping
        // that book in a CommonBook built with "0".
        View.OnClickListener onVoiceListen = v -> {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (context instanceof FBReader) {
                    KMBook book = ((FBReader) context).getBaseBook();
                    if (book == null) {
                        return;
                    }
                    ClickEventTracker.trackEvent("reader-detail_listen_icon_click");
                    ReaderPageRouterEx.openListenBook(context, new CommonBook(book, "0"), "OPEN_VOICE", "cover");
                }
        };

        listenClickArea.setOnClickListener(onVoiceListen);
        listenText.setOnClickListener(onVoiceListen);
        listenIcon.setOnClickListener(onVoiceListen);
        // 加入书架
        View.OnClickListener addToBookshelf = v -> {
            if (FastClickUtil.isFastDoubleClick(v)) {
                return;
            }
            if (context instanceof FBReader) {
                KMBook kmBook = ((FBReader) context).getBaseBook();
                if (kmBook == null || kmBook.isBookInBookshelf()) {
                    return;
                }
                HashMap<String, String> mapParams = new HashMap<>();
                mapParams.put("bookid", kmBook.getBookId());
                ClickEventTracker.trackEvent("reader-detail_shelf_#_join", mapParams);
                ReaderDBHelper.getInstance().getKMBookDBProvider().insertBook(((FBReader) context).getBaseBook())
                        .subscribe(new GlobalErrorObserver<Boolean>() {
                            @Override
                            public void doOnNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    kmBook.setBookInBookshelf(true);
                                    CloudBookRecordHelper.getInstance().recordAddShelfOperation(kmBook.getBookId(), "0", "addBook cover");
                                    BridgeManager.getReaderService().getEventBusBridge().sendReaderAddToShelfEvent(kmBook);
                                    updateAddToBookshelfState(true);
                                    KMADToast.setToastIntShort(AppContextHolder.getContext(), com.torlebex.qmreader.R.string.reader_add_book_already);
                                }
                            }
                        });
            }
        };

        addToBookshelfClickArea.setOnClickListener(addToBookshelf);
        addToBookshelfText.setOnClickListener(addToBookshelf);
        addToBookshelfIcon.setOnClickListener(addToBookshelf);

        // 目录
        View.OnClickListener directoryListener = v -> {
            // This listener debounces per view, as the bookshelf one does; the back, listen and
            // author taps use the global check with no argument.
            if (FastClickUtil.isFastDoubleClick(v)) {
                return;
            }
            if (context instanceof FBReader) {
                ((FBReader) context).openCataLog(0);
                ClickEventTracker.trackEvent("reader-detail_catalog_icon_click");

            }
        };
        directoryClickArea.setOnClickListener(directoryListener);
        directoryIcon.setOnClickListener(directoryListener);
        directoryText.setOnClickListener(directoryListener);

        // Status -1 means still loading and 100 means failed. Both hide the cover and rank
        // placeholder, clear hasContent and return before any content field is touched.
        if(entity.getStatus() == -1){
            loadingText.setVisibility(VISIBLE);
            loadFailView.setVisibility(GONE);
            coverImage.setVisibility(INVISIBLE);
            rankPlaceHolder.setVisibility(GONE);
            hasContent = false;
            return;
        }else if(entity.getStatus() == 100){
            loadingText.setVisibility(GONE);
            loadFailView.setVisibility(VISIBLE);
            coverImage.setVisibility(INVISIBLE);
            rankPlaceHolder.setVisibility(GONE);
            hasContent = false;
            return;
        }

        // Any other status is treated as loaded content, and the loading and failure views are
        // hidden.
        hasContent = true;
        loadFailView.setVisibility(GONE);
        loadingText.setVisibility(GONE);
        coverImage.setVisibility(VISIBLE);
        rankPlaceHolder.setVisibility(VISIBLE);
        coverImage.setImageURI(entity.getImage_link());
        bookNameText.setText(entity.getTitle());
        authorText.setText(entity.getAuthor());
        // Debounced. If the home service shows its standard-mode dialog and returns true, the tap
        // ends there. The comment page opens only for a non-empty author uid, and any exception
        // from tracking or routing is caught so the tap never propagates it.
        authorText.setOnClickListener(v -> {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            if (BridgeManager.getHomeService().getStateAndShowStandardModeDialog(context)) {
                return;
            }
            try {
                ClickEventTracker.trackEvent("reader-detail_author_#_click");
                String authorUid = entity.getAuthor_uid();
                if (!TextUtils.isEmpty(authorUid)) {
                    BridgeManager.getPageRouterBridge().startAllCommentActivity(getContext(), authorUid, entity.getId());
                    ClickEventTracker.trackEvent("reader_#_author_click");
                }
            } catch (Exception ignored) {
            }
        });

        this.divider1.setVisibility(View.VISIBLE);
        this.divider2.setVisibility(View.VISIBLE);
        // A finished book shows a fixed finished label; otherwise the entity's update-time text is
        // shown.
        this.statusText.setText(entity.isOver() ? "完结" : entity.getUpdate_time_desc());
        this.wordsNumText.setText(entity.getWords_num());
        // The row is rebuilt only when the attribute has a non-empty list. With no attribute or an
        // empty list, earlier children and visibility stay as they were.
        if (entity.getAttribute() != null && TextUtil.isNotEmpty(entity.getAttribute().getExtra_info_list())) {
            this.extraInfoLayout.removeAllViews();
            int extraSize = entity.getAttribute().getExtra_info_list().size();
            if (extraSize > 0) {
                extraInfoLayout.setVisibility(View.VISIBLE);
            }
            // Null entries are skipped. Each remaining item gets width 0 and weight 1, so n items
            // split the row equally; three items each take a third.
            for (int i = 0; i < extraSize; i++) {
                CoverDetailExtraInfoItem item = new CoverDetailExtraInfoItem(this.context);
                ExtraInfo pCollectionEntity = entity.getAttribute().getExtra_info_list().get(i);
                if (pCollectionEntity != null) {
                    // Ticket entries also get an intent entity carrying the book's id, channel,
                    // image and title and the ticket request code.
                    if (pCollectionEntity.isTicket()) {
                        BookTicketIntentEntity bookTicketIntentEntity = new BookTicketIntentEntity()
                                .setBookTicketSwitch("1")
                                .setBookId(entity.getId())
                                .setCategoryChannel(entity.getCategory_channel())
                                .setImageUrl(entity.getImage_link())
                                .setTitle(entity.getTitle())
                                .setFrom("book_detail")
                                .setRequestCode(com.torlebex.qmreader.ReaderConstants.RequestCode.BOOK_TICKET);
                        item.setTicketInfo(bookTicketIntentEntity);
                    }
                    item.bindInfo(pCollectionEntity, entity.getId(), isCoverShowing);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    this.extraInfoLayout.addView(item, layoutParams);
                }
            }
        }

        // The rank view receives both the day and the night image URLs in one entity, together
        // with the rank title and jump URL.
        if (entity.getAttribute() != null) {
            CoverDetailEntity.Attribute attribute = entity.getAttribute();
            CoverRankInfoEntity infoEntity = new CoverRankInfoEntity(
                    attribute.getRank_image_url(),
                    attribute.getRank_title(),
                    attribute.getRank_jump_url(),
                    attribute.getRank_image_url_night()
            );
            rankView.setCoverRankData(infoEntity);
        }

        this.tagLayout.setTags(entity.getBook_tag_list(), entity.getOriginal_jump_url());
        this.profileLayout.setData(entity.getIntro());
        CoverHotCommentEntity hotCommentEntity = entity.getHot_comment();
        // The book id is copied into the comment entity before it is handed to the comment layout;
        // a null comment is still passed on.
        if (hotCommentEntity != null) {
            hotCommentEntity.setBookId(entity.getId());
        }
        this.hotCommentLayout.setCommentData(entity.getHot_comment());

        // Rebinding refreshes the bookshelf button from the host book's current flag.
        updateAddToBookshelfState(false);
    }

    /**
     * The label sits at 18% of the real screen height above the cover's bottom; on a 2400 px
     * screen that is 432 px.
     */
    public final void showSlideHintAnimation(String key, int count, boolean isShowingGuideView) {

        int bottomMargin = (int) (KMScreenUtil.getRealScreenHeight(context) * 0.18f);

        // A running hint reuses the existing view; releaseSlideAnimator(true) cancels and drops the
        // old animator, and the view is restyled in case the page-turn mode changed.
        if (slideAnimator != null && slideAnimator.isRunning() && slideHintView != null) {
            this.releaseSlideAnimator(true);
            this.setSlideHintViewAttr(slideHintView);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) slideHintView.getLayoutParams();
            lp.bottomMargin = bottomMargin;
            slideHintView.setLayoutParams(lp);
        } else {
            // The new label is centred horizontally by its start and end constraints and pinned to
            // the cover layout's bottom.
            slideHintView = new TextView(context);
            this.setSlideHintViewAttr(slideHintView);

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomMargin = bottomMargin;

            coverLayout.addView(slideHintView, lp);
        }
        slideHintView.setVisibility(View.VISIBLE);

        // A fresh animator is built on every call, so the keyframe axis follows the page-turn mode
        // in force now.
        slideAnimator = ObjectAnimator.ofPropertyValuesHolder(slideHintView, createSlideKeyframes());

        slideAnimator.setDuration(5200);
        // The end callback passes false, so the label is hidden but the animator survives for
        // playSlideHint.
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                releaseSlideAnimator(false);
            }
        });

        // While a guide view is showing, the hint is prepared but kept invisible and not started;
        // playSlideHint starts it later.
        if (!isShowingGuideView) {
            slideAnimator.start();
        } else {
            slideHintView.setVisibility(View.INVISIBLE);
        }


        // The counter increases even when the start is deferred, so a deferred hint counts as
        // shown.
        KeyValueStore.getInstance().putInt(key, count + 1);
    }

    /**
     * Only up/down scrolling mode paints the wallpaper behind the cover; any other mode clears the
     * background.
     */
    public void updateBackground() {
        if (!ReaderHeaderBase.isUpDownAnimation()) {
            this.rootView.setBackground(null);
            return;
        }

        // The wallpaper bitmap is compared by reference, so a new bitmap object triggers a rebuild
        // even if its pixels match the old one.
        if (this.backgroundDrawable == null) {
            this.backgroundDrawable = new ThemedBitmapDrawable(this.getResources(), WallpaperHelper.getWallpaperBitmap());
        } else if (WallpaperHelper.getWallpaperBitmap() != this.backgroundDrawable.getBitmap()) {
            this.backgroundDrawable = new ThemedBitmapDrawable(this.getResources(), WallpaperHelper.getWallpaperBitmap());
        }

        // A recycled bitmap cannot be drawn, so the drawable is rebuilt from the current wallpaper
        // bitmap.
        if (backgroundDrawable.getBitmap().isRecycled()) {
            this.backgroundDrawable = new ThemedBitmapDrawable(this.getResources(), WallpaperHelper.getWallpaperBitmap());
        }
        backgroundDrawable.setCacheKey(this.getClass().getName());
        this.rootView.setBackground(this.backgroundDrawable);
    }

    /**
     * Only children of type CoverDetailExtraInfoItem, the ones bindData adds, are re-themed;
     * anything else in the row is skipped.
     */
    public final void applyExtraInfoTheme(int bgMode) {
        if (extraInfoLayout != null && extraInfoLayout.getChildCount() > 0) {
            for (int index = 0; index < extraInfoLayout.getChildCount(); index++) {
                if (this.extraInfoLayout.getChildAt(index) instanceof CoverDetailExtraInfoItem){
                    ((CoverDetailExtraInfoItem) this.extraInfoLayout.getChildAt(index)).applyTheme(bgMode);

                }
            }
        }
    }

    public interface RetryClickListener {
        void onRetry();
    }

    /**
     * A null listener is ignored, leaving any earlier retry handler on the failure view in place.
     */
    public void setRetryListener(RetryClickListener onClickListener) {
        if (this.loadFailView != null && onClickListener != null) {
            this.loadFailView.setOnRetryClick(onClickListener);
        }
    }

    public final void applyHotCommentTheme(int bgMode) {
        if (this.hotCommentLayout == null) {
            return;
        }
        this.hotCommentLayout.applyTheme(bgMode);
    }

    /**
     * Acts only when the host is an FBReader with a base book. Off the shelf, the add label is
     * shown at full opacity. On the shelf, the label changes, the icon background switches to the
     * on-shelf drawable, and both are dimmed to 0.6 alpha.
     */
    public void updateAddToBookshelfState(boolean playAnim) {
        if (addToBookshelfText != null && context instanceof FBReader && ((FBReader) context).getBaseBook() != null) {
            String strDetailPop;
            if (!((FBReader) context).getBaseBook().isBookInBookshelf()) {
                inBookshelf = false;
                strDetailPop = context.getString(com.torlebex.qmreader.R.string.reader_add_book_2);
                addToBookshelfText.setAlpha(1f);
                addToBookshelfIcon.setAlpha(1f);
            } else {
                inBookshelf = true;
                strDetailPop = context.getString(com.torlebex.qmreader.R.string.player_in_book_shelf_already);
                addToBookshelfIcon.setBackgroundResource(com.torlebex.qmreader.R.drawable.reader_icon_top_havebookshelf);
                addToBookshelfText.setAlpha(0.6f);
                addToBookshelfIcon.setAlpha(0.6f);
            }
            addToBookshelfText.setText(strDetailPop);
        }
    }

    /**
     * The theme manager's argument is cast to an int theme mode; notifications that repeat the
     * stored mode are ignored.
     */
    @Override
    public void update(Observable observable, Object arg) {
        int bgMode = (int) arg;
        if (this.bgMode != bgMode) {
            this.bgMode = bgMode;
            this.applyThemeColors();
            this.applyExtraInfoTheme(bgMode);
            applyRankTheme(bgMode);
            applyProfileTheme(bgMode);
            applyHotCommentTheme(bgMode);

            if (this.tagLayout != null) {
                this.tagLayout.applyTheme(bgMode);
            }
        }
    }

    /** 竖屏时设置 topMargin，横屏时设置 marginStart */
    public final void updateTopMargin() {
        ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) coverLayout.getLayoutParams();
        // CoverManager.topMargin is a shared static cache where 0 means not yet computed, so the
        // first cover to run this fills it from the top inset and later covers reuse it.
        if (CoverManager.topMargin == 0) {
            CoverManager.topMargin = LayoutMetrics.getTopInset();
        }
        if (!this.isLandscape()) {
            mLayoutParams.topMargin = CoverManager.topMargin;
            mLayoutParams.setMarginStart(0);
        } else {
            mLayoutParams.setMarginStart(CoverManager.topMargin);
            mLayoutParams.topMargin = 0;
        }
    }

    public final void applyProfileTheme(int bgMode) {
        if (this.profileLayout == null) {
            return;
        }
        this.profileLayout.applyTheme(bgMode);
    }

    public final void applyRankTheme(int bgMode) {
        if (this.rankView == null) {
            return;
        }
        this.rankView.applyTheme(bgMode);
    }

    /**
     * Each known theme mode, -1 through 9, picks resources for the text, the button area and the
     * author link; any other mode falls back to the default set.
     */
    public final void applyThemeColors() {
        int txtColor;
        int btnAreaColor;
        int authorColor;
        switch (this.bgMode) {
            case -1:
                txtColor = com.torlebex.qmreader.R.color.reader_cover_40290C;
                btnAreaColor = com.torlebex.qmreader.R.color.reader_cover_D7BD87;
                authorColor = com.torlebex.qmreader.R.color.reader_cover_4A7AAC;
                break;
            case 1:
                txtColor = com.torlebex.qmreader.R.color.reader_cover_11300F;
                btnAreaColor = com.torlebex.qmreader.R.color.reader_cover_BED6BD;
                authorColor = com.torlebex.qmreader.R.color.reader_cover_4A7AAC;
                break;
            case 2:
                txtColor = com.torlebex.qmreader.R.color.reader_cover_373737;
                btnAreaColor = com.torlebex.qmreader.R.color.reader_cover_E6E6E6;
                authorColor = com.torlebex.qmreader.R.color.reader_cover_4A7AAC;
                break;
            case 3:
                txtColor = com.torlebex.qmreader.R.color.reader_cover_CFDCE6;
                btnAreaColor = com.torlebex.qmreader.R.color.reader_cover_545454;
                authorColor = com.torlebex.qmreader.R.color.reader_cover_72ACE8;
                break;
            case 4:
                txtColor = com.torlebex.qmreader.R.color.reader_cover_40290C;
                btnAreaColor = com.torlebex.qmreader.R.color.reader_cover_E0D4BC;
                authorColor = com.torlebex.qmreader.R.color.reader_cover_4A7AAC;
                break;
            case 5:
                txtColor = com.torlebex.qmreader.R.color.reader_cover_A1948F;
                btnAreaColor = com.torlebex.qmreader.R.color.reader_cover_584949;
                authorColor = com.torlebex.qmreader.R.color.reader_cover_72ACE8;
                break;
            case 6:
                txtColor = com.torlebex.qmreader.R.color.reader_cover_8F98A1;
                btnAreaColor = com.torlebex.qmreader.R.color.reader_cover_3E474F;
                authorColor = com.torlebex.qmreader.R.color.reader_cover_72ACE8;
                break;
            case 7:
                txtColor = com.torlebex.qmreader.R.color.reader_cover_3B0700;
                btnAreaColor = com.torlebex.qmreader.R.color.reader_cover_FCDBDF;
                authorColor = com.torlebex.qmreader.R.color.reader_cover_4A7AAC;
                break;
            case 8:
                txtColor = com.torlebex.qmreader.R.color.reader_cover_888888;
                btnAreaColor = com.torlebex.qmreader.R.color.reader_cover_2E2D2D;
                authorColor = com.torlebex.qmreader.R.color.reader_cover_72ACE8;
                break;
            case 9:
                txtColor = com.torlebex.qmreader.R.color.reader_cover_1C1C1C;
                btnAreaColor = com.torlebex.qmreader.R.color.reader_cover_D9E0E8;
                authorColor = com.torlebex.qmreader.R.color.reader_cover_4A7AAC;
                break;
            default:
                txtColor = com.torlebex.qmreader.R.color.reader_cover_40290C;
                btnAreaColor = com.torlebex.qmreader.R.color.reader_cover_EDD7A8;
                authorColor = com.torlebex.qmreader.R.color.reader_cover_4A7AAC;
                break;
        }

        // From one text colour the method derives versions at 0.8, 0.6, 0.5, 0.35, 0.1 and 0.9
        // alpha, for secondary text, buttons, half text, back text, the divider line and the hint,
        // so every mode needs only three resources.
        Resources resource = getContext().getResources();
        int txtColorInt = resource.getColor(txtColor);
        int mainColor = com.torlebex.qmreader.ReaderUtils.withAlpha(0.8f, txtColorInt);
        this.halfTextColor = com.torlebex.qmreader.ReaderUtils.withAlpha(0.5f, txtColorInt);
        int minorTextColor = com.torlebex.qmreader.ReaderUtils.withAlpha(0.6f, txtColorInt);
        this.backTextColor = com.torlebex.qmreader.ReaderUtils.withAlpha(0.35f, txtColorInt);
        int divideLine = com.torlebex.qmreader.ReaderUtils.withAlpha(0.1f, txtColorInt);
        int btnAreaColorInt = resource.getColor(btnAreaColor);
        int author = resource.getColor(authorColor);
        this.hintTextColor = com.torlebex.qmreader.ReaderUtils.withAlpha(0.9f, txtColorInt);
        this.bookNameText.setTextColor(txtColorInt);
        this.authorText.setTextColor(author);
        this.statusText.setTextColor(mainColor);
        this.wordsNumText.setTextColor(mainColor);
        this.divider1.setTextColor(mainColor);
        this.divider2.setTextColor(mainColor);

        this.rankPlaceHolder.setBackgroundColor(divideLine);
        this.backText.setTextColor(this.backTextColor);
        // The back icon's current drawable is tinted and set again on each theme change rather
        // than reloaded from resources.
        this.backIcon.setImageDrawable(com.torlebex.qmreader.ReaderUtils.tintDrawable(this.backIcon.getDrawable(), this.backTextColor));

        this.listenText.setTextColor(minorTextColor);
        com.torlebex.qmreader.ReaderUtils.tintBackground(listenClickArea, btnAreaColorInt);
        this.listenIcon.setBackground(com.torlebex.qmreader.ReaderUtils.tintDrawable(listenIcon.getBackground(), minorTextColor));

        this.addToBookshelfText.setTextColor(minorTextColor);
        com.torlebex.qmreader.ReaderUtils.tintBackground(addToBookshelfClickArea, btnAreaColorInt);
        this.addToBookshelfIcon.setBackground(com.torlebex.qmreader.ReaderUtils.tintDrawable(addToBookshelfIcon.getBackground(), minorTextColor));

        this.directoryText.setTextColor(minorTextColor);
        com.torlebex.qmreader.ReaderUtils.tintBackground(directoryClickArea, btnAreaColorInt);
        this.directoryIcon.setBackground(com.torlebex.qmreader.ReaderUtils.tintDrawable(directoryIcon.getBackground(), minorTextColor));

        // The method ends by refreshing the bookshelf button and the wallpaper background, so a
        // theme change also updates those without a separate call.
        loadingText.setTextColor(this.backTextColor);
        updateAddToBookshelfState(false);
        this.updateBackground();
    }
}
