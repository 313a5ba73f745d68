/*
 * Shows one highlighted paragraph comment as a tappable single-line strip with an icon and an
 * arrow. It reports a show event when selected and a click event when tapped, then opens the
 * paragraph's comment list. The caller fills the identifying fields through the setters, sets the
 * text with setGodContent and the colours with applyStyle. setSelected(true) and onClick both
 * build the same five-key payload from those fields. The arrow offset stored by
 * setArrowTranslationX is applied on each draw pass, and detaching from the window clears most
 * identifying fields and the tag, so a reused view must be filled again.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import java.util.HashMap;

import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.ParagraphTextUtil;

/**
 * 段落神评View
 */
public class ParaGodView extends FrameLayout implements View.OnClickListener {

    /**
     * Same object as this view, because inflate with attachToRoot true returns the root passed in.
     */
    public View rootView;
    public TextView godText;
    public ImageView godImage;
    public String godContent;
    public LinearLayout godLayout;
    public View arrowView;
    public String bookId;
    public String chapterId;
    public String chapter_md5;
    public String offset;
    public String godParaId;
    public String chapterSortId;
    public String paraId;
    public String paraKey;
    public String traceId;
    /**
     * Position in the book text; onClick turns it into the paragraph text sent to the comment
     * list.
     */
    public ZLTextWordCursor wordCursor;
    /**
     * Horizontal arrow offset in pixels, kept here and applied only in dispatchDraw.
     */
    public int arrowTranslationX;


    public ParaGodView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ParaGodView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ParaGodView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_para_god_comment, this, true);
        arrowView = rootView.findViewById(R.id.para_god_arrow);
        godLayout = rootView.findViewById(R.id.god_layout);
        godImage = rootView.findViewById(R.id.god_img);
        // The text view comes from the bookstore service rather than the layout and is added to
        // godLayout, filling it; every constructor runs init, so it exists before setGodContent or
        // setGod_textSize can be called.
        godText = BridgeManager.getBookstoreService().getEmotionTextView(context);
        godText.setSingleLine();
        //设置文字省略样式
        godText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //文字垂直居中
        godText.setGravity(Gravity.CENTER_VERTICAL);
        godLayout.addView(godText, layoutParams);
        // The listener sits on the whole inflated view, so a tap anywhere on the strip reaches
        // onClick.
        rootView.setOnClickListener(this);
    }

    public void setGod_textSize(boolean isSmall) {
        // Dimension resources resolve to pixels, so the size is set with the PX unit to avoid
        // scaling it twice; isSmall picks the 14 dp size, otherwise 17 dp.
        godText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(isSmall ? R.dimen.dp_14 : R.dimen.dp_17));
    }

    /**
     * 设置是否选中，显示时上报埋点
     *
     * @param selected
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Only a change to selected reports; deselecting just updates the state. The map holds
        // five keys, and bookId + "" turns a null id into the text "null" while the other values
        // go in as they are, nulls included.
        if (selected) {
            HashMap<String, String> map = new HashMap<>(7);
            map.put("bookid", bookId + "");
            map.put("chapterid", chapterId);
            map.put("sortid", chapterSortId);
            map.put("commentid", godParaId);
            map.put("traceid", traceId);
            ClickEventTracker.trackEvent("reader_cleverparacomment_#_show", map);
        }
    }

    public void setArrowTranslationX(int arrowTranslationX) {
        this.arrowTranslationX = arrowTranslationX;
    }

    public void applyStyle(int godBgId, int godTextColor, int arrowBgId, ColorFilter colorFilter, int imageId) {
        // godTextColor is a colour resource id resolved through the application context, not a
        // packed colour; godBgId, arrowBgId and imageId are drawable ids.
        godText.setTextColor(ContextCompat.getColor(ReaderApplicationLike.getContext(), godTextColor));
        godLayout.setBackgroundResource(godBgId);
        godImage.setImageResource(imageId);
        Drawable drawableRes = getResources().getDrawable(arrowBgId);
        // The filter tints the arrow background to match the chosen style.
        drawableRes.setColorFilter(colorFilter);
        arrowView.setBackground(drawableRes);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting on detach keeps a view reused for another paragraph from reporting or opening
        // the previous one.
        clearState();
    }

    public final void clearState() {
        // traceId, chapterSortId, paraId, offset and wordCursor are kept, and the text already
        // shown on godText stays as it is.
        paraKey = null;
        bookId = null;
        chapterId = null;
        chapter_md5 = null;
        godParaId = null;
        godContent = null;
        setTag(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Applying the offset here means setArrowTranslationX takes effect at the next draw rather
        // than immediately.
        arrowView.setTranslationX(arrowTranslationX);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getParaKey() {
        return paraKey;
    }

    public void setParaKey(String paraKey) {
        this.paraKey = paraKey;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setChapterSortId(String chapterSortId) {
        this.chapterSortId = chapterSortId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapter_md5(String chapter_md5) {
        this.chapter_md5 = chapter_md5;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setGodParaId(String godParaId) {
        this.godParaId = godParaId;
    }

    public void setParaId(String paraId) {
        this.paraId = paraId;
    }

    public void setGodContent(String godContent) {
        // The field keeps the full text; the label shows it on one line, cut with an ellipsis at
        // the end.
        this.godContent = godContent;
        if (godText != null) {
            godText.setText(godContent);
        }
    }

    public void setContent(ZLTextWordCursor wordCursor) {
        this.wordCursor = wordCursor;
    }

    @Override
    public void onClick(View view) {
        // On a repeated tap that FastClickUtil catches, neither the click event nor the page jump happens.
        if (FastClickUtil.isFastDoubleClick(view, 1000L)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(7);
        map.put("bookid", bookId + "");
        map.put("chapterid", chapterId);
        map.put("sortid", chapterSortId);
        map.put("commentid", godParaId);
        map.put("traceid", traceId);
        ClickEventTracker.trackEvent("reader_cleverparacomment_#_click", map);
        // The paragraph text is read from the stored cursor at tap time and sent with the ids and
        // offset set earlier.
        String paraContentText = ParagraphTextUtil.getParagraphText(wordCursor);
        BridgeManager.getPageRouterBridge().startParagraphCommentListActivity(getContext(), bookId, chapterId, chapter_md5,
                paraId, offset, paraContentText, godParaId);
    }


}
