/*
 * Shows a book's chapter list in the reader's slide-out catalog and lets the user jump to a
 * chapter or flip the list order. Chapters come from the hosting FBReader activity when there is
 * one, otherwise from the view model's loadChapters stream; both paths end in handleChapters,
 * which either shows an empty state or fills catalogAdapter and the header text. The sortOrder
 * field is the shared state: toggleSortOrder reverses the adapter's list and flips it, and
 * onItemClick uses it to map a tapped row back to its index in ascending order. updateTheme builds
 * a new adapter and registers downloadCallback with the activity, and onDestroy removes it.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.eventtrack.core.TrackEvent;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.viewmodel.ReadCatalogChapterViewModel;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;

import unnamed.DownloadDataSource;
import unnamed.ClickEventTracker;
import unnamed.ResourceManager;
import unnamed.TaskCallback;

/**
 * 章节目录。
 */
public class ReadSlideCatalogChapterFragment extends BaseReadSlideCatalogFragment {

    /**
     * Obtained in inject; only used to load chapters when the host activity is not FBReader.
     */
    public ReadCatalogChapterViewModel chapterViewModel;

    /**
     * This and the two header views below are looked up in createSuccessView and stay null until
     * it runs, yet updateChapterInfo and updateSortView dereference them.
     */
    public TextView chapterInfoView;

    public TextView sortNameView;

    public ImageView sortButton;

    /**
     * Chapter count from the last non-empty list given to handleChapters; shown in the "共N章"
     * header text.
     */
    public int chapterCount = 0;

    /**
     * 排序方向,默认正序
     */
    public SlideDirection sortOrder = SlideDirection.POSITIVE;

    /**
     * Registered with FBReader in updateTheme; turns download results into the adapter's download
     * marker.
     */
    public TaskCallback<DownloadDataSource.ChapterDataSourceItem> downloadCallback
            = new TaskCallback<DownloadDataSource.ChapterDataSourceItem>() {
        @Override
        public void onTaskFail(DownloadDataSource.ChapterDataSourceItem dataSource, int errorCode) {
            // Reads the field once so the null check and the call use the same adapter.
            CatalogAdapter chapterCatalogAdapter = catalogAdapter;
            if (chapterCatalogAdapter != null) {
                chapterCatalogAdapter.updateDownloadState(false);
            }
        }

        @Override
        public void onTaskSuccess(DownloadDataSource.ChapterDataSourceItem dataSource) {
            // Only when the full-download switch is on and the book is not type "1" does a result
            // change the marker: status 1 sets it, any other status or a null item clears it.
            if (isFullDownloadEnabled() && !isChapterCountShown()) {
                CatalogAdapter chapterCatalogAdapter = catalogAdapter;
                if (chapterCatalogAdapter != null) {
                    if (dataSource != null && dataSource.status == 1) {
                        chapterCatalogAdapter.updateDownloadState(true);
                    } else {
                        chapterCatalogAdapter.updateDownloadState(false);
                    }
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.reader_slide_fragment_catalog;
    }

    @Override
    public void inject() {
        // Scoped to this fragment, so the same view model instance lives as long as the fragment.
        chapterViewModel = new ViewModelProvider(this).get(ReadCatalogChapterViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For book types other than "1", a negative chapterId is clamped, e.g. -1 becomes 0; type
        // "1" keeps its value.
        if (!"1".equals(bookType)) {
            chapterId = Math.max(chapterId, 0);
        }
    }

    @Override
    public void onLoadData() {
        final FragmentActivity activity = getActivity();
        // The reader host supplies chapters synchronously; a null list becomes empty so
        // handleChapters shows the empty state instead of failing.
        if (activity instanceof FBReader) {
            List<KMChapter> chapterList = ((FBReader) activity).getChapters();
            if (chapterList == null) {
                chapterList = new ArrayList<>();
            }
            handleChapters(chapterList);
        } else {
            // Without a reader host the chapters load asynchronously; on error load status 3 is
            // shown with the empty-data image hidden.
            addSubscription(chapterViewModel.loadChapters(bookId, bookType)
                    .subscribe(this::handleChapters,
                            throwable -> {
                                notifyLoadStatus(3);
                                getLoadStatusLayout().getEmptyDataView().setEmptyDataImageVisibility(View.GONE);
                                getLoadStatusLayout().getEmptyDataView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }));

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackEvent.of("reader_catalog_chapter_click").fromView(view).send();
        Intent intent = new Intent();
        // Maps the tapped row to the chapter's index in ascending order: in reverse order row p of
        // n maps to n-1-p, e.g. row 0 of 50 rows gives 49; in positive order the row is the index.
        int findPosition = position;
        if (sortOrder == SlideDirection.POSITIVE) {
            if ("1".equals(bookType)) {
                findPosition = position;
            }
        } else {
            if ("1".equals(bookType)) {
                findPosition = catalogAdapter.getCount() - 1 - position;
            } else {
                int chapterCount = catalogAdapter.getCount(); //全部章节的数量
                findPosition = chapterCount - 1 - position; //逆转位置
            }
        }

        // For books other than type "1", choosing index 0 also sends a detail-click event with the
        // book id.
        if (findPosition == 0 && !"1".equals(bookType)) {
            HashMap<String, String> map = new HashMap<>(1);
            map.put("bookid", catalogAdapter.bookId);
            ClickEventTracker.trackEvent("reader_catalog_detail_click", map);
        }

        // The index goes to FBReader under "catalog_index" with request code 106; with any other
        // host only the tracking events are sent.
        intent.putExtra("catalog_index", findPosition);
        final FragmentActivity activity = getActivity();
        if (activity instanceof FBReader) {
            ((FBReader) activity).doSelectCataLogDone(intent, 106);
        }
    }

    /**
     * Picks one of three outcomes: an explicit "no catalog" message, a plain empty state, or the
     * filled list with status 2.
     */
    public final void handleChapters(List<KMChapter> chapterList) {
        // A type "1" book with fewer than two chapters gets status 5 with "no catalog" texts in
        // catalog colour 1.
        if (("1".equals(bookType) && chapterList.size() < 2)) {
            notifyLoadStatus(5);
            getLoadStatusLayout().getEmptyDataView().setEmptyDataImageVisibility(View.GONE);
            getLoadStatusLayout().getEmptyDataView()
                    .setEmptyDataTipsText(getString(R.string.reader_no_catalog_tips_txt));
            getLoadStatusLayout().getEmptyDataView()
                    .setEmptyDataText(getString(R.string.reader_no_catalog_txt));
            getLoadStatusLayout().getEmptyDataView()
                    .setEmptyDataTextColor(ReadCatalogViewProxy.getCatalogColors()[1]);
            getLoadStatusLayout().getEmptyDataView()
                    .setEmptyDataTipsTextColor(ReadCatalogViewProxy.getCatalogColors()[1]);

        } else if (chapterList == null || chapterList.size() <= 1) {
            // Any other book with a null list or at most one chapter gets plain status 3.
            notifyLoadStatus(3);
            getLoadStatusLayout().getEmptyDataView().setEmptyDataImageVisibility(View.GONE);
        } else {

            if (catalogAdapter != null) {
                // A freshly loaded list is shown in the order given, so sortOrder is reset to
                // POSITIVE; the last chapter's name is passed as the newest one. Status 2 is shown
                // even if no adapter exists yet.
                sortOrder = SlideDirection.POSITIVE;
                chapterCount = chapterList.size();
                catalogAdapter.update(chapterList);
                updateChapterInfo(sortOrder, chapterList.get(chapterCount - 1).getChapterName());
            }
            notifyLoadStatus(2);
        }
    }

    /**
     * 排序
     *
     * @param sort
     */
    public void sortChapters(SlideDirection sort) {
        // Reverses whatever order the adapter holds rather than sorting by a key, so the caller
        // must keep sortOrder in step. The chapters are copied into a new list before reversing,
        // and the list scrolls back to the top; an empty adapter is left alone.
        if (catalogAdapter != null && catalogAdapter.getCount() > 0) {
            List<KMChapter> newChapters = new ArrayList<>();
            newChapters.addAll(catalogAdapter.getChapterList());
            Collections.reverse(newChapters);
            catalogAdapter.update(newChapters, sort);
            catalogList.setSelection(0);
        }
    }

    public void toggleSortOrder() {
        ClickEventTracker.trackEvent("reader_catalog_sort_click");
        // Each tap reverses the list, flips sortOrder and refreshes the button.
        if (sortOrder == SlideDirection.POSITIVE) {
            sortChapters(SlideDirection.REVERSE);//逆
            sortOrder = SlideDirection.REVERSE;
            updateSortView(SlideDirection.REVERSE);
        } else {
            sortChapters(SlideDirection.POSITIVE);
            updateSortView(sortOrder);
            sortOrder = SlideDirection.POSITIVE;
            updateSortView(SlideDirection.POSITIVE);
        }
    }

    /**
     * 更新章节信息与按钮。
     */
    public final void updateChapterInfo(SlideDirection sortType, String newestChapterName) {
        //更新排序按钮
        updateSortView(sortType);
        // Type "1" shows "共N章"; other books show "已完结 共N章" when finished or "连载至 " plus the newest
        // chapter name, e.g. 120 chapters and bookOver gives "已完结 共120章".
        String chapterInfo = "1".equals(bookType) ? "共" + chapterCount + "章"
                : ((bookOver ? "已完结 共" + chapterCount + "章" : "连载至 " + newestChapterName));
        chapterInfoView.setText(chapterInfo);
    }

    /**
     * 更新正序、倒序的按钮。
     */
    public final void updateSortView(SlideDirection sortType) {
        // The label names the order a tap will switch to: POSITIVE shows "倒序" with the inversion
        // icon, REVERSE shows "正序" with the other icon; text colours 10 and 4 from the catalog
        // palette apply in both cases.
        switch (sortType) {
            case POSITIVE:
                sortNameView.setText("倒序");
                sortButton.setImageDrawable(ResourceManager.getInstance().getDrawable(R.drawable.reader_catalog_inversion_icon));
                break;
            case REVERSE:
                sortNameView.setText("正序");
                sortButton.setImageDrawable(ResourceManager.getInstance().getDrawable(R.drawable.reader_catalog_just_icon));
                break;
        }
        sortNameView.setTextColor(ReadCatalogViewProxy.getCatalogColors()[10]);
        chapterInfoView.setTextColor(ReadCatalogViewProxy.getCatalogColors()[4]);
    }

    /**
     * 全量下载开关是否打开。
     */
    public final boolean isFullDownloadEnabled() {
        // Asks the app user bridge on every call; nothing is cached here.
        return BridgeManager.getAppUserBridge().fullDownloadSwitchOn();
    }

    public final boolean isChapterCountShown() {
        // True only for book type "1"; for these books download results never change the list
        // marker.
        return "1".equals(bookType);
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        // The base class inflates the view; the header views are bound here and all later header
        // updates depend on them.
        View view = super.createSuccessView(container);

        chapterInfoView = view.findViewById(R.id.chapter_info);
        sortNameView = view.findViewById(R.id.sort_name);
        sortButton = view.findViewById(R.id.sort_btn);

        View headSpaceView = view.findViewById(R.id.space_head);
        headSpaceView.setBackgroundColor(ReadCatalogViewProxy.getCatalogColors()[6]);

        // The label, the spacer and the icon all trigger the same toggle.
        sortNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSortOrder();
            }
        });
        View space = view.findViewById(R.id.space);
        space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSortOrder();
            }
        });
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSortOrder();
            }
        });
        catalogList.setBackgroundColor(ReadCatalogViewProxy.getCatalogColors()[8]);
        return view;
    }

    @Override
    public void initLoadingView() {
        super.initLoadingView();
        // The tips padding is 8*dp8 - dp20 on each side, e.g. with 8px and 20px that is 44px left
        // and right and 8px on top.
        int dp8 = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_8);
        int dp20 = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_20);
        getLoadStatusLayout().getEmptyDataView().setEmptyDataTextSize(18f);
        getLoadStatusLayout().getEmptyDataView().setEmptyDataTipsGravity(Gravity.CENTER_HORIZONTAL);
        getLoadStatusLayout().getEmptyDataView().setEmptyDataTipsPadding(8 * dp8 - dp20, dp8, 8 * dp8 - dp20, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the download callback so the activity stops calling into this destroyed
        // fragment.
        final FragmentActivity activity = getActivity();
        if (activity instanceof FBReader) {
            ((FBReader) activity).removeDownloadCallback();
        }
    }

    @Override
    public void updateTheme() {
        // A new adapter with the current theme mode is created before super.updateTheme runs, and
        // the download callback is registered only afterwards.
        catalogAdapter = new ChapterCatalogAdapter(getActivity(), bookId, chapterId, themeMode);
        super.updateTheme();
        final FragmentActivity activity = getActivity();
        if (activity instanceof FBReader) {
            ((FBReader) activity).setDownloadCallback(downloadCallback);
        }
    }


    @Override
    public void bindListener() {
        super.bindListener();
    }
}
