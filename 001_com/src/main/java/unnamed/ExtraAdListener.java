/*
 * Callbacks for a promotion-slot ad: one reports the filled ad entity, and the others drive its
 * voice broadcast and the closing of the voice view.
 */
package unnamed;

import com.torlebex.qmad.entity.ExtraAdEntity;

public interface ExtraAdListener {

    /**
     * 推广位广告填充成功
     */
    void onExtraAdLoaded(ExtraAdEntity extraAdEntity);

    /**
     * 推广位广告播报文本回调
     */
    void onVoiceText(String url);

    /**
     * 推广位广告播报开始回调
     */
    void onVoiceStart();

    /**
     * 关闭语音UI
     */
    void closeVoiceView();

}
