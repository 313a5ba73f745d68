/*
 * Shows the local book import page for one channel and lets the user choose files to add to the
 * bookshelf. onCreate reads the channel and starts at the external storage root, createSuccessView
 * finds the views, onViewCreated builds the adapter, and the lazy onLoadData starts loading.
 * Channel 0 asks the view model for the smart list, and any other channel scans currentPath. Every
 * result passes through onFilesLoaded. Selection lives in the entities' flags, and after each
 * change updateCounts rebuilds the counters that drive the select-all label and the add button.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmreader.base.BaseReaderLazyLoadFragment;
import com.torlebex.qmreader.bookshelf.model.entity.LocalBookFileEntity;
import com.torlebex.qmreader.bookshelf.viewmodel.LocalImportViewModel;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.dalsavel.mobad.util.KMADToast;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.geometerplus.android.util.UIUtil;

import unnamed.R;

/**
 * 本地导入的Fragment
 */
public class LocalImportFragment extends BaseReaderLazyLoadFragment implements
        LocalImportBookAdapter.ItemClickListener {

    public static final String TAG = "LocalImportFragment";
    public static final String ARG_CHANNEL = "local_import_channel";
    /**
     * 0 gives the smart list with sticky date headers; any other value browses directories with
     * the path header shown.
     */
    public int channel = 0;

    public RecyclerView recyclerView;
    public LocalImportBookAdapter adapter;

    //当前目录地址
    public String currentPath;
    //获取的数据
    public List<LocalBookFileEntity> localFiles;

    //涉及UI
    public ConstraintLayout rootLayout;
    public LinearLayout headLayout;
    public TextView curPathView;
    public TextView parentDirView;

    public TextView cancelView;
    public TextView okView;
    //标识总文件个数，文件选中个数，书籍在书架上的个数
    public int totalFileCount = 0;
    /**
     * Rebuilt from scratch by updateCounts; selectedCount never counts entries already on the
     * shelf, even when their selected flag is still set.
     */
    public int selectedCount = 0;
    public int inShelfCount = 0;

    public LocalImportViewModel viewModel;

    @Override
    public void inject() {

    }

    @Override
    public boolean isFragmentLoadingEnable() {
        return false;
    }

    @Override
    public boolean needInject() {
        return true;
    }

    @Override
    public void onLoadData() {
        loadData();
    }

    /**
     * 从Bundler中取数据
     */
    public final void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            channel = arguments.getInt(ARG_CHANNEL);
        }
        // The path starts at the external storage root, and the parent-directory button treats
        // this same path as the top level.
        currentPath = Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 设置内容显示
     */
    public final void setupAdapter() {
        //设置RV 适配器
        adapter = new LocalImportBookAdapter(channel);
        adapter.setOnItemClickListener(this);
        KMMainEmptyDataView emptyDataView = new KMMainEmptyDataView(mActivity);
        emptyDataView.setShowStyle(0);
        adapter.setEmptyView(emptyDataView);
        recyclerView.setAdapter(adapter);
        //按文件时间分组显示悬浮标题
        if (channel == 0) {
            // Only the smart list is grouped. Both callbacks read localFiles, which onFilesLoaded
            // sets to the same list it hands to the adapter, so the positions match.
            recyclerView.addItemDecoration(new StickyItemDecoration(new StickyItemDecoration.GroupCallback() {
                @Override
                public boolean isGroupHead(int position) {
                    // A row starts a group when it is first or when its date type differs from the
                    // row before; for date types [1, 1, 2, 3] the heads fall at positions 0, 2 and
                    // 3.
                    return localFiles != null && localFiles.size() > 0
                            && (position == 0 || (localFiles.get(position - 1).getDateType() != localFiles.get(position).getDateType()));
                }

                @Override
                public String getGroupTitle(int position) {
                    String title = "一天以内";
                    if (localFiles == null || localFiles.size() <= 0) {
                        return title;
                    }
                    // Date type 1 and any unknown value read "within one day", 2 reads "within one
                    // month" and 3 reads "over a month ago".
                    switch (localFiles.get(position).getDateType()) {
                        case 1:
                        default:
                            title = "一天以内";
                            break;
                        case 2:
                            title = "一个月以内";
                            break;
                        case 3:
                            title = "一个月以前";
                            break;
                    }
                    return title;
                }

                @Override
                public boolean isEmpty() {
                    return null == localFiles || localFiles.size() <= 0;
                }
            }));
        }
        curPathView.setText(currentPath);
        if (channel == 0) {
            headLayout.setVisibility(View.GONE);
        } else {
            headLayout.setVisibility(View.VISIBLE);
        }
        //默认隐藏
        rootLayout.setVisibility(View.GONE);
    }

    public final void loadData() {
        // currentPath is used only by the directory scan; channel 0 always loads the smart list.
        if (channel == 0) {
            loadSmartFiles();
        } else {
            loadDirectoryFiles();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
        // Created here, before the view exists, because both the load methods and the add button
        // need it.
        viewModel = new ViewModelProvider(this).get(LocalImportViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
    }

    public final void loadSmartFiles() {
        Disposable disposable = viewModel.getIntelligenceBookFiles().subscribe(new Consumer<List<LocalBookFileEntity>>() {
            @Override
            public void accept(List<LocalBookFileEntity> localBookFileEntities) throws Exception {
                onFilesLoaded(localBookFileEntities);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        addSubscription(disposable);

    }

    public final void loadDirectoryFiles() {
        File file = new File(currentPath);
        Disposable disposable = viewModel.scanFileList(file).subscribe(new Consumer<List<LocalBookFileEntity>>() {
            @Override
            public void accept(List<LocalBookFileEntity> localBookFileEntities) throws Exception {
                onFilesLoaded(localBookFileEntities);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // currentPath was already moved to the target folder. On failure it is reset from
                // the path text, which updatePathView last set to the folder that did load, so the
                // next back or reload starts from there.
                currentPath = curPathView.getText().toString();
            }
        });

        addSubscription(disposable);
    }


    /**
     * 设置文件内容
     */
    public final void onFilesLoaded(List<LocalBookFileEntity> localBookFileEntities) {
        // localFiles is set before setFiles, so the sticky header callbacks and the adapter see
        // the same list on redraw. The counts run last because they read the adapter's new data.
        rootLayout.setVisibility(View.VISIBLE);
        localFiles = localBookFileEntities;
        updatePathView();
        setFiles(localBookFileEntities);
        updateCounts();
    }

    public final void onAddedToShelf(boolean isAddToBookshelf) {
        // Only a successful result marks entries. Each selected entry becomes in-shelf, which
        // removes it from totalFileCount and selectedCount on the recount and hides its checkbox.
        // With 3 selected out of 5 selectable files, the counts go from 5/3 to 2/0.
        if (isAddToBookshelf) {
            List<LocalBookFileEntity> data = adapter.getData();
            if (null != data) {
                for (LocalBookFileEntity entity : data) {
                    if (entity.isSelected()) {
                        entity.setInLocalShelf(true);
                    }
                }
                adapter.notifyDataSetChanged();
                updateCounts();
            }
        }
    }

    public final void setFiles(List<LocalBookFileEntity> localBookFileEntities) {
        notifyLoadStatus(2);
        adapter.setNewData(localBookFileEntities);
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bookshelf_fragment_local_import, container, false);
        findView(view);
        return view;
    }

    public final void findView(View view) {
        rootLayout = view.findViewById(R.id.ll_local_import_layout);
        headLayout = view.findViewById(R.id.ll_local_import_head_layout);
        curPathView = view.findViewById(R.id.tv_local_import_cur_path);
        parentDirView = view.findViewById(R.id.tv_local_import_parent_dir);
        recyclerView = view.findViewById(R.id.rv_base_list);
        cancelView = view.findViewById(R.id.tv_local_import_cancel);
        okView = view.findViewById(R.id.tv_local_import_ok);

        parentDirView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果是第一层文件夹则 退出
                if (!TextUtils.isEmpty(currentPath) && mActivity != null) {
                    File file = new File(currentPath);
                    if (file.exists() && file.getParentFile() != null
                            && !currentPath.equals(Environment.getExternalStorageDirectory().getPath())) {
                        currentPath = file.getParent();
                        loadData();
                    } else {
                        mActivity.finish();
                    }
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // totalFileCount is 0 when every file is already on the shelf or the list holds
                // only folders, so there is nothing to select.
                if (0 == totalFileCount) { //全部都在书架上了
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(),getString(R.string.bookshelf_local_import_file_toast_remind_no_books));
                } else {
                   selectAllFiles();
                }
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedCount == 0) {
                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(),getString(R.string.bookshelf_local_import_file_toast_remind));
                } else {
                    // The loading view is removed on both the success path and the error path.
                    UIUtil.addLoadingView(getActivity());
                    // The whole list is passed; on success onAddedToShelf marks the selected
                    // entries.
                    Disposable disposable = viewModel
                            .addBooksToBookshelf(adapter.getData())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    UIUtil.removeLoadingView();
                                    if (aBoolean) {
                                        KMADToast.setToastStrShort(ReaderApplicationLike.getContext(),getString(R.string.bookshelf_local_import_file_toast_remind_success));
                                    } else {
                                        KMADToast.setToastStrShort(ReaderApplicationLike.getContext(),getString(R.string.bookshelf_local_import_file_toast_remind_fail));
                                    }
                                    onAddedToShelf(aBoolean);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    UIUtil.removeLoadingView();
                                    KMADToast.setToastStrShort(ReaderApplicationLike.getContext(),getString(R.string.bookshelf_local_import_file_toast_remind_fail));
                                }
                            });

                    addSubscription(disposable);
                }
            }
        });
    }

    /**
     * 子布局Item点击事件
     *
     * @param view   参数
     * @param entity 当前item
     */
    @Override
    public void onItemClick(View view, LocalBookFileEntity entity) {
        // A file already on the shelf ignores taps. notifyDataSetChanged rebinds every row so the
        // checkbox shows the new flag before the counts are rebuilt.
        if (entity.isDir()) {
            currentPath = entity.getFilePath();
            loadData();
        } else {
            if (!entity.isInLocalShelf()) { //该书没有在书架上
                entity.setSelected(!entity.isSelected());
                adapter.notifyDataSetChanged();
                updateCounts();
            }
        }
    }

    public final void updateCounts() {
        List<LocalBookFileEntity> data = adapter.getData();

        totalFileCount = 0;
        selectedCount = 0;
        inShelfCount = 0;

        if (null != data) {
            // For rows [folder, file on shelf, selected file, unselected file] the loop gives
            // totalFileCount 2, selectedCount 1 and inShelfCount 1.
            for (LocalBookFileEntity entity : data) {
                // totalFileCount counts the files that can be selected: not directories and not
                // already on the shelf, like selectedCount.
                if (!entity.isDir() && !entity.isInLocalShelf()) {
                    totalFileCount++;
                }
                if (entity.isInLocalShelf()) {
                    inShelfCount++;
                } else {
                    if (entity.isSelected()) {
                        selectedCount++;
                    }
                }
            }
        }
        //文件全部选中时显示 取消全选，否则显示 全选
        updateCancelText(totalFileCount == selectedCount);
        updateOkButton(selectedCount);
    }

    /**
     * 更新当前路径
     */
    public final void updatePathView() {
        curPathView.setText(currentPath);
    }

    public final void updateCancelText(boolean isCanCancel) {
        if (isCanCancel) {
            cancelView.setText(getString(R.string.user_reading_record_cancel_select_all));
        } else {
            cancelView.setText(getString(R.string.bookshelf_local_import_file_all_selected));
        }
    }

    /**
     * 选中文件个数变化----重绘按钮
     *
     * @param selectedCount 选中文件个数
     */
    public final void updateOkButton(int selectedCount) {
        String okText = String.format(getString(R.string.bookshelf_local_import_file_add_to_bookshelf), selectedCount);
        okView.setText(okText);
        if (this.selectedCount == 0) {
            okView.setTextColor(getResources().getColor(R.color.panda_green_6600c997));
        } else {
            okView.setTextColor(getResources().getColor(R.color.edit_select_select_color));
        }

    }

    /**
     * 全选/取消全选
     */
    public final void selectAllFiles() {
        List<LocalBookFileEntity> data = adapter.getData();
        if (null != data) {
            // Uses the counts from the last updateCounts. When every selectable file is chosen,
            // the call clears them all; otherwise it selects every selectable file. Folders and
            // shelf entries stay untouched either way.
            boolean cancel = totalFileCount == selectedCount;
            for (LocalBookFileEntity entity : data) {
                if (!entity.isInLocalShelf() && !entity.isDir()) {
                    if (cancel) {
                        entity.setSelected(false);
                    } else {
                        entity.setSelected(true);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Recounting afterwards flips the label for the next press.
        updateCounts();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public static LocalImportFragment newInstance(int channel) {
        // The channel travels in the arguments bundle, so initArguments can read it again when the
        // system recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CHANNEL, channel);
        LocalImportFragment fragment = new LocalImportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
