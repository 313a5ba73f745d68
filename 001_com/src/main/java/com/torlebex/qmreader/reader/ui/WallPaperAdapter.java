/*
 * Feeds a RecyclerView of wallpaper choices plus one footer row. onBindViewHolder fills each row
 * from its WallPaperEntity and the reader config: VIP tags, coin-trade remaining time, the cover,
 * download status from the view model, and whether the row matches the config's current wallpaper.
 * It then installs an ItemClickListener on the row. Clicks and finished downloads call
 * selectEntity, which only forwards the entity to a weakly held WallPaperSelectionListener.
 * Download status and click-started downloads need attach to supply the view model first.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.config.ReaderConfig;
import com.torlebex.qmreader.reader.config.WallPaper;
import com.torlebex.qmreader.reader.model.entity.WallPaperEntity;
import com.torlebex.qmreader.reader.viewmodel.VipWallPaperViewModel;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.ui.android.util.ZLAndroidColorUtil;

import unnamed.ReaderSettingsManager;
import unnamed.ReaderTheme;
import unnamed.ResourceManager;
import unnamed.WallPaperSelectionListener;

/**
 * 选择阅读器壁纸列表
 *
 */
public class WallPaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_BOTTOM = 2;
    /**
     * Rows in display order; setData replaces their contents, not the list object.
     */
    public List<WallPaperEntity> entities;

    /**
     * header和尾部走不同布局
     */
    public int footerCount = 1;

    public Context context;
    public VipWallPaperViewModel viewModel;
    /**
     * Held weakly so the adapter does not keep the selection listener alive; notifyListener skips
     * the call once it is cleared.
     */
    public WeakReference<WallPaperSelectionListener> listenerRef;

    /**
     * 当前阅读宫格列数
     */
    public int spanCount;

    public WallPaperAdapter(Context context) {
        this.context = context;
        entities = new ArrayList<>();
    }

    /**
     * Maps themes 5, 4, 6, 1 and 2 to their own list background drawable and any other value to
     * the default one.
     */
    public Drawable getThemeDrawable(int theme, Context context) {
        Resources resources = context.getResources();
        Drawable background = resources.getDrawable(R.drawable.reader_wallpaper_list_bg, null);
        switch (theme) {
            case 5:
                background = resources.getDrawable(R.drawable.reader_wallpaper_list_bg_brown, null);
                break;
            case 4:
                background = resources.getDrawable(R.drawable.reader_wallpaper_list_bg_yellowish, null);
                break;
            case 6:
                background = resources.getDrawable(R.drawable.reader_wallpaper_list_bg_dark, null);
                break;
            case 1:
                background = resources.getDrawable(R.drawable.reader_wallpaper_list_bg_eye, null);
                break;
            case 2:
                background = resources.getDrawable(R.drawable.reader_wallpaper_list_bg_fresh, null);
                break;
            default:
                break;
        }
        return background;
    }

    public @DrawableRes
    int getThemeBackgroundRes(int theme) {
        int colorRes = R.drawable.reader_wallpaper_list_bg;
        switch (theme) {
            case 5:
                colorRes = R.drawable.reader_wallpaper_list_bg_brown;
                break;
            case 4:
                colorRes = R.drawable.reader_wallpaper_list_bg_yellowish;
                break;
            case 6:
                colorRes = R.drawable.reader_wallpaper_list_bg_dark;
                break;
            case 1:
                colorRes = R.drawable.reader_wallpaper_list_bg_eye;
                break;
            case 2:
                colorRes = R.drawable.reader_wallpaper_list_bg_fresh;
                break;
            default:
                break;
        }
        return colorRes;
    }

    public final void notifyListener(WallPaperEntity entity) {
        // Does nothing if attach was never called or the listener has been collected.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onWallPaperSelected(entity);
        }
    }

    public void attach(VipWallPaperViewModel viewModel, WallPaperSelectionListener listener) {
        this.viewModel = viewModel;
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WallPaperViewHolder) {
            WallPaperViewHolder viewHolder = (WallPaperViewHolder) holder;
            // A null entity or wallpaper leaves the recycled row showing whatever it last held.
            if (position >= getEntityCount()) {
                return;
            }
            WallPaperEntity entity = entities.get(position);
            if (entity == null) {
                return;
            }
            WallPaper wallPaper = entity.getWallPaper();
            if (wallPaper == null) {
                return;
            }
            ReaderConfig config = ReaderSettingsManager.getInstance().getConfig();
            // A wallpaper counts as VIP only when getV() is exactly "1"; null or any other value
            // is not VIP.
            boolean vipWallPaper = "1".equals(wallPaper.getV());
            // Coin trade holds only while the config reports more than 60 * 1000 remaining time
            // for this wallpaper; exactly that amount does not count.
            boolean coinTrade = config.getWallPaperRemainTime(wallPaper) > 60 * 1000;
            viewHolder.updateVisibility(vipWallPaper, coinTrade);

            // Remaining time is shown only in the one-column layout.
            if (spanCount == 1 && coinTrade) {
                viewHolder.getRemainTimeText().setText(String.format(Locale.CHINA, context.getString(R.string.reader_wallpaper_remain_time),
                        ReaderUtils.formatRemainTime(config.getWallPaperRemainTime(wallPaper))));
                viewHolder.getRemainTimeText().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getRemainTimeText().setVisibility(View.GONE);
            }

            viewHolder.titleText.setText(wallPaper.getName());
            // Non-VIP rows keep whatever downloadText last held unless the download branch below
            // overwrites it.
            if (vipWallPaper) {
                viewHolder.downloadText.setText(wallPaper.getSize());
            }

            boolean isLocal = entity.isLocal();
            // A wallpaper with an icon loads it over a logo placeholder; without one, the theme
            // background drawable is both the placeholder and the image.
            if (!TextUtils.isEmpty(wallPaper.getIcon())) {
                viewHolder.cover.setPlaceholderImage(R.drawable.img_placeholder_logo);
                viewHolder.cover.setImageURI(Uri.parse(wallPaper.getIcon()));
            } else {
                @DrawableRes int res = getThemeBackgroundRes(wallPaper.getThemeType());
                viewHolder.cover.setPlaceholderImage(res);
                viewHolder.cover.setImageResource(res);
            }

            // Visibility set here is provisional: updateSelectState further down has the final say
            // on downloadText and selectImage.
            if (isLocal) {
                viewHolder.downloadText.setVisibility(View.GONE);
            } else {
                viewHolder.downloadText.setVisibility(View.VISIBLE);
                if (entity.isExist()) {
                    viewHolder.downloadText.setText("已下载");
                } else if (viewModel != null) {
                    viewHolder.selectImage.setVisibility(View.GONE);
                    int status = viewModel.getDownloadStatus(wallPaper.getLink(), wallPaper.getPath());
                    switch (status) {
                        case 1:
                        case 3:
                        case 6:
                            viewHolder.downloadText.setText("0%");
                            break;
                        case -3:
                            viewHolder.downloadText.setText("已下载");
                            entity.setExist(true);
                            break;
                        default:
                            viewHolder.downloadText.setText(wallPaper.getSize());
                            entity.setExist(false);
                    }
                }
            }

            WallPaper configWallpaper = config.getCurrentWallPaper();
            boolean selected = false;
            // VIP wallpapers match the config's current wallpaper by an equal non-empty id or,
            // failing that, an equal non-empty name; others match by name alone.
            if (wallPaper.isVipWallPaper()) {
                //vip 壁纸使用Id或name匹配
                selected = (TextUtil.isNotEmpty(configWallpaper.getId()) && configWallpaper.getId().equals(wallPaper.getId()))
                        || (TextUtil.isNotEmpty(configWallpaper.getName()) && configWallpaper.getName().equals(wallPaper.getName()));
            } else {
                //纯色壁纸使用name匹配
                selected = configWallpaper.getName().equals(wallPaper.getName());
            }

            // Order matters: updateSelectState runs after the visibility steps above and overrides
            // them.
            viewHolder.setSelectBackground(wallPaper.getThemeType());
            viewHolder.updateSelectState(selected, isLocal);
            ReaderTheme theme = config.getTheme(wallPaper.getThemeType());
            // A null theme leaves the row's text colors as last set.
            if (theme != null) {
                viewHolder.setTextColors(selected, theme.getTitleColor(), theme.getSubtitleColor(), theme.getSelectedSubtitleColor());
            }
            // A new click listener is set on each bind, so it captures the current entity and
            // holder.
            viewHolder.getSelectBg().setOnClickListener(new ItemClickListener(this, entity, isLocal, viewHolder, wallPaper));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_BOTTOM gets the footer layout; every other type, including TYPE_ITEM, gets a
        // wallpaper row.
        if (viewType == TYPE_BOTTOM) {
            View view = LayoutInflater.from(context).inflate(R.layout.reader_wallpaper_bottom_item, parent, false);
            return new BottomViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.reader_wallpaper_item, parent, false);
            return new WallPaperViewHolder(view);
        }
    }

    /**
     * Copies the given items into entities, so later changes to the caller's list are not seen,
     * then rebinds everything.
     */
    public void setData(List<WallPaperEntity> list) {
        entities.clear();
        entities.addAll(list);
        notifyDataSetChanged();
    }

    public int getEntityCount() {
        return entities.size();
    }

    @Override
    public int getItemCount() {
        // The footer counts as extra rows: 5 entities with footerCount 1 give 6 items.
        return entities.size() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isBottomPosition(position)) {
            return TYPE_BOTTOM;
        }

        return TYPE_ITEM;
    }

    public boolean isBottomPosition(int position) {
        // With 5 entities, position 5 is the footer; with footerCount 0 no position is.
        return footerCount != 0 && position >= getEntityCount();
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of one wallpaper row. The adapter's bind steps set their visibility in
     * sequence, and the last setter wins.
     */
    public class WallPaperViewHolder extends RecyclerView.ViewHolder {
        public KMImageView cover;
        public TextView titleText;
        public TextView subtitleText;
        public TextView downloadText;
        public ImageView selectImage;
        public View selectBg;
        public TextView trialText;
        public ImageView vipImage;
        public View coinTag;
        public TextView remainTimeText;

        public WallPaperViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public final void bindViews(View view) {
            cover = view.findViewById(R.id.item_img);
            titleText = view.findViewById(R.id.title);
            subtitleText = view.findViewById(R.id.subtitle);
            downloadText = view.findViewById(R.id.tv_download);
            selectImage = view.findViewById(R.id.img_select);
            trialText = view.findViewById(R.id.wallpaper_trial);
            vipImage = view.findViewById(R.id.vip_img);
            selectBg = view.findViewById(R.id.bg_select);
            coinTag = view.findViewById(R.id.coin_trade_already_tag);
            remainTimeText = view.findViewById(R.id.tv_remain_time);
        }

        /**
         * A selected non-local row shows the check mark and hides the download text; an unselected
         * one does the reverse. Local rows always hide the download text.
         */
        public void updateSelectState(boolean selected, boolean isLocal) {
            if (selected) {
                selectBg.setSelected(true);
                selectImage.setVisibility(View.VISIBLE);
                if (!isLocal) {
                    downloadText.setVisibility(View.GONE);
                }
            } else {
                selectBg.setSelected(false);
                selectImage.setVisibility(View.GONE);
                if (!isLocal) {
                    downloadText.setVisibility(View.VISIBLE);
                }
            }
            if (isLocal) {
                downloadText.setVisibility(View.GONE);
            }
        }

        /**
         * Converts the three theme colors with ZLAndroidColorUtil.rgb; remaining-time and download
         * text always use the plain subtitle color.
         */
        public void setTextColors(boolean selected, ZLColor titleColor, ZLColor subtitleColor, ZLColor selectColor) {
            int title = ZLAndroidColorUtil.rgb(titleColor);
            int subtitle = ZLAndroidColorUtil.rgb(subtitleColor);
            int select = ZLAndroidColorUtil.rgb(selectColor);

            titleText.setTextColor(title);
            subtitleText.setTextColor(selected ? select : subtitle);
            remainTimeText.setTextColor(subtitle);
            downloadText.setTextColor(subtitle);
        }

        /**
         * VIP wallpapers show the title, subtitle, VIP badge and download text. For non-VIP users
         * the coin tag shows when coinTrade holds and the trial label otherwise; VIP users see
         * neither. Non-VIP wallpapers show only the title.
         */
        public void updateVisibility(boolean vip, boolean coinTrade) {
            if (vip) {
                titleText.setVisibility(View.VISIBLE);
                subtitleText.setVisibility(View.VISIBLE);
                vipImage.setVisibility(View.VISIBLE);
                downloadText.setVisibility(View.VISIBLE);
                coinTag.setVisibility(!isVipUser() && coinTrade ? View.VISIBLE : View.GONE);
                trialText.setVisibility(!isVipUser() && !coinTrade ? View.VISIBLE : View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                subtitleText.setVisibility(View.GONE);
                vipImage.setVisibility(View.GONE);
                trialText.setVisibility(View.GONE);
                coinTag.setVisibility(View.GONE);
                downloadText.setVisibility(View.GONE);
            }
        }

        public void setSelectBackground(int theme) {
            // Uses ResourceManager to get the reader_wallpaper_select_bg drawable for the given
            // theme.
            selectBg.setBackground(ResourceManager.getInstance().getThemeDrawable(R.drawable.reader_wallpaper_select_bg, theme));
        }

        public TextView getRemainTimeText() {
            return remainTimeText;
        }

        public View getSelectBg() {
            return selectBg;
        }
    }

    public final boolean isVipUser() {
        // Queried through the app user bridge on every call, so a change in VIP status shows on
        // the next bind.
        return BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext());
    }

    public VipWallPaperViewModel getViewModel() {
        return viewModel;
    }

    public void selectEntity(WallPaperEntity entity) {
        // Keeps no selection state here; the highlighted row comes from the config's current
        // wallpaper on the next bind.
        notifyListener(entity);
    }
}
