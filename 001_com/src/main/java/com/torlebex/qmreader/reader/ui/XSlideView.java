package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A drawer that slides in from the left over a dimmed screen, a share of the screen wide; a tap
 * on the dimmed part closes it, and once closed it leaves the screen and tells its listener.
 */
public class XSlideView extends FrameLayout {
    private static final long DURATION = 250;
    private float slideViewPercent = 0.83f;
    private View contentView;
    private CloseListener closeListener;
    private boolean open;

    public XSlideView(Context context) {
        super(context);
        setBackgroundColor(0x66000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public void setSlideViewPercent(float percent) {
        slideViewPercent = percent;
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /**
     * Puts the drawer, hidden, over the root with the content on its left.
     */
    public void attach(ViewGroup root, View content) {
        contentView = content;
        content.setClickable(true);
        int width = (int) (root.getResources().getDisplayMetrics().widthPixels * slideViewPercent);
        addView(content, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(View.INVISIBLE);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void open() {
        if (contentView == null) {
            return;
        }
        open = true;
        setVisibility(View.VISIBLE);
        contentView.setTranslationX(-contentView.getLayoutParams().width);
        contentView.animate().translationX(0).setDuration(DURATION).start();
    }

    public void close() {
        if (!open) {
            return;
        }
        open = false;
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(XSlideView.this);
                }
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        };
        if (contentView == null) {
            remove.run();
            return;
        }
        contentView.animate().translationX(-contentView.getLayoutParams().width).setDuration(DURATION).withEndAction(remove).start();
    }

    public boolean isOpen() {
        return open;
    }

    public interface CloseListener {
        void onClose();
    }
}
