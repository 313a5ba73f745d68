package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter rows of the catalog drawer in the drawer's theme colours; the chapter being read is
 * marked. While the whole book downloads, rows show a download state.
 */
public class CatalogAdapter extends BaseAdapter {
    public final String bookId;
    protected final Context context;
    protected final List<KMChapter> chapters = new ArrayList<>();
    protected final int currentChapterIndex;
    protected final int themeMode;
    protected boolean downloading;
    protected BaseReadSlideCatalogFragment.SlideDirection direction = BaseReadSlideCatalogFragment.SlideDirection.POSITIVE;

    public CatalogAdapter(Context context, String bookId, int currentChapterIndex, int themeMode) {
        this.context = context;
        this.bookId = bookId;
        this.currentChapterIndex = currentChapterIndex;
        this.themeMode = themeMode;
    }

    public void update(List<KMChapter> list) {
        update(list, BaseReadSlideCatalogFragment.SlideDirection.POSITIVE);
    }

    public void update(List<KMChapter> list, BaseReadSlideCatalogFragment.SlideDirection direction) {
        chapters.clear();
        if (list != null) {
            chapters.addAll(list);
        }
        this.direction = direction;
        notifyDataSetChanged();
    }

    public List<KMChapter> getChapterList() {
        return chapters;
    }

    public void updateDownloadState(boolean downloading) {
        this.downloading = downloading;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public KMChapter getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row's index in reading order.
     */
    protected int forwardIndex(int position) {
        return direction == BaseReadSlideCatalogFragment.SlideDirection.POSITIVE ? position : getCount() - 1 - position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.reader_catalog_item, parent, false);
        TextView title = view.findViewById(R.id.catalog_item_title);
        int[] colors = ReadCatalogViewProxy.getCatalogColors();
        boolean current = forwardIndex(position) == currentChapterIndex;
        title.setText(getItem(position).getChapterName());
        title.setTextColor(current ? colors[3] : colors[0]);
        view.findViewById(R.id.catalog_item_line).setBackgroundColor(colors[6]);
        return view;
    }
}
