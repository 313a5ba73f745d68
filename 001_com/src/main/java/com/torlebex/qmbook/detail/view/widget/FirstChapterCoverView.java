/*
 * Shows a preview of up to four paragraphs of the first chapter and a button below them.
 * setBookInfoData chooses the mode by whether the map entity has cover paragraphs. With
 * paragraphs, it shows the preview and an expand label, and a tap marks the entity expanded and
 * calls onExpand. Without them, it hides the preview, and a tap logs a reading event, sets the
 * book to the second chapter and passes it to onChapterOpen. The listener is read at tap time, so
 * setClickExpandListener may be called before or after the data is bound.
 */
package com.torlebex.qmbook.detail.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.detail.model.response.BookDetailMapEntity;
import com.torlebex.qmbook.widget.TextAlignView;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;
import java.util.List;

import unnamed.ClickEventTracker;
import unnamed.R;

public class FirstChapterCoverView extends LinearLayout {

    public View recyclerCover;
    public View chapterNextLayout;
    public TextView chapterNextText;
    public TextAlignView paragraph1;
    public TextAlignView paragraph2;
    public TextAlignView paragraph3;
    public TextAlignView paragraph4;
    public View recyclerGroup;

    /**
     * Receives the button taps: onExpand in preview mode, onChapterOpen with the book in the other
     * mode.
     */
    public interface ClickExpandListener {
        void onExpand();

        void onChapterOpen(KMBook kmBook);
    }

    /**
     * While null, taps do nothing beyond the preview tracking event.
     */
    public ClickExpandListener clickExpandListener;

    public FirstChapterCoverView(Context context) {
        super(context);
        init(context);
    }

    public FirstChapterCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FirstChapterCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shows one view per paragraph, up to four; more are ignored. Example: a list of 2 fills
     * paragraphs 1 and 2 and hides 3 and 4. An empty or null list hides all four.
     */
    private void setData(List<String> paragraphList) {
        if (TextUtil.isEmpty(paragraphList)) {
            paragraph1.setVisibility(View.GONE);
            paragraph2.setVisibility(View.GONE);
            paragraph3.setVisibility(View.GONE);
            paragraph4.setVisibility(View.GONE);
            return;
        }
        int size = paragraphList.size();
        paragraph1.setContent(paragraphList.get(0));
        paragraph1.setVisibility(View.VISIBLE);
        if (size > 1) {
            paragraph2.setContent(paragraphList.get(1));
            paragraph2.setVisibility(View.VISIBLE);
        } else {
            paragraph2.setVisibility(View.GONE);
        }
        if (size > 2) {
            paragraph3.setContent(paragraphList.get(2));
            paragraph3.setVisibility(View.VISIBLE);
        } else {
            paragraph3.setVisibility(View.GONE);
        }
        if (size > 3) {
            paragraph4.setContent(paragraphList.get(3));
            paragraph4.setVisibility(View.VISIBLE);
        } else {
            paragraph4.setVisibility(View.GONE);
        }
    }

    /**
     * With a null context nothing is inflated and the view fields stay null.
     */
    public final void init(Context context) {
        if (context == null) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.first_chapter_layout, this);
        paragraph1 = findViewById(R.id.paragraph_1);
        paragraph2 = findViewById(R.id.paragraph_2);
        paragraph3 = findViewById(R.id.paragraph_3);
        paragraph4 = findViewById(R.id.paragraph_4);
        recyclerCover = findViewById(R.id.book_detail_recycler_cover);
        chapterNextText = findViewById(R.id.book_detail_chapter_next);
        chapterNextLayout = findViewById(R.id.book_detail_chapter_next_ll);
        recyclerGroup = findViewById(R.id.book_detail_recycler_group);
    }

    public void setBookInfoData(BookDetailMapEntity mapEntity) {
        if (mapEntity == null) {
            return;
        }
        final String firstChapterId = mapEntity.getFirstChapterId();
        final String secondChapterId = mapEntity.getSecondChapterId();
        final List<String> paragraphList = mapEntity.getCoverParagraphs();
        // This one flag picks both the layout state and what a tap on the button does.
        final boolean hasCover = TextUtil.isNotEmpty(paragraphList);

        Drawable drawable;
        if (hasCover) {
            recyclerGroup.setVisibility(View.VISIBLE);
            recyclerCover.setVisibility(View.VISIBLE);
            chapterNextText.setText(R.string.book_detail_expand_chapter);
            drawable = ContextCompat.getDrawable(chapterNextText.getContext(), R.drawable.ic_arrow_down);
            chapterNextText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            // Paragraphs are filled only in preview mode; otherwise they keep whatever was set
            // before, inside the hidden group.
            setData(paragraphList);
        } else {
            recyclerGroup.setVisibility(View.GONE);
            recyclerCover.setVisibility(View.GONE);
            chapterNextText.setText(R.string.book_detail_next_chapter);
            drawable = ContextCompat.getDrawable(chapterNextText.getContext(), R.drawable.ic_arrows_default);
            chapterNextText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        // Each call replaces the previous listener, which captures this entity and flag.
        chapterNextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCover) {
                    ClickEventTracker.sendClickEventWithParams("detail_preview_unfold_click", null);
                    // The entity is marked expanded before onExpand, so the listener can already
                    // read the new state.
                    mapEntity.setChapterExpand(true);
                    if (clickExpandListener != null) {
                        clickExpandListener.onExpand();
                    }
                } else {
                    // With no book or no listener, the tap does nothing, not even the reading
                    // event.
                    KMBook book = mapEntity.getKmBook();
                    if (book != null && clickExpandListener != null) {
                        HashMap<String, String> map = new HashMap<>(6);
                        map.put("bookid", book.getBookId());
                        // The event reports the first chapter, while the book passed on points to
                        // the second.
                        map.put("chapterid", firstChapterId);
                        map.put("duration", "120000");// 时长默认2分钟
                        map.put("sortid", "1");
                        ClickEventTracker.sendClickEventWithParams("reader_#_#_move", map);
                        // Changes the entity's own KMBook object, so the new chapter id stays on
                        // it after the tap.
                        book.setBookChapterId(secondChapterId);
                        clickExpandListener.onChapterOpen(book);
                    }
                }
            }
        });
    }

    /**
     * May be replaced or set to null at any time; the button reads it at tap time.
     */
    public void setClickExpandListener(ClickExpandListener clickExpandListener) {
        this.clickExpandListener = clickExpandListener;
    }
}
