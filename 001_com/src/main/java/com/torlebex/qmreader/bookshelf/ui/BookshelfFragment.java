package com.torlebex.qmreader.bookshelf.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookshelf.holder.ShelfGridHolder;
import com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.bookstore.IShelfTopViewBridge;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.ui.BookMoreView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookshelfClickListener;
import unnamed.HolderAction;

/**
 * The shelf tab of the home screen: the books on the shelf, last read first, as a grid. A tap
 * opens the book in the reader; a long press starts edit mode, where books are chosen and deleted
 * from the shelf; while one book is chosen, its management panel (BookMoreView) shows above the
 * edit bar. A short story opens in the story screen.
 */
public class BookshelfFragment extends Fragment implements BookshelfClickListener, HolderAction {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<BookshelfEntity> entities = new ArrayList<>();
    private final GridAdapter adapter = new GridAdapter();
    private TextView emptyView;
    private View editBar;
    private BookMoreView bookMoreView;
    private IShelfTopViewBridge shelfTopView;
    private boolean inEditMode;
    /**
     * The shelf ad (position SHELF_AD): loaded when the position's config arrives, shown as the
     * grid's last item, across the row.
     */
    private com.torlebex.qmad.ui.bookshelf.BookShelfAdView shelfAdView;
    private unnamed.BookshelfAdRequest shelfAdRequest;
    private unnamed.ConfigUpdateListener<com.torlebex.qmad.qmsdk.model.AdEntity> shelfAdConfigListener;

    public static BookshelfFragment newInstance() {
        return new BookshelfFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bookshelf_fragment, container, false);
        FrameLayout topLayout = root.findViewById(R.id.bookshelf_top_layout);
        shelfTopView = BridgeManager.getBookstoreService().getShelfTopView(getContext(), topLayout);
        if (shelfTopView != null && shelfTopView.getView() != null && shelfTopView.getView().getParent() == null) {
            topLayout.addView(shelfTopView.getView());
        }
        RecyclerView recyclerView = root.findViewById(R.id.bookshelf_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < entities.size() ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        emptyView = root.findViewById(R.id.bookshelf_empty_view);
        editBar = root.findViewById(R.id.bookshelf_edit_bar);
        bookMoreView = root.findViewById(R.id.bookshelf_book_more);
        bookMoreView.setTag(BookMoreView.ShelfTag.fromShelf);
        root.findViewById(R.id.bookshelf_edit_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChosen();
            }
        });
        root.findViewById(R.id.bookshelf_edit_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditMode();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disposables.add(ReaderDBHelper.getInstance().getKMBookDBProvider().queryAllBooksOnLiveData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveData<List<KMBook>>>() {
                    @Override
                    public void accept(LiveData<List<KMBook>> liveData) {
                        liveData.observe(getViewLifecycleOwner(), new Observer<List<KMBook>>() {
                            @Override
                            public void onChanged(List<KMBook> books) {
                                showBooks(books);
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showBooks(new ArrayList<KMBook>());
                    }
                }));
        loadShelfAd();
    }

    private void loadShelfAd() {
        shelfAdRequest = new unnamed.BookshelfAdRequest(requireActivity());
        shelfAdRequest.setLoadListener(new unnamed.AdCache.LoadListener() {
            @Override
            public void onLoadSuccess(@NonNull List<unnamed.AdResponsePackage> packages) {
                unnamed.AdWrapper wrapper = unnamed.AdUtil.getFirstWrapper(packages.get(0));
                if (wrapper == null || getContext() == null) {
                    return;
                }
                if (shelfAdView == null) {
                    shelfAdView = new com.torlebex.qmad.ui.bookshelf.BookShelfAdView(getContext());
                    shelfAdView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    adapter.notifyDataSetChanged();
                }
                shelfAdView.showAd(wrapper);
            }

            @Override
            public void onLoadFail(@NonNull unnamed.AdError2 error) {
            }
        });
        shelfAdConfigListener = new unnamed.ConfigUpdateListener<com.torlebex.qmad.qmsdk.model.AdEntity>() {
            @Override
            public void configUpdate(unnamed.AdPosition position, String bookId, com.torlebex.qmad.qmsdk.model.AdEntity adEntity) {
                if (shelfAdRequest != null && adEntity != null) {
                    shelfAdRequest.requestAd(adEntity);
                }
            }
        };
        unnamed.AdConfigManager.getInstance().addConfigListener("", shelfAdConfigListener, unnamed.AdPosition.SHELF_AD);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shelfTopView != null) {
            shelfTopView.setBannerPlaying(true);
            shelfTopView.getSignInInfo(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shelfTopView != null) {
            shelfTopView.setBannerPlaying(false);
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        unnamed.AdConfigManager.getInstance().removeConfigListener(unnamed.AdPosition.SHELF_AD, shelfAdConfigListener);
        if (shelfAdRequest != null) {
            shelfAdRequest.destroy();
            shelfAdRequest = null;
        }
        if (shelfAdView != null) {
            shelfAdView.destroyAd();
            shelfAdView = null;
        }
        super.onDestroyView();
    }

    public final void showBooks(List<KMBook> books) {
        entities.clear();
        for (KMBook book : books) {
            BookshelfEntity entity = new BookshelfEntity(new CommonBook(book, "0"), BookshelfEntity.TYPE_BOOK);
            entity.setReadContinue(book.getBookChapterId() != null && !book.getBookChapterId().isEmpty());
            entities.add(entity);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(entities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openBook(CommonBook book) {
        if (book.isStoryBook()) {
            BridgeManager.getPageRouterBridge().startStoryBookActivity(getContext(), book, "shelf");
            return;
        }
        ReaderPageRouterEx.openReader(getContext(), book.getKmBook(), "action.fromShelf", false, false, null);
    }

    @Override
    public void enterEditMode(boolean fromMenu) {
        inEditMode = true;
        editBar.setVisibility(View.VISIBLE);
        if (shelfTopView != null) {
            shelfTopView.setEditMode(true);
        }
        adapter.notifyDataSetChanged();
    }

    public final void exitEditMode() {
        inEditMode = false;
        for (BookshelfEntity entity : entities) {
            entity.setChoice(false);
        }
        editBar.setVisibility(View.GONE);
        bookMoreView.setVisibility(View.GONE);
        if (shelfTopView != null) {
            shelfTopView.setEditMode(false);
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    public final void deleteChosen() {
        List<KMBook> chosen = new ArrayList<>();
        for (BookshelfEntity entity : entities) {
            if (entity.isChoice()) {
                chosen.add(entity.getCommonBook().getKmBook());
            }
        }
        if (!chosen.isEmpty()) {
            disposables.add(ReaderDBHelper.getInstance().getKMBookDBProvider().deleteBooks(chosen)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean deleted) {
                            exitEditMode();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            exitEditMode();
                        }
                    }));
        } else {
            exitEditMode();
        }
    }

    /**
     * No audio book plays from the shelf.
     */
    @Override
    public boolean isAudioPlaying() {
        return false;
    }

    @Override
    public void toggleChoice(BookshelfEntity entity, int position) {
        entity.setChoice(!entity.isChoice());
        adapter.notifyItemChanged(position);
        BookshelfEntity chosen = null;
        int count = 0;
        for (BookshelfEntity each : entities) {
            if (each.isChoice()) {
                chosen = each;
                count++;
            }
        }
        if (count == 1) {
            bookMoreView.setCommonBook(chosen.getCommonBook());
            bookMoreView.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitEditMode();
                }
            });
        }
        bookMoreView.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
    }

    private class GridAdapter extends RecyclerView.Adapter<com.torlebex.qmres.listadapter.BaseViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return position < entities.size() ? BookshelfEntity.TYPE_BOOK : 0;
        }

        @NonNull
        @Override
        public com.torlebex.qmres.listadapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != BookshelfEntity.TYPE_BOOK) {
                com.torlebex.qmreader.bookshelf.holder.ShelfAdGridHolder holder = new com.torlebex.qmreader.bookshelf.holder.ShelfAdGridHolder(parent.getContext(), shelfAdView);
                holder.applyBottomPadding(holder);
                return holder;
            }
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookshelf_grid_item, parent, false);
            return new ShelfGridHolder(parent.getContext(), itemView, BookshelfFragment.this, BookshelfFragment.this);
        }

        @Override
        public void onBindViewHolder(@NonNull com.torlebex.qmres.listadapter.BaseViewHolder holder, int position) {
            if (holder instanceof ShelfGridHolder) {
                ((ShelfGridHolder) holder).bindItem((ShelfGridHolder) holder, entities.get(position), position, inEditMode);
            }
        }

        @Override
        public int getItemCount() {
            return entities.size() + (shelfAdView == null ? 0 : 1);
        }
    }
}
