/*
 * Handles a tap on a wallpaper row. It first records the tapped wallpaper on the view model. A
 * local or already downloaded item is then selected; otherwise a download starts with a
 * DownloadListener that reads this listener's fields.
 */
package com.torlebex.qmreader.reader.ui;

import android.view.View;

import com.torlebex.qmreader.reader.config.WallPaper;
import com.torlebex.qmreader.reader.model.entity.WallPaperEntity;

public class ItemClickListener implements View.OnClickListener {
    public final boolean isLocal;
    public final WallPaperEntity entity;
    public final WallPaper wallPaper;
    public final WallPaperAdapter.WallPaperViewHolder holder;
    public final WallPaperAdapter adapter;

    public ItemClickListener(final WallPaperAdapter adapter,
                             final WallPaperEntity entity,
                             final boolean isLocal,
                             final WallPaperAdapter.WallPaperViewHolder holder,
                             final WallPaper wallPaper) {
        this.adapter = adapter;
        this.entity = entity;
        this.isLocal = isLocal;
        this.holder = holder;
        this.wallPaper = wallPaper;
    }

    @Override
    public void onClick(View v) {
        if (adapter.getViewModel() != null) {
            adapter.getViewModel().setClickedWallPaper(entity.getWallPaper());
        }

        // Local items also update the holder at once; the other select branch relies on the rebind
        // that notifyDataSetChanged triggers.
        if (isLocal) {
            holder.updateSelectState(true, true);
            adapter.selectEntity(entity);
            adapter.notifyDataSetChanged();
        } else if (entity.isExist()) {
            adapter.selectEntity(entity);
            adapter.notifyDataSetChanged();
        } else if (adapter.getViewModel() != null) {
            holder.downloadText.setText("0%");
            //点击之后开始下载
            adapter.getViewModel().downloadWallPaper(entity.getWallPaper(), new DownloadListener(this));
        }
    }
}
