/*
 * Builds and drives the reader's "more" dialog: a book header, a bookmark toggle, VIP, report and
 * book-detail entries, and a share row. showDialog loads book info for the KMBook given through
 * setData, then fills the views bound in createDialogView and adjusts them for orientation,
 * background index and user mode. A share tap and the fetched book info are paired by two
 * PublishSubjects zipped in subscribeShareResult, so a share runs only once both have arrived,
 * with an overlay covering the dialog until then. Bookmark clicks act on the FBReader's current
 * page and may show a one-time guide overlay, and its dismissal is stored in KeyValueStore.
 */
package com.torlebex.qmreader.share;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.km.social.entity.KMShareEntity;
import com.km.social.widget.ShareView;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderConstants;
import com.torlebex.qmreader.base.BaseReadActivity;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.book.response.BookInfoResponse;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMSystemBarUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BookInfoRepository;
import unnamed.ReaderBookmarkDialog;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ErrorMessages;
import unnamed.GlobalErrorObserver;
import unnamed.NetworkUtils2;
import unnamed.PreferenceManager;
import unnamed.ReaderPage;
import unnamed.ReaderSettingsManager;
import unnamed.ClickEventTracker;
import unnamed.ShareItem;
import unnamed.KeyValueStore;

public class ReaderMoreDialog extends AbstractCustomDialog<KMBook> implements
        View.OnClickListener, LifecycleObserver,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Host activity; most actions only run when it is an FBReader, but updateBookmarkText and
     * showHelperDialog cast it to FBReader without checking.
     */
    public Activity activity;
    public Group bookInfoGroup;
    public KMImageView coverImage;
    public TextView titleView;
    public TextView authorView;
    public TextView bookmarkText;
    public TextView cancelView;
    public TextView vipText;
    public View bookClickView;
    public View spaceView;
    public LinearLayout bookmarkLayout;
    public LinearLayout vipLayout;
    public LinearLayout reportLayout;
    public ShareView shareView;
    public IBsReaderPresenterBridge readerPresenterBridge;
    /**
     * Overlay shown while a share waits for book info; it is hidden again by the zip callback and
     * by updateBookView.
     */
    public LinearLayout floatingRootLayout;
    public View bookmarkGuideView;
    /**
     * Id of the book whose info is cached in bookInfo; when it differs from the current data's id,
     * loadBookInfo drops the cache.
     */
    public String bookId;
    /**
     * Cached response for bookId; a response carrying errors is kept so a pending share can report
     * it, but it is refetched on the next loadBookInfo.
     */
    public BookInfoResponse bookInfo;
    /**
     * Subscription from the latest subscribeShareResult; disposed before each new subscription, in
     * showDialog and in dismissDialog, so a pending share never outlives the dialog.
     */
    public Disposable shareDisposable;
    /**
     * Share items picked in the share row; zipped one-to-one with bookInfoSubject.
     */
    public PublishSubject<ShareItem> shareItemSubject;
    /**
     * Book info emissions; the zip only sees values emitted after it subscribes, since a
     * PublishSubject does not replay.
     */
    public PublishSubject<BookInfoResponse> bookInfoSubject;
    public BookInfoRepository bookRepo;

    /**
     * Both subjects are created once here and reused for every showing of this dialog.
     */
    public ReaderMoreDialog(Activity context) {
        super(context);
        activity = context;

        bookRepo = new BookInfoRepository();
        shareItemSubject = PublishSubject.create();
        bookInfoSubject = PublishSubject.create();
    }

    public void setPresenterBridge(IBsReaderPresenterBridge bsReaderMoreManager) {
        readerPresenterBridge = bsReaderMoreManager;
    }

    /**
     * The stored KMBook is read by loadBookInfo and updateBookView as mData, so call this before
     * showDialog.
     */
    @Override
    public void setData(KMBook dataSource) {
        super.setData(dataSource);
    }


    @Override
    public View createDialogView(Activity activity) {
        // The landscape flag picks between two layouts that must share the view ids looked up
        // below.
        boolean isLandScape = ReaderSettingsManager.getInstance().getConfig().isLandscape();
        View view = LayoutInflater.from(activity).inflate(isLandScape
                ? R.layout.dialog_reader_share_book_landscape : R.layout.dialog_reader_share_book, null);
        final LinearLayout flowLayout = view.findViewById(R.id.ll_item_layout);
        // The bridge adds its own items to the item row only if it was set through
        // setPresenterBridge before the view is created.
        if (readerPresenterBridge != null) {
            readerPresenterBridge.addView(flowLayout);
        }


        cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.trackEvent("reader_more_cancel_click");
                dismissDialog();
            }
        });
        bookInfoGroup = view.findViewById(R.id.group);
        coverImage = view.findViewById(R.id.book_image);
        titleView = view.findViewById(R.id.title_catalog);
        authorView = view.findViewById(R.id.book_author);
        bookClickView = view.findViewById(R.id.book_click);
        bookmarkText = view.findViewById(R.id.tv_book_mark);
        bookmarkLayout = view.findViewById(R.id.add_bookmark);
        vipLayout = view.findViewById(R.id.vip);
        vipText = view.findViewById(R.id.tv_vip);
        reportLayout = view.findViewById(R.id.report);
        spaceView = view.findViewById(R.id.space);
        floatingRootLayout = view.findViewById(R.id.km_ui_floating_root);
        shareView = view.findViewById(R.id.customerShareView);
        List<ShareItem> shareItemList;
        // When the feature bridge forbids this share feature, only the copy-link and system-share
        // items are used; otherwise the share view builds its default list.
        boolean tencentShareForbidden = BridgeManager.getFeatureBridge().forbiddenFeatures().contains("tencent_share");

        shareItemList = tencentShareForbidden ? buildShareItems(true, true, false) :
                shareView.createDefaultItems(true, true);
        /*分享数据*/
        shareView.setCustomerData(shareItemList);
        shareView.setOnShareViewItemClickListener(new ShareView.OnShareViewItemClickListener() {
            @Override
            public void onItemClick(int shareType, ShareItem shareButtonItem, int count) {
                // The click is tracked first, whatever happens to the share afterwards.
                reportShareClick(shareButtonItem);
                // Without cached info, the overlay is shown and the dialog disabled, then the zip
                // is subscribed; the share item emitted below waits in the zip until
                // loadBookInfo's request emits the book info.
                if (bookInfo == null) {
                    floatingRootLayout.setVisibility(View.VISIBLE);
                    if (getDialogView() != null) {
                        getDialogView().setEnabled(false);
                    }
                    subscribeShareResult();
                } else {
                    // With cached info, the subscription must exist before bookInfo is emitted, or
                    // the PublishSubject would drop the value; the share item emitted next
                    // completes the pair at once.
                    subscribeShareResult();
                    bookInfoSubject.onNext(bookInfo);
                }
                shareItemSubject.onNext(shareButtonItem);
            }


            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message)) {
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), message);
                }
            }
        });
        // Registered for "bg_index" here and unregistered in onActivityDestroy; that removal only
        // happens if the activity is a FragmentActivity, because only then is this dialog added as
        // a lifecycle observer below.
        PreferenceManager.getInstance().getPreferences(this.activity).registerListener("bg_index", this);

        vipLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        bookmarkLayout.setOnClickListener(this);
        bookClickView.setOnClickListener(this);
        spaceView.setOnClickListener(this);
        if (this.activity instanceof FBReader) {
            ((FBReader) this.activity).setOnNavBarStateListener(new KMSystemBarUtil.OnNavigationStateListener() {
                /**
                 * 底部导航栏状态变化回调
                 *
                 * @param isShowing 是否展示状态
                 */
                @Override
                public void onNavigationBarState(WindowInsets insets, boolean isShowing, Rect rect) {
                    // Padding follows the navigation bar's rect only while the bar is showing;
                    // when it hides, the last padding stays.
                    if (view != null && isShowing) {
                        view.setPadding(rect.left, rect.top, rect.right, rect.bottom);
                    }
                }
            });
        }
        if (this.activity instanceof FragmentActivity) {
            ((FragmentActivity) this.activity).getLifecycle().addObserver(this);
        }
        // The root view uses the same click handler; its id matches none of the branches in
        // onClick, so taps on it are absorbed after the fast-click check.
        view.setOnClickListener(this);
        updateBasicModeView();
        return view;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog(false);
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
        }
        removeDialogView();
    }


    /**
     * The id is the text bookmarkText currently shows, as set by updateBookmarkText, so the action
     * is chosen by matching it against the add and delete label strings.
     */
    public void onBookmarkItemClick(CharSequence id) {
        // 书签的点击
        if (activity instanceof FBReader) {
            FBReaderApp fbReaderApp = ((FBReader) activity).getFBReaderApp();
            if (activity.getString(R.string.reader_bookpop_add_bookmark).equals(id)) {
                boolean isPurchasedPage = false;
                boolean isCoverPage = false;
                if (fbReaderApp != null && fbReaderApp.getPageFactory() != null && fbReaderApp.getPageFactory().getCurrentPageData() != null) {
                    // Only pages whose type is 2 accept a bookmark, and a page whose chapter id is
                    // "COVER" is refused even then; if the page data is missing, both flags stay
                    // false and the unsupported toast is shown.
                    isPurchasedPage = fbReaderApp.getPageFactory().getCurrentPageData().getPageType() == 2;
                    if (null != fbReaderApp.getPageFactory().getCurrentPageData().getChapter()) {
                        isCoverPage = "COVER".equals(fbReaderApp.getPageFactory().getCurrentPageData().getChapter().getChapterId());
                    }
                }
                if (!isPurchasedPage || isCoverPage) {
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), activity.getString(R.string.reader_bookpop_page_no_support_bookmark));
                    return;
                }
                // Adding only goes ahead when the app reports the page as not the same bookmark;
                // otherwise the add-failure toast is shown.
                if (fbReaderApp != null && !fbReaderApp.isSameBookmark()) {
                    if (fbReaderApp.getPageFactory() != null) {
                        fbReaderApp.getPageFactory().updateBookmark(true);
                    }
                    boolean isShow = KeyValueStore.getInstance().getBoolean("KEY_ADD_BOOKMARK_USED", false);
                    boolean isLandscape = ReaderSettingsManager.getInstance().getConfig().isLandscape();
                    // The full-screen guide is shown only the first time in portrait; once the
                    // flag is stored, or in landscape, the helper dialog is shown instead.
                    if (isShow || isLandscape) {
                        showHelperDialog();
                    } else {
                        showBookmarkGuide();
                    }
                } else {
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), activity.getString(R.string.reader_bookpop_add_bookmark_fail));
                }
                // The add click is tracked even when the add failed, but not when the page was
                // refused above.
                ClickEventTracker.trackEvent("reader_more_addbookmark_click");
            } else if (activity.getString(R.string.reader_bookpop_delete_bookmark).equals(id)) {
                // The success toast is shown whenever the app object exists, before and regardless
                // of whether a page factory is there to remove the mark.
                if (fbReaderApp != null) {
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), activity.getString(R.string.reader_bookpop_delete_bookmark_successfully));
                    if (fbReaderApp.getPageFactory() != null) {
                        fbReaderApp.getPageFactory().updateBookmark(false);
                    }

                } else {
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), activity.getString(R.string.reader_bookpop_delete_bookmark_fail));
                }
            }
        }
    }


    /**
     * Assumes the activity is an FBReader; the only caller reaches it from onBookmarkItemClick's
     * FBReader branch.
     */
    public final void showHelperDialog() {
        ((FBReader) activity).getDialogHelper().addAndShowDialog(ReaderBookmarkDialog.class);

    }


    /**
     * Basic mode only ever hides the VIP and share views; this never shows them again, so it must
     * run after anything that makes them visible.
     */
    public final void updateBasicModeView() {
        if (BridgeManager.getAppUserBridge().isBasicModel()) {
            vipLayout.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
        }
    }

    public final void updateBookView() {
        // Clears a loading overlay left over from an earlier share and re-enables the dialog view.
        floatingRootLayout.setVisibility(View.GONE);
        if (getDialogView() != null) {
            getDialogView().setEnabled(true);
        }
        if (mData != null) {
            // Book type "1" hides the header, report and share views and uses a local cover
            // drawable; any other type shows them and binds the book's cover, name and author.
            if (!String.valueOf(mData.getBookType()).equals("1")) {
                bookInfoGroup.setVisibility(View.VISIBLE);
                reportLayout.setVisibility(View.VISIBLE);
                shareView.setVisibility(View.VISIBLE);
                try {
                    // Failures while binding are swallowed, so the header keeps whatever it showed
                    // before.
                    bindBookInfo(mData.getBookImageLink(), mData.getBookName(), mData.getBookAuthor());
                } catch (Exception e) {

                }
            } else {
                coverImage.setImageResource(R.drawable.bookshelf_native_book);
                bookInfoGroup.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
                shareView.setVisibility(View.GONE);
            }
            updateBookmarkText();
        }
    }

    public void bindBookInfo(String imageUrl, String title, String author) {
        coverImage.setImageURI(imageUrl);
        // Empty author or title leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(author)) {
            authorView.setText(author);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void updateBookmarkText() {
        // The label set here is what onBookmarkItemClick later compares against; without an app,
        // page factory or current page, the add label is used.
        FBReaderApp fbReaderApp = ((FBReader) activity).getFBReaderApp();
        if (fbReaderApp == null || fbReaderApp.getPageFactory() == null) {
            bookmarkText.setText(activity.getString(R.string.reader_bookpop_add_bookmark));
            return;
        }
        ReaderPage page = fbReaderApp.getPageFactory().getCurrentPage();
        if (page == null) {
            bookmarkText.setText(activity.getString(R.string.reader_bookpop_add_bookmark));
        } else {
            if (page.hasBookmark()) {
                bookmarkText.setText(activity.getString(R.string.reader_bookpop_delete_bookmark));
            } else {
                bookmarkText.setText(activity.getString(R.string.reader_bookpop_add_bookmark));
            }
        }
    }


    public final void updateVipView() {
        if (activity instanceof FBReader) {
            FBReader fbReader = (FBReader) activity;
            // Young mode hides the VIP entry; otherwise it shows renew for VIP users and buy for
            // others.
            boolean isYoungMode = isYoungMode();
            if (!isYoungMode) {
                vipLayout.setVisibility(View.VISIBLE);
                boolean mIsVip = BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext());
                vipText.setText(mIsVip ? fbReader.getString(R.string.reader_bookpop_vip_renew) : fbReader.getString(R.string.reader_bookpop_vip_buy));

            } else {
                vipLayout.setVisibility(View.GONE);
            }
            // Runs last so basic mode can hide the VIP entry this method just made visible.
            updateBasicModeView();
        }

    }

    public final boolean isYoungMode() {
        return BridgeManager.getAppUserBridge().isYoungModel();
    }

    @Override
    public void onClick(View view) {
        // A fast repeated click on the same view is ignored before any branch runs.
        if (FastClickUtil.isFastDoubleClick(view)) {
            return;
        }
        if (view.getId() == R.id.report) {
            startReport();
            dismissDialog();
            if (activity instanceof FBReader) {
                ((FBReader) activity).hideActivatePopup();
            }
        } else if (view.getId() == R.id.vip) {
            BridgeManager.getPageRouterBridge().startVipPay(activity, "read_more");
            ClickEventTracker.trackEvent("reader_more_noadvip_click");
            dismissDialog();
            if (activity instanceof FBReader) {
                ((FBReader) activity).hideActivatePopup();
            }
        } else if (view.getId() == R.id.add_bookmark) {
            // Acts on the bookmark only when the clicked view is a LinearLayout, but the dialog is
            // dismissed either way.
            if (view instanceof LinearLayout) {
                onBookmarkItemClick(bookmarkText.getText());
            }
            dismissDialog();
            // The flag is read after the bookmark action; if the guide was just shown, the flag is
            // still false, so the popup stays until the guide's touch handler hides it.
            boolean isShow = KeyValueStore.getInstance().getBoolean("KEY_ADD_BOOKMARK_USED", false);
            if (activity instanceof FBReader && isShow) {
                ((FBReader) activity).hideActivatePopup();
            }
        } else if (view.getId() == R.id.book_click) {
            openBookDetail();
            dismissDialog();
            if (activity instanceof FBReader) {
                ((FBReader) activity).hideActivatePopup();
            }
        } else if (view.getId() == R.id.space) {
            dismissDialog();
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (shareView != null) {
            shareView.setNightMode(sharedPreferences.getInt("bg_index",
                    ReaderConstants.Config.DEFAULT_BG_INDEX) == 3);
        }
    }

    public final void removeDialogView() {
        // Failures are swallowed, so this is harmless when the view is null or has no parent; the
        // view reference is cleared in every case.
        try {
            ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
        } catch (Exception e) {
        }
        mDialogView = null;
    }

    /**
     * Pairs with the registration in createDialogView so the preference listener does not keep
     * this dialog alive after the activity is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        PreferenceManager.getInstance().getPreferences(activity).unregisterListener("bg_index", this);
    }


    public void startReport() {
        // When the home service shows its standard-mode dialog and returns true, the report is
        // skipped and the click is not tracked.
        if (BridgeManager.getHomeService().getStateAndShowStandardModeDialog(activity)) {
            return;
        }
        KMBook book = null;
        if (activity instanceof FBReader) {
            book = ((FBReader) activity).getBaseBook();
        }
        if (null == book) {
            return;
        }
        try {
            // The report page gets the book id, title, chapter id and chapter name as one JSON
            // string; a JSONException skips opening it but the click is still tracked.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", book.getBookId());
            jsonObject.put("book_title", book.getBookName());
            jsonObject.put("chapter_id", book.getBookChapterId());
            jsonObject.put("chapter_name", book.getBookChapterName());
            BridgeManager.getPageRouterBridge().startReportActivity(activity, jsonObject.toString());

        } catch (JSONException e) {
        }
        ClickEventTracker.trackEvent("reader_more_report_click");
    }


    @Override
    public void showDialog() {
        // A share pending from an earlier showing is dropped before book info is requested again.
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
        }
        // Runs before the views are refreshed; a result that arrives while no share is subscribed
        // is only cached in bookInfo and re-emitted by the next share tap.
        loadBookInfo();
        super.showDialog();
        // Refreshes views bound in createDialogView, so those fields must already be assigned when
        // this runs.
        updateBookView();
        boolean isLandscape = ReaderSettingsManager.getInstance().getConfig().isLandscape();
        // Bottom padding for the navigation bar is applied only in portrait and only when the
        // reader is full screen with the bar showing.
        if (null != mDialogView && !isLandscape && activity instanceof BaseReadActivity) {
            BaseReadActivity baseReadActivity = (BaseReadActivity) activity;
            if (baseReadActivity.isFullScreenMode() && baseReadActivity.isShowingNavigationBar()) {
                Rect navigationHeight = baseReadActivity.getNavHeightRect();
                mDialogView.setPadding(navigationHeight.left, navigationHeight.top, navigationHeight.right, navigationHeight.bottom);
            }
        }


        if (shareView != null) {
            shareView.setNightMode(PreferenceManager.getInstance().getPreferences(activity)
                    .getInt("bg_index", ReaderConstants.Config.DEFAULT_BG_INDEX) == 3);
        }
        // Runs after updateBookView so the basic-mode check at its end can hide the share view
        // that updateBookView may have just shown.
        updateVipView();
        if (readerPresenterBridge != null) {
            readerPresenterBridge.updateView();
            readerPresenterBridge.fitLandScapeAndNight(isLandscape, BridgeManager.getAppUserBridge().isDarkMode());
        }
    }


    public void subscribeShareResult() {
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
        }
        // Zip pairs the nth book info with the nth share item, so one of each must arrive before
        // the callback runs; each call disposes the previous subscription, so pairing starts fresh
        // for each share tap.
        shareDisposable = Observable.zip(bookInfoSubject, shareItemSubject, new BiFunction<BookInfoResponse, ShareItem, Boolean>() {
            @Override
            public Boolean apply(BookInfoResponse bookInfoResponse, ShareItem shareItem) throws Exception {
                // Clears the overlay and re-enables the dialog before sharing, because
                // handleShareResult may dismiss the dialog or just show a toast.
                floatingRootLayout.setVisibility(View.GONE);
                if (getDialogView() != null) {
                    getDialogView().setEnabled(true);
                }
                handleShareResult(bookInfoResponse, shareItem);
                return true;
            }
        }).subscribe();
    }

    public void loadBookInfo() {
        // Skipped when no data is set and for book type "1"; a change of book id clears the cached
        // info so the other book's info is never shared.
        if (mData != null && !String.valueOf(mData.getBookType()).equals("1")) {
            if (!mData.getBookId().equals(bookId)) {
                bookInfo = null;
                bookId = mData.getBookId();
            }
            BaseResponse baseResponse = bookInfo;
            if (baseResponse != null) {
                // A cached response with errors is dropped so this showing fetches again instead
                // of repeating the failure.
                if (baseResponse.errors != null) {
                    bookInfo = null;
                }
            }
            if (bookInfo == null) {
                Observable<BookInfoResponse> observable = bookRepo.getBookInfo(String.valueOf(bookId));

                observable.subscribeWith(new GlobalErrorObserver<BookInfoResponse>() {
                    @Override
                    public void doOnNext(BookInfoResponse bookInfoResponse) {
                        bookInfo = bookInfoResponse;
                        bookInfoSubject.onNext(bookInfo);
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        super.onNetError(e);
                        // A network failure becomes a response whose error title is the network
                        // message, so handleShareResult shows that title as a toast.
                        bookInfo = new BookInfoResponse();
                        bookInfo.errors = new BaseResponse.Errors();
                        bookInfo.errors.title = "书籍信息获取失败，请检查网络后重试";
                        bookInfoSubject.onNext(bookInfo);
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors errors) {
                        super.onResponseError(errors);
                        // A server error becomes a response with empty errors and no title or
                        // data; handleShareResult then skips the title toast and shows the generic
                        // share error because the data is null.
                        bookInfo = new BookInfoResponse();
                        bookInfo.errors = new BaseResponse.Errors();
                        bookInfoSubject.onNext(bookInfo);
                    }
                });
            }
        }

    }

    /**
     * Items are added in a fixed order: type 7, then 5, then 6, each only if its flag is set; for
     * example, (true, true, false) yields the type 5 item followed by the type 6 item.
     */
    public final List<ShareItem> buildShareItems(boolean isNeedShareCopy, boolean isNeedShareSystem, boolean isNeedSaveToAlbum) {
        List<ShareItem> shareItemList = new ArrayList<>();
        if (isNeedSaveToAlbum) {
            shareItemList.add(new ShareItem(mContext,
                    7));
        }

        if (isNeedShareCopy) {
            shareItemList.add(new ShareItem(mContext,
                    5));
        }

        if (isNeedShareSystem) {
            shareItemList.add(new ShareItem(mContext,
                    6));
        }
        return shareItemList;
    }


    public void showBookmarkGuide() {
        // The guide is inflated once and added full size over the activity's root view; later
        // calls reuse it.
        if (bookmarkGuideView == null) {
            bookmarkGuideView = LayoutInflater.from(activity).inflate(R.layout.reader_bookmark_guide, null);
            View rootView = (ViewGroup) (activity.findViewById(R.id.root_view));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bookmarkGuideView.setLayoutParams(layoutParams);
            ((ViewGroup) rootView).addView(bookmarkGuideView);
        }
        if (bookmarkGuideView != null) {
            try {
                boolean isLandScape = ReaderSettingsManager.getInstance().getConfig().isLandscape();
                ImageView bookmarkImage = bookmarkGuideView.findViewById(R.id.bookmark_guide_image);
                BaseReadActivity baseActivity = (BaseReadActivity) activity;
                // The guide image gets the navigation bar padding only in full-screen portrait
                // with the bar showing.
                if (baseActivity.isFullScreenMode() && !isLandScape && baseActivity.isShowingNavigationBar()) {
                    Rect rect = baseActivity.getNavHeightRect();
                    bookmarkImage.setPadding(rect.left, rect.top, rect.right, rect.bottom);
                }

                // Any touch on the guide removes it, stores the used flag, hides the popup and
                // consumes the event.
                bookmarkGuideView.findViewById(R.id.read_bookmark_guide_layout).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Rapid repeated touches are consumed without removing the guide.
                        if (FastClickUtil.isFastDoubleClick()) {
                            return true;
                        }
                        removeGuideView();
                        ((FBReader) activity).hideActivatePopup();
                        TextView catalogTextView = activity.findViewById(R.id.book_directory);
                        int location[] = new int[2];
                        if (catalogTextView != null) {
                            catalogTextView.getLocationOnScreen(location);
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();
                            Rect dialogRect = new Rect();
                            dialogRect.left = location[0];
                            dialogRect.top = location[1];
                            dialogRect.right = location[0] + catalogTextView.getWidth();
                            dialogRect.bottom = location[1] + catalogTextView.getHeight();
                            // The touch is passed through to the catalog button by hand: with the
                            // button at (40, 1200) and 200 by 80 in size, its rect is 40..240 by
                            // 1200..1280, so a touch at (100, 1250) opens the catalog and one at
                            // (300, 1250) only closes the guide.
                            if (x >= dialogRect.left && x <= dialogRect.right && y >= dialogRect.top && y <= dialogRect.bottom) {
                                ((FBReader) activity).openCataLog(1);
                            }

                        }
                        return true;
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Marks the guide as used, so onBookmarkItemClick shows the helper dialog from now on.
     */
    public final void removeGuideView() {
        if (bookmarkGuideView != null) {
            bookmarkGuideView.setVisibility(View.GONE);
        }
        if (bookmarkGuideView != null && bookmarkGuideView.getParent() != null) {
            ((ViewGroup) bookmarkGuideView.getParent()).removeView(bookmarkGuideView);
        }
        KeyValueStore.getInstance().putBoolean("KEY_ADD_BOOKMARK_USED", true);
    }


    public void shareEntity(KMShareEntity entity) {
        shareView.share(activity, entity);
    }

    public void shareLink(String link) {
        shareView.shareText(activity, link, "link");
    }


    public void copyLink(String link) {
        shareView.copyLink(link);
        // The success toast is shown right after the copy call, without checking its result.
        KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), "复制成功");

    }


    public void handleShareResult(BookInfoResponse bookInfoResponse, ShareItem shareItem) {
        // Checks run in order: an error title wins, then a missing data object or share link gives
        // the generic share error, and only then is the share item used.
        if (bookInfoResponse == null) {
            return;
        }
        if (bookInfoResponse.errors != null && !TextUtils.isEmpty(bookInfoResponse.errors.title)) {
            KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), bookInfoResponse.errors.title);
            return;
        }
        if (bookInfoResponse.getData() == null || TextUtils.isEmpty(bookInfoResponse.getData().getShare_link())) {
            KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.share_error_message));
            return;
        }
        if (shareItem != null && bookInfoResponse.getData() != null) {
            String name = bookInfoResponse.getData().getShare_standard_title();
            if (TextUtils.isEmpty(name)) {
                // The app name stands in when the response has no standard share title.
                name = activity.getString(R.string.reader_app_name);
            }
            // Types 0, 1, 3 and 4 build a share entity from the response; types 5 and 6 pass the
            // title and link joined with no separator, so title "ABC" and link "xyz" give
            // "ABCxyz"; other types share nothing.
            switch (shareItem.getShareType()) {
                case 0:
                case 1:
                case 3:
                case 4:
                    KMShareEntity shareEntity = new KMShareEntity();
                    shareEntity.setTitle(name);
                    shareEntity.setShare_type(shareItem.getShareType());
                    shareEntity.setDesc(bookInfoResponse.getData().getShare_description());
                    shareEntity.setLink(bookInfoResponse.getData().getShare_link());
                    shareEntity.setThumbimage(bookInfoResponse.getData().getImage_link());
                    shareEntity.setImg_url(bookInfoResponse.getData().getShare_image_link());
                    shareEntity(shareEntity);
                    break;
                case 5:
                    copyLink(name + bookInfoResponse.getData().getShare_link());
                    break;
                case 6:
                    shareLink(name + bookInfoResponse.getData().getShare_link());
                    break;
            }
            // Dismisses after any type, shared or not, but only when a share item was supplied.
            dismissDialog();
            if (activity instanceof FBReader) {
                ((FBReader) activity).hideActivatePopup();
            }
        }

    }

    public void reportShareClick(ShareItem shareItem) {
        if (shareItem == null) {
            return;
        }

        // Maps each share type handled by handleShareResult to its own tracking event; other types
        // are not tracked.
        switch (shareItem.getShareType()) {
            case 0:
                ClickEventTracker.trackEvent("reader_more_wechatshare_click");
                break;
            case 1:
                ClickEventTracker.trackEvent("reader_more_momentshare_click");
                break;
            case 3:
                ClickEventTracker.trackEvent("reader_more_qqshare_click");
                break;
            case 4:
                ClickEventTracker.trackEvent("reader_more_qqzoneshare_click");
                break;
            case 5:
                ClickEventTracker.trackEvent("reader_more_copylink_click");
                break;
            case 6:
                ClickEventTracker.trackEvent("reader_more_othershare_click");
                break;
        }
    }

    //打开书籍详情页
    public void openBookDetail() {
        // The standard-mode gate runs before tracking, while the network check below runs after
        // the click is tracked.
        if (BridgeManager.getHomeService().getStateAndShowStandardModeDialog(activity)) {
            return;
        }
        ClickEventTracker.trackEvent("reader_more_bookdetails_click");
        if (!NetworkUtils2.isNetworkAvailable()) {
            KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), ErrorMessages.MESSAGE_MAP.get(100000));
            return;
        }
        String type = "";
        String id = "";
        KMBook baseBook = null;
        if (activity instanceof FBReader) {
            baseBook = ((FBReader) activity).getBaseBook();
        }
        if (baseBook == null) {
            //弹出toast
            KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), activity.getResources().getString(R.string.remind_no_book_detail));
        } else {
            type = baseBook.getBookType();
            // Types "0", "2" and "3" open the same detail page for the book id, other non-empty
            // types get the no-detail toast, and an empty type does nothing.
            if (!TextUtil.isEmpty(type)) {
                if ("0".equals(type)) {
                    id = baseBook.getBookId();
                    BridgeManager.getPageRouterBridge().startDetailActivity(activity, id, true, "reader");
                } else if ("2".equals(type) || "3".equals(type)) {
                    id = baseBook.getBookId();
                    BridgeManager.getPageRouterBridge().startDetailActivity(activity, id, true, "reader");
                } else {
                    //弹出toast
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), activity.getResources().getString(R.string.remind_no_book_detail));
                }
            }
        }
    }

}
