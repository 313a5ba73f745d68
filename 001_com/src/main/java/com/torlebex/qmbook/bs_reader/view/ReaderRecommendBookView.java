/*
 * Recommendation block of up to three books shown in the reader, with a title and a close button
 * that opens a RecommendCloseMenu. bindBooks fills three OneBookView rows from a list, records
 * each bound id with the RecommendBookManager, and gives each row an add-shelf listener that asks
 * the manager to add the book. While attached, the view listens on EventBus for shelf-add events,
 * which mark matching rows as in the shelf, and observes ReaderThemeManager, whose theme-index
 * notifications recolor the text and swap the close icon. isBefore selects the "reader_before-"
 * statistics codes, and reportBooksShown asks each row to log its show event.
 */
package com.torlebex.qmbook.bs_reader.view;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.R;
import unnamed.BindPhoneManager;
import unnamed.BookShelfEvent;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.DeviceInfo;
import unnamed.ReaderThemeManager;
import unnamed.RecommendBookManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ViewConstructor")
public class ReaderRecommendBookView extends LinearLayout implements Observer, LifecycleObserver {

    public final TextView titleView;
    public final ImageView closeIcon;
    public final OneBookView book1View;
    public final OneBookView book2View;
    public final OneBookView book3View;
    /**
     * Last color applied by applyTheme; it starts at 0, so the first applyTheme call recolors the
     * views unless the theme color is itself 0.
     */
    public int themeColor;
    /**
     * Theme index read from DeviceInfo in the constructor and replaced by ReaderThemeManager
     * notifications; it selects both the text color and the close icon.
     */
    public int themeMode;

    /**
     * Null until bindBooks stores a manager, so close-menu changes and add-shelf taps have no
     * effect before then.
     */
    public RecommendBookManager shelfManager;
    /**
     * Written on every bindBooks call, including ones that return early; read when the close menu
     * opens and to choose the close-click event name.
     */
    public boolean isBefore;
    /**
     * Created on the first close tap and reused afterwards.
     */
    public RecommendCloseMenu recommendPopup;

    @NonNull
    public final BaseProjectActivity activity;

    public ReaderRecommendBookView(@NonNull BaseProjectActivity context) {
        super(context);
        this.activity = context;
        LayoutInflater.from(context).inflate(R.layout.reader_recommend_book_view, this);
        titleView = findViewById(R.id.tv_title);
        closeIcon = findViewById(R.id.iv_close);
        book1View = findViewById(R.id.book1);
        book2View = findViewById(R.id.book2);
        book3View = findViewById(R.id.book3);
        // 30dp padding on left and right, 16dp on top and none at the bottom.
        int marginValue = KMScreenUtil.getDimensPx(context, R.dimen.dp_30);
        setPadding(marginValue, KMScreenUtil.getDimensPx(context, R.dimen.dp_16), marginValue, 0);
        themeMode = DeviceInfo.getInstance().getBgIndex(context);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The popup and its change listener are built once; the listener reads
                // shelfManager when a change happens, so it uses the manager from the latest
                // bindBooks.
                if (recommendPopup == null) {
                    recommendPopup = new RecommendCloseMenu(v.getContext());
                    recommendPopup.setChangedListener(new RecommendCloseMenu.ChangedListener() {
                        @Override
                        public void onChanged() {
                            if (shelfManager != null) {
                                shelfManager.onRecommendSettingChanged();
                            }
                        }
                    });
                }
                recommendPopup.setBeforeLikeBook(isBefore);
                // A popup that is already showing is dismissed before showAtAnchor, so a repeated
                // tap shows it again at the tapped icon.
                if (recommendPopup.isShowing()) {
                    recommendPopup.dismiss();
                }
                recommendPopup.showAtAnchor(v);
                if (isBefore) {
                    ClickEventTracker.sendClickEvent("reader_before-likebook_close_click");
                } else {
                    ClickEventTracker.sendClickEvent("reader_likebook_close_click");
                }
            }
        });
    }

    /**
     * Chooses a close-icon drawable by theme index; 2 and 9 share one image, 3 and 8 share
     * another, and any index not listed falls to the default image.
     */
    private void setCloseIcon(int themeMode) {
        if (closeIcon == null) {
            return;
        }
        switch (themeMode) {
            case 1:
                closeIcon.setImageResource(R.drawable.ad_bottom_close_green);
                break;
            case 2:
            case 9:
                closeIcon.setImageResource(R.drawable.ad_bottom_close_white);
                break;
            case 3:
            case 8:
                closeIcon.setImageResource(R.drawable.ad_bottom_close_night);
                break;
            case 4:
                closeIcon.setImageResource(R.drawable.ad_bottom_close_yellow);
                break;
            case 5:
                closeIcon.setImageResource(R.drawable.ad_bottom_close_brown);
                break;
            case 6:
                closeIcon.setImageResource(R.drawable.ad_bottom_close_blue);
                break;
            case 7:
                closeIcon.setImageResource(R.drawable.ad_bottom_close_pink);
                break;
            default:
                closeIcon.setImageResource(R.drawable.ad_bottom_close_parchment);
                break;
        }
    }

    /**
     * Replaces the 7-character "reader_" prefix, so "reader_likebook_[action]" becomes
     * "reader_before-likebook_[action]". Codes already starting with "reader_before-" come back
     * unchanged; this matters because bindBooks rewrites the entity's code in place, and binding
     * the same entity again must not add the prefix twice.
     */
    @NonNull
    public final String toBeforeStatCode(@NonNull String code) {
        if (code.startsWith("reader_") && !code.startsWith("reader_before-")) {
            return "reader_before-" + code.substring(7);
        }
        return code;
    }

    /**
     * Delegates to each row; a row with no entity, or whose entity already logged its show, sends
     * nothing.
     */
    public void reportBooksShown() {
        if (book1View != null) {
            book1View.reportShow();
        }
        if (book2View != null) {
            book2View.reportShow();
        }
        if (book3View != null) {
            book3View.reportShow();
        }
    }

    /**
     * Checks registration first so it can run from both onStop and onDetachedFromWindow without
     * unregistering twice.
     */
    public final void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the owner's ON_STOP through ReaderRecommendBookView_LifecycleAdapter; EventBus
     * registration is only restored in onAttachedToWindow, not on a later start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        unregisterEventBus();
    }

    /**
     * Looks up the content text color for themeMode and returns early when it equals themeColor,
     * so repeated calls for the same theme do no view work; otherwise it colors the title and
     * passes the color to each row's applyTextColor.
     */
    public final void applyTheme() {
        final int newColor = BindPhoneManager.getInstance().getContentTextColorByTheme(themeMode);
        if (themeColor == newColor) {
            return;
        }
        themeColor = newColor;

        if (titleView != null) {
            titleView.setTextColor(newColor);
        }
        if (book1View != null) {
            book1View.applyTextColor(themeColor);
        }
        if (book2View != null) {
            book2View.applyTextColor(themeColor);
        }
        if (book3View != null) {
            book3View.applyTextColor(themeColor);
        }
    }

    /**
     * Binds the first three list entries at most; a null manager or empty list returns after only
     * storing isBefore. Row 1 is hidden when the first entry is null, and rows 2 and 3 are hidden
     * when the list is too short or their entry is null, so a two-book list shows rows 1 and 2 and
     * hides row 3. Each bound book has its stat code rewritten in place when isBefore is set and
     * its id added to the manager; the close icon and theme colors are refreshed at the end.
     */
    public void bindBooks(RecommendBookManager manager, List<BookStoreBookEntity> bookEntities, boolean isBefore) {
        this.isBefore = isBefore;

        if (manager == null || TextUtil.isEmpty(bookEntities)) {
            return;
        }

        // The tag stays "recommend" until onDetachedFromWindow resets it to null.
        setTag("recommend");
        shelfManager = manager;

        if (book1View != null) {
            BookStoreBookEntity bookEntity = bookEntities.get(0);
            if (bookEntity != null) {
                book1View.setVisibility(VISIBLE);
                if (isBefore) {
                    bookEntity.setStat_code(toBeforeStatCode(bookEntity.getStat_code()));
                }
                manager.addRecommendBookId(bookEntity.getId());
                book1View.bind(bookEntity, createAddShelfListener(bookEntity));
            } else {
                book1View.setVisibility(GONE);
            }
        }
        if (book2View != null) {
            if (bookEntities.size() > 1 && bookEntities.get(1) != null) {
                BookStoreBookEntity bookEntity = bookEntities.get(1);
                if (isBefore) {
                    bookEntity.setStat_code(toBeforeStatCode(bookEntity.getStat_code()));
                }
                manager.addRecommendBookId(bookEntity.getId());
                book2View.bind(bookEntity, createAddShelfListener(bookEntity));
                book2View.setVisibility(VISIBLE);
            } else {
                book2View.setVisibility(GONE);
            }
        }
        if (book3View != null) {
            if (bookEntities.size() > 2 && bookEntities.get(2) != null) {
                BookStoreBookEntity bookEntity = bookEntities.get(2);
                if (isBefore) {
                    bookEntity.setStat_code(toBeforeStatCode(bookEntity.getStat_code()));
                }
                manager.addRecommendBookId(bookEntity.getId());
                book3View.bind(bookEntity, createAddShelfListener(bookEntity));
                book3View.setVisibility(VISIBLE);
            } else {
                book3View.setVisibility(GONE);
            }
        }
        setCloseIcon(themeMode);
        applyTheme();
    }

    /**
     * Ignores fast double taps and books already in the shelf, then asks shelfManager to add the
     * book and logs a "_join" event. The in-shelf flag is not set here; markInShelf sets it when
     * the shelf event arrives through updateShelfStatus.
     */
    public final View.OnClickListener createAddShelfListener(BookStoreBookEntity bookEntity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick() || bookEntity.isInShelf()) {
                    return;
                }
                if (shelfManager != null && bookEntity != null) {
                    shelfManager.addBookToShelf(bookEntity.getKMBook());
                    ClickEventTracker.sendClickEventWithStringParams(bookEntity.getStat_code().replace("[action]", "_join"), bookEntity.getStat_params());
                }
            }
        };
    }

    /**
     * The isRegistered check is needed because EventBus throws when a subscriber registers twice.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ReaderThemeManager.getInstance().addObserver(this);
    }

    /**
     * Undoes both registrations done on attach and clears the "recommend" tag.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderThemeManager.getInstance().deleteObserver(this);
        setTag(null);
        unregisterEventBus();
    }

    /**
     * The argument is the new theme index; when it equals the current one nothing changes,
     * otherwise text colors and the close icon are updated.
     */
    @Override
    public void update(Observable o, Object arg) {
        int mode = (Integer) arg;
        if (themeMode != mode) {
            themeMode = mode;
            applyTheme();
            setCloseIcon(mode);
        }
    }

    /**
     * Runs on the main thread, which view updates require. Only ADD_TO_SHELF events whose data is
     * a String book id are handled, and each row changes only if the id matches its own book.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShelfStatus(BookShelfEvent eventMessage) {

        if (eventMessage != null && BookShelfEvent.ADD_TO_SHELF == eventMessage.getEventType()) {
            Object object = eventMessage.getData();
            if (object instanceof String) {
                String bookId = (String) object;
                if (book1View != null) {
                    book1View.markInShelf(bookId);
                }
                if (book2View != null) {
                    book2View.markInShelf(bookId);
                }
                if (book3View != null) {
                    book3View.markInShelf(bookId);
                }
            }
        }
    }
}
