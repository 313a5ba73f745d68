package com.torlebex.qmreader.reader.widget.read;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;

import com.torlebex.newreader.pageprovider.PageProvider;
import com.torlebex.newreader.pageprovider.PageWrapper;

/**
 * Draws one page's text inside the reading area.
 */
public class ReaderWidget extends View implements PageWrapper.PageListener {
    private PageWrapper pageWrapper;
    private PageProvider pageProvider;

    public ReaderWidget(Context context) {
        super(context);
    }

    public void bind(PageProvider provider, PageWrapper page) {
        if (pageWrapper != null) {
            pageWrapper.setPageListener(null);
        }
        this.pageProvider = provider;
        this.pageWrapper = page;
        if (page != null) {
            page.setPageListener(this);
        }
        invalidate();
    }

    public PageWrapper getPageWrapper() {
        return pageWrapper;
    }

    @Override
    public void onPageUpdated(PageWrapper page) {
        invalidate();
    }

    /**
     * The paragraph of the page's text under the point (view coordinates); null off the text.
     */
    public CharSequence paragraphAt(float x, float y) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (pageWrapper == null || pageProvider == null || width <= 0) {
            return null;
        }
        CharSequence text = pageWrapper.getText();
        StaticLayout layout = new StaticLayout(text, pageProvider.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, pageProvider.getLineSpacingMultiplier(), 0f, false);
        int line = layout.getLineForVertical((int) (y - getPaddingTop()));
        int offset = layout.getOffsetForHorizontal(line, x - getPaddingLeft());
        int start = offset;
        while (start > 0 && text.charAt(start - 1) != '\n') {
            start--;
        }
        int end = offset;
        while (end < text.length() && text.charAt(end) != '\n') {
            end++;
        }
        CharSequence paragraph = text.subSequence(start, end).toString().trim();
        return paragraph.length() == 0 ? null : paragraph;
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageWrapper == null || pageProvider == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return;
        }
        StaticLayout layout = new StaticLayout(pageWrapper.getText(), pageProvider.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, pageProvider.getLineSpacingMultiplier(), 0f, false);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        layout.draw(canvas);
        canvas.restore();
    }
}
