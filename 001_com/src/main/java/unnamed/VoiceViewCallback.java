package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmservice.ad.entity.BaiduExtraFieldEntity;

/**
 * 播放器语音书回调
 */
public interface VoiceViewCallback {
    /**
     * 关闭语音书播放
     */
    void closeVoiceView();

    /**
     * 获取语音书播放顶部视图
     */
    void getVoiceTopView(Activity activity);

    /**
     * 获取语音书播放广告视图
     */
    void getVoiceAdView();

    /**
     * 设置百度广告扩展字段
     */
    void setBaiduExtraField(BaiduExtraFieldEntity baiduExtraField);


    /**
     * 语音书bookId更新
     */
    void updateVoiceBookId(String bookId);

    /**
     * 金币奖励按钮
     */
    MutableLiveData<View> getRewardCoinBtnLiveData();

    /**
     * 语音书小banner数据
     */
    MutableLiveData<String> getVoiceBannerLiveData();
}
