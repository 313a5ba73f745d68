package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmbook.scheme.BsUriMatcherJson;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.bookstore.entity.IntentBookCategory;
import com.torlebex.qmservice.bookstore.entity.IntentSubPage;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * 书城scheme处理
 */
public class BookstoreUriHandler extends AuthorityHandler<BsUriMatcherJson> {

    /**
     * Read only by the reader_detail branch, where true adds FLAG_ACTIVITY_NEW_TASK to the detail
     * route.
     */
    public final boolean newTask;
    /**
     * Passed to every router and navigator call in handleUri, so it decides where each page is
     * launched from.
     */
    public final Context context;
    public final boolean fromWebView;
    public final boolean loadByX5;
    public final boolean backEnable;
    /**
     * Called only in the share_year_rank branch when is_top is "1", so that path needs it to be
     * non-null.
     */
    public final WebJsBridge.JsControlListener jsControlListener;

    public BookstoreUriHandler(Context context, boolean newTask, boolean fromWebView, boolean loadByX5, boolean backEnable, WebJsBridge.JsControlListener jsControlListener) {
        this.context = context;
        this.newTask = newTask;
        this.fromWebView = fromWebView;
        this.loadByX5 = loadByX5;
        this.backEnable = backEnable;
        this.jsControlListener = jsControlListener;
    }

    /**
     * The result argument may be null, so each branch either falls back to defaults or skips
     * navigation. The return value says whether the authority was recognised, not whether a page
     * actually opened.
     */
    @Override
    public boolean handleUri(@NonNull Uri uri, @NonNull UriMatchResult matchResult, @Nullable BsUriMatcherJson result) {
        String authority = uri.getAuthority();
        // With no authority there is nothing to switch on, so the URI is reported as not handled.
        if (authority == null) {
            return false;
        }
        switch (authority) {
            case "today_hot":
                // today_hot takes no parameters and always opens the hot books page.
                UrlRouter newBooks = new UrlRouter(context, "qmread://book/hot-books");
                newBooks.open();
                return true;

            case "day_choiceness":
                // Each default below is replaced only by a non-empty value from the result. For
                // example, an empty title keeps 每日精选, while title "X" replaces it. bookId stays
                // empty when no id is given.
                String title = "每日精选";
                String from = "BOOK_STORE";
                String bookId = "";
                if (result != null) {
                    title = TextUtil.isNotEmpty(result.title) ? result.title : title;
                    from = TextUtil.isNotEmpty(result.from) ? result.from : from;
                    bookId = TextUtil.isNotEmpty(result.id) ? result.id : bookId;
                }
                UrlRouter RecommendBooks = new UrlRouter(context, "qmread://book/recommend-books");
                RecommendBooks.putExtra("INTENT_PAGE_TITLE", title).
                        putExtra("INTENT_FROM", from).
                        putExtra("INTENT_BOOK_ID", bookId).open();
                return true;

            case "bookstore_story":
                // Tab cases pass 1 and a channel key to openTab: story, boy and girl here, and
                // pick for bookstore_recommend.
                CommentNavigator.openTab(context, 1, "story");
                return true;

            case "bookstore_male":
                CommentNavigator.openTab(context, 1, "boy");
                return true;

            case "bookstore_female":
                CommentNavigator.openTab(context, 1, "girl");
                return true;

            case "origin_history_ranking":
                String tabTypeSub = "";
                String idSub = "";
                String typeSub = "";
                String titleSub = "";
                // Unlike day_choiceness, these fields are copied with no emptiness check, so a
                // field absent from the result leaves its local null rather than an empty string.
                if (result != null) {
                    tabTypeSub = result.gender;
                    idSub = result.id;
                    typeSub = result.type;
                    titleSub = result.title;

                }
                UrlRouter router = new UrlRouter(context, "qmread://book/original-history");
                router.putExtra("INTENT_TAB_TYPE", tabTypeSub).
                        putExtra("INTENT_RANKING_ID", idSub).
                        putExtra("INTENT_CHANNEL_TYPE", typeSub).
                        putExtra("INTENT_PAGE_TITLE", titleSub).open();
                return true;

            case "original_ranking":
                // Both extras are empty strings only when result is null; otherwise gender and
                // type pass through as they are, possibly null.
                String tabType = result != null ? result.gender : "";
                String originChannelType = result != null ? result.type : "";
                UrlRouter origin = new UrlRouter(context, "qmread://book/original-ranking");
                origin.putExtra("INTENT_TAB_TYPE", tabType).
                        putExtra("INTENT_CHANNEL_TYPE", originChannelType).open();
                return true;
            case "bookstore_original_area":
                String tabTypeOriginal = result != null ? result.gender : "";
                UrlRouter original = new UrlRouter(context, "qmread://book/original-book");
                original.putExtra("INTENT_TAB_TYPE", tabTypeOriginal).open();
                return true;

            case "storystore_ranking":
                //获取排行榜
                String categoryId = "";
                String categoryType = "";
                // Category id and type pass through unchanged; both extras stay empty only when
                // result is null.
                if (result != null) {
                    categoryId = result.category_id;
                    categoryType = result.category_type;
                }
                UrlRouter routerStoryRanking = new UrlRouter(context, "qmread://book/storystore_ranking");
                routerStoryRanking.putExtra("INTENT_CATEGORY_TYPE", categoryType).
                        putExtra("INTENT_CATEGORY_ID", categoryId).open();
                return true;
            case "bookstore_ranking":
                //获取排行榜
                String idBookStore = "";
                String typeBookStore = "";
                String category_idBooktore = "";
                String category_typeBooktore = "";
                if (result != null) {
                    // The value kept in idBookStore is the gender field, and it becomes
                    // INTENT_TAB_TYPE on both routes below.
                    idBookStore = result.gender;
                    typeBookStore = result.type;
                    category_idBooktore = result.category_id;
                    category_typeBooktore = result.category_type;
                }
                // A type of must_read_list picks the must-read ranking, which gets only the tab.
                // For example, type "must_read_list" with gender "1" opens must-read-ranking with
                // tab "1". Any other type, including the empty default, opens the general ranking
                // with all four extras.
                if ("must_read_list".equals(typeBookStore)) {
                    UrlRouter mustReadRouter = new UrlRouter(context, "qmread://book/must-read-ranking");
                    mustReadRouter.putExtra("INTENT_TAB_TYPE", idBookStore).open();
                } else {
                    UrlRouter routerRanking = new UrlRouter(context, "qmread://book/ranking");
                    routerRanking.putExtra("INTENT_TAB_TYPE", idBookStore).
                            putExtra("INTENT_CATEGORY_TYPE", category_typeBooktore).
                            putExtra("INTENT_CATEGORY_ID", category_idBooktore).
                            putExtra("INTENT_CHANNEL_TYPE", typeBookStore).open();
                }

                return true;

            case "bookstore_classify":
                // The classify page takes its tab from the type field, not from gender as the
                // neighbouring cases do.
                String classifyTabType = result != null ? result.type : "";
                UrlRouter allClassify = new UrlRouter(context, "qmread://book/all-classify");
                allClassify.putExtra("INTENT_TAB_TYPE", classifyTabType).open();
                return true;

            case "bookstore_exclusive":
                String exclusiveTabType = result != null ? result.gender : "";
                IntentBookCategory intentBookCategory = new IntentBookCategory();
                intentBookCategory.setPageType("bookstore_exclusive");
                intentBookCategory.setTab(exclusiveTabType);
                UrlRouter exclusive = new UrlRouter(context, "qmread://book/module");
                exclusive.putExtra("INTENT_BOOK_MODULE_DATA", intentBookCategory).open();
                return true;
            case "bookstore_onshelf_new":
                String newTabType = result != null ? result.gender : "";
                IntentBookCategory newIntentBookCategory = new IntentBookCategory();
                newIntentBookCategory.setPageType("bookstore_onshelf_new");
                newIntentBookCategory.setTab(newTabType);
                UrlRouter newOnshelfNew = new UrlRouter(context, "qmread://book/module");
                newOnshelfNew.putExtra("INTENT_BOOK_MODULE_DATA", newIntentBookCategory).open();
                return true;
            case "bookstore_finish":
                String finishTabType = result != null ? result.gender : "";
                IntentBookCategory finishIntentBookCategory = new IntentBookCategory();
                finishIntentBookCategory.setPageType("bookstore_finish");
                finishIntentBookCategory.setTab(finishTabType);
                UrlRouter finishOnshelfNew = new UrlRouter(context, "qmread://book/module");
                finishOnshelfNew.putExtra("INTENT_BOOK_MODULE_DATA", finishIntentBookCategory).open();
                return true;
            case "bookstore_update":
                String updateTabType = result != null ? result.gender : "";
                IntentBookCategory updateBookCategory = new IntentBookCategory();
                updateBookCategory.setPageType("bookstore_update");
                updateBookCategory.setTab(updateTabType);
                UrlRouter updateOnshelfNew = new UrlRouter(context, "qmread://book/module");
                updateOnshelfNew.putExtra("INTENT_BOOK_MODULE_DATA", updateBookCategory).open();
                return true;
            case "bookstore_recommend":
                CommentNavigator.openTab(context, 1, "pick");
                return true;

            case "reader_detail":
                // Without an id nothing opens, yet the case still returns true.
                if (result != null && !TextUtil.isEmpty(result.id)) {
                    // switchFlg is read from app config through getIsWhite with the application
                    // context. When type is "0" and the flag is anything but "0", null included,
                    // the user lands on the bookstore instead of the book detail.
                    String switchFlg = AppConfigManager.getInstance().getIsWhite(AppContextHolder.getContext());
                    if ("0".equals(result.type) && !"0".equals(switchFlg)) {
                        CommentNavigator.openBookstore(context, 1);

                    } else {

                        UrlRouter readerDetail = new UrlRouter(context, "qmread://book/detail-handler");
                        readerDetail.putExtra("INTENT_BOOK_ID", result.id);
                        // Android needs the new-task flag to start an activity from a context that
                        // is not an activity, so callers with such a context set newTask.
                        if (newTask) {
                            readerDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        readerDetail.open();
                    }
                }

                return true;
            case "bookstore":
                CommentNavigator.openBookstore(context, 1);
                return true;

            case "bookstore_ticket_record":
                // The ticket record opens only after the login check yields true; the filter stops
                // false values before subscribe.
                LoginChecker.checkLogin(context, true)
                        .filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(@NonNull Boolean aBoolean) throws Exception {
                                return aBoolean;
                            }
                        })
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean != null && aBoolean) {
                                    UrlRouter ticketRecord = new UrlRouter(context, "qmread://book/book-ticket-record");
                                    ticketRecord.open();
                                }
                            }

                        }, new Consumer<Throwable>() {
                            // Errors from the login check end here with no action, so a failed
                            // check opens nothing and nothing reaches the caller.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
                // True is returned right after subscribing; the return value does not depend on
                // the login outcome.
                return true;
            case "bookstore_classify_list":
                if (result != null && !TextUtil.isEmpty(result.id)) {
                    IntentBookCategory category = new IntentBookCategory();
                    category.setId(result.id);
                    // Missing filters fall back to "-99" and need_category falls back to "1". The
                    // sort value is taken from the type field.
                    category.setOver(TextUtil.replaceNullString(result.over, "-99"));
                    category.setWords(TextUtil.replaceNullString(result.words, "-99"));
                    category.setSort(TextUtil.replaceNullString(result.type, "-99"));
                    category.setNeedCategory(TextUtil.replaceNullString(result.need_category, "1"));
                    category.setTitle(TextUtil.replaceNullString(result.title, ""));
                    // from is set exactly as given, with no fallback, while title falls back to an
                    // empty string.
                    category.setFrom(result.from);
                    UrlRouter bookStoreClassList = new UrlRouter(context, "qmread://book/classify");
                    bookStoreClassList.putExtra("INTENT_BOOK_MODULE_DATA", category).open();
                }
                return true;
            case "bookstore_all_books_of_classify":
                // This case keys on type, not id. Type becomes the category id and
                // second_category_id the category filter, with fixed "-99" filters and
                // need-category "0".
                if (result != null && !TextUtil.isEmpty(result.type)) {
                    IntentBookCategory categoryAllBooks = new IntentBookCategory();
                    categoryAllBooks.setId(result.type);
                    categoryAllBooks.setTab(result.tab);
                    categoryAllBooks.setOver("-99");
                    categoryAllBooks.setWords("-99");
                    categoryAllBooks.setSort("-99");
                    categoryAllBooks.setCategory_id(result.second_category_id);
                    categoryAllBooks.setNeedCategory("0");
                    categoryAllBooks.setTitle(TextUtil.replaceNullString(result.title, ""));
                    UrlRouter allBooks = new UrlRouter(context, "qmread://book/all-books");
                    allBooks.putExtra("INTENT_BOOK_MODULE_DATA", categoryAllBooks).open();
                }
                return true;
            case "bookstore_tag_list":
                if (result != null && !TextUtil.isEmpty(result.id)) {
                    IntentBookCategory tagList = new IntentBookCategory();
                    tagList.setId(result.id);
                    tagList.setOver(TextUtil.replaceNullString(result.over, "-99"));
                    tagList.setWords(TextUtil.replaceNullString(result.words, "-99"));
                    tagList.setSort(TextUtil.replaceNullString(result.type, "-99"));
                    tagList.setNeedCategory(TextUtil.replaceNullString(result.need_category, "1"));
                    tagList.setBookChangTitle(false);
                    tagList.setTitle(TextUtil.replaceNullString(result.title, ""));
                    tagList.setFrom(TextUtil.replaceNullString(result.from, ""));
                    // read_preference wins over book_preference; when both are empty, no
                    // preference is set.
                    if (TextUtil.isNotEmpty(result.read_preference)) {
                        tagList.setBookPreference(result.read_preference);
                    } else if (TextUtil.isNotEmpty(result.book_preference)) {
                        tagList.setBookPreference(result.book_preference);
                    }
                    UrlRouter bookStoreTagList = new UrlRouter(context, "qmread://book/tag");
                    bookStoreTagList.putExtra("INTENT_BOOK_MODULE_DATA", tagList).open();
                }
                return true;
            case "reading_preference":
                UserNavigator.openUrl(context, "qmread://user/reader-like");
                return true;
            case "audioDetail":
                if (result != null && TextUtil.isNotEmpty(result.id)) {
                    CommentNavigator.openAudioDetail(context, result.id);
                }
                return true;
            case "bookstore_book_explorer":
                String explorerTabType = result != null ? result.gender : "";
                UrlRouter bookExplorer = new UrlRouter(context, "qmread://book/book-explorer");
                bookExplorer.putExtra("INTENT_TAB_TYPE", explorerTabType).open();
                return true;
            case "bookstore_channel_category":
                if (result != null) {
                    String channelType = result.type;
                    String channelId = result.id;
                    String words = result.over;
                    String second_category_id = result.second_category_id;
                    String channelTab = result.tab;
                    String channelTitle = result.title;
                    // Without both an id and a title, the case returns early having opened
                    // nothing.
                    if (TextUtil.isEmpty(channelId) || TextUtil.isEmpty(channelTitle)) {
                        return true;
                    }
                    // This category is used as built only by the final classify branch. The new
                    // and finish branch overwrites most of its fields, and the rank branch does
                    // not use it.
                    IntentBookCategory channelCategory = new IntentBookCategory("bookstore_channel_category", channelId, channelType, channelTitle, words, second_category_id, channelTab);
                    // Example: tab "finish", type "girl", id "12" gives id "505", tab "2",
                    // category_id "12" and title 全部完结, and opens the all-books page.
                    if ("new".equals(channelTab) || "finish".equals(channelTab)) {
                        channelCategory.setWords("-99");
                        channelCategory.setSort("-99");
                        channelCategory.setNeedCategory("0");
                        channelCategory.setId("new".equals(channelTab) ? "506" : "505");
                        // Only type "boy" gives tab "1"; girl, empty or any other type gives "2".
                        if ("boy".equals(result.type)) {
                            channelCategory.setTab("1");
                        } else  {
                            channelCategory.setTab("2");
                        }
                        channelCategory.setTitle("new".equals(channelTab) ? "全部新书" : "全部完结");
                        channelCategory.setCategory_id(result.id);
                        UrlRouter allBooksRouter = new UrlRouter(context, "qmread://book/all-books");
                        allBooksRouter.putExtra("INTENT_BOOK_MODULE_DATA", channelCategory).open();
                    } else if ("rank".equals(channelTab)) {
                        // Unlike the branch above, a type other than boy or girl leaves this tab
                        // empty.
                        String Quarter_tab = "";
                        if ("boy".equals(result.type)) {
                            Quarter_tab = "1";
                        } else if ("girl".equals(result.type)) {
                            Quarter_tab = "2";
                        }

                        String channel_type = "";
                        // An empty type makes the channel hot_list. For example, type "" yields
                        // tab "" and opens the general ranking with channel hot_list.
                        if (TextUtils.isEmpty(result.type)) {
                            channel_type = "hot_list";
                        } else {
                            channel_type = result.type;
                        }
                        // Reached only when type itself is must_read_list, in which case the tab
                        // is empty; the must-read page still gets the category and channel extras.
                        if ("must_read_list".equals(channel_type)) {

                            UrlRouter mustReadRouter = new UrlRouter(context, "qmread://book/must-read-ranking");
                            mustReadRouter.putExtra("INTENT_TAB_TYPE", Quarter_tab).
                                    putExtra("INTENT_CATEGORY_TYPE", result.category_type).
                                    putExtra("INTENT_CATEGORY_ID", result.category_id).
                                    putExtra("INTENT_CHANNEL_TYPE", channel_type).open();
                        } else {
                            UrlRouter routerRanking = new UrlRouter(context, "qmread://book/ranking");
                            routerRanking.putExtra("INTENT_TAB_TYPE", Quarter_tab).
                                    putExtra("INTENT_CATEGORY_TYPE", result.category_type).
                                    putExtra("INTENT_CATEGORY_ID", result.category_id).
                                    putExtra("INTENT_CHANNEL_TYPE", channel_type).open();
                        }
                    } else {
                        // Any tab other than new, finish or rank opens the classify page with the
                        // category as built, plus the from value.
                        channelCategory.setFrom(result.from);

                        UrlRouter classifyRouter = new UrlRouter(context, "qmread://book/classify");

                        classifyRouter.putExtra("INTENT_BOOK_MODULE_DATA", channelCategory).open();
                    }
                }
                return true;
            case "book_store_page":
                // Both id and type are required: id becomes the sub-page tabType and type its
                // subType.
                if (result != null && !TextUtil.isEmpty(result.id) && !TextUtil.isEmpty(result.type)) {
                    IntentSubPage intentSubpage = new IntentSubPage();
                    intentSubpage.title = result.title;
                    intentSubpage.tabType = result.id;
                    intentSubpage.subType = result.type;
                    UrlRouter subPage = new UrlRouter(context, "qmread://book/sub-page");
                    subPage.putExtra("INTENT_BOOK_MODULE_DATA", intentSubpage).open();
                }
                return true;
            case "previous_list":
                // previous_list and must_read_ranking open only when a result exists, and pass
                // gender and id unchecked.
                if (result != null) {
                    UrlRouter mustReadHistory = new UrlRouter(context, "qmread://book/must-read-history-ranking");
                    mustReadHistory.putExtra("INTENT_TAB_TYPE", result.gender).
                            putExtra("INTENT_RANKING_ID", result.id).
                            open();
                }
                return true;

            case "must_read_ranking":
                if (result != null) {
                    UrlRouter mustRead = new UrlRouter(context, "qmread://book/must-read-ranking");
                    mustRead.putExtra("INTENT_TAB_TYPE", result.gender).open();
                }
                return true;
            case "book_history_vote":
                // book_history_vote takes no parameters and always opens the read-record page.
                UrlRouter myReadVote = new UrlRouter(context, "qmread://book/books-read-record");
                myReadVote.open();

                return true;
            case "share_year_rank":
                if (result != null) {
                    String bookNum = result.read_num;
                    String url = result.url;
                    // Any is_top other than "1", null included, opens the native share page with
                    // the url and read_num. A value of "1" instead sends a freereader URL carrying
                    // the matcher's raw param back through jsControlListener with code 0.
                    if (!"1".equals(result.is_top)) {
                        UrlRouter rankShareRouter = new UrlRouter(context, "qmread://book/must_read_rank_share");
                        rankShareRouter.putExtra("INTENT_BOOK_IMAGE_URL", url).
                                putExtra("READ_BOOK_NUM", bookNum).
                                open();
                    } else {

                        url = "freereader://year_rank_btn_share?" + "param=" + matchResult.param;
                        jsControlListener.sendResult(0, url);
                    }
                    return true;
                }
                return true;
            case "year_rank_btn_share":
                if (result != null) {
                    String book_num = result.read_num;
                    String imgUrl = result.url;
                    // A non-empty image url is required; without it the case returns true having
                    // done nothing.
                    if (TextUtil.isNotEmpty(imgUrl)) {
                        // The click is tracked before the network check, so a tap made offline is
                        // still recorded while the toast asks the user to retry.
                        ClickEventTracker.sendClickEvent("mustread-year_navibar_share_click");
                        if (!NetworkUtils2.isNetworkAvailable()) {
                            KMADToast.setToastStrShort(context, "网络异常，请检查网络后重试");
                            return true;
                        }
                        UrlRouter rankShareRouter = new UrlRouter(context, "qmread://book/must_read_rank_share");
                        rankShareRouter.putExtra("INTENT_BOOK_IMAGE_URL", imgUrl).
                                putExtra("READ_BOOK_NUM", book_num).
                                open();
                    }
                    return true;
                }
                return true;
            // Unlisted authorities fall through to the final false.
            default:
                break;
        }
        return false;
    }
}
