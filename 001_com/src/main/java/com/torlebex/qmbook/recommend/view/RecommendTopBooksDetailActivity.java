/*
 * Shows a snapping, paged list of recommended books for one book id, loaded either for the
 * bookshelf or for the book store depending on the source extra. inject reads the intent extras,
 * creates the view model and registers every observer; initView later reads item sizes from that
 * view model, so inject must already have run. onLoadData starts the load, and view-model LiveData
 * then drives the adapter contents, the load status, the add-to-shelf toast and opening the
 * reader. Adapter item actions call back into the same view model, and the snap helper reports
 * each target page back to the adapter.
 */
package com.torlebex.qmbook.recommend.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.recommend.adapter.BookRecommendPagerAdapter;
import com.torlebex.qmbook.recommend.adapter.QMPagerSnapHelper;
import com.torlebex.qmbook.recommend.model.entity.TopRecommendBookEntity;
import com.torlebex.qmbook.recommend.viewmodel.RecommendBooksViewModel;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import unnamed.AppContextHolder;
import unnamed.ClickEventTracker;
import unnamed.CommentNavigator;
import unnamed.GsonProvider;
import unnamed.R;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(host = "book", path = "/recommend-books")
public class RecommendTopBooksDetailActivity extends BaseProjectActivity {
    /**
     * Parsed from the JSON extra in inject; stays null when that extra is missing or empty, and is
     * passed as is to the adapter.
     */
    @Nullable
    public HashMap<String, String> params;
    public String bookId;
    public String pageTitle;
    /**
     * Defaults to the bookshelf value and is replaced only by a non-empty INTENT_FROM extra; it
     * picks both the loader in onLoadData and the exposure event.
     */
    public String source = "BOOK_SHELF";
    public RecyclerView recyclerView;
    public BookRecommendPagerAdapter adapter;
    public RecommendBooksViewModel viewModel;
    public QMPagerSnapHelper snapHelper;

    @Override
    public View createSuccessView() {
        View successView = LayoutInflater.from(this).inflate(R.layout.activity_top_recommend_books, null);
        initView(successView);
        return successView;
    }

    @Override
    public void initKMNightShadow() {
    }

    public final void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.rv_content);
        // Item actions only ask the view model for work; results come back through the observers
        // registered in observeData.
        adapter = new BookRecommendPagerAdapter(this, viewModel.getItemWidth(this), params, isFromBookShelf(), new BookRecommendPagerAdapter.ItemActionListener() {
            @Override
            public void onAddShelf(@NonNull TopRecommendBookEntity book) {
                // 增加书架
                getViewModel(RecommendTopBooksDetailActivity.this).addToShelf(book);
            }

            @Override
            public void onBookDetail(String strBookId) {
                // 跳转至书籍详情页
                CommentNavigator.openBookDetail(RecommendTopBooksDetailActivity.this, strBookId, false);
            }

            @Override
            public void onPreview(@NonNull TopRecommendBookEntity book) {
                // 预览
                getViewModel(RecommendTopBooksDetailActivity.this).openBook(book.mapToKMBook2());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Overrides the target search so that the page a fling settles on is stored in the adapter
        // before the snap happens.
        snapHelper = new QMPagerSnapHelper(recyclerView) {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int nPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                getAdapter(RecommendTopBooksDetailActivity.this).setCurrentPosition(nPosition);
                return nPosition;
            }
        };
        // Sizes come from the view model so the snap helper pages by the same width the adapter
        // lays items out with.
        snapHelper.setItemSize(viewModel.getItemHeight(this), viewModel.getItemWidth(this));
        snapHelper.setEdgeOffset(KMScreenUtil.getDimensPx(getApplicationContext(), R.dimen.dp_20));
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void inject() {
        Intent intent = getIntent();
        if (intent != null) {
            bookId = intent.getStringExtra("INTENT_BOOK_ID");
            pageTitle = intent.getStringExtra("INTENT_PAGE_TITLE");
            String strFrom = intent.getStringExtra("INTENT_FROM");
            if (TextUtil.isNotEmpty(strFrom)) {
                source = strFrom;
            }
            String paramsString = intent.getStringExtra("INTENT_PARAMS_STRING");
            if (TextUtil.isNotEmpty(paramsString)) {
                // Gson builds a raw HashMap here, so values are whatever types the JSON yields.
                params = GsonProvider.getInstance().getGson().fromJson(paramsString, HashMap.class);
            }
        }
        // Registering observers right after creation means results from any load started later are
        // delivered.
        viewModel = new ViewModelProvider(this).get(RecommendBooksViewModel.class);
        observeData();
    }

    // 监听数据
    public final void observeData() {
        // 加载推荐榜单
        viewModel.getRecommendBooksData().observe(this, new Observer<List<TopRecommendBookEntity>>() {
            @Override
            public void onChanged(List<TopRecommendBookEntity> list) {
                // A null or empty list changes nothing here, so the screen keeps whatever status
                // the load status observer last set.
                if (list != null && list.size() > 0) {
                    notifyLoadStatus(KMLoadStatusView.SUCCESS);
                    getAdapter(RecommendTopBooksDetailActivity.this).setData(list);
                    // Exposure is reported once per non-empty delivery, with a different event for
                    // shelf and store sources.
                    if (checkFromBookShelf(RecommendTopBooksDetailActivity.this)) {
                        // 书架曝光
                        ClickEventTracker.trackEvent("todaybook_#_#_open");
                    } else {
                        // 书城曝光
                        ClickEventTracker.trackEvent("everydaybook_#_#_open");
                    }
                }
            }
        });
        // 加入书架回调
        viewModel.getAddShelfData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Redraws every item so the book just added shows its new shelf state.
                getAdapter(RecommendTopBooksDetailActivity.this).notifyDataSetChanged();
                KMADToast.setToastStrShort(AppContextHolder.getContext(), "已加入书架");
            }
        });
        // 点击阅读
        viewModel.getOpenBookData().observe(this, new Observer<KMBook>() {
            @Override
            public void onChanged(KMBook kmBook) {
                CommentNavigator.openReader(RecommendTopBooksDetailActivity.this, kmBook, "action.fromBookStore");
            }
        });
        // 监听状态
        viewModel.getLoadStatusData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer nState) {
                // Null states are ignored so the status view is never set from a missing value.
                if (nState != null) {
                    notifyLoadStatus(nState);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clears the cached sizes so the next two getters recompute them for the new
        // configuration.
        viewModel.resetItemSize();
        int nItemHeight = viewModel.getItemHeight(this);
        int nItemWidth = viewModel.getItemWidth(this);
        if (recyclerView != null) {
            // Height is written straight into the layout params; the requestLayout at the end
            // makes it take effect.
            recyclerView.getLayoutParams().height = nItemHeight;
        }
        adapter.setItemWidth(nItemWidth);
        adapter.notifyDataSetChanged();
        if (snapHelper != null) {
            snapHelper.setItemSize(nItemHeight, nItemWidth);
        }
        recyclerView.requestLayout();
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(KMLoadStatusView.LOADING);
        // Tells the loader whether this is a tablet: "1" for a pad, "0" otherwise.
        String strPadFlag = KMScreenUtil.isPad(this) ? "1" : "0";
        if (isFromBookShelf()) {
            viewModel.loadShelfRecommendBooks(bookId, strPadFlag);
        } else {
            viewModel.loadStoreRecommendBooks(bookId, strPadFlag);
        }
    }

    /**
     * Static accessors let the anonymous listeners reach the current adapter and view model.
     */
    public static BookRecommendPagerAdapter getAdapter(RecommendTopBooksDetailActivity activity) {
        return activity.adapter;
    }

    public static boolean checkFromBookShelf(RecommendTopBooksDetailActivity activity) {
        return activity.isFromBookShelf();
    }

    public static RecommendBooksViewModel getViewModel(RecommendTopBooksDetailActivity activity) {
        return activity.viewModel;
    }

    @Override
    public String getTitleBarName() {
        // Null when the title extra was not supplied.
        return pageTitle;
    }

    // 书架来源
    public final boolean isFromBookShelf() {
        return "BOOK_SHELF".equals(source);
    }
}
