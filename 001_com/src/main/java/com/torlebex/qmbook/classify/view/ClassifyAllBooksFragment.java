/*
 * Shows a paged list of category books with groups of filter tags, built twice: once in a header
 * at the top of the list and once in a popup that a sticky bar opens. `inject` creates the view
 * model and registers observers, and `createSuccessView` builds the views, the adapter and the
 * state maps. The book-list observer then rebuilds the title text and the filter groups, restores
 * the checked tags and binds the page of books. Selection state is shared through maps keyed by
 * filter key, so one stored position checks the same tag in both copies of a group. A tag click
 * writes to those maps and to the view model's filter params, resets the page to 1 and reloads.
 * The observers use views and the adapter made in `createSuccessView`, so data must not arrive
 * before that method has run.
 */
package com.torlebex.qmbook.classify.view;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.base.BaseBookLazyLoadFragment;
import com.torlebex.qmbook.classify.model.response.ClassifyBookListResponse;
import com.torlebex.qmbook.classify.view.adapter.ClassifyBookListAdapter;
import com.torlebex.qmbook.classify.viewmodel.ClassifyAllBooksViewModel;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.torlebex.qmres.flowlayout.layoutmanager.LeftGravitySortLayoutManager;
import com.torlebex.qmres.imageview.KMBookShadowImageView;
import com.torlebex.qmres.listadapter.BaseQuickAdapter;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmservice.bookstore.entity.IntentBookCategory;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.annotations.NonNull;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ClassifyLoadMoreView;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;
import unnamed.FilterItemClickListener;
import unnamed.FilterTagHelper;
import unnamed.R;
import unnamed.TouchScaleHelper;

/**
 * 全本/全新
 * ALL_OVER_CATEGORY_ID = 505
 * ALL_FRESH_CATEGORY_ID = 506
 * <p>
 * 1.展示分类书籍列表。
 */
public class ClassifyAllBooksFragment extends BaseBookLazyLoadFragment  {
    /**
     * Compared with `categoryId` in `onLoadData` to choose which one-time open event is sent.
     */
    public final static String ALL_OVER_CATEGORY_ID = "505";
    public final static String ALL_FRESH_CATEGORY_ID = "506";

    /**
     * Read from the arguments by `initData` or `setUserVisibleHint`, whichever runs first while it
     * is still null; `applyBookCategory` then passes it to the view model.
     */
    public IntentBookCategory bookCategory;
    /**
     * Copied from the category's flag in `initData`; when true, a click in the first filter group
     * renames the title bar through `onTitleBarNameListener`.
     */
    public boolean needChangeTitle;
    public ClassifyAllBooksViewModel viewModel;

    public RecyclerView recyclerView;
    public RelativeLayout stickFilterView;
    public TextView stickFilterTextView;
    public LinearLayout filterPopupLayout;
    /**
     * Set only inside `applyBookCategory`, and only when `viewModel` already exists; while it is
     * empty, `onLoadData` sends no open event.
     */
    public String categoryId;

    /**
     * Set before any event is chosen, so a tab other than "1" or "2" still uses up the single
     * report.
     */
    public boolean hasReportedOpen = false; // 防止重复上报 open 事件

    /**
     * Kept with `bookAnnotation` so that choosing "全部" in the `category_id` group can put the
     * default description back.
     */
    public String bookTitle;
    public String bookAnnotation;
    // 顶部标题和分类描述，包含分类标题和默认下分类导引语。
    public View annotationView;
    // 标题和分类描述，包含分类标题和当前选择下的分类，合在底部的弹框中
    public View filterAnnotationView;
    public TextView annotationTextView;
    public TextView filterAnnotationTextView;

    /**
     * The four animations are loaded once in `initFilterAnimations`. The fade pair drives the
     * sticky bar, and the popup pair drives the filter popup.
     */
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public Animation filterPopupInAnimation;
    public Animation filterPopupOutAnimation;

    /**
     * Read only by `FilterHideClickListener`, together with `hiddenViews`.
     */
    public View maskView;
    public List<View> hiddenViews;
    
    public KMLoadStatusView loadStatusView;
    public LinearLayout headerLayout;
    /**
     * Filter key to flow layout for the header copy of each group; `popupFlowLayouts` holds the
     * popup copy under the same keys.
     */
    public Map<String, BaseFlowLayout> headerFlowLayouts;
    public Map<String, BaseFlowLayout> popupFlowLayouts;
    /**
     * Filter key to title of the chosen tag. Because it is a `LinkedHashMap`, the sticky bar text
     * follows the order in which the keys were first stored.
     */
    public Map<String, String> selectedFilterNames;
    /**
     * Filter key to child index of the chosen tag; `restoreSelectedFilterViews` reads it to check
     * the same child in both flow layouts.
     */
    public Map<String, Integer> selectedFilterPositions;
    public ClassifyBookListAdapter bookListAdapter;
    public OnTitleBarNameListener onTitleBarNameListener;
    /**
     * The filter groups from the latest response that had filters; `addFilterLayouts` and the tag
     * click handler read it.
     */
    public List<ClassifyBookListResponse.SecondCategorysItems> secondCategories;

    /**
     * 是否还未绑定过标题和分类描述。
     */
    public boolean firstLoad = true;

    /**
     * Left empty; `newInstance` supplies the arguments.
     */
    public ClassifyAllBooksFragment() {

    }

    /**
     * Stores `needChangTitle` on the category object before it is put in the bundle, so the flag
     * travels with the parcel and `initData` reads it back through `isBookChangTitle`. The
     * category must not be null.
     */
    public static ClassifyAllBooksFragment newInstance(IntentBookCategory category, boolean needChangTitle, String classifyType) {
        Bundle bundle = new Bundle();
        ClassifyAllBooksFragment fragment = new ClassifyAllBooksFragment();
        category.setBookChangTitle(needChangTitle);
        bundle.putParcelable("INTENT_BOOK_MODULE_DATA", category);
        bundle.putString("INTENT_CLASSIFY_TYPE", classifyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean needInject() {
        return false;
    }

    /**
     * Scopes the view model to this fragment, then registers the observers on it.
     */
    @Override
    public void inject() {
        viewModel = new ViewModelProvider(this).get(ClassifyAllBooksViewModel.class);
        observeViewModel();
    }

    public final void observeViewModel() {
        // When filters arrive, the steps run in a fixed order. Selections are collected before the
        // groups are built, and the groups are built before the selections are restored, because
        // `restoreSelectedFilterViews` reads both the position map and the flow layout maps. Books
        // are bound last.
        viewModel.getBookListData().observe(this, dataBean -> {
            if (dataBean == null) {
                return;
            }
            if (dataBean.getFilters() != null && dataBean.getFilters().size() > 0) {
                bindBookTitleAndAnnotation(dataBean);
                // filters 下有多个 items
                secondCategories = dataBean.getFilters();
                collectSelectedFilters();
                addHeaderFilterViews();
                addPopupFilterViews();
                restoreSelectedFilterViews();
            } else if (isFirstLoad()) {
                bindBookTitleAndAnnotation(dataBean);
                // 没有筛选条件时，只在有描述布局的情况下添加头部
                if (headerLayout.getChildCount() > 0) {
                    // A child exists only when `bindBookTitleAndAnnotation` added the description
                    // view. With no filter groups, this call only attaches `headerLayout` as a
                    // list header.
                    addHeaderFilterViews();
                }
            }

            bindBookListData(dataBean);
        });
        // The status is forwarded first. For status 5, the empty view's text and button are then
        // replaced with the error message and the retry label.
        viewModel.getLoadStatusData().observe(this, status -> {
            if (status != null) {
                notifyLoadStatus(status);
                if (status == 5) {
                    getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.error_message));
                    getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(getString(R.string.retry));
                }
            }
        });
        viewModel.getLoadMoreStatusData().observe(this, type -> {
            // Only load-more status 1 is handled; it tells the adapter the load-more attempt
            // failed.
            if (type != null && type == 1) {
                bookListAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onLoadData() {

        // Requests data with `true`; `loadMoreBooks` calls the same method with `false`.
        viewModel.loadData(true);

        // open 事件只上报一次
        if (!hasReportedOpen && bookCategory != null && TextUtil.isNotEmpty(categoryId)) {
            // The tab value picks the event name. For example, `categoryId` "505" with tab "2"
            // sends "bs-allover-female_#_#_open".
            hasReportedOpen = true;

            String tab = bookCategory.getTab();

            if (ALL_OVER_CATEGORY_ID.equals(categoryId)) {
                if ("1".equals(tab)) {
                    ClickEventTracker.sendClickEvent("bs-allover-male_#_#_open");
                } else if ("2".equals(tab)) {
                    ClickEventTracker.sendClickEvent("bs-allover-female_#_#_open");
                }
            } else if (ALL_FRESH_CATEGORY_ID.equals(categoryId)) {
                if ("1".equals(tab)) {
                    ClickEventTracker.sendClickEvent("bs-allfresh-male_#_#_open");
                } else if ("2".equals(tab)) {
                    ClickEventTracker.sendClickEvent("bs-allfresh-female_#_#_open");
                }
            }
        }
    }

    /**
     * The order matters. `findView` supplies `recyclerView` and the filter views, `initData`
     * creates the adapter and maps, and `initRecyclerView` and `bindAdapterListeners` need both.
     */
    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.classify_activity_list_load_more_view, null);
        findView(rootView);
        initData();
        initRecyclerView();
        // 书籍点击、加载更多
        bindAdapterListeners();
        return rootView;
    }

    /**
     * Sets two adapter callbacks: one opens a book and reports its stats, the other decides
     * whether another page is requested.
     */
    public void bindAdapterListeners() {
        bookListAdapter.setOnItemClickListener(new ClassifyBookListAdapter.OnBookClickListener() {
            // The book is opened before any stats are sent. "[action]" in a stat code becomes
            // "_click", so "x[action]" is sent as "x_click". A failure in reporting is swallowed,
            // so it cannot undo the navigation.
            @Override
            public void onBookClick(String id, String statCode, String statParams,
                                    String metaStatCode, String metaStatParams) {
                CommentNavigator.openBook(mActivity, id);
                try {
                    if (TextUtil.isNotEmpty(statCode)) {
                        ClickEventTracker.sendClickEventWithStringParams(statCode.replace("[action]", "_click"), statParams);
                    }
                    if (TextUtil.isNotEmpty(metaStatCode)) {
                        ClickEventTracker.sendClickEvent(metaStatCode.replace("[action]", "_click"));
                    }
                } catch (Exception exception) {
                    // ignore
                }
            }
        });
        bookListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When the view model reports no more pages, the adapter shows the end state and
                // no request is made.
                if (!viewModel.hasMore()) {
                    bookListAdapter.loadMoreEnd();
                    return;
                }
                loadMoreBooks();
            }
        }, recyclerView);
    }

    /**
     * Hides the top divider of the shared layout and keeps references to the list, the sticky bar
     * and the popup container.
     */
    public final void findView(View v) {
        v.findViewById(R.id.divider_top).setVisibility(View.GONE);
        recyclerView = v.findViewById(R.id.classify_rv);
        stickFilterView = v.findViewById(R.id.classify_filter_stick_view);
        stickFilterTextView = v.findViewById(R.id.classify_filter_stick_tv);
        filterPopupLayout = v.findViewById(R.id.classify_filter_popup);
    }

    /**
     * Leaves `bookCategory` alone if `setUserVisibleHint` already set it. Without a category,
     * `from` stays "" for the adapter. The maps are created fresh each time the view is built.
     */
    public final void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && bookCategory == null) {
            bookCategory = bundle.getParcelable("INTENT_BOOK_MODULE_DATA");
        }
        String from = "";
        if (bookCategory!= null) {
            from = bookCategory.getFrom();
            needChangeTitle = bookCategory.isBookChangTitle();
            applyBookCategory();
        }
        bookListAdapter = new ClassifyBookListAdapter(mActivity, from);
        headerFlowLayouts = new LinkedHashMap<>();
        popupFlowLayouts = new LinkedHashMap<>();
        selectedFilterNames = new LinkedHashMap<>();
        selectedFilterPositions = new LinkedHashMap<>();
    }

    /**
     * 记录各组选中的筛选项，没有选中项时默认选中各组第一个 item。
     */
    public final void collectSelectedFilters() {
        if (secondCategories != null && secondCategories.size() > 0) {
            for (int j = 0; j < secondCategories.size(); j++) {
                String filerKey = secondCategories.get(j).getFilter_key();
                List<ClassifyBookListResponse.SecondCategorysBean> items = secondCategories.get(j).getItems();
                if (items != null && items.size() > 0) {
                    boolean isSelect = false;
                    for (int i = 0; i < items.size(); i++) {
                        ClassifyBookListResponse.SecondCategorysBean item = items.get(i);
                        if (item.isChecked()) {
                            selectedFilterNames.put(filerKey, item.title);
                            viewModel.getFilterParams().put(filerKey, item.id);
                            selectedFilterPositions.put(filerKey, i);
                            isSelect = true;
                            break;
                        }
                    }
                    if (!isSelect) {
                        selectedFilterNames.put(filerKey, items.get(0).title);
                        viewModel.getFilterParams().put(filerKey, items.get(0).id);
                        selectedFilterPositions.put(filerKey, 0);
                    }

                }
            }
        }
    }

    /**
     * 按记录的位置，选中头部和弹框中的筛选项
     */
    public final void restoreSelectedFilterViews() {
        // Returns early if any of the three maps is empty. Every stored key must have a flow
        // layout in both maps, and each layout's child order must match the group's item order,
        // because the position picks the child directly.
        if (selectedFilterPositions == null || selectedFilterPositions.size() <= 0) {
            return;
        }
        if (headerFlowLayouts == null || headerFlowLayouts.size() <= 0) {
            return;
        }
        if (popupFlowLayouts == null || popupFlowLayouts.size() <= 0) {
            return;
        }
        for (Map.Entry<String, Integer> entry : selectedFilterPositions.entrySet()) {
            String key = entry.getKey();
            int position = entry.getValue();
            // Only sets tags to checked, without unchecking others. This is enough because the
            // flow layouts were just rebuilt by the observer.
            TextView headerTagView = (TextView) headerFlowLayouts.get(key).getChildAt(position);
            FilterTagHelper.setChecked(headerTagView, true);
            headerFlowLayouts.get(key).getChildAt(position).setSelected(true);
            popupFlowLayouts.get(key).getChildAt(position).setSelected(true);
            TextView popupTagView = (TextView) popupFlowLayouts.get(key).getChildAt(position);
            FilterTagHelper.setChecked(popupTagView, true);
        }
    }

    /**
     * Inflated once by `inflateRecommendHeader` and reused; the image and name fields below point
     * into it.
     */
    public View headerView;
    public TextView recommendTitleView;
    public KMBookShadowImageView bookImage1;
    public TextView bookName1;
    public KMBookShadowImageView bookImage2;
    public TextView bookName2;
    public KMBookShadowImageView bookImage3;
    public TextView bookName3;

    /**
     * Puts a recommend section of three books into the list header.
     */
    public final void bindRecommendSection(
            ClassifyBookListResponse.DataBean.RecommendBook recommendBook,
            ClassifyBookListResponse.DataBean.MetaBean meta) {
        List<BookStoreBookEntity> list = recommendBook.getList();
        ClassifyBookListResponse.DataBean.RecommendHeader section_header = recommendBook.getSection_header();
        // Needs a section header and at least three books; only the first three are shown.
        if (section_header != null && list != null && list.size() > 2) {
            inflateRecommendHeader();
            String title = section_header.getSection_title();
            String subTitle = section_header.getSection_sub_title();
            // Title and subtitle are joined with no separator, so "A" and "B" give "AB".
            recommendTitleView.setText(String.format("%s%s", title, subTitle));
            String statCode = "", statParams = "";
            if (meta != null) {
                statCode = meta.stat_code;
                statParams = meta.stat_params;
            }
            bindRecommendBook(list.get(0), bookImage1, bookName1, statCode, statParams);
            bindRecommendBook(list.get(1), bookImage2, bookName2, statCode, statParams);
            bindRecommendBook(list.get(2), bookImage3, bookName3, statCode, statParams);

            // Detaching the view first lets the same `headerView` be added again after an earlier
            // bind. Index 1 keeps it after the filter header at index 0.
            if (headerView.getParent() != null && headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) (headerView.getParent())).removeView(headerView);
            }
            bookListAdapter.addHeaderView(headerView, 1);
        } else {
            removeRecommendHeader();
        }
    }

    /**
     * Binds one response: the recommend header, the books, the stat info and the load-more state,
     * and then advances the page counter.
     */
    public final void bindBookListData(ClassifyBookListResponse.DataBean dataBean) {
        if (dataBean.getRecommend() != null) {
            bindRecommendSection(dataBean.getRecommend(), dataBean.getMeta());
        } else if (viewModel.isFirstPage()) {
            removeRecommendHeader();
        }
        // The counter holds the next page to request. After page 1 is bound it becomes 2, so the
        // next response is appended; a filter click resets it to 1, so its response replaces the
        // list.
        if (viewModel.getPage() > 1) {
            // 加载下一页
            bookListAdapter.addData(dataBean.getBooks());
        } else {
            // 一页的 book 列表数据
            bookListAdapter.setNewData(dataBean.getBooks());
        }

        ClassifyBookListResponse.DataBean.MetaBean meta = dataBean.getMeta();
        if (meta != null) {
            bookListAdapter.setMetaStatInfo(meta.stat_code, meta.stat_params);
        }
        // A page count below 2 means the adapter is told there is nothing more to load.
        if (viewModel.getPageCount() < 2) {
            bookListAdapter.loadMoreEnd();
        } else {
            bookListAdapter.loadMoreComplete();
        }
        // The load status view is the adapter's empty view, so setting it to `EMPTY` here clears
        // the loading state shown by a filter click.
        loadStatusView.notifyLoadStatus(KMLoadStatusView.EMPTY);
        int page = viewModel.getPage() + 1;
        viewModel.setPage(page);
    }

    /**
     * Inflates the recommend header only on first use, makes its three icons visible and keeps
     * references to its title, covers and names.
     */
    public final void inflateRecommendHeader() {
        if (headerView == null) {
            headerView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.activity_classify_list_header_books, null);
            headerView.findViewById(R.id.classify_filter_head_icon1).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.classify_filter_head_icon2).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.classify_filter_head_icon3).setVisibility(View.VISIBLE);
            recommendTitleView = headerView.findViewById(R.id.classify_filter_head_title);
            bookImage1 = headerView.findViewById(R.id.img_book_1);
            bookName1 = headerView.findViewById(R.id.tv_book_1);
            bookImage2 = headerView.findViewById(R.id.img_book_2);
            bookName2 = headerView.findViewById(R.id.tv_book_2);
            bookImage3 = headerView.findViewById(R.id.img_book_3);
            bookName3 = headerView.findViewById(R.id.tv_book_3);
        }
    }

    /**
     * Does nothing until the header has been inflated.
     */
    public final void removeRecommendHeader() {
        if (headerView != null && bookListAdapter != null) {
            bookListAdapter.removeHeaderView(headerView);
        }
    }

    /**
     * Each call replaces the earlier listeners on the same cover and name views.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindRecommendBook(
            final BookStoreBookEntity book,
            final KMBookShadowImageView mClassifyFilterHeadBook,
            TextView mClassifyFilterHeadName,
            String metaStatCode, String metaStatParams) {
        // Cover images are requested at the book-case cover size from resources.
        int width = getResources().getDimensionPixelSize(R.dimen.book_case_cover_width);
        int height = getResources().getDimensionPixelSize(R.dimen.book_case_cover_height);
        mClassifyFilterHeadBook.setImageURI(book.getImage_link(), width, height);
        mClassifyFilterHeadName.setText(book.getTitle());

        mClassifyFilterHeadBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double taps are ignored. Reporting runs after navigation, and any exception from
                // a missing stat code is swallowed.
                if (!FastClickUtil.isFastDoubleClick()) {
                    CommentNavigator.openBook(mActivity, book.getId());
                    try {
                        ClickEventTracker.sendClickEventWithStringParams(book.getStat_code().replace("[action]", "_click"), book.getStat_params());
                    } catch (Exception exception) {
                        // ignore
                    }
                }
            }
        });

        mClassifyFilterHeadName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the name goes through the cover's click, so both share the same debounce
                // and handling.
                mClassifyFilterHeadBook.performClick();
            }
        });
        new TouchScaleHelper().bind(mClassifyFilterHeadBook, mClassifyFilterHeadName);
    }

    /**
     * Loads the four animations and sets the sticky bar's click handler.
     */
    public final void initFilterAnimations() {
        // 从透明到不透明
        fadeInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_show_zero_one);
        // 从不透明到透明的动画
        fadeOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_hide_one_zero);
        // 从底部弹出筛选主题的动画
        filterPopupInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.translate_alpha_in);
        // 从底部拉下筛选主题的动画
        filterPopupOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.translate_alpha_out);

        // 打开分类筛选浮层
        stickFilterView.setOnClickListener(new View.OnClickListener() {
            // The popup opens only from `GONE`; an `INVISIBLE` popup is left as it is. It closes
            // again on a drag or on a tag click.
            @Override
            public void onClick(View v) {
                // 打开筛选分类浮层
                if (filterPopupLayout.getVisibility() != View.VISIBLE) {
                    if (filterPopupLayout.getVisibility() == View.GONE) {
                        filterPopupLayout.setVisibility(View.VISIBLE);
                        filterPopupLayout.startAnimation(filterPopupInAnimation);
                    }
                }
            }
        });
    }

    /**
     * 添加顶部的筛选分类布局
     */
    public final void addHeaderFilterViews() {
        // The header is attached only while the adapter has no header at all. The observer builds
        // filters before `bindBookListData`, so this header comes before the recommend header.
        addFilterLayouts(headerLayout, 0);
        if (bookListAdapter.getHeaderLayoutCount() <= 0) {
            bookListAdapter.addHeaderView(headerLayout, 0);
        }
    }

    /**
     * 添加弹框中的筛选分类布局
     */
    public final void addPopupFilterViews() {
        // Groups are appended after the description view that `bindBookTitleAndAnnotation` may
        // have added to the popup.
        addFilterLayouts(filterPopupLayout, 1);
    }

    /**
     * @param type 0: 表示添加到 header, 1 表示添加到 弹框
     */
    public void addFilterLayouts(final ViewGroup layout, final int type) {
        // Builds one flow layout per non-empty group, wires its tag clicks and registers it under
        // the group's filter key in the header or popup map.
        if (secondCategories == null || secondCategories.size() == 0) {
            return;
        }
        // 筛选分类间距 9dp
        int filterItemSpacing = KMScreenUtil.getDimensPx(mActivity, R.dimen.dp_9);
        // 第一个和最后一个分类上下间距 20dp
        int filterBottomDistance = KMScreenUtil.getDimensPx(mActivity, R.dimen.dp_20);
        // item 左右边距
        int filterItemPadding = KMScreenUtil.getDimensPx(mActivity, R.dimen.book_case_padding);
        // 行间距 6dp
        int lineSpacing = KMScreenUtil.getDimensPx(mActivity, R.dimen.dp_6);

        // Margins depend on a group's place in the list. With three groups, group 0 gets 20dp top
        // and 9dp bottom, group 1 gets 9dp both, and group 2 gets 9dp top and 20dp bottom.
        int count = 0;
        for (int categoryPosition = 0; categoryPosition < secondCategories.size(); categoryPosition++) {
            final ClassifyBookListResponse.SecondCategorysItems category = secondCategories.get(categoryPosition);
            if (category == null || !TextUtil.isNotEmpty(category.getItems())) {
                continue;
            }
            int marginTop = categoryPosition == 0 ? filterBottomDistance : filterItemSpacing;
            int marginBottom = categoryPosition == secondCategories.size() - 1 ? filterBottomDistance : filterItemSpacing;
            if (!category.isHidden()) {
                ++count;
            }
            BaseFlowLayout baseFlowLayout = new BaseFlowLayout(mActivity);
            baseFlowLayout.setLineSpacing(lineSpacing);
            baseFlowLayout.setPadding(filterItemPadding, marginTop, filterItemPadding, marginBottom);
            baseFlowLayout.setLayoutManager(new LeftGravitySortLayoutManager());

            // FilterTagHelper 用于给 baseFlowLayout 绑定每个具体的 tag textView
            new FilterTagHelper().bindTags(baseFlowLayout, category, new FilterItemClickListener() {
                // The click looks up the flow layouts by key when it runs, so it always updates
                // the current header and popup copies.
                @Override
                public void onItemClick(TextView tvTag, int childPosition,
                                        ClassifyBookListResponse.SecondCategorysBean item) {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // 选中分类时更新分类描述
                    if ("category_id".equals(category.getFilter_key())) {
                        // Only the `category_id` group changes the description; choosing "全部"
                        // brings back the defaults stored when the title was bound.
                        if ("全部".equals(item.title)) {
                            updateAnnotationText(bookTitle, bookAnnotation);
                        } else {
                            updateAnnotationText(item.title, item.annotation);
                        }
                    }
                    // The list is cleared and shown as loading before the new request, so results
                    // from the old filter are not shown.
                    bookListAdapter.clearData();
                    loadStatusView.notifyLoadStatus(KMLoadStatusView.LOADING);
                    // Only the first group drives the title bar, and "全部" sends "".
                    if (needChangeTitle && onTitleBarNameListener != null &&
                            category.getFilter_key().equals(secondCategories.get(0).getFilter_key())) {
                        if ("全部".equals(item.title)) {
                            onTitleBarNameListener.onNameChanged("");
                        } else {
                            onTitleBarNameListener.onNameChanged(item.title);
                        }
                    }

                    // 更改选中的按钮状态，
                    ViewGroup popupFlowLayout = popupFlowLayouts.get(category.getFilter_key());
                    // Both copies are updated so that the header and the popup show the same
                    // checked tag.
                    updateFilterTagSelection(popupFlowLayout, childPosition);
                    ViewGroup headerFlowLayout = headerFlowLayouts.get(category.getFilter_key());
                    updateFilterTagSelection(headerFlowLayout, childPosition);

                    // The position is stored so a later rebuild can restore it. The page is set
                    // back to 1 so the response replaces the list instead of being appended.
                    selectedFilterNames.put(category.getFilter_key(), item.title);
                    viewModel.getFilterParams().put(category.getFilter_key(), item.id);
                    selectedFilterPositions.put(category.getFilter_key(), childPosition);
                    viewModel.setPage(1);
                    viewModel.setLoadType(1);

                    loadMoreBooks();

                    // The popup and sticky bar are hidden; the next scroll rebuilds the bar text
                    // from the new selection.
                    filterPopupLayout.setVisibility(View.GONE);
                    stickFilterView.setVisibility(View.GONE);
                    ClickEventTracker.sendClickEventWithStringParams(item.getStat_code().replace("[action]", "_click"), item.getStat_params());
                }
            });

            // Hidden groups are still built and registered so their keys and positions stay valid;
            // they are just not shown.
            if (category.isHidden()) {
                // 未展示的 层 Visibility 也要设置对
                baseFlowLayout.setVisibility(View.GONE);
            }

            // The caller's type picks which map the layout goes into: 0 for the header, 1 for the
            // popup.
            if (type == 0) {
                headerFlowLayouts.put(category.getFilter_key(), baseFlowLayout);
            } else if (type == 1) {
                popupFlowLayouts.put(category.getFilter_key(), baseFlowLayout);
            }
            layout.addView(baseFlowLayout);

            if (type == 0 || type == 1) {
                // A half-dp divider follows the last group only if that group is shown. If the
                // last group was skipped for having no items, no divider is added.
                if (categoryPosition == secondCategories.size() - 1) {
                    if (!category.isHidden()) {
                        View view = new View(mActivity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                KMScreenUtil.dpToPx(mActivity, 0.5f));
                        view.setLayoutParams(params);
                        view.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_ebebeb));
                        layout.addView(view);
                    }
                }
            }
        }
    }

    /**
     * Sets up the adapter, the load status view, the filter header container and the scroll
     * listener, and finally the animations.
     */
    public final void initRecyclerView() {
        // listView 的配置
        bookListAdapter.setHeaderAndEmpty(true);
        bookListAdapter.setLoadMoreView(new ClassifyLoadMoreView());
        recyclerView.setAdapter(bookListAdapter);
        bookListAdapter.setRecyclerView(recyclerView);

        // Its success view is null, so it only shows load states. It is used as the adapter's
        // empty view and follows `notifyLoadStatus` calls.
        loadStatusView = new KMLoadStatusView(mActivity) {
            @Override
            public View createSuccessView() {
                return null;
            }
        };
        bookListAdapter.setEmptyView(loadStatusView);

        // 列表顶部的筛选分类布局
        headerLayout = (LinearLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.activity_classify_list_header, null);
        // The 30 bottom margin is in raw pixels, not dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 30;
        headerLayout.setLayoutParams(layoutParams);

        // 列表滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 分类筛选弹框
                // popup 在展示的情况下，此时要隐藏 popup
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState
                        && filterPopupLayout.getVisibility() == View.VISIBLE) {
                    // Dragging the list closes an open popup. It is set fully opaque, animated
                    // out, and set to `GONE` 300 ms later so the exit animation can finish first.
                    filterPopupLayout.setAlpha(1);
                    filterPopupLayout.startAnimation(filterPopupOutAnimation);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            filterPopupLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    bookListAdapter.onScrollIdle(ClassifyAllBooksFragment.this.recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 处理显示和隐藏吸顶栏的操作，首先获取第一个可见元素所在位置
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ClassifyAllBooksFragment.this.recyclerView.getLayoutManager();
                // The cast requires a `LinearLayoutManager`. The sticky bar is shown once the item
                // at position 0, the filter header, has scrolled off.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                boolean shouldShow = firstVisibleItemPosition != 0;
                // 上滑，当第一个可见 item position 不为0时，将吸顶栏显示出来。
                updateStickFilterText(shouldShow);
            }
        });

        initFilterAnimations();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            // 可见时若还没有取到分类参数，在这里补充初始化
            if (getArguments() != null && this.bookCategory == null) {
                bookCategory = getArguments().getParcelable("INTENT_BOOK_MODULE_DATA");
                if (null != bookCategory) {
                    applyBookCategory();
                }
            }
            if (bookCategory != null) {
                // 区分具体哪个频道打点
                ClickEventTracker.sendClickEvent("bs-section_#_#_open");
                ClickEventTracker.sendClickEventWithStringParams(bookCategory.getStat_code().replace("[action]", "_open"), bookCategory.getStat_params());
            }
        }
    }

    /**
     * Empties and drops the maps and the filter list; later use of them before `initData` runs
     * again would hit null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headerFlowLayouts != null) {
            headerFlowLayouts.clear();
            headerFlowLayouts = null;
        }
        if (popupFlowLayouts != null) {
            popupFlowLayouts.clear();
            popupFlowLayouts = null;
        }
        if (selectedFilterNames != null) {
            selectedFilterNames.clear();
            selectedFilterNames = null;
        }
        if (selectedFilterPositions != null) {
            selectedFilterPositions.clear();
            selectedFilterPositions = null;
        }
        if (secondCategories != null) {
            secondCategories.clear();
            secondCategories = null;
        }
    }

    /**
     * 更改吸顶栏显示的内容，上滑后显示“全部 - 全部”等
     */
    public final void updateStickFilterText(boolean shouldShow) {
        if (shouldShow) {
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = selectedFilterNames.entrySet().iterator();
            boolean isAppend = false;
            while (iterator.hasNext()) {
                isAppend = true;
                String item = iterator.next().getValue();
                if (!getString(R.string.classify_all).equals(item)) {
                    sb.append(item);
                    if (iterator.hasNext()) {
                        sb.append(" - ");
                    }
                }
            }
            if (isAppend && sb.length() == 0) {
                sb.append(selectedFilterNames.entrySet().iterator().next().getValue());
            }
            if (!TextUtil.isEmpty(sb.toString())) {
                // The text is written only when the bar goes from hidden to shown. A filter click
                // hides the bar, so the next scroll builds the text again.
                if (stickFilterView.getVisibility() == View.GONE) {
                    // 吸顶的筛选框显示出来，修改内容，加入渐变动画
                    stickFilterTextView.setText(sb.toString());
                    stickFilterView.startAnimation(fadeInAnimation);
                    stickFilterView.setVisibility(View.VISIBLE);
                }
            } else {
                if (stickFilterView.getVisibility() == View.VISIBLE) {
                    stickFilterView.startAnimation(fadeOutAnimation);
                    stickFilterView.setVisibility(View.GONE);
                }
            }
        } else {
            if (stickFilterView.getVisibility() == View.VISIBLE) {
                stickFilterView.startAnimation(fadeOutAnimation);
                stickFilterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更改筛选的某一项的 选中状态。
     */
    public final void updateFilterTagSelection(ViewGroup baseFlowLayout, int childPosition) {
        // Checks exactly the child at `childPosition` and unchecks all others. Every child must be
        // a `TextView`.
        int len = baseFlowLayout.getChildCount();
        for (int i = 0; i < len; i++) {
            TextView textView = (TextView) baseFlowLayout.getChildAt(i);
            FilterTagHelper.setChecked(textView, childPosition == i);
        }
    }

    /**
     * 绑定标题和分类描述，生成头部和弹框中的描述布局。
     */
    public final void bindBookTitleAndAnnotation(ClassifyBookListResponse.DataBean dataBean) {

        bookTitle = dataBean.getTitle();
        bookAnnotation = dataBean.getAnnotation();
        headerLayout.removeAllViews();
        filterPopupLayout.removeAllViews();
        if (TextUtil.isNotEmpty(bookTitle) && TextUtil.isNotEmpty(bookAnnotation)) {
            annotationView = View.inflate(mActivity, R.layout.activity_classify_annotation_layout, null);
            filterAnnotationView = View.inflate(mActivity, R.layout.activity_classify_annotation_layout, null);
            annotationTextView = annotationView.findViewById(R.id.tv_annotation_tips);
            filterAnnotationTextView = filterAnnotationView.findViewById(R.id.tv_annotation_tips);
            headerLayout.addView(annotationView);
            filterPopupLayout.addView(filterAnnotationView);
            updateAnnotationText(bookTitle, bookAnnotation);
        }
        // Marks the first load done even when no description view was added.
        markFirstLoadDone();
    }

    /**
     * 刷新书名标题和分类描述
     */
    public void updateAnnotationText(String bookTitle, String bookAnnotation) {
        // Does nothing until `bindBookTitleAndAnnotation` has created both description views.
        if (annotationTextView != null && filterAnnotationTextView != null
                && annotationView != null && filterAnnotationView != null) {

            if (TextUtil.isNotEmpty(bookTitle) && TextUtil.isNotEmpty(bookAnnotation)) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(bookTitle);
                spannableStringBuilder.append("：");
                // The bold span covers the title and the full-width colon. With
                // `SPAN_INCLUSIVE_EXCLUSIVE` it does not grow over the appended annotation, so
                // "都市" and "desc" show as a bold "都市：" followed by plain "desc".
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                        0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(bookAnnotation);
                annotationTextView.setText(spannableStringBuilder);
                filterAnnotationTextView.setText(spannableStringBuilder);
                annotationView.setVisibility(View.VISIBLE);
                filterAnnotationView.setVisibility(View.VISIBLE);
            } else {
                annotationView.setVisibility(View.GONE);
                filterAnnotationView.setVisibility(View.GONE);
            }
        }
    }

    public void setOnTitleBarNameListener(OnTitleBarNameListener onTitleBarNameListener) {
        this.onTitleBarNameListener = onTitleBarNameListener;
    }

    /**
     * Gets the chosen tag title of the first filter group, or "" for "全部".
     */
    public interface OnTitleBarNameListener {
        /**
         * 分类名称发生改变
         */
        void onNameChanged(String categoryName);
    }


    /**
     * Does nothing while `viewModel` is null, and then leaves `categoryId` unset. `bookCategory`
     * must be non-null.
     */
    public void applyBookCategory() {
        if (viewModel != null) {
            categoryId = bookCategory.getId();
            viewModel.setBookCategory(bookCategory);
        }
    }

    /**
     * Used for both the next page and a filter reload; the caller sets the page and load type
     * beforehand.
     */
    public void loadMoreBooks() {
        viewModel.loadData(false);
    }

    /**
     * True until `bindBookTitleAndAnnotation` runs; the observer uses it to bind the title once
     * when no filters come back.
     */
    public final boolean isFirstLoad() {
        return firstLoad;
    }

    public final void markFirstLoadDone() {
        firstLoad = false;
    }

    /**
     * Holds an explicit fragment reference and uses only that fragment's `maskView` and
     * `hiddenViews`.
     */
    public class FilterHideClickListener implements View.OnClickListener {
        public final ClassifyAllBooksFragment fragment;

        public FilterHideClickListener(ClassifyAllBooksFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // 隐藏蒙层，并重新显示被隐藏的视图
            fragment.maskView.setVisibility(View.GONE);
            // Hides the mask, which must be non-null, and makes every view in `hiddenViews`
            // visible again.
            if (fragment.hiddenViews != null && fragment.hiddenViews.size() > 0) {
                for (View view : fragment.hiddenViews) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
