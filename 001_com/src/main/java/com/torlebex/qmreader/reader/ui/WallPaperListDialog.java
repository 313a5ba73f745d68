package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderConstants;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.model.entity.WallPaperEntity;
import com.torlebex.qmreader.reader.viewmodel.VipWallPaperViewModel;
import com.torlebex.qmutil.devices.KMSystemBarUtil;

import java.util.List;

import unnamed.ReaderSettingsManager;
import unnamed.WallPaperSelectionListener;

/**
 * The sheet of all reader backgrounds (built-in and served), three to a row, that slides up over
 * the menu; a choice goes to the listener bound with the view model.
 */
public class WallPaperListDialog extends ConstraintLayout {
    private static final int SPAN_COUNT = 3;
    private View rootView;
    private View contentView;
    private WallPaperAdapter adapter;

    private final KMSystemBarUtil.OnNavigationStateListener navigationStateListener = new KMSystemBarUtil.OnNavigationStateListener() {
        @Override
        public void onNavigationBarState(WindowInsets insets, boolean isShowing, Rect rect) {
            if (rootView != null && isShowing) {
                rootView.setPadding(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    };

    public WallPaperListDialog(@NonNull Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_wallpaper_list_layout, this, true);
        contentView = rootView.findViewById(R.id.wallpaper_container);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_item);
        adapter = new WallPaperAdapter(context);
        adapter.setSpanCount(SPAN_COUNT);
        final GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isBottomPosition(position) ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.img_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAnimated();
            }
        });
    }

    public KMSystemBarUtil.OnNavigationStateListener getNavigationStateListener() {
        return navigationStateListener;
    }

    public void bindViewModel(VipWallPaperViewModel viewModel, WallPaperSelectionListener listener) {
        adapter.attach(viewModel, listener);
    }

    public void setData(List<WallPaperEntity> list) {
        adapter.setData(list);
    }

    public void showIn(ViewGroup parent, boolean isFullScreen, boolean isShowingNavigationBar, Rect safeInset) {
        detach();
        parent.addView(this, new ViewGroup.LayoutParams(-1, -1));
        if (!ReaderSettingsManager.getInstance().getConfig().isIgnoreSafeInset() && isFullScreen && isShowingNavigationBar && safeInset != null) {
            setPadding(safeInset.left, safeInset.top, safeInset.right, safeInset.bottom);
        }
        contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_bottom_in_300));
    }

    public void dismissAnimated() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.reader_push_bottom_out);
        contentView.startAnimation(animation);
        ReaderApplicationLike.getMainThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                detach();
            }
        }, ReaderConstants.Anim.HIDE_DELAY);
    }

    /**
     * Closes the sheet at once (after a downloaded background was applied).
     */
    public void release() {
        detach();
    }

    private void detach() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
