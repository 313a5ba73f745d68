package com.torlebex.qmreader.reader.widget.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.ui.ReaderCoverDetailPView;

/**
 * Shown on the cover page when its data failed to load: a message and a retry button.
 */
public class CoverLoadFailView extends LinearLayout {
    private final TextView retryButton;

    public CoverLoadFailView(Context context) {
        this(context, null);
    }

    public CoverLoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.net_connect_error_retry);
        addView(message);
        retryButton = new TextView(context);
        retryButton.setId(R.id.btn_retry);
        retryButton.setText(R.string.retry);
        retryButton.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        retryButton.setPadding(padding * 2, padding, padding * 2, padding);
        addView(retryButton);
    }

    public void setOnRetryClick(final ReaderCoverDetailPView.RetryClickListener listener) {
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry();
            }
        });
    }
}
