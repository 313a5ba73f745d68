/*
 * Places a chapter-end coin view from the bookstore bridge onto reader pages. The page provider
 * calls bindPromptView with an output page and the adjacent input page. Depending on how their
 * indices relate, it looks up the coin view for the chapter, checks hasEnoughSpace against
 * contentHeight, and binds it with bindCoinView. Because the space check is computed from
 * contentHeight, setContentHeight must run before bindings can be judged against the real page
 * height. The constructor hooks a reward listener that refreshes the reader's coin state, and
 * onDestroy removes it and destroys the bridge.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;

import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmutil.devices.KMScreenUtil;

import org.geometerplus.android.fbreader.FBReader;

/**
 * 阅读章节末金币的处理类
 */
public class ChapterEndCoinHelper implements PagePromptProvider {

    public final FBReader reader;
    public final IBsReaderPresenterBridge bridge;
    /**
     * 阅读器  content 高度
     */
    public int contentHeight;
    /**
     * Extra gap in pixels, from dp_20, added to the room a type 2 coin view needs.
     */
    public final int coinSpacing;

    public ChapterEndCoinHelper(FBReader fbReader,@NonNull IBsReaderPresenterBridge bsChapterEndManger) {
        this.reader = fbReader;
        bridge = bsChapterEndManger;
        bsChapterEndManger.setTaskRewardListener(new Runnable() {
            @Override
            public void run() {
                // The refresh is skipped once the reader is finishing, so nothing is redrawn on a
                // closing activity.
                if (!reader.isFinishing()){
                    reader.refreshCoinState();
                }
            }
        });
        coinSpacing = KMScreenUtil.getDimensPx(reader, R.dimen.dp_20);
    }

    /**
     * 更新提示的View  和 对齐方式
     */
    @Override
    public boolean bindPromptView(int type, PageWrapper adjoinInput, PageWrapper output) {
        // Returns false so that no coin view is bound while the intercept or close page is on
        // screen.
        if (ReaderPageState.getInstance().isInterceptPageShowing() || ReaderPageState.getInstance().isClosePageShowing()){
            return false;
        }

        // First case: the input page's index equals the output's next index. In each sub-case a
        // failed fit falls through to the final return false.
        if (adjoinInput != null && adjoinInput.getPageIndex() == output.getNextPageIndex() && adjoinInput.isPageValid(adjoinInput.getPageIndex())) {
            // 上翻或者左滑
            //处理阅读当前页
            if (adjoinInput.getPageIndex() == output.getPageIndex() && adjoinInput.isChapterLastPage() && !adjoinInput.hasPromptView()) {
                String chapterId = adjoinInput.getPage().getChapter().getChapterId();
                IBsReaderPresenterBridge.IBsChapterCoinView chapterCoinView = bridge.getChapterCoinView(chapterId);
                if (chapterCoinView != null && chapterCoinView.getView() != null) {
                    if (hasEnoughSpace(output, chapterCoinView)) {
                        bindCoinView(output, chapterCoinView.getView(), chapterCoinView.getType() == 2);
                        return true;
                    }
                }
            }

            //处理下翻的章节末
            if (!adjoinInput.isChapterLastPage() && output.getLayoutType() == 2 && output.isChapterLastPage() && !output.hasPromptView() && !output.isExtraPage() && !output.isEmptyPage()) {
                String chapterId = output.getPage().getChapter().getChapterId();
                IBsReaderPresenterBridge.IBsChapterCoinView chapterCoinView = bridge.getChapterCoinView(chapterId);
                if (chapterCoinView != null  && chapterCoinView.getView() != null) {
                    if (hasEnoughSpace(output, chapterCoinView)) {
                        bindCoinView(output, chapterCoinView.getView(), chapterCoinView.getType() == 2);
                        return true;
                    }
                }

            }
        } else if (adjoinInput != null && adjoinInput.getNextPageIndex() == output.getPageIndex() && adjoinInput.isPageValid(adjoinInput.getPageIndex()) && (adjoinInput.isDragging() || adjoinInput.getPageIndex() == output.getPageIndex())) {
            //下翻标签
            if (output.getLayoutType() == 2 && output.isChapterLastPage()) {
                // On the same page, an existing prompt, footer or bottom space already occupies
                // the bottom, so no coin view is added.
                if ((adjoinInput.getPageIndex() == output.getPageIndex() && (adjoinInput.hasPromptView() || adjoinInput.hasFooterView() || adjoinInput.hasBottomSpace()))) {
                    // 当前页已有提示内容
                    return false;
                }

                String chapterId = output.getPage().getChapter().getChapterId();
                IBsReaderPresenterBridge.IBsChapterCoinView chapterCoinView = bridge.getChapterCoinView(chapterId);
                if (chapterCoinView !=null && chapterCoinView.getView() !=null) {
                    if (hasEnoughSpace(output, chapterCoinView)) {
                        bindCoinView(output, chapterCoinView.getView(), chapterCoinView.getType() == 2);
                        return true;
                    }
                }
            } else if (!output.isFirstPageOfChapter() && (output.hasBottomSpace() || output.hasFooterView())) {
                String chapterId = output.getChapterId();
                IBsReaderPresenterBridge.IBsChapterCoinView chapterCoinView = bridge.getChapterCoinView(chapterId);
                if (chapterCoinView != null && chapterCoinView.getView() != null) {
                    if (hasEnoughSpace(output, chapterCoinView)) {
                        bindCoinView(output, chapterCoinView.getView(), chapterCoinView.getType() == 2);
                        return true;
                    }
                }
            }
        } else if (output != null && output.getLayoutType() == 2 && output.isChapterLastPage() && !output.hasPromptView() && !output.isExtraPage() && !output.isEmptyPage()) {
            String chapterId = output.getPage().getChapter().getChapterId();
            IBsReaderPresenterBridge.IBsChapterCoinView chapterCoinView = bridge.getChapterCoinView(chapterId);
            if (chapterCoinView != null && chapterCoinView.getView() != null) {
                if (hasEnoughSpace(output, chapterCoinView)) {
                    bindCoinView(output, chapterCoinView.getView(), chapterCoinView.getType() == 2);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当前页面底部是否有足够空间显示章节末金币提示
     */
    public final boolean hasEnoughSpace(PageWrapper currentPage, IBsReaderPresenterBridge.IBsChapterCoinView chapterCoinView) {
        Point currentPos = null;
        // On a chapter's first page, the used height starts at the label's y; otherwise it starts
        // at the content bottom from PageDrawHelper, which stays 0 in no-ad mode.
        if (currentPage.isFirstPageOfChapter()) {
            // 为第一页
            currentPos = currentPage.getPage().getPosition();
        }
        // Header, footer and bottom space heights are added on top of the starting height.
        int wrapperH = 0;
        if (currentPage.hasHeaderView()) {
            wrapperH = currentPage.getHeaderView().getMeasuredHeight();
        }
        if (currentPage.hasFooterView()) {
            wrapperH += currentPage.getFooterView().getMeasuredHeight();
        }
        if (currentPage.hasBottomSpace()) {
            wrapperH += getBottomSpacePx();
        }
        int currentH = 0;
        if (currentPos == null) {
            //当在当前屏幕底部的位置
            PageDrawHelper drawHelper = PageDrawHelper.getInstance();
            if (!ReaderViewConfig.isNoAdMode()) {
                currentH = drawHelper.getContentBottom(ReaderViewConfig.getPageConfig(), false);
            }
        } else {
            // 当前标签的位置
            currentH = currentPos.y;
        }
        currentH += wrapperH;

        // Example: contentHeight 2000, bottom margin 40 and used height 1500 leave 460. A 300 px
        // view of another type fits, but if dp_48 resolves to 144 px and coinSpacing is 60 px, a
        // type 2 view needs 504 and does not fit.
        if (chapterCoinView.getType() == 2) {
            return contentHeight - ReaderViewConfig.getBottomMargin() - currentH >= chapterCoinView.getHeight() + KMScreenUtil.getDimensPx(reader, R.dimen.dp_48) + coinSpacing;
        } else {
            return contentHeight - ReaderViewConfig.getBottomMargin() - currentH >= chapterCoinView.getHeight();
        }

    }

    //绑定章节末view
    public final void bindCoinView(PageWrapper pageWrapper, View promptReceiveCoinView, boolean isBottomGravity) {
        // Every caller in this class passes true for isBottomGravity exactly when the coin view's
        // type is 2.
        pageWrapper.setPromptView(promptReceiveCoinView);
        //设置内容靠底部显示
        pageWrapper.setBottomGravity(isBottomGravity);
        //非免广告模式且底部广告位展示时
        boolean b = !ReaderViewConfig.isNoAdMode() && reader.getBottomAdViewState();
        pageWrapper.setShowBottomAd(b);
    }

    public final int getBottomSpacePx() {
        // Resolved on each call through the application context; hasEnoughSpace adds this height
        // when a page has bottom space.
        return KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_52);
    }

    @Override
    public void onDestroy() {
        // Clears the reward listener, whose Runnable holds this helper and its reader, before
        // destroying the bridge.
        bridge.setTaskRewardListener(null);
        bridge.onDestroy();
    }

    public void setContentHeight(int contentHeight){
        this.contentHeight = contentHeight;
    }
}
