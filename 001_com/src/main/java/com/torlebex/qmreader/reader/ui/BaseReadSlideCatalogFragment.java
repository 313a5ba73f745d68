/*
 * Base for the reader's sliding table-of-contents page. onCreate reads the book id, book type,
 * chapter and finished flag from the arguments. createSuccessView then inflates the subclass
 * layout, sends item clicks to this fragment and calls updateTheme. updateTheme needs catalogList
 * to be found already: it recolours the list's fast-scroll thumb for the current reader theme,
 * attaches catalogAdapter and scrolls to chapterId. Subclasses supply the layout id, the click
 * handling and the adapter.
 */
package com.torlebex.qmreader.reader.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.dalsavel.mobad.util.KMAdLogCat;

import java.lang.reflect.Field;

import unnamed.ReaderThemeManager;

/**
 * 阅读器滑动目录页
 */
public abstract class BaseReadSlideCatalogFragment extends BaseReaderAppFragment implements AdapterView.OnItemClickListener {

    public ListView catalogList;
    public String bookId;
    public String bookType;
    /**
     * Passed straight to setSelection, so it acts as a list row position; without arguments it
     * stays 0, the first row.
     */
    public int chapterId;
    public int themeMode = 0;
    /**
     * Whatever a subclass has assigned by the time updateTheme runs; if it is still null, the list
     * is left without an adapter.
     */
    public CatalogAdapter catalogAdapter;
    public boolean bookOver = false;

    @Nullable
    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), container, false);
        catalogList = view.findViewById(R.id.reader_slide_catalog_list);
        bindListener();
        updateTheme();
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookId = bundle.getString("catalog_book_id", "");
            // Missing keys fall back to an empty book id, type "0" and chapter 0.
            bookType = bundle.getString("catalog_book_type", "0");
            chapterId = bundle.getInt("catalog_chapter_id", 0);
            // True only when the argument is exactly the string "1"; a missing key reads as "0"
            // and gives false.
            bookOver = bundle.getString("catalog_book_over", "0").equals("1");
        }
    }

    /***
     * 获取布局id
     */
    public abstract int getLayoutId();


    public void bindListener() {
        catalogList.setOnItemClickListener(this);
    }


    public void updateTheme() {

        // Each listed theme value picks its own thumb drawable; any other value leaves the thumb
        // as it was.
        themeMode = ReaderThemeManager.getInstance().getThemeMode();

        if (themeMode == 0) {

            updateThumbImage(R.drawable.reader_catalog_slider_default);

        } else if (themeMode == 3) {

            updateThumbImage(R.drawable.reader_catalog_slider_night);

        } else if (themeMode == 2) {

            updateThumbImage(R.drawable.reader_catalog_slider_white);

        } else if (themeMode == 1) {

            updateThumbImage(R.drawable.reader_catalog_slider_green);

        } else if (themeMode == 4) {

            updateThumbImage(R.drawable.reader_catalog_slider_yellow);

        } else if (themeMode == 6) {

            updateThumbImage(R.drawable.reader_catalog_slider_blue);

        } else if (themeMode == 5) {

            updateThumbImage(R.drawable.reader_catalog_slider_brown);

        } else if (themeMode == 7) {

            updateThumbImage(R.drawable.reader_catalog_slider_pink);

        } else if (themeMode == 9) {

            updateThumbImage(R.drawable.reader_catalog_slider_snow);

        } else if (themeMode == -1) {

            updateThumbImage(R.drawable.reader_catalog_slider_desert);

        } else if (themeMode == 8) {

            updateThumbImage(R.drawable.reader_catalog_slider_star);

        }
        // The adapter is set again on every theme update, which rebuilds the rows, so the
        // selection is restored to chapterId right after.
        catalogList.setAdapter(catalogAdapter);
        catalogList.setSelection(chapterId);

    }

    /**
     * Reaches the list's fast-scroll helper through reflection on AbsListView, then its thumb
     * ImageView, and swaps that image's drawable.
     */
    public final void updateThumbImage(int resId) {

        try {
            Field mFastScroll = AbsListView.class.getDeclaredField("mFastScroll");
            mFastScroll.setAccessible(true);
            Object mFastScrollObj = mFastScroll.get(catalogList);
            Field mThumbImage = mFastScrollObj.getClass().getDeclaredField("mThumbImage");
            mThumbImage.setAccessible(true);
            ImageView mImageView = (ImageView) mThumbImage.get(mFastScrollObj);
            mImageView.setImageDrawable(getResources().getDrawable(resId));

        } catch (Exception e) {
            // Any failure is only logged and the thumb keeps its old image, for example a missing
            // field or no fast-scroll helper on the list.
            KMAdLogCat.d("updateThumbleImage error: " + e.getMessage());

        }

    }


    @Override
    public boolean needInject() {
        return true;
    }


    public enum SlideDirection {POSITIVE, REVERSE}
}
