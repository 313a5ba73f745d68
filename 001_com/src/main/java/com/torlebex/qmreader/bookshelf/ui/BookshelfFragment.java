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
 * from the shelf.
 */
public class BookshelfFragment extends Fragment implements BookshelfClickListener, HolderAction {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<BookshelfEntity> entities = new ArrayList<>();
    private final GridAdapter adapter = new GridAdapter();
    private TextView emptyView;
    private View editBar;
    private IShelfTopViewBridge shelfTopView;
    private boolean inEditMode;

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
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        emptyView = root.findViewById(R.id.bookshelf_empty_view);
        editBar = root.findViewById(R.id.bookshelf_edit_bar);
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
    }

    private class GridAdapter extends RecyclerView.Adapter<ShelfGridHolder> {

        @NonNull
        @Override
        public ShelfGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookshelf_grid_item, parent, false);
            return new ShelfGridHolder(parent.getContext(), itemView, BookshelfFragment.this, BookshelfFragment.this);
        }

        @Override
        public void onBindViewHolder(@NonNull ShelfGridHolder holder, int position) {
            holder.bindItem(holder, entities.get(position), position, inEditMode);
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }
    }
}
