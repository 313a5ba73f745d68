/*
 * Shows a book's chapter list as an animated bottom dialog with a sort toggle, a swipe-to-close
 * layout and an optional banner image. setChapterData and setChapterSelection store their input in
 * fields, and createDialogView later reads those fields to measure sizes, look up views, attach
 * the swipe layout, set up the banner and bind the list. The list's height comes from the chapter
 * count, capped at 80% of screen height minus the title, the bottom bar and a visible banner.
 * Later calls such as setChapters, selectChapter, setPlaying and refreshAdapter pass changes to
 * the adapter once it exists and do nothing to it before that.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.entity.OperationLinkBridge;
import com.torlebex.qmreader.voice.view.adapter.ChapterListAdapter;
import com.torlebex.qmreader.widget.swipeback.SwipeDialogBackLayout;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.fastscroll.FastScrollRecyclerView;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.List;
import com.dalsavel.mobad.util.FastClickUtil;

/**
 * Setters store their input in the public fields, and findView fills the view fields once the
 * layout is inflated.
 */
public class ChapterListDialog extends AbstractCustomDialog {

    public ViewGroup rootChildLayout;
    public ImageView sortIcon;
    public TextView titleView;
    public ConstraintLayout titleLayout;
    public TextView chapterTips;
    public TextView sortView;
    public ConstraintLayout contentLayout;
    public LinearLayout emptyLayout;
    public FastScrollRecyclerView recyclerView;
    public TextView cancelTv;
    public View dimmingView;
    public KMImageView bannerImage;
    public ChapterListAdapter adapter;
    public ChapterListAdapter.OnChapterSelectedListener selectedListener;
    public String bookName, currentChapterId;
    public boolean unLockMode;
    public List<CommonChapter> chapters;
    public String bookId;
    public int freeCount;

    public OperationLinkBridge operationLink;
    /**
     * Pixel sizes are read from dimension resources in createDialogView, and updateRecyclerHeight
     * subtracts the title, bottom and banner heights from the dialog maximum.
     */
    public int itemHeight;
    public int screenWidth;
    public int titleHeight;
    /**
     * Starts at the resource value, takes the loaded image height in updateBanner's callback, and
     * is set to 0 by updateRecyclerHeight whenever the banner is not visible.
     */
    public int bannerHeight;
    public int bottomHeight;
    public String chapterTipsText;
    /**
     * Cached result of getMaxHeight, where -1 means it has not been computed yet, so the screen
     * height is read only once.
     */
    public int maxHeight = -1;
    public boolean isPlaying;

    public ChapterListDialog(Activity activity) {
        super(activity);
    }



    @Override
    public View createDialogView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates only on the first call, but the sizes and bindings below are redone on every
        // call.
        if (mDialogView == null) {
            mDialogView = inflater.inflate(R.layout.chapter_list_dialog_layout, null);
        }
        itemHeight = KMScreenUtil.getDimensPx(mContext, R.dimen.dp_56);
        titleHeight = KMScreenUtil.getDimensPx(mContext, R.dimen.dp_72);
        bottomHeight = KMScreenUtil.getDimensPx(mContext, R.dimen.dp_60);
        bannerHeight = KMScreenUtil.getDimensPx(mContext, R.dimen.dp_38);
        screenWidth = KMScreenUtil.getRealScreenWidth(mContext);
        // findView must fill the view fields before the next three calls use them, and
        // updateBanner sets the banner's visibility before bindList uses it to size the list.
        this.findView(mDialogView);
        this.initSwipeLayout();
        this.updateBanner();
        this.bindList();
        return mDialogView;
    }

    @Override
    public void dismissDialog() {
        if (null != mDialogView) {
            if (null != dimmingView) {
                Animation animation = (AnimationUtils.loadAnimation(mContext, R.anim.read_pop_alpha_hide));
                dimmingView.startAnimation(animation);
            }
            if (null != contentLayout) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.read_pop_translate_hide);
                contentLayout.startAnimation(animation);
            }
            // The hide animations start first, and 50 ms later the root is set GONE and the base
            // dismissal runs.
            mDialogView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDialogView.setVisibility(View.GONE);
                    ChapterListDialog.super.dismissDialog();
                }
            }, 50);
        }
    }

    public void onResetState() {

    }

    public final void findView(View rootView) {
        titleView = rootView.findViewById(R.id.title_tv);
        titleLayout = rootView.findViewById(R.id.title_layout);
        contentLayout = rootView.findViewById(R.id.content_layout);
        chapterTips = rootView.findViewById(R.id.chapter_tips);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        sortView = rootView.findViewById(R.id.sort_view);
        sortIcon = rootView.findViewById(R.id.sort_icon);
        rootChildLayout = rootView.findViewById(R.id.root_child);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        cancelTv = rootView.findViewById(R.id.cancel_tv);
        dimmingView = rootView.findViewById(R.id.view_dialog_dg);
        bannerImage = rootView.findViewById(R.id.chapter_list_banner_ad);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 吃掉点击事件，避免传递给下层
            }
        });

        // The cancel text and the dimmed backdrop share one listener, and FastClickUtil drops a
        // quick second tap so cancel does not run twice.
        View.OnClickListener cancelListener = v -> {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            ChapterListDialog.this.cancel();
        };
        cancelTv.setOnClickListener(cancelListener);
        dimmingView.setOnClickListener(cancelListener);
        // The sort label and the sort icon share this listener, with the same double-tap guard.
        View.OnClickListener sortOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                ChapterListDialog.this.sortChapters();
            }
        };
        sortIcon.setOnClickListener(sortOnClickListener);
        sortView.setOnClickListener(sortOnClickListener);
    }

    public void sortChapters() {
        // bindList creates the adapter only when chapters is non-empty, so this return keeps
        // toggleSortOrder from being called on a null adapter.
        if (chapters == null || chapters.isEmpty()) {
            return;
        }
        adapter.toggleSortOrder();
    }


    public final int getMaxHeight() {
        if (maxHeight < 0) {
            // For example, a 2400 px tall screen gives a maximum of 1920 px.
            maxHeight = (int) ((KMScreenUtil.getRealScreenHeight(mContext)) * 0.8);
        }
        return maxHeight;
    }

    public final void bindList() {
        // A blank book name leaves the title the layout already has.
        if (TextUtil.isNotEmpty(bookName)) {
            titleView.setText(bookName);
        }
        if (null != chapters && !chapters.isEmpty()) {
            setEmptyState(false);

            // The cap is set on the content layout and also passed down to size the recycler after
            // the fixed parts are taken off.
            int maxDialogHeight = getMaxHeight();
            contentLayout.setMaxHeight(maxDialogHeight);
            this.updateRecyclerHeight(maxDialogHeight);
            // The adapter is reused if one exists, so binding again does not replace it.
            if (null == adapter) {
                adapter = new ChapterListAdapter(mContext);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            int index = 0;

            // After each toggle, the icon and label switch according to the new order and the list
            // scrolls to position 0.
            adapter.initData(bookId, currentChapterId, chapters, selectedListener, new SortOrderListener() {
                @Override
                public void onSortChanged(boolean isPositiveSequence) {
                    if (!isPositiveSequence) {
                        sortIcon.setImageResource(R.drawable.reader_icon_catalog_inversion_white);
                        sortView.setText(mContext.getString(R.string.book_detail_chapter_pseq));
                    } else {
                        sortIcon.setImageResource(R.drawable.reader_icon_catalog_just_white);
                        sortView.setText(mContext.getString(R.string.book_detail_chapter_rseq));
                    }
                    scrollToPosition(0);
                }
            }, freeCount);
            adapter.setUnlockMode(unLockMode);
            adapter.setPlaying(isPlaying);
            if (!TextUtils.isEmpty(chapterTipsText)) {
                chapterTips.setText(chapterTipsText);
            }
            // 获取当前章节索引
            if (!TextUtils.isEmpty(currentChapterId)) {
                // If several chapters match, the last one wins. With no id or no match, index
                // stays 0, the first chapter.
                for (int i = 0; i < chapters.size(); i++) {
                    if (currentChapterId.equals(chapters.get(i).getChapterId())) {
                        index = i;
                    }
                }
            }
            this.scrollToOffset(layoutManager, index);
        } else {
            // 没有数据
            setEmptyState(true);
        }
    }


    public final void initSwipeLayout() {
        SwipeDialogBackLayout swipeDialogBackLayout = mDialogView.findViewById(R.id.swipe_root);

        //设置当前ContentView
        swipeDialogBackLayout.attachToDialog(this, rootChildLayout);
        //设置当前滑动View
        swipeDialogBackLayout.setRecyclerView(recyclerView);
        swipeDialogBackLayout.setSwipeMode(4);
        swipeDialogBackLayout.setEdgeTrackingEnabled(4);
        swipeDialogBackLayout.setShadow(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)), 4);
        swipeDialogBackLayout.addSwipeListener(new SwipeDialogBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
            }

            @Override
            public void onScrollOverThreshold() {
            }

            // A finished swipe-to-close goes through dismissDialog, so it gets the same hide
            // animations and delayed dismissal as a tap.
            @Override
            public void onScrollClose() {
                dismissDialog();
            }
        });
    }


    public void refreshAdapter() {
        if (adapter == null) {
            return;
        }
        adapter.refresh();
    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (null != mDialogView) {
            if (null != dimmingView) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.read_pop_alpha_show);
                dimmingView.startAnimation(animation);
            }
            if (null != contentLayout) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.read_pop_translate_show);
                contentLayout.startAnimation(animation);
            }
            mDialogView.setVisibility(View.VISIBLE);
        }
    }

    public void setOperationLink(OperationLinkBridge operationLink) {
        // Clearing the link hides the banner at once, but bannerImage is still null before the
        // view is inflated.
        if (operationLink == null) {
            this.operationLink = null;
            if (bannerImage == null) {
                return;
            }
            bannerImage.setVisibility(View.GONE);
        } else {
            this.operationLink = operationLink;
            // A new link redraws the banner only while the dialog is showing. Otherwise
            // createDialogView applies it through updateBanner.
            if (isShow()) {
                updateBanner();
            }
        }
    }

    public void setChapterData(String bookId, @NonNull String bookName, @NonNull List<CommonChapter> values, boolean isOver, boolean isPlaying, boolean unLockMode, int free_count) {
        this.bookName = bookName;
        this.isPlaying = isPlaying;
        // A leading entry whose id is "COVER" is dropped, and the rest is copied into a new list,
        // so counts and indexes cover only the entries that follow it.
        if (values.size() > 0 && "COVER".equals(values.get(0).getChapterId())) {
            this.chapters = new ArrayList<>(values.subList(1, values.size()));
        } else {
            this.chapters = new ArrayList<>(values);
        }
        // For a finished book, the tip text includes the chapter count, for example 120. Otherwise
        // it names the last chapter, which is empty when the list is empty.
        String lastChapterName = "";
        if (this.chapters.size() > 0) {
            lastChapterName = this.chapters.get(this.chapters.size() - 1).getChapterName();
        }
        StringBuilder builder = new StringBuilder();
        if (isOver) {
            builder.append("已完结 共").append(this.chapters.size()).append("章");
        } else {
            builder.append("连载至 ").append(lastChapterName);
        }
        this.chapterTipsText = builder.toString();
        // bindList reads these fields only from createDialogView, so they take effect only if set
        // before the view is built.
        this.freeCount = free_count;
        this.unLockMode = unLockMode;
        this.bookId = bookId;
    }

    /**
     * Also read by bindList, which scrolls to this chapter when the list is bound.
     */
    public void setChapterSelection(String currentChapterId, ChapterListAdapter.OnChapterSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
        this.currentChapterId = currentChapterId;
    }

    public void updateBanner() {
        // With no link or no image URL, the banner stays hidden and no show event is tracked.
        if (operationLink == null || TextUtil.isEmpty(operationLink.getImageIcon())) {
            bannerImage.setVisibility(View.GONE);
            return;
        }
        ClickEventTracker.trackEvent("listen_catalog_banner_show");
        bannerImage.setVisibility(View.VISIBLE);
        // The image loads at screen width. The callback hides the banner if loading fails, and if
        // the height differs from the stored one, it re-sizes the list against the same cap.
        ReaderUtils.loadImage(bannerImage, operationLink.getImageIcon(), screenWidth, (width, height, isSuccess) -> {
            bannerImage.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
            if (bannerHeight != height) {
                bannerHeight = height;
                updateRecyclerHeight(getMaxHeight());
            }
        }, false);

        // Each accepted tap is tracked, and the link is opened through the home service only when
        // it is non-empty.
        bannerImage.setOnClickListener((v) -> {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            ClickEventTracker.trackEvent("listen_catalog_banner_click");
            if (TextUtil.isNotEmpty(operationLink.getLink())) {
                BridgeManager.getHomeService().handUri(mContext, operationLink.getLink());
            }
        });
    }

    /**
     * Stores the list as given, without the COVER filtering or the height update that
     * setChapterData and bindList do. Before the adapter exists, it only stores the list.
     */
    public void setChapters(@Nullable List<CommonChapter> chapters) {
        this.chapters = chapters;
        if (this.adapter == null) {
            return;
        }
        this.adapter.setData(chapters);
    }

    /**
     * Returns early before the adapter exists, for an empty id, or for the id that is already
     * current, so repeated calls change nothing.
     */
    public void selectChapter(@NonNull String chapterId) {
        if (this.adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        if (chapterId.equals(currentChapterId)) {
            return;
        }
        this.currentChapterId = chapterId;
        this.adapter.setCurrentChapter(chapterId);
    }

    /**
     * The empty state hides the list and makes the tips and sort controls INVISIBLE, so they keep
     * their space in the layout.
     */
    public final void setEmptyState(boolean empty) {
        if (empty) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            chapterTips.setVisibility(View.INVISIBLE);
            sortView.setVisibility(View.INVISIBLE);
            sortIcon.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            chapterTips.setVisibility(View.VISIBLE);
            sortView.setVisibility(View.VISIBLE);
            sortIcon.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新列表高度
     *
     * @param contentMaxHeight 弹窗最大高度
     */
    public final void updateRecyclerHeight(int contentMaxHeight) {
        // For example, 10 items of 168 px want 1680 px. With a 1920 cap, a 216 title, a 180 bottom
        // and a 114 banner, the room is 1410 px, so the list gets 1410 and scrolls.
        int listHeight = chapters == null ? 0 : itemHeight * chapters.size();

        bannerHeight = bannerImage.getVisibility() == View.VISIBLE ? bannerHeight : 0;
        int maxRecyclerViewHeight = contentMaxHeight - titleHeight - bottomHeight - bannerHeight;
        if (listHeight > maxRecyclerViewHeight) {
            listHeight = maxRecyclerViewHeight;
        }
        // The height is written straight into the existing layout params.
        recyclerView.getLayoutParams().height = listHeight;
    }

    public void cancel() {
        dismissDialog();
    }

    /**
     * Posted to the recycler's queue, so the scroll runs after the work already queued, such as
     * the pending layout.
     */
    public final void scrollToPosition(final int index) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(index);
            }
        });
    }

    /**
     * Also posted, so it runs after setAdapter and the first layout. Offset 0 puts the chosen
     * chapter at the top edge.
     */
    public final void scrollToOffset(final LinearLayoutManager layoutManager, final int index) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        });
    }

    public void setPlaying(boolean isPlaying) {
        // Only a change is forwarded. Before the adapter exists, the stored flag stays as
        // setChapterData left it, and bindList applies that value.
        if (adapter != null && this.isPlaying != isPlaying) {
            this.isPlaying = isPlaying;
            adapter.setPlaying(isPlaying);
        }
    }

    /**
     * Passed to ChapterListAdapter.initData. The implementation in bindList treats false as
     * reversed order and true as normal order.
     */
    public interface SortOrderListener {
        void onSortChanged(boolean isPositiveSequence);
    }
}
