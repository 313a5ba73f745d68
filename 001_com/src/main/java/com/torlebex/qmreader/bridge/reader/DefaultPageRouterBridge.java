package com.torlebex.qmreader.bridge.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torlebex.qmreader.shortstory.newstory.StoryActivity;
import com.torlebex.qmservice.reader.entity.CommonBook;

import unnamed.AppConfigManager;
import unnamed.BookNavigator;
import unnamed.CommentNavigator;

/**
 * The app's screens the reader opens, through the app's navigators; a screen the app lacks (comment
 * lists, album detail, ad-free pages, gold-coin page) opens nothing.
 */
public class DefaultPageRouterBridge implements IPageRouterBridge {
    @Override
    public void startDetailActivity(Context context, String bookId, boolean fromReader, String source) {
        CommentNavigator.openBookDetail(context, bookId, source);
    }

    @Override
    public void startAllCommentActivity(Context context, String authorUid, String bookId) {
    }

    @Override
    public void startBookCommentActivity(Context context, String bookId, String bookType, String tab, boolean fromReader,
                                         boolean showPublish, boolean scrollToComment) {
    }

    @Override
    public void startCloseAdActivity(Context context, String bookId, String type, String imageUrl) {
    }

    @Override
    public void startSingleCloseAdActivity(Context context, String bookId, String source, String imageUrl) {
    }

    @Override
    public void startLoginActivity(Context context) {
        BookNavigator.startLoginActivity(context);
    }

    @Override
    public void startParagraphCommentListActivity(Context context, String bookId, String chapterId, String chapterMd5,
                                                  String paraId, String offset, String paraContent, String godParaId) {
    }

    @Override
    public void startReportActivity(Context context, String reportJson) {
        CommentNavigator.startReportPage((Activity) context, reportJson, AppConfigManager.getInstance().getReportUrl(context), 1);
    }

    @Override
    public void startStoryBookActivity(Context context, CommonBook book, String source) {
        Intent intent = new Intent(context, StoryActivity.class);
        intent.putExtra("INTENT_BOOK_DATA", book);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void startAlbumDetailActivity(Context context, String albumId) {
    }

    @Override
    public void startVipPay(Context context, String source) {
        BookNavigator.startVipPrivilege(context, source);
    }

    @Override
    public void startGoldCoinWebView(Context context) {
    }
}
