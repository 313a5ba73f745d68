/*
 * A popup card for a single-book VIP offer, showing a book cover, a look button and a close
 * button. Both buttons send their taps through onClick to one outside listener set with
 * setClickListener, which must tell them apart by view id. If no listener is set, taps are
 * ignored. setIconUri passes an image address straight to the cover view.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmreader.R;
import com.torlebex.qmres.imageview.KMBookShadowImageView;

public class SingleBookVipBuyPop extends FrameLayout implements View.OnClickListener {

    public KMBookShadowImageView coverView;

    public TextView lookButton;

    public ImageView closeButton;

    /**
     * Shared by the look and close buttons; it stays null until setClickListener is called.
     */
    public View.OnClickListener clickListener;

    public SingleBookVipBuyPop(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SingleBookVipBuyPop(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleBookVipBuyPop(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.reader_single_book_buy_pop, this);
        coverView = rootView.findViewById(R.id.single_vip_cover);
        lookButton = rootView.findViewById(R.id.single_vip_look);
        closeButton = rootView.findViewById(R.id.single_vip_close);
        lookButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setIconUri(String imgUrl) {
        coverView.setImageURI(imgUrl);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

}
