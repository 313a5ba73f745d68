/*
 * Callbacks a rewarded-video ad reports to its caller: close, reward with or without pass-through
 * params, show failure, load error, completion and skip, plus show to display it.
 */
package unnamed;

import java.util.Map;

public interface RewardVideoListener {
    /**
     * 广告关闭
     */
    public void onClose();

    /**
     * 广告视频播放完毕，并给予用户奖励
     */
    public void onReward(@AdStatus int rewardStatus);

    /**
     * 广告视频播放完毕，并给予用户奖励; Map 为透传值
     */
    void onRewardWithParams(@AdStatus int rewardStatus, Map<String , String> extraInfo);

    /**
     * 广告展示异常
     */
    public void onShowFailed(@AdStatus int status, String message);

    /**
     * 广告加载失败
     */
    public void onError(AdError2 error);

    /**
     * 广告播放结束
     */
    public void onVideoComplete();

    /**
     * 激励视频跳过
     */
    void onSkippedVideo();

    public void  show();
}
