package com.torlebex.qmreader.bookshelf.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.bookshelf.model.EditAdapter;
import com.torlebex.qmreader.bookshelf.model.ReadingRecordModel;
import com.torlebex.qmreader.bookshelf.model.entity.ReadingRecordEntity;
import com.torlebex.qmreader.bookshelf.model.entity.ReadingRecordWrapper;
import com.torlebex.qmreader.bookshelf.model.entity.ReadingRecordWrapper2;
import com.torlebex.qmreader.bookshelf.ui.adapter.ReadingRecordFragmentAdapter;
import com.torlebex.qmreader.bookshelf.viewmodel.ReadingRecordViewModel;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * One tab of the reading-record screen: a list of records. A tap opens the book (adding it to the
 * shelf first when it is not there); a long press starts edit mode, where records are chosen,
 * deleted or added to the shelf.
 */
public abstract class ReadingRecordFragment extends Fragment implements EditAdapter<List<ReadingRecordEntity>> {
    public ReadingRecordViewModel viewModel;
    public final List<ReadingRecordEntity> records = new ArrayList<>();
    public final RecordAdapter recordAdapter = new RecordAdapter();
    public ReadingRecordFragmentAdapter.EditStateListener editListener;
    public TextView emptyView;
    public boolean editMode;

    public abstract ReadingRecordViewModel createViewModel();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.reading_record_fragment, container, false);
        RecyclerView list = root.findViewById(R.id.reading_record_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(recordAdapter);
        emptyView = root.findViewById(R.id.reading_record_empty);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = createViewModel();
        final CharSequence emptyText = emptyView.getText();
        viewModel.getRecordsLiveData().observe(getViewLifecycleOwner(), new Observer<ReadingRecordWrapper2>() {
            @Override
            public void onChanged(ReadingRecordWrapper2 wrapper) {
                records.clear();
                if (wrapper.getReadingRecordEntities() != null) {
                    records.addAll(wrapper.getReadingRecordEntities());
                }
                recordAdapter.notifyDataSetChanged();
                emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                if (wrapper.getThrowable() != null) {
                    emptyView.setText(wrapper.getThrowable().getMessage());
                } else {
                    emptyView.setText(emptyText);
                }
                if (editListener != null) {
                    editListener.onUnselectAll();
                }
            }
        });
        viewModel.getToastLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
                if (message != null) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        Observer<Void> reload = new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                viewModel.loadRecords();
                if (editListener != null) {
                    editListener.onDelete();
                }
            }
        };
        viewModel.getDeleteRefreshLiveData().observe(getViewLifecycleOwner(), reload);
        viewModel.getShelfRefreshLiveData().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                viewModel.loadRecords();
            }
        });
        viewModel.getOpenRecordLiveData().observe(getViewLifecycleOwner(), new Observer<ReadingRecordWrapper>() {
            @Override
            public void onChanged(ReadingRecordWrapper wrapper) {
                KMBook book = wrapper.getBook() != null ? wrapper.getBook().getKmBook()
                        : ReadingRecordModel.toKMBook(wrapper.getReadingRecordEntity());
                ReaderPageRouterEx.openReader(getContext(), book, "action.fromShelf", false, false, null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!editMode) {
            viewModel.loadRecords();
        }
    }

    public void setEditListener(ReadingRecordFragmentAdapter.EditStateListener listener) {
        this.editListener = listener;
    }

    /**
     * True when there are records to edit.
     */
    public boolean isInEditMode() {
        return !records.isEmpty();
    }

    @Override
    public List<ReadingRecordEntity> getSelect() {
        List<ReadingRecordEntity> selected = new ArrayList<>();
        for (ReadingRecordEntity entity : records) {
            if (entity.isChoice) {
                selected.add(entity);
            }
        }
        return selected;
    }

    @Override
    public void addSelect() {
        viewModel.addSelectedToBookshelf(getSelect());
    }

    @Override
    public void deleteSelect() {
        viewModel.deleteSelectedRecords(getSelect());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void selectAll() {
        for (ReadingRecordEntity entity : records) {
            entity.isChoice = true;
        }
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void unSelectAll() {
        for (ReadingRecordEntity entity : records) {
            entity.isChoice = false;
        }
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void setInEditMode(boolean inEditMode) {
        editMode = inEditMode;
        if (!inEditMode) {
            for (ReadingRecordEntity entity : records) {
                entity.isChoice = false;
            }
        }
        recordAdapter.notifyDataSetChanged();
    }

    public class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {

        @NonNull
        @Override
        public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reading_record_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final RecordHolder holder, int position) {
            final ReadingRecordEntity entity = records.get(position);
            holder.cover.setImageURI(entity.imageUrl == null ? "" : entity.imageUrl);
            holder.title.setText(entity.title);
            holder.chapter.setText(entity.latest_read_chapter_name == null ? getString(R.string.reader_shelf_not_read)
                    : entity.latest_read_chapter_name);
            holder.inShelf.setText(entity.inBookshelf ? R.string.reading_record_item_in_shelf : R.string.reading_record_item_add);
            holder.inShelf.setEnabled(!entity.inBookshelf);
            holder.inShelf.setVisibility(editMode ? View.GONE : View.VISIBLE);
            holder.inShelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ReadingRecordEntity> one = new ArrayList<>();
                    one.add(entity);
                    viewModel.addSelectedToBookshelf(one);
                }
            });
            holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.checkBox.setChecked(entity.isChoice);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = holder.getAdapterPosition();
                    if (editMode) {
                        entity.isChoice = !entity.isChoice;
                        notifyItemChanged(at);
                        if (editListener != null) {
                            editListener.onEditStateChanged(entity.isChoice);
                        }
                    } else {
                        viewModel.openRecord(entity, at);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!editMode && editListener != null) {
                        entity.isChoice = true;
                        editListener.onSelectAll();
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    public static class RecordHolder extends RecyclerView.ViewHolder {
        public final KMImageView cover;
        public final TextView title;
        public final TextView chapter;
        public final TextView inShelf;
        public final CheckBox checkBox;

        public RecordHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.reading_record_item_cover);
            title = itemView.findViewById(R.id.reading_record_item_title);
            chapter = itemView.findViewById(R.id.reading_record_item_chapter);
            inShelf = itemView.findViewById(R.id.reading_record_item_shelf);
            checkBox = itemView.findViewById(R.id.reading_record_item_checkbox);
        }
    }
}
