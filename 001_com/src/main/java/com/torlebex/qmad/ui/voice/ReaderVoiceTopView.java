/*
 * Top-position card on the ad base view, with its own layout and a close button. The size
 * constructor stores the media bounds, which calcAdSize reads through the getters. The close
 * button reports the closure to the ad manager when a slot is known, then tells the listener.
 */
package com.torlebex.qmad.ui.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmad.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AdSlot;
import unnamed.AdConfig3;

/**
 * 听书顶部广告
 */
public class ReaderVoiceTopView extends ReaderVoiceBaseView {


    public int maxWidth;
    public int maxHeight;
    public ReaderVoiceTopView(@NonNull Context context) {
        super(context);
    }

    public ReaderVoiceTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderVoiceTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReaderVoiceTopView(@NonNull Context context,int maxWidth ,int maxHeight) {
        super(context);
        this.maxWidth = maxWidth;
        // The height bound leaves 68dp for the card's other content.
        this.maxHeight = maxHeight - KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_68);
    }

    @Override
    public void initView(Context context){
        super.initView(context);
        ImageView closeImageView = rootView.findViewById(R.id.iv_close);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adResponse != null){
                    AdSlot qmAdBaseSlot = adResponse.getQmAdBaseSlot();
                    // The closure is reported by unit id and scene only when the wrapper has a
                    // slot; the listener is notified either way.
                    if(qmAdBaseSlot != null) {
                        AdConfig3.getInstance().getAdManager().closeAd(qmAdBaseSlot.getAdUnitId(), qmAdBaseSlot.getScene());
                    }
                }
                if(listener != null){
                    listener.onAdClosed();
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_reader_voice_top_layout;
    }

    @Override
    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public int getMaxHeight() {
        return maxHeight;
    }
}
