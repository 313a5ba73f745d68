/*
 * Builds and drives one splash ad. The constructor creates the SplashView. For images,
 * getSplashView runs startRenderView; for video, the render-start callback in initVideoView runs
 * it. startRenderView sets the layout style, starts the countdown, wires tap, slide and shake
 * input from the response's interact type, and may start a red packet rain or bubble float
 * animation. Clicks of every kind go through onAdClicked. Countdown finish and skip go through the
 * timer's listeners. Each of these reports to both the public and the inner interaction listener.
 * The host's pause, resume and destroy calls drive the sensor, countdown, video and animations.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalsavel.mobad.R;
import com.dalsavel.mobad.ads.KMAppDownloadListener;
import com.dalsavel.mobad.ads.KMSplashAd;
import com.dalsavel.mobad.core.InitHelper;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.AdSelfOperateEntity;
import com.dalsavel.mobad.entity.bean.AnimateStyle;
import com.dalsavel.mobad.response.SplashConfigData;
import com.dalsavel.mobad.util.FastClickUtil;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.torlebex.qmutil.TextUtil;
import com.dalsavel.mobad.util.animate.BubbleFloatHelper;
import com.dalsavel.mobad.util.animate.BubbleFloatInfo;
import com.dalsavel.mobad.util.animate.BubbleInteractionListener;
import com.dalsavel.mobad.util.animate.SplashBubbleFloatHolder;
import com.dalsavel.mobad.util.redpacketrain.RedPacketInfo;
import com.dalsavel.mobad.util.redpacketrain.RedPacketRainHelper;
import com.dalsavel.video.videoplayer.cache.ProxyCacheManager;
import com.dalsavel.video.videoplayer.listener.GSYSampleCallBack;

import java.util.List;

public class KMSplashImpl implements KMSplashAd {
    private static final String TAG = "KMSplashImpl";
    /**
     * Created in the constructor, so it is non-null for every other method.
     */
    private SplashView splashView;
    private AdSelfOperateEntity materialData;
    private boolean isVideo;
    private SplashAdListener splashAdListener;
    private SplashConfigData splashConfig;
    private AdInteractionListener interactionListener;
    private SplashVideoView splashVideoView;
    private SplashVoiceView voiceView;
    private Context mContext;
    private AdResponse adResponse;
    private AdInteractionListener mInnerInteractionListener;
    private SensorManagerWrapper sensorManagerWrapper;
    // 下滑事件
    private int scaledTouchSlop;// 最小滑动距离
    /**
     * Y of the last ACTION_DOWN, relative to the touched view; both touch listeners write it.
     */
    private int downY;
    private int lastY;
    /**
     * Raw screen coordinates of the latest touch down and up. They are static, so they are shared
     * by every instance and overwritten by each new gesture.
     */
    public static int DOWN_X;
    public static int DOWN_Y;
    public static int UP_X;
    public static int UP_Y;
    private RedPacketRainHelper redPacketRainHelper;
    private BubbleFloatHelper bubbleFloatHelper;

    public KMSplashImpl(Context context, SplashConfigData splashConfigData, AdResponse adResponse, boolean isVideo, SplashAdListener listener) {
        this.mContext = context;
        this.splashConfig = splashConfigData;
        this.isVideo = isVideo;
        splashAdListener = listener;
        this.adResponse = adResponse;
        // Holds the ad material read by image, video, click and deep-link handling.
        materialData = adResponse.getAds();
        scaledTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();// 最小滑动距离
        // Builds the view now, so pause, resume and destroy can use splashView before
        // getSplashView is called.
        initSplashView();
    }

    @Override
    public int getInteractionType() {
        // 1 marks a video splash, 0 an image splash.
        return isVideo ? 1 : 0;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public View getRootView() {
        return splashView;
    }

    @NonNull
    @Override
    public View getSplashView() {
        // Posting defers image loading and rendering until the view's message queue runs. By then
        // the host has already received the view from the return below.
        splashView.post(new Runnable() {
            @Override
            public void run() {
                if (!isVideo) {
                    showImage();
                    startRenderView();
                }
            }
        });
        return splashView;
    }

    @Override
    public void setInnerInteractionListener(AdInteractionListener innerInteractionListener) {
        this.mInnerInteractionListener = innerInteractionListener;
    }

    public AdInteractionListener getInnerInteractionListener() {
        return mInnerInteractionListener;
    }

    public AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setDownloadListener(KMAppDownloadListener downloadListener) {
    }

    @Override
    public void onPause() {
        // Pausing stops the sensor, the countdown and the animations. onResume re-registers the
        // sensor, continues the countdown from where it stopped and resumes the bubbles.
        if (sensorManagerWrapper != null) {
            sensorManagerWrapper.unRegisterSensorListener();
        }
        // The timer view is checked for null before each pause, resume or cancel.
        if (null != splashView.getCountDownTimerView()) {
            splashView.getCountDownTimerView().pause();
        }
        splashView.cancelAnimation();
        if (redPacketRainHelper != null) {
            redPacketRainHelper.pause();
        }
        if (bubbleFloatHelper != null) {
            bubbleFloatHelper.pause();
        }
    }

    @Override
    public void onResume() {
        if (sensorManagerWrapper != null) {
            sensorManagerWrapper.registerSensorListener();
        }
        if (null != splashView.getCountDownTimerView()) {
            splashView.getCountDownTimerView().resume();
        }
        if (bubbleFloatHelper != null) {
            bubbleFloatHelper.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (sensorManagerWrapper != null) {
            sensorManagerWrapper.unRegisterSensorListener();
        }
        if (null != splashView.getCountDownTimerView()) {
            splashView.getCountDownTimerView().cancel();
        }
        // Cleared first, so the video error callbacks stay silent during and after release.
        splashAdListener = null;
        splashView.cancelAnimation();
        releaseVideo();
        if (redPacketRainHelper != null) {
            // The listener is detached before the rain stops, so stopping cannot trigger a click
            // report.
            redPacketRainHelper.setListener(null);
            redPacketRainHelper.stopRain(true);
            redPacketRainHelper = null;
        }
        if (bubbleFloatHelper != null) {
            bubbleFloatHelper.destroy();
            // Nulling the helpers makes later onPause or onResume calls skip them.
            bubbleFloatHelper = null;
        }
    }

    public void registerClickStyle() {
        // The interact type is compared as a string, so any numeric value not listed falls through
        // to tap only.
        String interactType = String.valueOf(adResponse.getInteractType());
        splashView.setClickStyleViewPosition(interactType);
        splashView.addClickStyleView(interactType, materialData.getButtonText());

        // Types "3" and "5" to "7" combine shake with tap. Type "2" allows only an upward slide.
        if ("3".equals(interactType)) {
            handlerShakeEvent();
            handlerSlideClick(true, false);

        } else if ("2".equals(interactType)) {
            handlerSlideClick(false, true);

        } else if ("5".equals(interactType)
                || "4".equals(interactType)
                || "6".equals(interactType)
                || "7".equals(interactType)) {
            handlerShakeEvent();
            handlerSlideClick(true, false);

        } else {
            handlerSlideClick(true, false);
        }
    }

    /**
     * 展示开屏动画
     */
    public void startAnimation() {
        //开屏动画显示
        AnimateStyle animateStyle = adResponse.getAnimateStyle();
        // Without an animate style, no animation runs.
        if(animateStyle == null){
            return;
        }
        // Low-config devices skip both animation styles, not only the rain.
        if(InitHelper.getInstance().isLowConfigDevice()){
            if (KMAdLogCat.isDebugModle()) {
                KMAdLogCat.d(TAG, "Low config device, don't show red packet rain.");
            }
            return;
        }
        // Render style 2 is the red packet rain and 3 the bubble float. Any other value shows
        // nothing.
        if(animateStyle.getRenderStyle() == 2){
            startRedPacketRain(animateStyle);
        }else if(animateStyle.getRenderStyle() == 3){
            startBubbleFloatAnimation(animateStyle);
        }
    }

    /**
     * 飘飘乐动画
     */
    private void startBubbleFloatAnimation(AnimateStyle animateStyle) {
        // Bubbles reuse the red packet rain container.
        ViewGroup bubbleFloatContainer = splashView.getRedPacketRainViewContainer();
        bubbleFloatContainer.setVisibility(View.VISIBLE);
        // The helper is built once and reused, so a second call only restarts it in the same
        // container.
        if (bubbleFloatHelper == null) {
            SplashBubbleFloatHolder holder = new SplashBubbleFloatHolder(animateStyle.getIcons(), splashView.getContext());
            holder.setFullScreen("2".equals(adResponse.getScreen()));
            bubbleFloatHelper = new BubbleFloatHelper(holder);
            bubbleFloatHelper.setInteractionListener(new BubbleInteractionListener() {
                @Override
                public void onClick(View view, BubbleFloatInfo info) {
                    // Bubbles are paused before the click is reported as type "6".
                    if (bubbleFloatHelper != null) {
                        bubbleFloatHelper.pause();
                    }
                    onAdClicked(splashView, "6");
                }
            });
        }
        bubbleFloatHelper.start(bubbleFloatContainer);
    }

    /**
     * 开屏广告红包雨
     */
    private void startRedPacketRain(AnimateStyle animateStyle) {
        // The icon size comes in dp and must be positive on both axes. It is converted to pixels
        // below: at density 3, 40dp becomes 120px.
        if (animateStyle.getWidth() <= 0 || animateStyle.getHeight() <= 0) {
            if (KMAdLogCat.isDebugModle()) {
                KMAdLogCat.d(TAG, "Invalid red packet icon size.");
            }
            return;
        }
        List<String> iconLists = animateStyle.getIcons();
        if (iconLists == null || iconLists.size() == 0) {
            if (KMAdLogCat.isDebugModle()) {
                KMAdLogCat.d(TAG, "Red packet icons is empty.");
            }
            return;
        }
        // Re-checks the style, since this method can be reached only after startAnimation's
        // branch.
        if (animateStyle.getRenderStyle() != 2) {
            //非红包雨渲染
            return;
        }
        ViewGroup redPacketRainContainer = splashView.getRedPacketRainViewContainer();
        redPacketRainContainer.setVisibility(View.VISIBLE);
        int width = KMScreenUtil.dpToPx(mContext, animateStyle.getWidth());
        int height = KMScreenUtil.dpToPx(mContext, animateStyle.getHeight());

        // A new provider is built on each call. The helper below keeps whichever provider it was
        // first created with.
        SplashRedPacketInfoProvider redPacketInfoProvider = new SplashRedPacketInfoProvider(mContext, iconLists, width, height);
        if (redPacketRainHelper == null) {
            redPacketRainHelper = new RedPacketRainHelper(redPacketRainContainer, redPacketInfoProvider);
        }
        // The listener is replaced on every call, even when the helper is reused.
        redPacketRainHelper.setListener(new RedPacketRainHelper.RedPacketRainListener() {
            @Override
            public void onRedPacketClicked(RedPacketInfo redPacketInfo) {
                // A second tap within the debounce window of the same container is ignored.
                if (FastClickUtil.isFastDoubleClick(redPacketRainContainer)) {
                    //快速点击防抖动处理
                    return;
                }
                if (redPacketRainHelper != null) {
                    redPacketRainHelper.pause();
                }
                // The rain is paused before the click is reported as type "4".
                onAdClicked(splashView, "4");
            }
        });
        redPacketRainHelper.startRain();
    }

    public void startRenderView() {
        // Runs once per show: from getSplashView for images, or from onVideoRenderStart for video.
        splashView.setStyle(getSplashViewStyle());
        // A non-empty source label replaces the logo.
        if (!TextUtils.isEmpty(materialData.getSourceFrom())) {
            splashView.getKmLogoView().setVisibility(View.GONE);
            splashView.getSourceFromView().setText(materialData.getSourceFrom());
        }
        initCountdownTimer();
        registerClickStyle();
        // Called last, so the countdown and click handling are already set when animations begin.
        startAnimation();
    }

    /**
     * 获取Splash 视图样式
     */
    private int getSplashViewStyle() {
        // Screen "2" selects style 1, which is also what the full-screen checks elsewhere use. Any
        // other screen value selects style 0.
        return "2".equals(adResponse.getScreen()) ? 1 : 0;
    }

    public void initVideoView() {
        splashVideoView = new SplashVideoView(mContext);
        splashVideoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Replaces any previous content of the container with the video view.
        splashView.getViewContainer().removeAllViews();
        splashView.getViewContainer().addView(splashVideoView);
        String videoUrl = materialData.getVideo().getVideoUrl();

        // Playback errors are reported to the load listener. Preparation creates the voice view,
        // and the first rendered frame adds it and starts the splash UI.
        splashVideoView.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                if (splashAdListener != null) {
                    splashAdListener.onError(SplashLoadAdManager.SPLASH_VIDEO_PLAY_ERROR, "开屏视频播放失败");
                }
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                initVideoVoice();
            }

            @Override
            public void onVideoRenderStart() {
                addVoiceView();
                startRenderView();
            }

        });
        // Plays through the cache proxy URL. An empty proxy URL is reported as a missing local
        // video file instead of playing.
        String proxyUrl = ProxyCacheManager.getProxy(mContext, null).getProxyUrl(videoUrl);
        if (!TextUtils.isEmpty(proxyUrl)) {
            splashVideoView.playVideo(proxyUrl);
        } else {
            if (splashAdListener != null) {
                splashAdListener.onError(SplashLoadAdManager.SPLASH_LOCAL_VIDEO_FILE_EMPTY, "本地视频文件不存在");
            }
        }

    }

    /**
     * 视频语音
     */
    private void initVideoVoice() {
        // The voice view exists only after onPrepared, which is why addVoiceView returns early
        // when it is null.
        if (splashVideoView != null) {
            voiceView = new SplashVoiceView(mContext);
        }
    }

    /**
     * 添加视频声音控制窗口
     */
    private void addVoiceView() {
        if (voiceView == null) {
            return;
        }
        boolean isFullScreen = "2".equals(adResponse.getScreen());
        // 调整容器大小
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.dp_32);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        voiceView.setPadding(padding, padding, padding, padding);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        if (isFullScreen) {
            layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_24);
            layoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
        } else {
            layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
            layoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
        }
        voiceView.setLayoutParams(layoutParams);
        splashView.addView(voiceView, layoutParams);
    }

    private void showImage() {
        if (adResponse != null) {
            int screenWidth = KMScreenUtil.getScreenWidth(mContext);
            int screenHeight;
            // Screen "1" reserves 110dp at the bottom. On a 2400px-tall screen at density 3 the
            // image is decoded for 2400 - 330 = 2070px.
            if ("1".equals(adResponse.getScreen())) {
                screenHeight = KMScreenUtil.getScreenHeight(mContext) - KMScreenUtil.dpToPx(mContext, 110);
            } else {
                screenHeight = KMScreenUtil.getScreenHeight(mContext);
            }
            String imgUrl = "";
            //视频类型
            if ("5".equals(materialData.getImageMode())) {
                imgUrl = materialData.getVideo().getCoverUrl();
            } else if (TextUtil.isNotEmpty(materialData.getImages())) {
                imgUrl = materialData.getImages().get(0).getImageUrl();
            }

            // With no URL, the image view is left untouched.
            if (TextUtil.isNotEmpty(imgUrl)) {
                splashView.getImageView().setImageURI(imgUrl,screenWidth,screenHeight);
            }
        }
    }

    private void initCountdownTimer() {
        splashView.getCountDownTimerView().setTickFinishListener(new SplashCountDownTimerView.TickFinishListener() {
            @Override
            public void tickFinish() {
                // The video is released only when the public listener is set. The inner listener
                // is notified either way.
                if (interactionListener != null) {
                    interactionListener.onAdTimeOver();
                    //播放结束则释放视频
                    releaseVideo();
                }
                if (mInnerInteractionListener != null) {
                    mInnerInteractionListener.onAdTimeOver();
                }
            }
        });
        // The countdown length comes from the splash config's show time.
        splashView.getCountDownTimerView().start(splashConfig.getShow_time());
        splashView.getCountDownTimerView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is cancelled before the skip is reported.
                splashView.getCountDownTimerView().cancel();
                if (interactionListener != null) {
                    interactionListener.onAdSkip();
                    //跳过则释放视频
                    releaseVideo();
                }

                if (mInnerInteractionListener != null) {
                    mInnerInteractionListener.onAdSkip();
                }

            }
        });
    }

    private void initSplashView() {
        splashView = new SplashView(mContext);
        splashView.setShakeSettingEntranceEnable(splashConfig.isShakeSettingEntranceEnable());
    }

    /**
     * 广告点击事件
     */
    private void onAdClicked(View view, String type) {
        // Only interaction type 6 forwards the target URL as the deep link. Other types pass an
        // empty string.
        String deepLinkUrl = "";
        if (materialData.getInteractionType() == 6) {
            deepLinkUrl = materialData.getTargetUrl();
        }
        if (interactionListener != null) {
            interactionListener.onAdClicked(view, type,deepLinkUrl);
            //广告点击的时候停止播放
            if (splashVideoView != null) {
                splashVideoView.stop();
            }
        }
        if (mInnerInteractionListener != null) {
            mInnerInteractionListener.onAdClicked(view, type,deepLinkUrl);
        }

    }


    private void releaseVideo() {
        // Image splashes never created a video, so release applies only when isVideo is true.
        if (splashVideoView != null && isVideo) {
            splashVideoView.releaseVideos();
        }
    }

    /**
     * 点击事件处理
     */
    private void handlerSlideClick(boolean isClick, boolean isSlide) {
        // The root handles only slides and consumes every touch by returning true. Taps are
        // recognised only on the click layout below.
        splashView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getY();
                        DOWN_X = (int) event.getRawX();
                        DOWN_Y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        lastY = (int) event.getY();
                        UP_X = (int) event.getRawX();
                        UP_Y = (int) event.getRawY();
                        // An upward move counts as a slide when downY - lastY exceeds the slop
                        // plus 10dp. With an 8px slop at density 3, that needs more than 8 + 30 =
                        // 38px.
                        if (isSlide && downY - lastY > scaledTouchSlop + KMScreenUtil.dpToPx(mContext, 10)) {
                            onAdClicked(view, "2");
                        }
                        break;
                }
                return true;
            }
        });
        if (splashView.getClickLayout() != null) {
            splashView.getClickLayout().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downY = (int) event.getY();
                            DOWN_X = (int) event.getRawX();
                            DOWN_Y = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Here a slide takes priority over a tap. Any release that is not a
                            // qualifying slide counts as a tap when taps are enabled.
                            float moveY = downY - event.getY();
                            if (isSlide && moveY > (scaledTouchSlop + KMScreenUtil.dpToPx(mContext, 10))) {
                                UP_X = (int) event.getRawX();
                                UP_Y = (int) event.getRawY();
                                onAdClicked(view, "2");
                            } else if (isClick) {
                                UP_X = (int) event.getRawX();
                                UP_Y = (int) event.getRawY();
                                onAdClicked(view, "1");
                            }
                            break;
                    }
                    return true;
                }
            });
        }

    }


    /**
     * 摇一摇事件
     */
    private void handlerShakeEvent() {
        // The old wrapper is unregistered before replacement, so only one sensor listener stays
        // active.
        if (sensorManagerWrapper != null) {
            sensorManagerWrapper.unRegisterSensorListener();
        }
        // The wrapper registers itself on construction, so shake detection starts at once.
        sensorManagerWrapper = new SensorManagerWrapper(mContext, getShakeThreshold(), new SensorManagerWrapper.OnShakeEventListener() {
            @Override
            public void onShakeEvent() {
                onAdClicked(splashView, "3");
            }
        });
    }

    private int getShakeThreshold() {
        // The default is 20. A missing or non-numeric shake sense from the response falls back to
        // it.
        int threshold = 20;
        try {
            threshold = Integer.parseInt(adResponse.getShakeSense());
        } catch (Exception ignored) {

        }
        return threshold;
    }
}
