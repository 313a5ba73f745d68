package com.torlebex.qmreader.bridge.reader;

import android.content.Context;

import com.torlebex.qmservice.reader.entity.CommonBook;

/**
 * Screens of other modules that the reader opens.
 */
public interface IPageRouterBridge {

    void startDetailActivity(Context context, String bookId, boolean fromReader, String source);

    void startAllCommentActivity(Context context, String authorUid, String bookId);

    void startBookCommentActivity(Context context, String bookId, String bookType, String tab, boolean fromReader,
                                  boolean showPublish, boolean scrollToComment);

    void startCloseAdActivity(Context context, String bookId, String type, String imageUrl);

    void startSingleCloseAdActivity(Context context, String bookId, String source, String imageUrl);

    void startLoginActivity(Context context);

    void startParagraphCommentListActivity(Context context, String bookId, String chapterId, String chapterMd5,
                                           String paraId, String offset, String paraContent, String godParaId);

    void startReportActivity(Context context, String reportJson);

    void startStoryBookActivity(Context context, CommonBook book, String source);

    void startAlbumDetailActivity(Context context, String albumId);

    void startVipPay(Context context, String source);

    void startGoldCoinWebView(Context context);
}
