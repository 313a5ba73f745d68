/*
 * Implements PageInserter to turn a freshly built reader page into a recommended-book page at a
 * chapter boundary. insertPage compares the chapter indices of an existing page and a new page to
 * decide whether the recommendation goes after or before the existing page. It then derives a
 * chapter ID, a paragraph index and a last-page flag, and asks the reader presenter for a
 * recommendation view. If a view comes back, the new PageWrapper is reset into a recommend page
 * whose inserted view is a RecommendBookViewContainer. The caller must set viewHeight and
 * contentTopMargin first, because paged mode sizes the container with them. onPageShow later
 * reports the shown view to the presenter.
 */
package com.torlebex.qmreader.reader.manager;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.newreader.pageprovider.PageProvider;
import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.qmreader.R;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.Observable;
import java.util.Observer;

import org.geometerplus.android.fbreader.FBReader;

import unnamed.PageInserter;
import unnamed.ReaderHeaderBase;
import unnamed.ReaderThemeManager;
import unnamed.ReaderSettingsManager;

public class RecommendBookManager implements PageInserter {

    public static final String logTag = "RecommendBookManager";
    public final FBReader reader;
    /**
     * Container height used in paged mode; up-down scrolling mode ignores it and fills the parent.
     */
    public int viewHeight;
    /**
     * Top offset of the recommendation in paged mode; forced to 0 in up-down mode.
     */
    public int contentTopMargin;

    public RecommendBookManager(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public boolean insertPage(int index, PageWrapper pageWrapper, PageWrapper newPageWrapper) {
        if (ReaderSettingsManager.getInstance().getConfig().isRecommendPageDisabled()) {
            return false;
        }

        String chapterId;
        int paragraphIndex;
        boolean isLast;
        boolean atStart;
        // Needs an existing page, and neither page may already be a recommend page, which keeps
        // two recommendation pages from stacking. The else branch below is the case where the new
        // page's previous chapter is not the existing page's chapter.
        if (pageWrapper != null && !pageWrapper.isRecommendPage() && !newPageWrapper.isRecommendPage()) {
            // Forward case: the new page's previous chapter is the existing page's chapter, and
            // that chapter is ready.
            if (pageWrapper.getChapterIndex() == newPageWrapper.getPrevChapterIndex() && pageWrapper.isChapterReady(pageWrapper.getChapterIndex())) {
                // 推荐页插在相邻页之后
                if ((pageWrapper.isChapterLastPage() || !pageWrapper.isContentEnd() && !pageWrapper.isBookEnd() && !pageWrapper.isColumnEnd())
                        && (!pageWrapper.isFollowInsertable() || !pageWrapper.isChapterReady(pageWrapper.getChapterIndex()) || !newPageWrapper.isChapterLastPage())) {
                    return false;
                }

                chapterId = pageWrapper.getChapterId();
                // The recommendation anchors to the first paragraph of the existing page, and it
                // is the last page only if the provider says the existing page is.
                if (pageWrapper.isChapterLastPage()) {
                    paragraphIndex = pageWrapper.getStartPosition().getParagraphIndex();
                    isLast = newPageWrapper.getPageProvider().isLastPage(pageWrapper);
                } else {
                    if (!newPageWrapper.isChapterLastPage()) {
                        return false;
                    }

                    // Otherwise the anchor is the paragraph just before the new page. A new page
                    // starting at paragraph 0 gives -1, which falls back to the last paragraph of
                    // the text model (120 paragraphs gives 119) and marks the page as last. If the
                    // provider or model is missing, the value stays -1.
                    paragraphIndex = newPageWrapper.getStartPosition().getParagraphIndex() - 1;
                    if (paragraphIndex < 0) {
                        PageProvider pagePagination = newPageWrapper.getPageProvider();
                        if (pagePagination != null && pagePagination.getTextModel() != null) {
                            paragraphIndex = pagePagination.getTextModel().getParagraphsNumber() - 1;
                        }
                        isLast = true;
                    } else {
                        isLast = false;
                    }
                }

                atStart = true;
            } else {
                // 推荐页插在相邻页之前
                if (pageWrapper.getPrevChapterIndex() != newPageWrapper.getChapterIndex() || !pageWrapper.isChapterReady(pageWrapper.getChapterIndex())) {
                    return false;
                }

                // When the new page is a chapter last page, the existing page must also allow a
                // page to precede it.
                if (newPageWrapper.isChapterLastPage() && (!pageWrapper.isPrecedeInsertable() || !pageWrapper.isChapterReady(pageWrapper.getChapterIndex()))) {
                    return false;
                }

                chapterId = newPageWrapper.getChapterId();
                // Anchors to the paragraph before the existing page; this is -1 when the existing
                // page starts at paragraph 0, and the value is passed on unchanged.
                paragraphIndex = pageWrapper.getStartPosition().getParagraphIndex() - 1;
                isLast = false;
                atStart = false;
            }

            View pageView = this.getRecommendBookView(chapterId, paragraphIndex);
            // A null view means the presenter has nothing to recommend, so the new page is left
            // untouched and false is returned.
            if (pageView != null) {
                // Page info is captured before reset() and restored afterwards so the recycled
                // wrapper keeps it.
                PageWrapper.PageInfo pageInfo = newPageWrapper.getPageInfo();
                int chapterIndex;
                int prevChapterIndex;
                int nextChapterIndex;
                // In both cases the recommend page belongs to the earlier chapter. After the
                // existing page, it takes that page's chapter and next index. Before it, it takes
                // the existing page's previous chapter, and next points at the existing page's
                // chapter.
                if (atStart) {
                    chapterIndex = pageWrapper.getChapterIndex();
                    prevChapterIndex = pageWrapper.getChapterIndex();
                    nextChapterIndex = pageWrapper.getNextChapterIndex();
                } else {
                    chapterIndex = pageWrapper.getPrevChapterIndex();
                    prevChapterIndex = pageWrapper.getPrevChapterIndex();
                    nextChapterIndex = pageWrapper.getChapterIndex();
                }

                newPageWrapper.reset();
                newPageWrapper.setRecommendPage(true);
                newPageWrapper.setChapterIndex(chapterIndex);
                newPageWrapper.setPrevChapterIndex(prevChapterIndex);
                newPageWrapper.setNextChapterIndex(nextChapterIndex);
                newPageWrapper.setPageInfo(pageInfo);
                this.attachRecommendView(pageView, newPageWrapper, chapterId);
                newPageWrapper.setLastPage(isLast);
                return true;
            }
        }

        return false;
    }

    public final View getRecommendBookView(String chapterId, int paragraphIndex) {
        // With no base book, a null book ID is passed to the presenter.
        KMBook book = this.reader.getBaseBook();
        return this.reader.getBsReaderPresenter().getRecommendBookView(book != null ? book.getBookId() : null, chapterId, paragraphIndex);
    }

    public final void attachRecommendView(View view, PageWrapper pageWrapper, String chapterId) {
        // A View can have only one parent, and addView below would throw if the presenter's view
        // were still attached elsewhere, so it is detached first.
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }

        RecommendBookManager.RecommendBookViewContainer container = new RecommendBookManager.RecommendBookViewContainer(this.reader);
        int topMargin = this.contentTopMargin;
        // -1 is MATCH_PARENT: in up-down mode the container fills its parent, while paged mode
        // uses the configured viewHeight.
        if (ReaderHeaderBase.isUpDownAnimation()) {
            container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        } else {
            container.setLayoutParams(new ViewGroup.LayoutParams(-1, this.viewHeight));
        }

        // Up-down mode also hides the continue-reading group and drops the top margin.
        if (ReaderHeaderBase.isUpDownAnimation()) {
            container.findViewById(R.id.reader_recommend_book_page_continue_read_group).setVisibility(View.GONE);
            topMargin = 0;
        }

        ConstraintLayout.LayoutParams continueItemRecommendReadingLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 0 is ConstraintLayout's PARENT_ID, pinning the recommendation to the container's top.
        continueItemRecommendReadingLayoutParams.topToTop = 0;
        continueItemRecommendReadingLayoutParams.topMargin = topMargin;
        container.addView(view, continueItemRecommendReadingLayoutParams);
        if (!ReaderHeaderBase.isUpDownAnimation()) {
            int viewId = view.getId();
            // -1 is View.NO_ID. The tips view is constrained below the recommendation by ID, so a
            // view without one gets a fixed resource ID.
            if (viewId == -1) {
                viewId = R.id.recommend_book_page_content_id;
                view.setId(viewId);
            }

            ConstraintLayout.LayoutParams itemRecommendReadingLayoutParams = (ConstraintLayout.LayoutParams) RecommendBookManager.RecommendBookViewContainer.getTipsView(container).getLayoutParams();
            itemRecommendReadingLayoutParams.topToBottom = viewId;
            RecommendBookManager.RecommendBookViewContainer.getTipsView(container).setLayoutParams(itemRecommendReadingLayoutParams);
        }

        container.setRecommendView(view);
        // The container, not the raw view, becomes the inserted view; onPageShow relies on this
        // when it casts the inserted view back.
        pageWrapper.setInsertedView(container, chapterId);
    }

    public void onPageShow() {
        FBReader reader = this.reader;
        if (reader != null) {
            PageProvider pageProvider = reader.getFBReaderApp().getPageFactory();
            // Only a current page flagged as a recommend page is reported. Its inserted view is
            // expected to be a RecommendBookViewContainer set by attachRecommendView.
            if (pageProvider != null && pageProvider.getCurrentPage() != null && pageProvider.getCurrentPage().isRecommendPage()) {
                this.reader.getBsReaderPresenter().onViewShow(((RecommendBookManager.RecommendBookViewContainer) pageProvider.getCurrentPage().getInsertedView()).getRecommendView());
            }
        }
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setContentTopMargin(int contentTopMargin) {
        this.contentTopMargin = contentTopMargin;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Wraps a recommendation view together with a continue-reading tip and icon. While attached to
     * a window, it keeps their colour matched to the reader theme.
     */
    public static class RecommendBookViewContainer extends ConstraintLayout implements Observer {

        public TextView tipsView;
        public ImageView iconView;
        public View recommendView;
        public int themeType;

        public RecommendBookViewContainer(@NonNull Context context) {
            super(context);
            this.init(context);
        }

        public RecommendBookViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            this.init(context);
        }

        public RecommendBookViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.init(context);
        }

        public RecommendBookViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            this.init(context);
        }

        public final void init(Context context) {
            // Inflates with this as the root, so the layout's children become children of the
            // container before the tips and icon are looked up.
            LayoutInflater.from(context).inflate(R.layout.reader_recommend_book_page_container_layout, this);
            this.tipsView = findViewById(R.id.reader_recommend_book_page_continue_read_tips);
            this.iconView = findViewById(R.id.reader_recommend_book_page_continue_read_icon);
            // The theme at creation time sets the initial colour; later changes arrive through
            // update().
            this.themeType = ReaderThemeManager.getInstance().getThemeType();
            this.updateTextColor();
        }

        public final void updateTextColor() {
            int resId;
            // Maps the theme type to a text colour. Types 0, 10 and any other unlisted value fall
            // back to the day colour.
            switch (themeType) {
                case -1:
                    resId = R.color.reader_text_color_desert;
                    break;
                case 1:
                    resId = R.color.reader_text_color_eye;
                    break;
                case 2:
                    resId = R.color.reader_text_color_refresh;
                    break;
                case 3:
                    resId = R.color.reader_text_color_night;
                    break;
                case 4:
                    resId = R.color.reader_text_color_yellowish;
                    break;
                case 5:
                    resId = R.color.reader_text_color_brown;
                    break;
                case 6:
                    resId = R.color.reader_text_color_dark;
                    break;
                case 7:
                    resId = R.color.reader_text_color_pink;
                    break;
                case 8:
                    resId = R.color.reader_text_color_star;
                    break;
                case 9:
                    resId = R.color.reader_text_color_snow;
                    break;
                default:
                    resId = R.color.reader_text_color_day;
                    break;
            }

            int textColor = this.getContext().getResources().getColor(resId);
            this.tipsView.setTextColor(textColor);
            // mutate() gives this icon its own drawable state, so the colour filter does not tint
            // other views sharing the same background resource.
            this.iconView.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP));
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Observes theme changes only while attached and stops on detach, so detached pages
            // are not kept by the theme manager.
            ReaderThemeManager.getInstance().addObserver(this);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            ReaderThemeManager.getInstance().deleteObserver(this);
        }

        @Override
        public void update(Observable o, Object arg) {
            // The theme manager's argument is the new theme type. The text and icon are recoloured
            // only when it differs from the current one.
            int type = (int) arg;
            if (this.themeType != type) {
                this.themeType = type;
                this.updateTextColor();
            }
        }

        public static TextView getTipsView(RecommendBookManager.RecommendBookViewContainer container) {
            return container.tipsView;
        }

        public View getRecommendView() {
            return this.recommendView;
        }

        public void setRecommendView(View recommendView) {
            this.recommendView = recommendView;
        }

    }

}
