/*
 * Updates one wallpaper row while its download runs. Progress shows a whole percentage. Completion
 * marks the entity downloaded and may select it. Failure restores the size text and shows a long
 * toast. The row's holder, entity, wallpaper and adapter are reached only through the
 * ItemClickListener that created this listener.
 */
package com.torlebex.qmreader.reader.ui;

import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.config.WallPaper;
import com.torlebex.qmreader.reader.model.WallPaperDownLoadModel;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.TextUtil;

import unnamed.DownloadEntity2;

public class DownloadListener extends WallPaperDownLoadModel.BaseListener {
    public final ItemClickListener clickListener;

    public DownloadListener(final ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void progress(DownloadEntity2 entity) {
        // Whole percent of bytes so far over the total, truncated: 512 of 2048 bytes gives 25.
        int progress = (int) (entity.getSoFarBytes() * 100.0 / entity.getTotalBytes());
        clickListener.holder.downloadText.setText(TextUtil.appendStrings(String.valueOf(progress), "%"));
    }

    @Override
    public void taskEnd(DownloadEntity2 entity) {
        clickListener.holder.downloadText.setText("已下载");
        clickListener.entity.setExist(true);
        WallPaper currentSelectedPaper = clickListener.adapter.getViewModel().getClickedWallPaper();
        // Selects only if nothing has been clicked or the last click was on this same wallpaper
        // path, so clicking another item during the download keeps that other choice.
        if (currentSelectedPaper == null || currentSelectedPaper.getPath().equals(clickListener.wallPaper.getPath())) {
            clickListener.adapter.selectEntity(clickListener.entity);
            clickListener.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void taskError(DownloadEntity2 entity) {
        clickListener.holder.downloadText.setText(clickListener.wallPaper.getSize());
        clickListener.entity.setExist(false);
        KMADToast.setToastStrLong(ReaderApplicationLike.getContext(), "下载失败，请重新下载");
    }
}
