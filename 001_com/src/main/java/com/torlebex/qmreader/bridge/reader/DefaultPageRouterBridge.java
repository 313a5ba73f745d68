package com.torlebex.qmreader.bridge.reader;

import android.content.Context;

import com.torlebex.qmservice.reader.entity.CommonBook;

/**
 * Fallback bridge: opens nothing.
 */
public class DefaultPageRouterBridge implements IPageRouterBridge {
    @Override
    public void startDetailActivity(Context context, String bookId, boolean fromReader, String source) {
    }

    @Override
    public void startAllCommentActivity(Context context, String authorUid, String bookId) {
    }

    @Override
    public void startCloseAdActivity(Context context, String bookId, String type, String imageUrl) {
    }

    @Override
    public void startSingleCloseAdActivity(Context context, String bookId, String source, String imageUrl) {
    }

    @Override
    public void startLoginActivity(Context context) {
    }

    @Override
    public void startParagraphCommentListActivity(Context context, String bookId, String chapterId, String chapterMd5,
                                                  String paraId, String offset, String paraContent, String godParaId) {
    }

    @Override
    public void startReportActivity(Context context, String reportJson) {
    }

    @Override
    public void startStoryBookActivity(Context context, CommonBook book, String source) {
    }

    @Override
    public void startAlbumDetailActivity(Context context, String albumId) {
    }

    @Override
    public void startVipPay(Context context, String source) {
    }

    @Override
    public void startGoldCoinWebView(Context context) {
    }
}
