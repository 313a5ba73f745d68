/*
 * Shows a reader's bookmark list inside the slide-out catalog panel, where a tap jumps to a
 * bookmark, a long press deletes it after confirmation, and the sort control flips the list order.
 * createSuccessView inflates the layout and calls initView. initView builds the chapter-id map,
 * fills each bookmark's chapter index and name, and loads a first sorted list from the hosting
 * FBReader activity. onLoadData later reloads bookmarks through the view model and switches the
 * load-status layout between content and an empty state. The adapter's data list is the shared
 * state: clicks, sorting and deletion all index into it, so positions must match what the list
 * shows.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.model.ReadBookmarkModel;
import com.torlebex.qmreader.reader.viewmodel.ReadBookmarkViewModel;
import com.torlebex.qmservice.reader.entity.BookMark;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

import unnamed.BookmarkItem;
import unnamed.ResourceManager;
import unnamed.BookmarkAdapter;
import unnamed.ClickEventTracker;

/**
 * 目录书签列表绘制
 */
public class ReadSlideBookmarkFragment extends BaseReaderAppFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener {
    public BookmarkAdapter adapter;
    public boolean bookOver; //true表示该书籍已完结
    public String bookType;
    public TextView chapterInfoView; //展示章节信息
    public ListView bookmarkListView;
    public ImageView sortButton;
    public TextView sortNameView;

    /**
     * 章节id到章节的映射
     */
    public Map<String, KMChapter> chapterMap;
    public ReadBookmarkViewModel bookmarkViewModel;
    /**
     * 长按删除书签，提示用户框
     */
    public AdapterView.OnItemLongClickListener longClickListener = (parent, view, position, id) -> {
        // A position at or past the data size opens no dialog. Returning true consumes the long
        // press, so onItemClick does not also fire for it.
        if (position >= adapter.getData().size()) {
            return true;
        }
        // Only mark type 1 gets the cancel-underline title. Types -1, 0 and any other value, such
        // as 2, get the delete-bookmark title.
        int type = ReaderUtils.parseInt(adapter.getData().get(position).getBookMark().getMk_type());
        String title;
        if (type == -1 || 0 == type) {
            title = "删除书签";
        } else if (1 == type) {
            title = "取消划线";
        } else {
            title = "删除书签";
        }
        // Nothing is removed until the user confirms. Cancel does nothing, and the position
        // captured here is the one passed to deleteBookmark.
        BookRecordDeleteDialog.showDeleteDialog(getActivity().getSupportFragmentManager(), new BookRecordDeleteDialog.OnDeleteListener() {
            @Override
            public void onConfirm() {
                deleteBookmark(position); //删除书签
            }

            @Override
            public void onCancel() {

            }
        }, title);
        return true;
    };
    /**
     * The sort helpers receive the opposite of this flag. Because it starts as true, initView's
     * sortBookMark call passes false to match the reverse order.
     */
    public boolean inverseOrder = true; //目录正序反序，默认为反序

    @Override
    public boolean needInject() {
        return true;
    }

    /**
     * 为书签设置章节序号，章节名为空时补全章节名并写回数据库
     */
    public final void saveChapterIndexes(Map<String, KMChapter> chapterMap, List<BookMark> bookmarkList, boolean isLocalBook) {
        // Bookmarks whose chapter id is not in the map are skipped and keep their old index. For a
        // local book the index is the chapter id parsed as a number, so chapter id "12" gives 12.
        // For other books it is the chapter's sort value. Only bookmarks that had an empty name
        // and got one filled in are written back. That database update is subscribed with no
        // result or error handling.
        List<BookMark> wrongBookMarkList = new ArrayList<>();
        for (BookMark bookMark : bookmarkList) {
            KMChapter kmChapter = chapterMap.get(bookMark.getChapter_id());
            if (null == kmChapter) {
                continue;
            }
            bookMark.setChapterIndex(isLocalBook ? ReaderUtils.parseInt(kmChapter.getChapterId()) :
                    kmChapter.getChapterSort());
            if (TextUtil.isEmpty(bookMark.getChapter_name())) {
                bookMark.setChapter_name(kmChapter.getChapterName());
                wrongBookMarkList.add(bookMark);
            }
        }
        if (TextUtil.isNotEmpty(wrongBookMarkList)) {
            ReaderDBHelper.getInstance().getKMBookDBProvider().updateKMBookMarks(wrongBookMarkList)
                    .subscribe();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bookOver stays false and bookType stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the exact string "1" marks the book as finished. A missing key falls back to
            // "0".
            bookOver = bundle.getString("catalog_book_over", "0").equals("1");
            bookType = bundle.getString("catalog_book_type", "0");
        }
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.reader_slide_fragment_bookmark, container, false);
        bookmarkListView = view.findViewById(R.id.reader_slide_bookmark_list);
        initView(view);
        return view;
    }

    @Override
    public void initLoadingView() {
        super.initLoadingView();
        // Each horizontal padding is eight times dp_8 minus dp_20. On a screen where dp_8 is 8px
        // and dp_20 is 20px, that gives 64 - 20 = 44px per side.
        int dpSize = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_8);
        int dpSize20 = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_20);
        getLoadStatusLayout().getEmptyDataView().setEmptyDataTextSize(18);
        getLoadStatusLayout().getEmptyDataView().setEmptyDataTipsGravity(1);
        getLoadStatusLayout().getEmptyDataView().setEmptyDataTipsPadding((dpSize * 8) - dpSize20, dpSize, (dpSize * 8) - dpSize20, 0);
    }

    public final void initView(View view) {
        // Adapter, listeners and colours are set up before any data is loaded, so that setData and
        // updateSortView below find their views ready.
        registerForContextMenu(bookmarkListView);
        //给列表添加adapter
        adapter = new BookmarkAdapter(getActivity());
        bookmarkListView.setAdapter(adapter);
        bookmarkListView.setOnItemClickListener(this);
        chapterInfoView = view.findViewById(R.id.chapter_info);
        sortButton = view.findViewById(R.id.sort_btn);
        sortNameView = view.findViewById(R.id.sort_name);
        sortNameView.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        bookmarkListView.setBackgroundColor(ReadCatalogViewProxy.getCatalogColors()[8]);
        view.findViewById(R.id.space_head).setBackgroundColor(ReadCatalogViewProxy.getCatalogColors()[6]);

        FragmentActivity activity = getActivity();
        // Chapters are keyed by chapter id, and a later duplicate id overwrites an earlier one. A
        // null chapter list gives an empty map. If the host is not an FBReader, chapterMap stays
        // null.
        if (activity instanceof FBReader) {
            List<KMChapter> chapterTemp = ((FBReader) activity).getChapters();
            if (chapterTemp == null) {
                chapterTemp = new ArrayList<>();
            }
            chapterMap = new HashMap<>(chapterTemp.size());
            for (KMChapter chapter : chapterTemp) {
                chapterMap.put(chapter.getChapterId(), chapter);
            }
            adapter.setChapters(chapterTemp, chapterMap);
        }

        // The list stays null when the reader app is null. Otherwise chapter indexes and names are
        // filled in before the bookmarks are sorted and handed to the adapter. The next line casts
        // the host to FBReader without a check, so this fragment expects that host.
        List<BookmarkItem> bookMarkList = null;
        FBReaderApp fbReaderApp = ((FBReader) getActivity()).getFBReaderApp();
        if (fbReaderApp != null) {
            List<BookMark> originMarkList = fbReaderApp.getBookmarkList();
            saveChapterIndexes(chapterMap, originMarkList, fbReaderApp.isLocalBook());
            bookMarkList = ReadBookmarkModel.sortBookMark(originMarkList, false);
        }
        bookmarkListView.setOnItemLongClickListener(longClickListener);
        adapter.setData(bookMarkList);
        // Sets the order label and icon for the starting reverse order.
        updateSortView();
    }

    @Override
    public void inject() {
        bookmarkViewModel = new ViewModelProvider(this).get(ReadBookmarkViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // The sort icon and its text label do the same thing.
        int id = v.getId();
        if (id == R.id.sort_btn) {
            toggleSortOrder();
        } else if (id == R.id.sort_name) {
            toggleSortOrder();
        }
    }

    public final void toggleSortOrder() {
        // The flag is flipped before sorting, so the current adapter data is re-sorted in the new
        // order. The list then scrolls back to its first row.
        inverseOrder = !inverseOrder;
        List<BookmarkItem> bookmarkData = ReadBookmarkModel.sortBookMarkWrapper(adapter.getData(), !inverseOrder);
        adapter.setData(bookmarkData);
        bookmarkListView.setSelection(0);
        updateSortView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list or an out-of-range position does nothing except log the click event below.
        // The chosen bookmark goes to the host under INTENT_BOOKMARK_KEY together with code 108.
        List<BookmarkItem> bookmarkItems = adapter.getData();
        if (bookmarkItems != null && position < bookmarkItems.size()) {
            BookmarkItem bookmarkItem = bookmarkItems.get(position);
            Intent goPageIntent = new Intent();
            goPageIntent.putExtra("INTENT_BOOKMARK_KEY", bookmarkItem.getBookMark());
            FragmentActivity activity = getActivity();
            if (activity instanceof FBReader) {
                ((FBReader) activity).doSelectCataLogDone(goPageIntent, 108);
            }
        }
        // This event is logged on every click, including ignored ones.
        ClickEventTracker.trackEvent("reader_catalog_bookmarks_click");
    }

    /**
     * The bookmark is removed from the page factory first, then from the adapter's own list by
     * position. The remaining list is then re-sorted in the current order. When nothing is left,
     * the same empty state that onLoadData shows for an empty result is set up here.
     */
    public final void deleteBookmark(int position) {
        FragmentActivity activity = getActivity();
        if (activity instanceof FBReader) {
            FBReaderApp fbReaderApp = ((FBReader) activity).getFBReaderApp();
            List<BookmarkItem> itemList = adapter.getData();
            fbReaderApp.getPageFactory().removeBookMark(itemList.get(position).getBookMark());
            itemList.remove(position);
            List<BookmarkItem> bookmarkDataSnapshot = ReadBookmarkModel.sortBookMarkWrapper(adapter.getData(), !inverseOrder);
            adapter.setData(bookmarkDataSnapshot);
            if (bookmarkDataSnapshot.size() <= 0) {
                notifyLoadStatus(5);
                getLoadStatusLayout().getEmptyDataView().setEmptyDataImageVisibility(View.GONE);
                getLoadStatusLayout().getEmptyDataView().setEmptyDataTipsText(getString(R.string.reader_no_bookmark_tips_txt));
                getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.reader_no_bookmark_txt));
                getLoadStatusLayout().getEmptyDataView().setEmptyDataTextColor(ReadCatalogViewProxy.getCatalogColors()[1]);
                getLoadStatusLayout().getEmptyDataView().setEmptyDataTipsTextColor(ReadCatalogViewProxy.getCatalogColors()[1]);
            }
        }
    }

    /**
     * An empty chapter list leaves the label's current text unchanged. When bookType is "1", the
     * label shows the full chapter count. For a finished book of another type it shows one less
     * than the list size, so 101 entries give 100 chapters. An unfinished book shows the last
     * chapter's name instead.
     */
    public final void updateChapterInfo(List<KMChapter> chapterList) {
        if (chapterList.size() > 0) {
            String chapterInfo;
            if ("1".equals(bookType)) {
                chapterInfo = "共" + chapterList.size() + "章";
            } else {
                if (bookOver) {
                    chapterInfo = "已完结 共" + (chapterList.size() - 1) + "章";
                } else {
                    chapterInfo = "连载至 " + chapterList.get(chapterList.size() - 1).getChapterName();
                }
            }
            chapterInfoView.setText(chapterInfo);
        }
    }

    /**
     * Label, icon and both text colours are set again on every call, so this follows whatever
     * value inverseOrder has at that moment.
     */
    public final void updateSortView() {
        if (inverseOrder) {
            sortNameView.setText("倒序");
            sortButton.setImageDrawable(ResourceManager.getInstance().getDrawable(R.drawable.reader_catalog_inversion_icon));
        } else {
            sortNameView.setText("正序");
            sortButton.setImageDrawable(ResourceManager.getInstance().getDrawable(R.drawable.reader_catalog_just_icon));
        }
        sortNameView.setTextColor(ReadCatalogViewProxy.getCatalogColors()[10]);
        chapterInfoView.setTextColor(ReadCatalogViewProxy.getCatalogColors()[4]);
    }

    @Override
    public void onLoadData() {
        // The chapter summary is filled from the host's chapters before the bookmarks load.
        FragmentActivity activity = getActivity();
        if (activity instanceof FBReader) {
            List<KMChapter> chapterTemp = ((FBReader) activity).getChapters();
            if (chapterTemp == null) {
                chapterTemp = new ArrayList<>();
            }

            updateChapterInfo(chapterTemp);
        }

        // The reload uses the chapterMap built in initView, so initView must have run first. A
        // non-empty result replaces the adapter data and sets status 2.
        addSubscription(bookmarkViewModel.loadBookmarks(((FBReader) getActivity()).getFBReaderApp(), chapterMap)
                .subscribe(new Consumer<List<BookmarkItem>>() {
                    @Override
                    public void accept(List<BookmarkItem> list) throws Exception {
                        if (list != null && list.size() > 0) {
                            adapter.setData(list);
                            notifyLoadStatus(2);
                        } else {
                            // A null or empty result shows the no-bookmark empty state with no
                            // image. A click listener that does nothing is also attached to the
                            // empty view.
                            notifyLoadStatus(5);
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataImageVisibility(View.GONE);
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataTipsText(getString(R.string.reader_no_bookmark_tips_txt));
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.reader_no_bookmark_txt));
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataTextColor(ReadCatalogViewProxy.getCatalogColors()[1]);
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataTipsTextColor(ReadCatalogViewProxy.getCatalogColors()[1]);
                            getLoadStatusLayout().getEmptyDataView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the same empty state is shown, but no click listener is
                        // attached here.
                        notifyLoadStatus(5);
                        getLoadStatusLayout().getEmptyDataView().setEmptyDataImageVisibility(View.GONE);
                        getLoadStatusLayout().getEmptyDataView().setEmptyDataTipsText(getString(R.string.reader_no_bookmark_tips_txt));
                        getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.reader_no_bookmark_txt));
                        getLoadStatusLayout().getEmptyDataView().setEmptyDataTextColor(ReadCatalogViewProxy.getCatalogColors()[1]);
                        getLoadStatusLayout().getEmptyDataView().setEmptyDataTipsTextColor(ReadCatalogViewProxy.getCatalogColors()[1]);
                    }
                }));
    }

}
