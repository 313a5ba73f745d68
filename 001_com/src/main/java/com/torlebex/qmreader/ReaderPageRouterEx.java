package com.torlebex.qmreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmreader.reader.book.response.BookInfoResponse;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.functions.Consumer;

import org.geometerplus.android.fbreader.FBReader;

import unnamed.BookInfoRepository;

/**
 * Opens the reader's screens. The settings and intro screens are named by class name, so that
 * the reading screen builds without them.
 */
public class ReaderPageRouterEx {

    /**
     * Opens the book in the reading screen. action tells where it comes from ("action.fromShelf",
     * "action.fromBookStore", "action.fromBookStore.catalog", "action.fromLoading"); extras go
     * into the intent as they are. False when the book cannot be opened.
     */
    public static boolean openReader(Context context, KMBook book, String action, boolean fromVoice,
                                     boolean newTask, Bundle extras) {
        if (context == null || book == null) {
            return false;
        }
        Intent intent = new Intent(context, FBReader.class);
        intent.putExtra(FBReader.INTENT_FROM_ACTION, action);
        intent.putExtra(FBReader.INTENT_BOOK_DATA, book);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the book without any step in between.
     */
    public static boolean openReaderDirectly(Context context, KMBook book, String action, boolean newTask, Bundle extras) {
        return openReader(context, book, action, false, newTask, extras);
    }

    /**
     * Opens the book for listening: the reading screen reads it aloud from where reading stopped.
     * voiceAction: "OPEN_VOICE", "OPEN_VOICE_MAY_REMAIN_PROGRESS"; source names the entry.
     */
    public static boolean openListenBook(Context context, CommonBook book, String voiceAction, String source) {
        if (book == null) {
            return false;
        }
        Bundle extras = new Bundle();
        extras.putString(FBReader.INTENT_VOICE_ACTION, voiceAction);
        return openReader(context, book.getKmBook(), "action.fromBookStore", true, false, extras);
    }

    /**
     * Listens to the book that the voice player last played.
     */
    public static boolean startVoiceWithBook(Activity activity, CommonBook book, String voiceAction, Bundle extras) {
        if (book == null) {
            return false;
        }
        Bundle all = new Bundle();
        if (extras != null) {
            all.putAll(extras);
        }
        all.putString(FBReader.INTENT_VOICE_ACTION, voiceAction);
        return openReader(activity, book.getKmBook(), "action.fromBookStore", true, false, all);
    }

    public static void startVipActivity(Context context, String source) {
        com.torlebex.qmreader.bridge.BridgeManager.getPageRouterBridge().startVipPay(context, source);
    }

    public static void startReaderSettingActivity(Context context) {
        context.startActivity(new Intent().setClassName(context, "com.torlebex.qmreader.reader.ui.ReadSettingActivity"));
    }

    public static void startCoverProfileDetailActivity(Context context, String profile) {
        Intent intent = new Intent().setClassName(context, "com.torlebex.qmreader.reader.ui.CoverProfileDetailActivity");
        intent.putExtra("INTENT_COVER_DETAIL_DATA", profile);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shares a book's link (from its book info) through the system share sheet; source is where the
     * share started.
     */
    public static void shareBook(final Context context, KMBook book, final String source) {
        if (book == null) {
            return;
        }
        new BookInfoRepository().getBookInfo(book.getBookId()).subscribe(new Consumer<BookInfoResponse>() {
            @Override
            public void accept(BookInfoResponse response) {
                if (response.getData() == null || TextUtils.isEmpty(response.getData().getShare_link())) {
                    KMADToast.setToastIntShort(context, R.string.share_error_message);
                    return;
                }
                String title = TextUtils.isEmpty(response.getData().getShare_standard_title())
                        ? context.getString(R.string.reader_app_name) : response.getData().getShare_standard_title();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, title + response.getData().getShare_link());
                Intent chooser = Intent.createChooser(intent, null);
                if (!(context instanceof Activity)) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(chooser);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KMADToast.setToastIntShort(context, R.string.share_error_message);
            }
        });
    }
}
