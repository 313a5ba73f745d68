/*
 * Places and plays a naked-eye 3D overlay for one feed ad while that ad is selected. On selection,
 * setSelected walks up from a marker view in the activity to the nearest AdContainerViewGroup,
 * adds the ad's 3D view there, positions it with computeTopMargin and starts the animation unless
 * the material type is 1. On deselection it stops the animation and hides the view. The selected
 * flag is shared with the listener from registerAnimListener, which reports a show event only
 * while the flag is still true and then blanks the response's 3D video URL.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsavel.mobad.ads.KMFeedAd;
import com.dalsavel.mobad.core.ssp.natives.NativeAdImpl;
import com.dalsavel.mobad.entity.AdSelfOperateEntity;
import com.torlebex.qmad.R;
import com.torlebex.qmad.ui.AdContainerViewGroup;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.inter.IAnimListener;

import java.util.HashMap;

/**
 * 裸眼3D广告控制器
 */
public class Naked3DAdController {
    /**
     * Written by setSelected and read by the animation start callback to decide whether to report.
     */
    public boolean selected;
    public AdSlot slot;
    public KMFeedAd feedAd;
    public AdAppInfo nativeAd;

    public Naked3DAdController(AdSlot slot, KMFeedAd feedAd, AdAppInfo nativeAd) {
        this.slot = slot;
        this.feedAd = feedAd;
        this.nativeAd = nativeAd;
    }


    /**
     * Climbs from the parent of the view_margin_screen_bang view until a parent is an
     * AdContainerViewGroup. Returns null when the context gives no activity, the marker is absent,
     * or a non-ViewGroup parent is reached first.
     */
    public ViewGroup findAdContainer(Context context) {
        ViewGroup viewGroup = null;
        Activity activity = ContextUtils.getActivity(context);
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            View bangMarginView = decorView.findViewById(R.id.view_margin_screen_bang);
            if (bangMarginView != null) {
                ViewGroup parent = (ViewGroup) bangMarginView.getParent();
                while (true) {
                    if (parent == null) {
                        break;
                    }
                    if (parent instanceof AdContainerViewGroup) {
                        viewGroup = parent;
                        break;
                    } else if (!(parent.getParent() instanceof ViewGroup)) {
                        break;
                    } else {
                        parent = (ViewGroup) parent.getParent();
                    }
                }
            }
        }
        return viewGroup;
    }

    /**
     * Gives the aid of the self-operated ads entity, or an empty string when the ad is not a
     * NativeAdImpl or the response or ads entity is null.
     */
    public final String getAdId(KMFeedAd ad) {
        if (ad instanceof NativeAdImpl) {
            NativeAdImpl nativeAd = (NativeAdImpl) ad;
            if (nativeAd.getResponse() != null) {
                AdSelfOperateEntity adsBean = nativeAd.getResponse().getAds();
                if (adsBean != null) {
                    return adsBean.getAid();
                }
            }
        }
        return "";
    }

    /**
     * Top margin that puts the 3D view's bottom a fixed gap below the video frame's bottom: dp_50
     * for vertical image or video material, dp_64 otherwise. A null root gives 0.
     */
    public final int computeTopMargin(View adRootView) {
        if (adRootView == null) {
            return 0;
        }
        int[] location = new int[2];
        adRootView.getLocationInWindow(location);
        // Read rootTop before location is reused for the video frame.
        int rootTop = location[1];

        // Precondition: the root must contain framelayout_large_video, since it is used without a
        // check.
        View videoFrame = adRootView.findViewById(R.id.framelayout_large_video);
        videoFrame.getLocationInWindow(location);
        int videoTop = location[1];

        // Both dimensions are given exactly as the root's width before the height is read, so the
        // value does not depend on an earlier layout pass.
        feedAd.getNaked3DView().measure(View.MeasureSpec.makeMeasureSpec(adRootView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(adRootView.getWidth(), View.MeasureSpec.EXACTLY));
        int naked3DHeight = feedAd.getNaked3DView().getMeasuredHeight();
        // The video frame's bottom, measured from the root's top in window pixels.
        int videoBottom = videoTop - rootTop + videoFrame.getMeasuredHeight();
        int margin = 0;
        if (nativeAd.isVerticalImage() || nativeAd.isVerticalVideo()) {
            margin = videoBottom + adRootView.getResources().getDimensionPixelSize(R.dimen.dp_50);
        } else {
            margin = videoBottom + adRootView.getResources().getDimensionPixelSize(R.dimen.dp_64);
        }

        // For example, a frame 200px below the root, 600px tall, a 150px gap and a 900px-tall 3D
        // view give 200 + 600 + 150 - 900 = 50.
        margin -= naked3DHeight;
        return margin;
    }

    /**
     * Sets the URL on the response's naked-eye video entry only for a NativeAdImpl that has a
     * response; it always returns an empty string.
     */
    public final String setNakedEyeVideoUrl(KMFeedAd ad, String url) {
        if (ad instanceof NativeAdImpl) {
            NativeAdImpl nativeAd = (NativeAdImpl) ad;
            if (nativeAd.getResponse() != null) {
                nativeAd.getResponse().getNakedEyeVideo().setVideoUrl(url);
            }
        }
        return "";
    }

    /**
     * 可见的时候去播放
     */
    public void setSelected(boolean selected, Context context) {
        // The flag is stored before any early return, so the start callback sees the latest state.
        this.selected = selected;
        if (this.selected) {
            ViewGroup viewGroup = findAdContainer(context);
            // Without a container the 3D video URL is blanked and nothing is added or shown.
            if (viewGroup == null) {
                setNakedEyeVideoUrl(feedAd, "");
                return;
            }

            feedAd.addNaked3DView(viewGroup);
            View naked3DView = feedAd.getNaked3DView();
            if (naked3DView != null) {
                // Assumes the view's layout params are MarginLayoutParams once it has been added
                // to the container.
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) naked3DView.getLayoutParams();
                // The container is passed as the root, so the margin is measured from its top.
                mlp.topMargin = computeTopMargin(viewGroup);
                naked3DView.setLayoutParams(mlp);
                naked3DView.setVisibility(View.VISIBLE);
            }
            // Material type 1 skips the animation, but the view is still positioned and made
            // visible.
            if (nativeAd.getMaterialType() != 1) {
                feedAd.playNaked3DAnim();
            }

        } else {
            // The animation is stopped first; GONE then removes the view from layout as well as
            // from sight.
            feedAd.stopNaked3DAnim();
            if (feedAd.getNaked3DView() != null) {
                feedAd.getNaked3DView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 动画开始播放时，广告处于选中状态才上报
     */
    public void registerAnimListener() {
        // Only onVideoStart does work; onVideoConfigReady returns true and the other callbacks are
        // empty.
        feedAd.setAnimListener(new IAnimListener() {
            @Override
            public boolean onVideoConfigReady(@NonNull AnimConfig config) {
                return true;
            }

            @Override
            public void onVideoRender(int frameIndex, @Nullable AnimConfig config) {

            }

            @Override
            public void onVideoStart() {
                // A start that arrives after deselection is not reported.
                if (!isSelectedOf(Naked3DAdController.this)) return;
                //3d动画开始播放上报
                HashMap<String, String> mStatisticsMap = new HashMap<>();
                mStatisticsMap.put("adunitid", slot.getAdUnitId());
                mStatisticsMap.put("scene", slot.getScene());
                mStatisticsMap.put("tagid", slot.getTagId());
                mStatisticsMap.put("planid", getAdIdOf(Naked3DAdController.this, feedAd));
                mStatisticsMap.put("page", "ad");
                mStatisticsMap.put("position", "3d-show");
                AdEventTracker.trackEvent("Adx_General_Show", mStatisticsMap, "", "wlb");
                // After reporting, the 3D video URL is blanked, as it is when no container is
                // found.
                setVideoUrlOf(Naked3DAdController.this, feedAd, "");
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoDestroy() {

            }

            @Override
            public void onFailed(int errorType, @Nullable String errorMsg) {
            }
        });
    }

    /**
     * These static helpers let the anonymous listener reach this controller's flag and methods.
     */
    public static boolean isSelectedOf(Naked3DAdController naked3DAdController) {
        return naked3DAdController.selected;
    }

    public static String getAdIdOf(Naked3DAdController naked3DAdController, KMFeedAd ad) {
        return naked3DAdController.getAdId(ad);
    }

    public static String setVideoUrlOf(Naked3DAdController naked3DAdController, KMFeedAd ad, String url) {
        return naked3DAdController.setNakedEyeVideoUrl(ad, url);
    }


}
