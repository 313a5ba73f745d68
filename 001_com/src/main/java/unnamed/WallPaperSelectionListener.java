package unnamed;

import com.torlebex.qmreader.reader.model.entity.WallPaperEntity;

/**
 * 选择监听回调
 */
public interface WallPaperSelectionListener {
    /**
     * 选中背景色选项回调
     *
     * @param wallPaperEntity 背景色实体数据
     */
    void onWallPaperSelected(WallPaperEntity wallPaperEntity);
}
