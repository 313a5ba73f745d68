package com.torlebex.qmad.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmad.entity.AliCashEntity;
import com.torlebex.qmad.qmsdk.model.AdBaseResponse;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.FreeAdApi;
import com.torlebex.qmres.imageview.KMImageView;

import io.reactivex.disposables.Disposable;
import unnamed.ApiFactory;
import unnamed.GlobalErrorObserver;
import unnamed.RxSchedulers;

/**
 * The Alipay cash red packet the reader shows between pages: its image; a tap claims the cash
 * (POST /v1/ali-cash) and shows the amount. The listener hears when it shows and when the cash was
 * received.
 */
public class AliCashRewardView extends FrameLayout {

    public interface ICashStatusListener {
        void onReceiveSuccess();

        void show();
    }

    private final KMImageView imageView;
    private ICashStatusListener statusListener;
    private Disposable cashDisposable;

    public AliCashRewardView(@NonNull Context context) {
        super(context);
        imageView = new KMImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveCash();
            }
        });
    }

    public void setOnICashStatusListener(ICashStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void update(String imageUrl, String bookId, AdEntity adEntity) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            imageView.setImageURI(imageUrl, getResources().getDisplayMetrics().widthPixels, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (statusListener != null) {
            statusListener.show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (cashDisposable != null) {
            cashDisposable.dispose();
        }
    }

    private void receiveCash() {
        if (cashDisposable != null && !cashDisposable.isDisposed()) {
            return;
        }
        cashDisposable = ApiFactory.getInstance().create(FreeAdApi.class).aliCash()
                .compose(RxSchedulers.<AdBaseResponse<AliCashEntity>>applySchedulers())
                .subscribeWith(new GlobalErrorObserver<AdBaseResponse<AliCashEntity>>() {
                    @Override
                    public void doOnNext(AdBaseResponse<AliCashEntity> response) {
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        KMADToast.setToastStrShort(getContext(), "已领取现金" + response.getData().getMoney());
                        setVisibility(GONE);
                        if (statusListener != null) {
                            statusListener.onReceiveSuccess();
                        }
                    }
                });
    }
}
