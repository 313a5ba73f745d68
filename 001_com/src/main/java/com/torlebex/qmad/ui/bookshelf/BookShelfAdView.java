/*
 * Shows a native ad inside a bookshelf item and swaps ads with a short animation. showAd destroys
 * the previous ad and builds an AdViewEntity holding the title, description and image URL. It then
 * prefetches the image, runs the exit animation and posts displayAd 200 ms later on the main
 * looper. displayAd re-inflates the layout and fills text and images; renderAd then moves the
 * content into the platform's container, registers clickable views and plays the enter animation.
 * The close buttons either open the close dialog or close the slot through the ad controller, and
 * the overridden setVisibility rebuilds the views when the item is hidden.
 */
package com.torlebex.qmad.ui.bookshelf;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsavel.mobad.imageloader.FrescoUtils;
import com.elravo.api.NativeAdView;
import com.torlebex.qmad.R;
import com.torlebex.qmad.model.entity.AdViewEntity;
import com.torlebex.qmad.ui.base.QMImage;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.torlebex.qmutil.rom.RomUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdAppInfo;
import unnamed.AdViewBinder;
import unnamed.AdConfig3;
import unnamed.AdEventListener;
import unnamed.AdLinkOpener;
import unnamed.AdPlatform;
import unnamed.AdSlot;
import unnamed.AdUtil;
import unnamed.AdWrapper;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.PreferenceManager;
import unnamed.QmAd;
import unnamed.KeyValueStore;

public class BookShelfAdView extends FrameLayout {
    public ViewGroup rootView;
    public ViewGroup adContentView;
    public KMAdImageView adImageView;
    public TextView titleView;
    public TextView descView;
    public TextView sourceView;
    public ImageView closeButton;
    public ImageView directCloseButton;
    /**
     * Both listeners open the close dialog only while showCloseAdDialog is true. They are
     * recreated on every initViews call.
     */
    public View.OnLongClickListener longClickListener;
    public View.OnClickListener clickListener;
    public AnimationSet exitScaleAnimation, enterScaleAnimation;
    public AnimationSet exitSlideAnimation, enterSlideAnimation;
    /**
     * Created lazily on the main looper by startExitAnimation. It carries the pending displayAd,
     * which onDetachedFromWindow drops.
     */
    public Handler handler;

    /**
     * The ad currently shown. The close buttons and the close dialog read it, and destroyAd
     * releases it before showAd replaces it.
     */
    public AdWrapper adResponse;

    public boolean showCloseAdDialog = true;//是否显示书架广告关闭提示

    public KeyValueStore adManager;

    public KMImageView backgroundImageView;//背景

    public BookShelfAdView(@NonNull Context context) {
        super(context);
        initAdView();
    }

    /**
     * Counts the setVisibility rebuilds on the brand and API-level path. initAdView and displayAd
     * reset it to 0.
     */
    public int retryCount;

    public BookShelfAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAdView();
    }

    public BookShelfAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdView();
    }


    /**
     * Overridable layout. A replacement must contain every id that initViews looks up, because the
     * casts and listener setup there assume those views exist.
     */
    public int getLayoutRes() {
        return R.layout.bookshelf_custom_ad_item;
    }


    /**
     * 峰岚云广告：将内容布局放入广告容器
     *
     * @param adResponse
     */
    public final void attachFengLanView(AdWrapper adResponse) {
        // The content view's current parent in the inflated layout. The content is moved into the
        // SDK container, which is then appended to this parent.
        ViewGroup mContainer = (ViewGroup) adContentView.getParent();
        ViewGroup adContainer = ((AdAppInfo) adResponse.getQMAd()).getAdContainerView(getContext());
        mContainer.removeView(adContentView);
        AdUtil.removeFromParent(adContainer);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        adContainer.addView(adContentView, new ViewGroup.LayoutParams(-1, -2));
        mContainer.addView(adContainer, new ViewGroup.LayoutParams(-1, -2));
    }

    /**
     * 广点通先判断adContainer是否为空，不为空时将内容布局放入adContainer，为空就用根布局添加视频view
     *
     * @param adResponse
     */
    public final void attachGdtView(AdWrapper adResponse) {
        // Unlike the other attach methods, this one accepts a null container. The content then
        // stays where it is, and only the video view is added for material type 1.
        ViewGroup mContainer = (ViewGroup) adContentView.getParent();
        ViewGroup adContainer = ((AdAppInfo) adResponse.getQMAd()).getAdContainerView(getContext());
        if (adContainer != null) {
            mContainer.removeView(adContentView);
            AdUtil.removeFromParent(adContainer);
            adContainer.addView(adContentView, new ViewGroup.LayoutParams(-1, -2));
            mContainer.addView(adContainer, new ViewGroup.LayoutParams(-1, -2));
            // For material type 1, the platform's video view is added at 1 by 1 pixel. This
            // attaches it to the hierarchy while it takes almost no space.
            if (((AdAppInfo) adResponse.getQMAd()).getMaterialType() == 1) {
                View videoView = ((AdAppInfo) adResponse.getQMAd()).getVideoView(getContext());
                AdUtil.removeFromParent(videoView);
                adContainer.addView(videoView, new ViewGroup.LayoutParams(1, 1));
            }
        } else {
            if (((AdAppInfo) adResponse.getQMAd()).getMaterialType() == 1) {
                View videoView = ((AdAppInfo) adResponse.getQMAd()).getVideoView(getContext());
                rootView.addView(videoView, new ViewGroup.LayoutParams(1, 1));

            }
        }
    }


    /**
     * 华为广告：将内容布局放入广告容器
     *
     * @param adResponse
     */
    public final void attachHwView(AdWrapper adResponse) {
        ViewGroup mContainer = (ViewGroup) adContentView.getParent();
        ViewGroup adContainer = ((AdAppInfo) adResponse.getQMAd()).getAdContainerView(getContext());
        mContainer.removeView(adContentView);
        AdUtil.removeFromParent(adContainer);
        adContainer.addView(adContentView, new ViewGroup.LayoutParams(-1, -2));
        mContainer.addView(adContainer, new ViewGroup.LayoutParams(-1, -2));
    }

    /**
     * 慧川广告：通过noah sdk的NativeAdView设置内容布局
     *
     * @param adResponse
     */
    public final void attachHuichuanView(AdWrapper adResponse) {
        ViewGroup mContainer = (ViewGroup) adContentView.getParent();
        ViewGroup adContainer = ((AdAppInfo) adResponse.getQMAd()).getAdContainerView(getContext());
        mContainer.removeView(adContentView);
        AdUtil.removeFromParent(adContainer);
        // A NativeAdView container takes the content through setCustomView instead of addView.
        if (adContainer instanceof NativeAdView) {
            ((NativeAdView) adContainer).setCustomView(adContentView);
        }

        mContainer.addView(adContainer, new ViewGroup.LayoutParams(-1, -2));
    }

    public final void destroyAd() {
        // Releases the previous ad's SDK resources; showAd calls this before it replaces
        // adResponse.
        if (adResponse != null && adResponse.getQMAd() != null) {
            adResponse.getQMAd().destroy();
        }
    }

    public final AdViewEntity buildAdViewEntity(AdWrapper adResponse) {
        AdViewEntity adViewEntity = new AdViewEntity();
        QmAd ad = adResponse.getQMAd();
        // An ad that is not an AdAppInfo yields an entity with no fields set.
        if (ad instanceof AdAppInfo) {
            AdAppInfo banner = (AdAppInfo) ad;
            // pickText chooses between title and description, and the last flag differs between
            // the two calls. When a chosen text is empty, the app name is used in its place.
            String title = AdUtil.pickText(banner.getTitle(), banner.getDesc(), false);
            String desc = AdUtil.pickText(banner.getDesc(), banner.getTitle(), true);
            if (TextUtil.isNotEmpty(title)) {
                adViewEntity.setTitle(title);
            } else {
                adViewEntity.setTitle(banner.getAppName());
            }
            if (TextUtil.isNotEmpty(desc)) {
                adViewEntity.setDescription(desc);
            } else {
                adViewEntity.setDescription(banner.getAppName());
            }
            // The single image URL comes first; otherwise the first entry of the image list is
            // used. If both are missing, imageUrl1 stays unset.
            if (!TextUtils.isEmpty(banner.getImgUrl())) {
                adViewEntity.setImageUrl1(banner.getImgUrl());
            } else {
                if (TextUtil.isNotEmpty(banner.getImgList())) {
                    adViewEntity.setImageUrl1(banner.getImgList().get(0).getImageUrl());
                }
            }
        }
        return adViewEntity;
    }

    public final void initAdView() {
        // The preference store is looked up once per instance.
        if (adManager == null) {
            adManager = PreferenceManager.getInstance().getPreferences(AdConfig3.getContext());
        }
        initViews();
        retryCount = 0;
    }

    public final void initViews() {
        // Clears earlier children so that repeated calls from displayAd and setVisibility never
        // stack layouts. Inflating with attach set to true returns the root passed in, so rootView
        // is this FrameLayout itself.
        removeAllViews();
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(getLayoutRes(), this, true);
        adContentView = rootView.findViewById(R.id.bookshelf_ad_content_view);
        adImageView = (KMAdImageView) rootView.findViewById(R.id.bookshelf_ad_image);
        backgroundImageView = (KMImageView) rootView.findViewById(R.id.bookshelf_ad_image_background);
        titleView = (TextView) rootView.findViewById(R.id.bookshelf_ad_title);
        closeButton = (ImageView) rootView.findViewById(R.id.bookshelf_book_item_ad_close);
        directCloseButton = (ImageView) rootView.findViewById(R.id.bookshelf_book_item_direct_close);
        descView = (TextView) rootView.findViewById(R.id.bookshelf_ad_desc);
        sourceView = (TextView) rootView.findViewById(R.id.bookshelf_ad_soruce_from);
        /**
         * 长按关闭
         */
        longClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 弹出关闭广告提示
                if (showCloseAdDialog) {
                    showCloseDialog();
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        };
        /**
         * 点击关闭
         */
        clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores fast repeated taps so the dialog does not open twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // 弹出关闭广告提示
                if (showCloseAdDialog) {
                    showCloseDialog();
                }
            }
        };
        closeButton.setOnClickListener(clickListener);
        directCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the slot by unit id and scene without a dialog. Before any ad has been
                // shown, the tap does nothing.
                if (adResponse != null) {
                    AdSlot qmAdBaseSlot = adResponse.getQmAdBaseSlot();
                    if (qmAdBaseSlot != null) {
                        AdConfig3.getService().getAdController().closeAd(qmAdBaseSlot.getAdUnitId(), qmAdBaseSlot.getScene());
                    }
                }
            }
        });
    }

    public final void renderAd(AdWrapper adResponse) {
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(descView);
        clickableViews.add(sourceView);
        clickableViews.add(adImageView);
        clickableViews.add(adContentView);
        // AdPlatform.HW gets no long-press listener. Platforms other than the four below keep the
        // content view where the inflated layout put it.
        if (adResponse.getQMAd().getPlatform() != AdPlatform.HW) {//华为广告不设置长按
            adContentView.setOnLongClickListener(longClickListener);
        }
        if (adResponse.getQMAd().getPlatform() == AdPlatform.GDT) {
            attachGdtView(adResponse);
        } else if (adResponse.getQMAd().getPlatform() == AdPlatform.HW) {
            attachHwView(adResponse);
        } else if (adResponse.getQMAd().getPlatform() == AdPlatform.FENGLAN) {
            attachFengLanView(adResponse);
        } else if (adResponse.getQMAd().getPlatform() == AdPlatform.HUICHUAN) {
            attachHuichuanView(adResponse);
        }
        // Passes the five views collected above to the binder as its clickable list.
        AdViewBinder.bindViews(adResponse, rootView, clickableViews, null,
                new AdEventListener() {
                    @Override
                    public void show(View adView) {

                    }

                    @Override
                    public void onAdClick(View adContainer, String type) {
                        // 外联跳转
                        if (adResponse.getPlatform() == AdPlatform.QM) {
                            if (TextUtil.isNotEmpty(type)) {
                                AdLinkOpener.open(getContext(), type);

                            }
                        }
                    }

                    @Override
                    public void onADExposed() {

                    }
                });

        // The instanceof check already rejects null.
        if (adResponse.getQMAd() != null && adResponse.getQMAd() instanceof AdAppInfo) {
            AdAppInfo adAppInfo = (AdAppInfo) adResponse.getQMAd();
            adAppInfo.bindVideoOptions(null);
        }
        // Runs last, so the enter animation plays on the views that were just filled and
        // reattached.
        startEnterAnimation();
    }

    public void fillViews(AdWrapper adResponse, AdViewEntity adViewEntity) {

        // 填充广告关闭按钮点击区域
        closeButton.setVisibility(VISIBLE);
        // Both close controls are made visible for every ad that is filled in.
        directCloseButton.setVisibility(VISIBLE);

        titleView.setTextColor(getResources().getColor(R.color.color_222222));
        // The size is applied in raw pixels from a dimension that is already converted to px, so
        // it is not scaled a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_16));
        // 填充标题
        titleView.setText(adViewEntity.getTitle());

        // 填充描述
        descView.setVisibility(VISIBLE);
        // The description comes from buildAdViewEntity, which falls back to the app name when the
        // text is empty.
        descView.setText(adViewEntity.getDescription());

        // 填充提示信息（广告来源）
        if (AdUtil.isProgramAdAllowed()) {
            // Shows the platform's source name when program ads are allowed; otherwise a fixed ad
            // label is shown.
            sourceView.setText(AdUtil.getSourceName(adResponse)); // 显示厂商
        } else {
            sourceView.setText("广告");
        }

        backgroundImageView.setVisibility(VISIBLE);
        // A fixed drawable is made visible behind the ad image for every ad.
        backgroundImageView.setImageResource(R.drawable.ad_bookshelf_pic_adap);

        // 填充图片
        adImageView.setImageURI(adViewEntity.getImageUrl1(), adImageView.getLayoutParams().width, adImageView.getLayoutParams().height);


    }

    public void showAd(final AdWrapper adWrapper) {
        // Destroying first releases the old ad while its views are still on screen during the exit
        // animation.
        destroyAd();
        this.adResponse = adWrapper;
        AdViewEntity adViewEntity = buildAdViewEntity(adWrapper);
        // 简单图片预加载
        Context context = AdConfig3.getContext();
        // Starts fetching the image early, before fillViews loads it 200 ms later.
        FrescoUtils.saveImageFromUrl(context, adViewEntity.getImageUrl1());
        startExitAnimation(adWrapper, adViewEntity);
    }

    public final void displayAd(AdWrapper adResponse, AdViewEntity adViewEntity) {
        // A newly shown ad restores the rebuild budget that setVisibility uses.
        retryCount = 0;
        setVisibility(VISIBLE);
        // Re-inflating discards the container reparenting done for the previous ad, so renderAd
        // attaches the new ad to fresh views.
        initViews();
        fillViews(adResponse, adViewEntity);
        renderAd(adResponse);
    }

    @Override
    public void setVisibility(int visibility) {
        try {
            // Only a change from VISIBLE to GONE rebuilds the views; every other change goes
            // straight to super.
            if (getVisibility() == VISIBLE && visibility == GONE) {
                // 华为 Android 6.0 机型最多重建 3 次布局
                if ("HUAWEI".equalsIgnoreCase(RomUtil.getDeviceBrand()) && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    // On the matched brand at API 23, at most three rebuilds happen. With
                    // retryCount at 0, 1 and 2, initViews runs; from 3 on, the view is hidden
                    // without a rebuild.
                    if (retryCount >= 3) {
                        super.setVisibility(visibility);
                        return;
                    }
                    retryCount++;
                }
                initViews();
            }
        } catch (Exception ignored) {
        }
        // Any exception from the rebuild is swallowed, so the view is still hidden.
        super.setVisibility(visibility);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending displayAd so it cannot run after detachment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void showCloseDialog() {
        // Passes the current adResponse to the shared close dialog, together with its four flags.
        AdUtil.showCloseAdDialog(getContext(), true, true, false, false, adResponse);
    }

    public void setShowCloseAdDialog(boolean showCloseAdDialog) {
        this.showCloseAdDialog = showCloseAdDialog;
    }

    public final void startEnterAnimation() {

        if (enterScaleAnimation == null) {
            AlphaAnimation alphaEnterAnim = new AlphaAnimation(0.2f, 1);
            // Scales up from 80 percent around the view centre while fading from 0.2 to 1 over 400
            // ms.
            ScaleAnimation enterAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            // true makes both child animations share the set's interpolator.
            enterScaleAnimation = new AnimationSet(true);
            enterScaleAnimation.addAnimation(alphaEnterAnim);
            enterScaleAnimation.addAnimation(enterAnimation);
            enterScaleAnimation.setDuration(400);
            enterScaleAnimation.setFillBefore(true);
            enterScaleAnimation.setInterpolator(new DecelerateInterpolator());
        } else {
            // The cached set is cancelled and restarted instead of being rebuilt.
            enterScaleAnimation.cancel();
        }

        adImageView.clearAnimation();
        backgroundImageView.clearAnimation();
        // One AnimationSet instance drives both image views.
        adImageView.startAnimation(enterScaleAnimation);
        backgroundImageView.startAnimation(enterScaleAnimation);

        /**
         * 标题
         */
        int translation = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_5);

        if (enterSlideAnimation == null) {
            AlphaAnimation alphaEnterAnim = new AlphaAnimation(0.2f, 1);
            // Text slides from dp_5 to the right back to its place while it fades in.
            TranslateAnimation enterAnimation = new TranslateAnimation(Animation.ABSOLUTE, translation, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            enterSlideAnimation = new AnimationSet(true);
            enterSlideAnimation.addAnimation(alphaEnterAnim);
            enterSlideAnimation.addAnimation(enterAnimation);
            enterSlideAnimation.setDuration(400);
            enterSlideAnimation.setFillBefore(true);
            enterSlideAnimation.setInterpolator(new DecelerateInterpolator());
        } else {
            enterSlideAnimation.cancel();
        }
        titleView.clearAnimation();
        descView.clearAnimation();
        titleView.startAnimation(enterSlideAnimation);
        descView.startAnimation(enterSlideAnimation);

    }

    public final void startExitAnimation(final AdWrapper adResponse, final AdViewEntity adViewEntity) {
        if (exitScaleAnimation == null) {
            AlphaAnimation alphaOutAnim = new AlphaAnimation(1, 0.2f);
            ScaleAnimation exitAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            exitScaleAnimation = new AnimationSet(true);
            exitScaleAnimation.addAnimation(alphaOutAnim);
            exitScaleAnimation.addAnimation(exitAnimation);
            // 200 ms matches the displayAd delay below, so the new content appears just as the
            // fade-out ends.
            exitScaleAnimation.setDuration(200);
            exitScaleAnimation.setFillBefore(true);
            exitScaleAnimation.setInterpolator(new AccelerateInterpolator());
        } else {
            exitScaleAnimation.cancel();
        }
        adImageView.clearAnimation();
        backgroundImageView.clearAnimation();
        adImageView.startAnimation(exitScaleAnimation);
        backgroundImageView.startAnimation(exitScaleAnimation);

        /**
         * 标题
         */
        int translation = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_3);

        if (exitSlideAnimation == null) {
            AlphaAnimation alphaEnterAnim = new AlphaAnimation(1, 0);
            // Text slides left by dp_3 while it fades to fully transparent.
            TranslateAnimation exitAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -translation, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);

            exitSlideAnimation = new AnimationSet(true);
            exitSlideAnimation.addAnimation(alphaEnterAnim);
            exitSlideAnimation.addAnimation(exitAnimation);
            exitSlideAnimation.setDuration(200);
            exitSlideAnimation.setFillBefore(true);
            exitSlideAnimation.setInterpolator(new AccelerateInterpolator());
        } else {
            exitSlideAnimation.cancel();
        }
        titleView.clearAnimation();
        descView.clearAnimation();
        titleView.startAnimation(exitSlideAnimation);
        descView.startAnimation(exitSlideAnimation);

        // Cancels any earlier pending displayAd, so a fast series of showAd calls displays only
        // the latest ad.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the ad and entity captured from this call, not the field, so the delayed
                // run shows exactly what was passed in.
                displayAd(adResponse, adViewEntity);
            }
        }, 200);
    }
}
