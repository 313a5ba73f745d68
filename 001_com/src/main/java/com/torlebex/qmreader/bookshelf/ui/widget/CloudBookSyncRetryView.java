/*
 * A retry panel for cloud book-record sync. A tap on the whole view spins the icon, shows
 * "retrying" text, blocks further clicks and calls retryPushAndPull(false), with the result
 * observed on the main thread. Success and error both restore the fail/retry text, cancel the spin
 * and make the view clickable again. Separately, any visibility change rewrites the status text.
 */
package com.torlebex.qmreader.bookshelf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmreader.bookshelf.model.cloud.CloudBookRecordHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.GlobalErrorObserver;
import unnamed.R;
import unnamed.ClickEventTracker;

public class CloudBookSyncRetryView extends ConstraintLayout {
    public Context context;
    public TextView statusText;
    public ImageView iconView;
    public ViewPropertyAnimator rotateAnimator;
    public TextView retryButton;

    public CloudBookSyncRetryView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CloudBookSyncRetryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CloudBookSyncRetryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.cloud_sync_retry_view, this);
        bindViews(contentView);
    }

    public final void bindViews(View view) {
        iconView = view.findViewById(R.id.iv_retry_icon);
        statusText = view.findViewById(R.id.tvRetryStatus);
        retryButton = view.findViewById(R.id.btn_retry);
        // The click listener is set on this container itself; retryButton is looked up but given
        // no listener here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps, as judged by FastClickUtil, are ignored.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Clicks stay off until the retry reports back, so a second retry cannot start
                // while one is in flight.
                CloudBookSyncRetryView.this.setClickable(false);
                statusText.setText(context.getString(R.string.reader_cloud_retrying));
                // Any earlier rotation is cancelled first, so only one animator drives the icon.
                if (rotateAnimator != null) {
                    rotateAnimator.cancel();
                    rotateAnimator = null;
                }
                // Rotation is relative to the current angle, for example 90 to 450, so each retry
                // turns a full circle from wherever the last spin stopped.
                rotateAnimator = iconView.animate().rotation(iconView.getRotation() + 360f).setDuration(1500);
                rotateAnimator.start();
                CloudBookRecordHelper.getInstance().retryPushAndPull(false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GlobalErrorObserver<Boolean>() {
                            @Override
                            public void onError(@NonNull Throwable e) {
                                super.onError(e);
                                CloudBookSyncRetryView.this.setClickable(true);
                                statusText.setText(context.getString(R.string.reader_cloud_fail_retry));
                                // Cancelling leaves the icon at its current angle; the next retry
                                // rotates on from there.
                                rotateAnimator.cancel();
                                rotateAnimator = null;
                            }

                            @Override
                            public void doOnNext(Boolean hasUpload) {
                                // The emitted value is not read, and the text set here is the same
                                // as on error.
                                statusText.setText(context.getString(R.string.reader_cloud_fail_retry));
                                rotateAnimator.cancel();
                                rotateAnimator = null;
                                CloudBookSyncRetryView.this.setClickable(true);

                            }
                        });
                // The event is tracked on every accepted tap, before the retry finishes.
                ClickEventTracker.trackEvent("shelf_sync_retry_click");
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // VISIBLE shows the fail/retry text, while INVISIBLE or GONE shows the retrying text.
        if (visibility == View.VISIBLE) {
            statusText.setText(context.getString(R.string.reader_cloud_fail_retry));
        } else {
            statusText.setText(context.getString(R.string.reader_cloud_retrying));
        }
    }
}
