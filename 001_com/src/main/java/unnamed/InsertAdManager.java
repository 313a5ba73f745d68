/*
 * Listens for ad configuration updates and, for the in-chapter position, tracks whether ads may
 * show for the current book. Changes go to the InsertCommentManager reached through
 * BindPhoneManager. The book filter consults the last stored AdEntity, and release() detaches the
 * filter and clears the showing state.
 */
package unnamed;

import com.torlebex.qmad.qmsdk.model.AdEntity;

public class InsertAdManager implements ConfigUpdateListener<AdEntity> {
    public boolean isAdShowing = false;
    public AdEntity adEntity = null;

    public InsertCommentManager.BookIdFilter bookIdFilter = new InsertCommentManager.BookIdFilter() {
        @Override
        public boolean accept(String bookId) {
            // Reads adEntity when it is called, so it uses whatever configUpdate stored most
            // recently.
            return AdFilterUtil.isBookAllowed(adEntity, bookId);
        }
    };

    @Override
    public void configUpdate(AdPosition adPosition, String bookId, AdEntity adEntity) {
        if (AdPosition.BOOK_IN_CHAPTER_AD == adPosition) {
            this.adEntity = adEntity;
            boolean isBookAllowed = AdFilterUtil.isBookAllowed(adEntity, bookId);
            // Forwards only on a change: if ads already show and the book is still allowed,
            // nothing is sent.
            if (isBookAllowed != isAdShowing) {
                isAdShowing = isBookAllowed;
                // Either lookup may come back null; the forward is then skipped, but isAdShowing
                // has already changed.
                if (BindPhoneManager.getInstance() != null) {
                    InsertCommentManager insertCommentManager = BindPhoneManager.getInstance().getInsertCommentManager();
                    if (insertCommentManager != null) {
                        insertCommentManager.setAdShowing(isAdShowing);
                    }
                }
            }
        }
    }

    /**
     * 移除书籍过滤器并重置广告展示状态
     */
    public void release() {
        if (BindPhoneManager.getInstance() != null) {
            InsertCommentManager insertCommentManager = BindPhoneManager.getInstance().getInsertCommentManager();
            if (insertCommentManager != null) {
                insertCommentManager.removeBookIdFilter(bookIdFilter);
            }
        }
        isAdShowing = false;
    }
}
