package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.model.entity.BookTicketIntentEntity;
import com.torlebex.qmreader.reader.model.entity.ExtraInfo;

import java.util.HashMap;

import unnamed.ClickEventTracker;
import unnamed.ReaderSettingsManager;
import unnamed.ReaderTheme;

/**
 * One cell of the cover's extra-info row: the figure with its unit over its title. A click opens
 * the entry's link; on the cover page it is reported with the book id.
 */
public class CoverDetailExtraInfoItem extends LinearLayout {
    private final TextView valueText;
    private final TextView titleText;
    private BookTicketIntentEntity ticketInfo;

    public CoverDetailExtraInfoItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        valueText = new TextView(context);
        valueText.setTextSize(16);
        titleText = new TextView(context);
        titleText.setTextSize(12);
        addView(valueText);
        addView(titleText);
    }

    /**
     * The book's ticket data of a ticket entry. It is only stored: no ticket page takes it.
     */
    public void setTicketInfo(BookTicketIntentEntity ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public void bindInfo(final ExtraInfo info, final String bookId, final boolean isCoverShowing) {
        String unit = info.getUnit() == null ? "" : info.getUnit();
        valueText.setText((info.getValue() == null ? "" : info.getValue()) + unit);
        titleText.setText(info.getTitle());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCoverShowing) {
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("bookid", bookId);
                    ClickEventTracker.trackEvent("reader-detail_extrainfo_#_click", map);
                }
                String url = info.getJump_url();
                if (!TextUtils.isEmpty(url)) {
                    BridgeManager.getHomeService().handUri(getContext(), url);
                }
            }
        });
    }

    /**
     * Colours the texts with the text and hint colours of the reader theme bgMode.
     */
    public void applyTheme(int bgMode) {
        ReaderTheme theme = ReaderSettingsManager.getInstance().getConfig().getTheme(bgMode);
        valueText.setTextColor(0xFF000000 | theme.textColor.intValue());
        titleText.setTextColor(0xFF000000 | theme.getHintColor().intValue());
    }
}
