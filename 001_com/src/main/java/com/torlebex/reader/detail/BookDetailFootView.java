/*
 * Bottom bar of a book detail screen offering add-to-bookshelf, read and listen actions, plus a
 * download view. Construction inflates the layout and registers the view on EventBus.
 * setBookDetailActivity must then run to obtain the activity-scoped BookDetailMenuViewModel and
 * observe its LiveData, and bindBook supplies the book that the click handlers and event filter
 * read. Clicks call into the view model, and the add-status, download-status and toast LiveData
 * observers redraw the controls through updateAddStatus and updateDownStatus. Reader events from
 * EventBus feed the same add-status path, and destroy unregisters from EventBus.
 */
package com.torlebex.reader.detail;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.reader.ReaderInitListener;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.bookstore.event.BookStoreServiceEvent;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.event.ReaderServiceEvent;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.greenrobot.eventbus.ThreadMode;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.GlobalErrorObserver;
import unnamed.NetworkUtil;
import unnamed.R;
import unnamed.ReaderInitDialog;
import unnamed.ClickEventTracker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookDetailFootView extends LinearLayout implements NetworkUtil.PermissionCallbacks, LifecycleObserver {
    /**
     * Values accepted by updateAddStatus; STATUS_ADDED_ALT draws the same added state as
     * STATUS_ADDED.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_JOINING = 1;
    public static final int STATUS_ADDED = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_ADDED_ALT = 4;
    public ImageView bookStatusIcon;
    public TextView addBookText;
    public LinearLayout addBookLayout;
    public KMMainButton freeReadButton;
    public View listenBookView; //听书
    public BookDownloadView downloadView;
    public LinearLayout bottomLayout;
    /**
     * Null until bindBook runs; the click handlers return early and the add-to-shelf event is
     * ignored while it is null.
     */
    public KMBook book;
    /**
     * Set by setBookDetailActivity; bindBook, readBook and the shelf-status refresh dereference
     * it, so that setter must run first.
     */
    public BaseProjectActivity activity;
    /**
     * Obtained from ViewModelProvider on the activity, so any other caller asking for the same
     * class on the same activity gets this instance.
     */
    public BookDetailMenuViewModel menuViewModel;
    /**
     * These three hold the view model's LiveData only after setBookDetailActivity, which also
     * attaches their observers.
     */
    public MutableLiveData<Integer> addStatusData;
    public MutableLiveData<Integer> downStatusData;
    public MutableLiveData<Integer> toastMessageData;

    /**
     * Each constructor ends in initView, so every instance inflates its layout and registers on
     * EventBus as soon as it is created.
     */
    public BookDetailFootView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The isRegistered check lets this run more than once without failing;
     * BookDetailFootView_LifecycleAdapter calls it on ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final void initViews(View view) {
        bookStatusIcon = view.findViewById(R.id.book_detail_foot_iv_book_status);
        addBookText = view.findViewById(R.id.book_detail_foot_add_book_tv);
        addBookLayout = view.findViewById(R.id.book_detail_foot_ll_add_book);
        freeReadButton = view.findViewById(R.id.book_detail_foot_free_read_tv);
        listenBookView = view.findViewById(R.id.book_detail_foot_ll_listen_book);
        downloadView = view.findViewById(R.id.book_detail_foot_download);
        bottomLayout = view.findViewById(R.id.book_detail_foot_ll_bottom);
        // Setting a listener marks the bar clickable, which is how it absorbs touches; the empty
        // body does nothing else.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume clicks so they don't reach views below
            }
        });
        // The layout, icon and label all route to addToBookshelf, whose own guards decide whether
        // anything happens.
        addBookLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addToBookshelf();
            }
        });
        bookStatusIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addToBookshelf();
            }
        });
        addBookText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToBookshelf();
            }
        });
        freeReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracked before the double-click and null checks, so every tap is counted even if
                // it goes no further.
                ClickEventTracker.trackEvent("detail_bottom_reader_click");
                if (FastClickUtil.isFastDoubleClick())
                {
                    return;
                }


                if (null == book) {
                    return;
                }
                // The listed activity classes, FBReader among them, are finished first, and
                // reading starts only from the finish callback rather than directly in this
                // handler.
                AppManager.getInstance().finishActivities(new Class[]{FBReader.class
                                , BridgeManager.getUserService().getBookRewardActivityClass()
                                , BridgeManager.getBookstoreService().getChapterCommentActivityClass()
                                , BridgeManager.getBookstoreService().getParagraphCommentActivityClass()
                                , BridgeManager.getBookstoreService().getTicketActivityClass()}
                        , new AppManager.ActivityFinishObserver() {
                            @Override
                            public void onActivityFinished() {
                                readBook(false);
                            }
                        });

                // The read event with the book id is sent as soon as finishActivities returns, not
                // after the reader opens.
                HashMap<String, String> map = new HashMap<>();
                map.put("bookid", book.getBookId());
                ClickEventTracker.trackEvent("detail_bottom_read_read", map);
                BookStoreServiceEvent.sendEvent(135173, "");
            }
        });

        listenBookView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listening skips the activity clean-up done for reading and calls readBook(true)
                // straight away.
                ClickEventTracker.trackEvent("detail_bottom_listen_click");
                if (FastClickUtil.isFastDoubleClick())
                {
                    return;
                }
                if (null == book) {
                    return;
                }
                readBook(true);
            }
        });

    }

    /**
     * Inflating with this as parent attaches the layout and returns this view itself, so view and
     * this are the same object and findViewById in initViews searches the inflated children.
     */
    public final void initView(Context context) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.activity_book_detail_foot, this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        setLayoutParams(layoutParams);
        initViews(view);
    }


    /**
     * Three guards run in order: a fast second tap, no bound book, or a book already on the shelf
     * each return before any tracking.
     */
    public final void addToBookshelf() {
        if(FastClickUtil.isFastDoubleClick()){
            return;
        }
        if (null == book) {
            return;
        }
        if(book.isBookInBookshelf()){
            return;
        }

        // STATUS_JOINING is applied before the view model call so the label shows the joining text
        // and the layout and label stop taking clicks while the add runs.
        if (hasStoragePermission()) {
            updateAddStatus(STATUS_JOINING);
            menuViewModel.addBookToShelf(getContext());
        } else {
            NetworkUtil.requestPermissions(this, activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Tracking runs on both the granted and the permission-request paths; new users also have
        // the event uploaded through the home service.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("bookid", book.getBookId());

        ClickEventTracker.trackEvent("detail_bottom_shelf_join", map);
        if (BridgeManager.getAppUserBridge().isNewUser()) {
            BridgeManager.getHomeService().uploadEvent("detail_bottom_shelf_join", map);
        }
    }

    public final boolean hasStoragePermission() {
        return true;
    }

    /**
     * Waits for the view model's reader book, then isListen picks the listen page or the reader;
     * if openReader returns false, a ReaderInitDialog is shown and the same openReader call is
     * repeated from initSuccess.
     */
    public final void readBook(final boolean isListen) {
        Disposable disposable = menuViewModel.getReaderBookObservable().subscribeWith(new GlobalErrorObserver<KMBook>() {
            @Override
            public void doOnNext(final KMBook readerBook) {
                if (isListen) {
                    ReaderPageRouterEx.openListenBook(getContext(), new CommonBook(readerBook, "0"), "OPEN_VOICE_MAY_REMAIN_PROGRESS", null);
                } else {
                    if(!ReaderPageRouterEx.openReader(getContext(), readerBook, "action.fromBookStore", false, false, null)) {
                        ReaderInitDialog initReader = new ReaderInitDialog(getContext(), new ReaderInitListener() {
                            @Override
                            public void initSuccess() {
                                ReaderPageRouterEx.openReader(getContext(), readerBook, "action.fromBookStore", false, false, null);
                            }
                        });
                        initReader.show();
                    }
                }
                // The transition is applied after either branch, including when only the init
                // dialog was shown.
                activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.slide_no_animation);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs the shared error handling before the error toast.
                super.onError(e);
                KMADToast.setToastIntShort(ReaderApplicationLike.getContext(), R.string.bookdetail_reader_book_error);
            }
        });
        activity.addSubscription(disposable);
    }

    /**
     * 立即阅读
     */
    public void readBookDirectly() {
        // Same subscription as readBook(false) but calls openReaderDirectly, with no init-dialog
        // fallback and no listen branch.
        Disposable disposable = menuViewModel.getReaderBookObservable().subscribeWith(new GlobalErrorObserver<KMBook>() {
            @Override
            public void doOnNext(KMBook readerBook) {
                ReaderPageRouterEx.openReaderDirectly(getContext(), readerBook, "action.fromBookStore", false, null);
                activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.slide_no_animation);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                KMADToast.setToastIntShort(ReaderApplicationLike.getContext(), R.string.bookdetail_reader_book_error);
            }
        });
        activity.addSubscription(disposable);
    }

    /**
     * Only the listed codes change anything: for example 2 is forwarded to handleDownStatus and
     * re-enables the add layout, 6 just disables it, 7 disables it and calls handleDownBlocked,
     * and 0 or 11 fall to default and leave it as it was. Only the layout's clickability changes
     * here, not the label's.
     */
    public final void updateDownStatus(int downStatus) {
        switch (downStatus) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 9:
                menuViewModel.handleDownStatus(downStatus);
                addBookLayout.setClickable(true);
                break;
            case 3:
            case 6:
            case 8:
            case 10:
                addBookLayout.setClickable(false);
                break;
            case 7:
                addBookLayout.setClickable(false);
                menuViewModel.handleDownBlocked(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Needs setBookDetailActivity first, since menuViewModel and activity are used here; the same
     * item and link go to both the view model and downloadView.
     */
    public void bindBook(KMBook item, String downLink) {
        this.book = item;
        menuViewModel.setBookInfo(item, downLink);
        activity.addSubscription(menuViewModel.checkBookshelfStatus());
        downloadView.bindBook(item, downLink);
    }


    @Override
    public void onPermissionsGranted(List<String> alwaysDenied) {
        updateAddStatus(STATUS_JOINING);
        menuViewModel.addBookToShelf(getContext());
    }

    /**
     * Both denial callbacks show the same settings prompt built from the denied permissions.
     */
    @Override
    public void onPermissionsDenied(List<String> alwaysDenied) {
        showPermissionSettings(alwaysDenied);
    }

    @Override
    public void onPermissionsDontAskAgain(List<String> alwaysDenied) {
        showPermissionSettings(alwaysDenied);
    }

    /**
     * The tip text comes from NetworkUtil for the given permissions, the button label is the
     * go-to-settings string, and the dialog is shown on the bound activity.
     */
    public void showPermissionSettings(List<String> alwaysDenied) {
        String content = NetworkUtil.getPermissionTip(getContext(), alwaysDenied);
        NetworkUtil.PermissionRationaleConfig config = new NetworkUtil.PermissionRationaleConfig(2,
                content, getContext().getString(R.string.bookstore_go_to_set), true, true);

        NetworkUtil.showPermissionDialog(activity, config, 2);
    }


    /**
     * Values outside 0 to 4 fall through with no change. The joining state keeps the layout and
     * label disabled until another status arrives; failure shows a toast and restores the add
     * label and clickability.
     */
    public final void updateAddStatus(int status) {
        switch (status) {
            case STATUS_DEFAULT:
                addBookLayout.setClickable(true);
                addBookText.setClickable(true);
                addBookText.setText(getContext().getString(R.string.book_detail_add_book));
                break;
            case STATUS_JOINING:
                addBookLayout.setClickable(false);
                addBookText.setClickable(false);
                addBookText.setText(getContext().getString(R.string.book_detail_joining));
                break;
            case STATUS_ADDED:
            // Both added codes swap the icon, grey the label and set the book's in-shelf flag,
            // which makes later addToBookshelf calls return early; book must be bound by then.
            case STATUS_ADDED_ALT:
                bookStatusIcon.setImageResource(R.drawable.bookdetails_listen_have_bookshelf);
                addBookText.setTextColor(getResources().getColor(R.color.color_999999));
                addBookLayout.setClickable(false);
                addBookText.setClickable(false);
                addBookText.setText(getContext().getString(R.string.book_detail_added_book2));
                book.setBookInBookshelf(true);
                break;
            case STATUS_FAILED:
                KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), getContext().getString(R.string.book_detail_add_book_fail));
                addBookLayout.setClickable(true);
                addBookText.setClickable(true);
                addBookText.setText(getContext().getString(R.string.book_detail_add_book));
                break;
        }
    }

    /**
     * The cast requires a BaseProjectActivity. The observers below are tied to the activity's
     * lifecycle, so LiveData stops delivering to them once it is destroyed.
     */
    public void setBookDetailActivity(final AppCompatActivity activity) {
        this.activity = (BaseProjectActivity) activity;
        menuViewModel = new ViewModelProvider(activity).get(BookDetailMenuViewModel.class);
        downloadView.setBookDetailActivity(activity);
        downloadView.setLight(false);
        // The download view, not this view, is added as a lifecycle observer here.
        activity.getLifecycle().addObserver(downloadView);
        addStatusData = menuViewModel.getAddStatusLiveData();
        downStatusData = menuViewModel.getDownStatusLiveData();
        toastMessageData = menuViewModel.getToastResLiveData();
        addStatusData.observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                updateAddStatus(integer);
            }
        });
        downStatusData.observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                updateDownStatus(integer);
            }
        });
        // There are two toast channels: this one carries string resource ids resolved through
        // getString, the next carries ready text, and both skip null values.
        toastMessageData.observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer != null) {
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), getContext().getString(integer));
                }
            }
        });
        menuViewModel.getToastMessageLiveData().observe(activity, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (s != null) {
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(), s);
                }
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers these on the main thread, so the handlers can update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReaderServiceEvent event) {
        switch (event.getEventType()) {
            case ReaderServiceEvent.READER_ADD_TO_SHELF:
                // Events for other books are ignored.
                if (book != null && ((KMBook) event.getData()).getBookId().equals(book.getBookId())) {
                    // The event data is cast to KMBook, and a matching id drives the same added
                    // state the view model's status would.
                    updateAddStatus(STATUS_ADDED);
                }
                break;
            // A shelf change from elsewhere re-runs the shelf status check rather than setting a
            // state directly.
            case ReaderServiceEvent.READER_SHELF_CHANGED:
                addBookSubscription();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the same check bindBook starts; activity and menuViewModel must already be set.
     */
    public void addBookSubscription() {
        activity.addSubscription(menuViewModel.checkBookshelfStatus());
    }

    public BookDetailFootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookDetailFootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The read-free string is passed to TextUtil.replaceNullString as the fallback for price.
     */
    public void setData(String price) {
        freeReadButton.setText(TextUtil.replaceNullString(price, getResources().getString(R.string.book_detail_read_free)));
    }
}
