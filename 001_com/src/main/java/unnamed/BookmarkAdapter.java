package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.reader.ui.ReadCatalogViewProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bookmark rows of the catalog drawer: chapter name, the marked text and the day it was made.
 */
public class BookmarkAdapter extends BaseAdapter {
    private final Context context;
    private final List<BookmarkItem> data = new ArrayList<>();
    private Map<String, KMChapter> chapterMap = new HashMap<>();

    public BookmarkAdapter(Context context) {
        this.context = context;
    }

    public void setChapters(List<KMChapter> chapters, Map<String, KMChapter> chapterMap) {
        this.chapterMap = chapterMap == null ? new HashMap<String, KMChapter>() : chapterMap;
        notifyDataSetChanged();
    }

    public void setData(List<BookmarkItem> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<BookmarkItem> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BookmarkItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.reader_bookmark_item, parent, false);
        BookmarkItem item = getItem(position);
        KMChapter chapter = chapterMap.get(item.getBookMark().getChapter_id());
        String chapterName = chapter != null ? chapter.getChapterName() : item.getChapterName();
        int[] colors = ReadCatalogViewProxy.getCatalogColors();
        TextView title = view.findViewById(R.id.bookmark_item_chapter);
        TextView content = view.findViewById(R.id.bookmark_item_content);
        TextView time = view.findViewById(R.id.bookmark_item_time);
        title.setText(TextUtils.isEmpty(chapterName) ? "" : chapterName);
        title.setTextColor(colors[0]);
        content.setText(item.getBookMark().getContent());
        content.setTextColor(colors[10]);
        time.setText(android.text.format.DateFormat.format("yyyy-MM-dd", item.getBookMark().getCreate_time()));
        time.setTextColor(colors[1]);
        ImageView icon = view.findViewById(R.id.bookmark_item_icon);
        if (colors[7] != 0) {
            icon.setImageResource(colors[7]);
        }
        return view;
    }
}
