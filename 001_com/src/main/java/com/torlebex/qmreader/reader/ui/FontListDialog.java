/*
 * Shows a bottom-sheet font picker inside a host ViewGroup. showIn attaches this view at full size
 * and slides the content up. dismissAnimated slides the content down and removes the view after a
 * delay. Fonts come in through setData, pass through the FontV2ViewModel's loadFontList, and end
 * up in FontListAdapter, which draws a two-column grid followed by one full-width footer row. Each
 * row asks the view model for its download state, starts or resumes downloads, and tells the
 * FontSelectListener when a font is ready and chosen. bindViewModel must run before setData,
 * because setData does nothing without a view model and row binding calls it directly.
 */
package com.torlebex.qmreader.reader.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderConstants;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.model.CustomFontManager;
import com.torlebex.qmreader.reader.model.FontV2DownLoadModel;
import com.torlebex.qmreader.reader.model.response.FontEntityV2;
import com.torlebex.qmreader.reader.viewmodel.FontV2ViewModel;
import com.torlebex.qmreader.reader.viewmodel.ReadFontSettingViewModel;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMSystemBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.TaskCallback;
import unnamed.DrawableTintUtil;
import unnamed.ClickEventTracker;
import unnamed.ReaderThemeManager;
import unnamed.KmDownloadEntity;
import unnamed.ReaderSettingsManager;

public class FontListDialog extends ConstraintLayout {
    /**
     * Holds the result of inflate. Because the layout is attached to this view, inflate returns
     * this view itself, so padding set on rootView and padding set in showIn apply to the same
     * view.
     */
    public View rootView;
    public RecyclerView recyclerView;
    public FontListAdapter adapter;
    public View contentView;
    /**
     * Set by bindViewModel. setData does nothing while this is null.
     */
    public FontV2ViewModel viewModel;
    public ReadFontSettingViewModel settingViewModel;

    // 导航栏显示时，按导航栏区域设置内边距
    public final KMSystemBarUtil.OnNavigationStateListener navigationStateListener = new KMSystemBarUtil.OnNavigationStateListener() {

        @Override
        public void onNavigationBarState(WindowInsets insets, boolean isShowing, Rect navigationRectPortrait) {
            // When the bar is hidden the listener returns early, so padding set by an earlier call
            // stays in place.
            if (rootView == null || !isShowing) {
                return;
            }
            rootView.setPadding(navigationRectPortrait.left, navigationRectPortrait.top, navigationRectPortrait.right, navigationRectPortrait.bottom);
        }
    };

    /**
     * dismissAnimated posts this to remove the view once the exit animation has had time to run.
     * showIn cancels it, so a pending removal cannot take down a dialog that was just shown again.
     */
    private final Runnable detachRunnable = new Runnable() {
        @Override
        public void run() {
            detach();
        }
    };

    public KMSystemBarUtil.OnNavigationStateListener getNavigationStateListener() {
        return navigationStateListener;
    }

    public void release() {
    }

    /**
     * Does nothing when the view has no parent. Otherwise it removes the view from its parent,
     * which is cast to ViewGroup.
     */
    public final void detach() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public FontListDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FontListDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FontListDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FontListDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor runs this, so the grid, the adapter and the close button exist before any
     * other method is called.
     */
    public final void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_font_list_layout, this, true);

        recyclerView = rootView.findViewById(R.id.rv_item);

        View imgClose = rootView.findViewById(R.id.img_close);
        contentView = rootView.findViewById(R.id.font_container);
        adapter = new FontListAdapter(rootView.getContext());
        // The grid has two columns. The span lookup below gives the last position both columns,
        // and that position is the footer row the adapter adds after the fonts. With 5 fonts the
        // item count is 6: positions 0 to 4 take one span each and position 5 takes 2.
        GridLayoutManager layoutManager = new GridLayoutManager(rootView.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == layoutManager.getItemCount() - 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAnimated();
            }
        });
    }

    /**
     * Passes the view model and listener on to the adapter. The adapter keeps the listener only
     * through a weak reference, so the caller must hold its own reference or selection callbacks
     * stop arriving.
     */
    public void bindViewModel(FontV2ViewModel fontViewModel, FontSelectListener listener) {
        viewModel = fontViewModel;
        if (adapter != null) {
            adapter.bindListener(fontViewModel, listener);
        }
    }

    public void dismissAnimated() {
        // The content slides out while the view stays attached. The actual removal happens
        // HIDE_DELAY later on the main thread handler, through detachRunnable.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.reader_push_bottom_out);
        contentView.startAnimation(animation);
        ReaderApplicationLike.getMainThreadHandler().postDelayed(detachRunnable, ReaderConstants.Anim.HIDE_DELAY);
    }

    public void showIn(ViewGroup parent, boolean isFullScreen, boolean isShowingNavigationBar, Rect safeInset) {
        // First cancel any removal still pending from an earlier dismiss, then detach, because
        // addView throws if this view still has a parent.
        ReaderApplicationLike.getMainThreadHandler().removeCallbacks(detachRunnable);
        detach();
        // -1 is MATCH_PARENT for both width and height, so the dialog covers the whole parent.
        parent.addView(this, new ViewGroup.LayoutParams(-1, -1));
        // 全屏且显示导航栏时，预留导航栏区域
        if (!ReaderSettingsManager.getInstance().getConfig().isIgnoreSafeInset() && isFullScreen && isShowingNavigationBar && safeInset != null) {
            // Padding is applied only when the config does not ignore insets, the screen is full
            // screen, the navigation bar is showing and an inset rect was given. In every other
            // case the existing padding is kept.
            setPadding(safeInset.left, safeInset.top, safeInset.right, safeInset.bottom);
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_bottom_in_300);
        contentView.startAnimation(animation);
    }

    public void setData(List<FontEntityV2> fonts) {
        if (viewModel != null) {
            // The adapter gets the view model's result. If the load fails, the adapter falls back
            // to the list that was passed in.
            viewModel.loadFontList(fonts, new TaskCallback<List<FontEntityV2>>() {

                @Override
                public void onTaskFail(List<FontEntityV2> dataSource, int errorCode) {
                    if (adapter != null) {
                        adapter.setData(fonts);
                    }
                }

                @Override
                public void onTaskSuccess(List<FontEntityV2> fonts) {
                    if (adapter != null) {
                        adapter.setData(fonts);
                    }
                }
            });
        }
    }

    /**
     * Keeps its own copy of the font list. The item count is one more than the list size; the
     * extra last position is a footer row with no data bound to it.
     */
    public static class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<FontEntityV2> fonts;
        public final Context context;
        public FontV2ViewModel viewModel;
        /**
         * Held weakly, so a listener that nobody else references can be collected, and its events
         * are then dropped.
         */
        public WeakReference<FontSelectListener> listenerRef;

        public FontListAdapter(Context context) {
            this.context = context;
            this.fonts = new ArrayList<>(16);
        }

        /**
         * Maps a known font name to its preview drawable, choosing the night variant when the
         * reader is in night mode. Any other name returns -1, and the row then shows the name as
         * text. A null name throws NullPointerException in the string switch.
         */
        public final int resIdForFont(String name) {
            boolean night = ReaderThemeManager.getInstance().isNightMode();
            switch (name) {
                case "天真":
                    return night ? R.drawable.reader_change_font_naive_night : R.drawable.reader_change_font_naive;
                case "千图小兔体":
                    return night ? R.drawable.reader_change_font_xiaotuti_night : R.drawable.reader_change_font_xiaotuti;
                case "繁體":
                    return night ? R.drawable.reader_change_font_fanti_night : R.drawable.reader_change_font_fanti;
                case "悠哉体":
                    return night ? R.drawable.reader_change_font_youzaiti_night : R.drawable.reader_change_font_youzaiti;
                case "濑户":
                    return night ? R.drawable.reader_change_font_laihu_night : R.drawable.reader_change_font_laihu;
                case "拼音文楷":
                    return night ? R.drawable.reader_change_font_pinyin_night : R.drawable.reader_change_font_pinyin;
                case "细圆":
                    return night ? R.drawable.reader_change_font_finecircle_night : R.drawable.reader_change_font_finecircle;
                case "楷体":
                    return night ? R.drawable.reader_change_font_scripts_night : R.drawable.reader_change_font_scripts;
                case "思源宋体":
                    return night ? R.drawable.reader_change_font_sourcehan_serif_night : R.drawable.reader_change_font_sourcehan_serif;
                case "思源黑体":
                    return night ? R.drawable.reader_change_font_sourcehan_sans_night : R.drawable.reader_change_font_sourcehan_sans;
                default:
                    return -1;
            }
        }

        /**
         * Drops the event without error when no listener was bound or the listener has been
         * garbage collected.
         */
        public final void notifyFontSelected(FontEntityV2 entity) {
            if (this.listenerRef == null) {
                return;
            }
            FontSelectListener listener = this.listenerRef.get();
            if (listener == null) {
                return;
            }
            listener.onFontSelected(entity);
        }

        public void bindListener(FontV2ViewModel viewModel, FontSelectListener listener) {
            this.viewModel = viewModel;
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int postion) {
            // Footer holders skip all binding. The size check also stops binding at the footer
            // position.
            if (holder instanceof FontItemViewHolder) {
                if (postion >= fonts.size()) {
                    return;
                }
                FontItemViewHolder itemHolder = (FontItemViewHolder) holder;
                // Holders are recycled, so progress left over from another font's download is
                // cleared before binding.
                itemHolder.progressBar.setProgress(0);
                FontEntityV2 fontEntity = fonts.get(postion);
                int iconResId = resIdForFont(fontEntity.getName());
                if (-1 == iconResId) {
                    itemHolder.titleImage.setVisibility(View.GONE);
                    itemHolder.titleView.setVisibility(View.VISIBLE);
                    itemHolder.titleView.setText(fontEntity.getName());
                } else {
                    itemHolder.titleImage.setVisibility(View.VISIBLE);
                    Drawable drawable = ContextCompat.getDrawable(context, iconResId);
                    DrawableTintUtil.tint(R.color.reader_typeface_pop_more_setting_text_day, drawable);
                    itemHolder.titleImage.setImageDrawable(drawable);
                    itemHolder.titleView.setVisibility(View.GONE);
                }

                if (fontEntity.isDownloaded() && !TextUtils.isEmpty(fontEntity.getLocalPath())) {
                    itemHolder.downloadText.setText("已下载");
                } else { // 本地没有下载记录，需要检查相关字体是否已经下载过
                    // Reset first, so the flag reflects only what the view model reports below.
                    fontEntity.setDownloaded(false);
                    // This path calls the adapter's view model directly, so bindViewModel must
                    // have run before any row whose font is not marked downloaded is bound.
                    int result = viewModel.getDownloadStatus(fontEntity.getLink(), fontEntity.getLocalPath());
                    // -3 表示已下载完成，1、3、6 表示仍需继续下载
                    if (result == -3) {
                        itemHolder.downloadText.setText("已下载");
                        fontEntity.setDownloaded(true);
                    } else if (result == 1 || result == 3 || result == 6) {
                        itemHolder.downloadText.setText("0%");
                        // Binding alone resumes these downloads; no tap is needed.
                        startDownload(fontEntity, itemHolder);
                    } else {
                        // For any other status the download label shows the font's size text.
                        itemHolder.downloadText.setText(fontEntity.getSize());
                        fontEntity.setDownloaded(false);
                    }
                }

                CustomFontManager customFontManager = CustomFontManager.getInstance();
                // The row is drawn as selected when its local path equals the font currently in
                // use. Selection also hides the download label.
                itemHolder.setSelectedState(customFontManager.getCurrentFontPath().equals(fontEntity.getLocalPath()));
                // A v value of "1" marks a VIP font. The VIP badge and subtitle always show for
                // it, while the trial badge shows only to users who are not VIP.
                if ("1".equals(fontEntity.getV())) {
                    if (BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext())) {
                        itemHolder.trialImage.setVisibility(GONE);
                    } else {
                        itemHolder.trialImage.setVisibility(VISIBLE);
                    }
                    itemHolder.vipImage.setVisibility(VISIBLE);
                    itemHolder.subtitleView.setVisibility(VISIBLE);
                } else {
                    itemHolder.trialImage.setVisibility(GONE);
                    itemHolder.vipImage.setVisibility(GONE);
                    itemHolder.subtitleView.setVisibility(GONE);
                }

                // 点击选中，如果当前字体已经下载好，则无需再次下载
                itemHolder.selectBackground.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rapid repeat taps and taps on the row that is already selected are
                        // ignored.
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (itemHolder.selectBackground.isSelected()) {
                            return;
                        }
                        HashMap<String, String> map = new HashMap<>(4);
                        map.put("font", fontEntity.getName());
                        ClickEventTracker.trackEvent("reader_fonts_#_click", map);
                        if (viewModel != null) {
                            // Stored before the download check, so that taskEnd can later tell
                            // whether this font is still the one the user chose.
                            viewModel.setSelectedFont(fontEntity);
                        }
                        boolean result = fontEntity.isDownloaded();
                        if (result) {
                            itemHolder.setSelectedState(true);
                            notifyFontSelected(fontEntity);
                            // Rebinding every row clears the check mark from the font that was
                            // selected before.
                            notifyDataSetChanged();
                        } else {
                            if (viewModel != null) {
                                // The label starts at 0% and progress callbacks then update it.
                                itemHolder.downloadText.setText("0%");
                                startDownload(fontEntity, itemHolder);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The single position just past the last font is the footer.
            if (position == fonts.size()) {
                return ViewType.BOTTOM_TYPE;
            }
            return ViewType.ITEM_TYPE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            if (type == ViewType.BOTTOM_TYPE) {
                View convertView = LayoutInflater.from(this.context).inflate(R.layout.reader_wallpaper_bottom_item, parent, false);
                return new FontBottomViewHolder(convertView);
            }
            View convertView = LayoutInflater.from(this.context).inflate(R.layout.reader_font_item, parent, false);

            return new FontItemViewHolder(convertView);
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<FontEntityV2> fonts) {
            // Copies into the adapter's own list, so later changes to the caller's list do not
            // show until setData runs again.
            this.fonts.clear();
            this.fonts.addAll(fonts);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return fonts.size() + 1;
        }

        private boolean isBoundTo(FontItemViewHolder holder, FontEntityV2 font) {
            // A holder counts as still showing the font only if its position is valid and the font
            // at that position is the same object. Recycled holders fail this check, so progress
            // for one font never lands on another font's row.
            int pos = holder.getAdapterPosition();
            return pos != RecyclerView.NO_POSITION && pos < fonts.size() && fonts.get(pos) == font;
        }

        // 开始下载字体并更新进度
        public final void startDownload(FontEntityV2 fontEntity, FontItemViewHolder itemHolder) {
            viewModel.downloadFont(fontEntity, new FontV2DownLoadModel.BaseListener() {

                @Override
                public void progress(KmDownloadEntity entity) {
                    super.progress(entity);
                    if (!isBoundTo(itemHolder, fontEntity)) {
                        return;
                    }
                    // Whole-number percentage. For example, 512 of 2048 bytes gives 25.
                    int progress = (int) (entity.getCurrentSize() * 100.0 / entity.getTotalSize());
                    itemHolder.downloadText.setText(TextUtil.appendStrings(String.valueOf(progress), "%"));
                    itemHolder.progressBar.setProgress(progress);
                }

                @Override
                public void taskEnd(KmDownloadEntity entity) {
                    if (isBoundTo(itemHolder, fontEntity)) {
                        itemHolder.downloadText.setText("已下载");
                        itemHolder.progressBar.setProgress(0);
                    }
                    // The flag is set even if the row has scrolled away, so the next bind shows
                    // the font as downloaded.
                    fontEntity.setDownloaded(true);
                    // A later tap on another font replaces the selected font, so a finished
                    // download for a font the user has moved away from is not applied.
                    FontEntityV2 selectedFont = viewModel.getSelectedFont();
                    if (selectedFont == null || selectedFont.getLocalPath().equals(fontEntity.getLocalPath())) { // 如果当前字体是选中字体，或者当前用户并没有选中字体，则通知外面选中字体。
                        notifyFontSelected(fontEntity);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void taskError(KmDownloadEntity entity) {
                    if (isBoundTo(itemHolder, fontEntity)) {
                        itemHolder.downloadText.setText(fontEntity.getSize());
                        itemHolder.progressBar.setProgress(0);
                    }
                    // Cleared so that a later tap starts the download again.
                    fontEntity.setDownloaded(false);
                    KMADToast.setToastStrLong(ReaderApplicationLike.getContext(), "下载失败，请重新下载");
                }
            });
        }

    }

    public interface ViewType {
        /**
         * View type ids for font rows and for the footer row at the end.
         */
        int ITEM_TYPE = 1;
        int BOTTOM_TYPE = 2;
    }

    public static class FontItemViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public View selectBackground;
        public TextView titleView;
        public ImageView titleImage;
        public TextView subtitleView;
        public ImageView vipImage;
        public ImageView selectImage;
        public TextView downloadText;
        public ImageView trialImage;

        public FontItemViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.download_progressbar);
            selectBackground = itemView.findViewById(R.id.bg_select);
            titleView = itemView.findViewById(R.id.title);
            titleImage = itemView.findViewById(R.id.img_title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            vipImage = itemView.findViewById(R.id.vip_img);
            selectImage = itemView.findViewById(R.id.img_select);
            downloadText = itemView.findViewById(R.id.tv_download);
            trialImage = itemView.findViewById(R.id.font_trial);
        }

        // 切换选中，非选中样式。
        public void setSelectedState(boolean selected) {
            selectBackground.setSelected(selected);
            if (selected) {
                selectImage.setVisibility(View.VISIBLE);
                downloadText.setVisibility(View.GONE);
            } else {
                selectImage.setVisibility(View.GONE);
                downloadText.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class FontBottomViewHolder extends RecyclerView.ViewHolder {

        /**
         * Footer row; it has no views to bind.
         */
        public FontBottomViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Called when a font is downloaded and chosen: either on a tap of a font that is already
     * downloaded, or when the chosen font's download finishes.
     */
    public interface FontSelectListener {
        void onFontSelected(FontEntityV2 fontEntity);
    }
}
