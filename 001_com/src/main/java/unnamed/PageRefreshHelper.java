/*
 * Asks the reader's page factory to refresh its content after a scroll, when the current page's
 * end lies past the next page's start within one chapter. onPageScrolled checks the reader app,
 * the ReaderStatus skip flag and the factory's readiness, then isSequentialPage. If all of these
 * hold, it queues refreshRunnable on the main handler.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.geometerplus.android.fbreader.FBReader;

public class PageRefreshHelper {
    public final FBReader fbReader;
    public final Runnable refreshRunnable;

    public PageRefreshHelper(@NonNull FBReader fbReader) {
        this.fbReader = fbReader;
        // The runnable repeats the app and factory null checks because it runs later than the
        // checks in onPageScrolled.
        this.refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (fbReader.getFBReaderApp() != null && fbReader.getFBReaderApp().getPageFactory() != null) {
                    fbReader.getFBReaderApp().getPageFactory().refreshContent();
                }
            }
        };
    }


    /**
     * 判断当前页末尾是否越过下一页开头，且两页在同一章节
     */
    public final boolean isSequentialPage(ReaderPage curpro, ReaderPage nextpre) {
        // Requires both pages and both positions to be non-null. compareTo > 0 means the current
        // end lies strictly after the next start, so equal positions return false.
        return curpro != null && curpro.getEndPosition() != null && nextpre != null && nextpre.getStartPosition() != null
                && curpro.getEndPosition().compareTo(nextpre.getStartPosition()) > 0 && curpro.getChapterIndex() == nextpre.getChapterIndex();
    }

    public final boolean isPageReady() {
        if (fbReader.getFBReaderApp() != null) {
            com.torlebex.newreader.pageprovider.PageFactory pageFactory = fbReader.getFBReaderApp().getPageFactory();
            if (pageFactory != null) {
                return pageFactory.isReady();
            }
        }
        return false;
    }

    public void onPageScrolled(int position) {

        if (fbReader.getFBReaderApp() == null) {
            return;
        }
        if (ReaderStatus.shouldSkipRefresh()){

            return ;
        }
        com.torlebex.newreader.pageprovider.PageFactory pageFactory = fbReader.getFBReaderApp().getPageFactory();
        if (pageFactory != null && pageFactory.isReady()) {
            if (isSequentialPage(pageFactory.getCurrentPage(), pageFactory.getNextPage())) {
                // Removing before posting keeps at most one refresh pending, so several scroll
                // events in a row lead to a single refresh.
                AppContextHolder.getMainHandler().removeCallbacks(refreshRunnable);
                AppContextHolder.getMainHandler().post(refreshRunnable);
            }
        }
    }

}
