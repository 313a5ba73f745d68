package com.sankuai.waimai.router.generated;

/**
 * Stand-in for what WMRouter's annotation processor would generate: the app's classes that carry
 * @RouterUri / @RouterService, or add links as an IUriAnnotationInit. Router.init registers each by
 * reading its annotation at run time; names missing from the build are skipped.
 */
public class RouterIndex {
    public static final String[] CLASSES = {
            // links
            "com.dalsavel.reader.router.HomeStartHandler",
            "com.km.app.home.view.LoadingActivity",
            "com.dalsavel.reader.router.ReportHandler",
            "unnamed.UserPageRouteHandler",
            "unnamed.MessageNoticeRouteHandler",
            "unnamed.ReaderRouteInitializer",
            "com.torlebex.qmreader.bookshelf.ui.ReadingRecordActivity",
            "com.torlebex.qmuser.view.ReadPreferenceChooseAgainActivity",
            "com.torlebex.qmuser.view.YoungModelEntranceActivity",
            "com.torlebex.qmuser.view.AppAboutActivity",
            "com.torlebex.qmuser.bookreward.view.BookRewardActivity",
            "com.torlebex.qmbook.ranking.view.BookStoreRankingActivity",
            "com.torlebex.qmbook.ranking.view.BookStoreStoryRankingActivity",
            "com.torlebex.qmbook.recommend.view.RecommendTopBooksDetailActivity",
            "com.torlebex.qmbook.store.view.BookExplorerListActivity",
            "com.torlebex.qmbook.store.view.BookModuleListActivity",
            "com.torlebex.qmbook.classify.view.TagBookListActivity",
            "com.torlebex.qmbook.classify.view.ClassifyAllBooksActivity",
            "com.torlebex.qmbook.classify.view.ClassifyBookListActivity",
            "com.torlebex.qmbook.classify.view.BookStoreClassifyActivity",
            "com.torlebex.qmbook.comment.view.activity.HelpBookTopicsActivity",
            // services
            "unnamed.LoadingServiceImpl",
            "unnamed.PushServiceImpl",
            "unnamed.CommentServiceImpl",
            "unnamed.BookstoreServiceImpl",
            "unnamed.ActivityThrowableHandler",
    };
}
