/*
 * Shows a bottom banner ad with one picture. The layout is inflated once, wrapped in the ad
 * platform's container when one is given, filled with image, partner logo and close buttons, and
 * bound to exposure and click callbacks. The methods depend on an order. bindAdData must set
 * adData before renderAd or any click. prepareData must inflate and bind views before initViews
 * and renderAd, which read bannerImage, adLogoView and nativeBannerLayout. The view observes the
 * host activity's lifecycle and, on detach, unparents its layout and releases the image.
 */
package com.torlebex.qmad.ui.viewstyle;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.facebook.drawee.drawable.ScalingUtils;
import com.elravo.api.NativeAdView;
import com.torlebex.qmad.R;
import com.torlebex.qmad.base.ExpressBaseAdView;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.ui.base.AdLogoView;
import com.torlebex.qmad.ui.base.QMImage;
import com.torlebex.qmres.imageview.KMImageView;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdClickTracker;
import unnamed.AdConfigManager;
import unnamed.AdEventListener;
import unnamed.AdEventTracker;
import unnamed.AdLinkOpener;
import unnamed.AdPlatform;
import unnamed.AdPosition;
import unnamed.AdResponsePackage;
import unnamed.AdUtil;
import unnamed.AdViewBinder;
import unnamed.AdWrapper;

public class BottomBannerAdView extends ExpressBaseAdView {
    /**
     * Inflated once and reused by later prepareData calls, which detach it from its old parent
     * before adding it again.
     */
    public View inflatedView;
    public AdLogoView adLogoView;
    public ConstraintLayout nativeBannerLayout;
    public KMImageView bannerImage;
    public ImageView nativeCloseView;
    public ImageView closeDirectView; // 关闭按钮
    /**
     * Set from the first wrapper in bindAdData before the super call. renderAd, the click
     * callbacks and the close dialog all read it.
     */
    public AdWrapper adData;
    /**
     * imageHeight is set from the ad in initViews and to 64dp in prepareData, so whichever runs
     * last decides the height passed to setImageURI.
     */
    public int imageWidth;
    public int imageHeight;
    public boolean hasInflated;

    public BottomBannerAdView(@NonNull Context context) {
        super(context);
    }

    public BottomBannerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_toutiao_banner_pic;
    }

    /**
     * Looks up children of the freshly inflated layout. The native close button opens the close-ad
     * dialog for adData, while the direct close button gets its listener in prepareData.
     */
    public final void bindViews(View root) {
        adLogoView = root.findViewById(R.id.ad_logo_view);

        bannerImage = root.findViewById(R.id.iv_banner_image);
        // FIT_XY stretches the picture to the view bounds, so the width chosen in initViews
        // directly sets how it is scaled.
        bannerImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);

        nativeBannerLayout = root.findViewById(R.id.ll_ad_native_banner);

        nativeCloseView = root.findViewById(R.id.iv_ad_native_close);
        nativeCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtil.showCloseAdDialog(context, true, true, true, false, adData);
            }
        });
        // 关闭按钮
        closeDirectView = root.findViewById(R.id.iv_ad_direct_close);
    }

    @Override
    public void bindAdData(@NonNull AdResponsePackage adResponsePackage, AdEntity adEntity) {
        adData = AdUtil.getFirstWrapper(adResponsePackage);
        super.bindAdData(adResponsePackage, adEntity);
    }

    @Override
    public void initViews() {
        ViewGroup.LayoutParams bannerImageLayoutParams = bannerImage.getLayoutParams();
        // BD and GDT report image size and URL on the ad itself. Other platforms give a list, of
        // which only the first image is used. An empty list leaves the URL unset and the size
        // fields unchanged.
        if (qmAd.getPlatform() == AdPlatform.BD || qmAd.getPlatform() == AdPlatform.GDT) {
            imageWidth = qmAd.getImageWidth();
            imageHeight = qmAd.getImageHeight();
            adViewEntity.setImageUrl1(qmAd.getImgUrl());
        } else {
            if (TextUtil.isNotEmpty(qmAd.getImgList())) {
                QMImage image = qmAd.getImgList().get(0);
                // 存在一张图片
                adViewEntity.setImageUrl1(image.getImageUrl());
                imageWidth = image.getImageWidth();
                imageHeight = image.getImageHeight();
            }
        }
        // On a pad with a known height, the ratio expression works out to the ad's own width (640
        // by 100 gives 6.4 × 100, about 640). Otherwise, including every phone, the width becomes
        // the phone window width. The casts require an Activity context.
        if (imageHeight != 0 && KMScreenUtil.isPad((Activity) context)) {
            imageWidth = (int) ((imageWidth * 1.0f / imageHeight) * imageHeight);
        } else {
            imageWidth = KMScreenUtil.getPhoneWindowWidthPx((Activity) context);
        }
        bannerImageLayoutParams.width = imageWidth;
        bannerImage.setLayoutParams(bannerImageLayoutParams);
    }

    @Override
    public void prepareData() {
        // The guard flag limits inflation and the bindViews listeners to the first call. Later
        // calls only re-parent the existing layout.
        if (!hasInflated) {
            inflatedView = LayoutInflater.from(context).inflate(getLayoutRes(), this, false);
            bindViews(inflatedView);
            hasInflated = true;
        }
        // A view can have only one parent and addView throws if it already has one, so old
        // children and inflatedView's previous parent are cleared first.
        removeAllViews();
        AdUtil.removeFromParent(inflatedView);
        ViewGroup adContainerView = qmAd.getAdContainerView(context);
        // GDT, HW and FENGLAN wrap the layout in the SDK container and add that here. HUICHUAN
        // sets it as the custom view of its NativeAdView.
        if (null != adContainerView && qmAd.getPlatform() == AdPlatform.GDT) {
            adContainerView.addView(inflatedView);
            addView(adContainerView);
        } else if (adContainerView != null && qmAd.getPlatform() == AdPlatform.FENGLAN) {
            adContainerView.addView(inflatedView);
            addView(adContainerView);
        } else if (adContainerView != null && qmAd.getPlatform() == AdPlatform.HW) {
            // HW asks for the container a second time and adds that second result, not
            // adContainerView.
            ViewGroup nativeAdTemplateContainer = qmAd.getAdContainerView(context);
            nativeAdTemplateContainer.addView(inflatedView);
            addView(nativeAdTemplateContainer);
        } else if (qmAd.getPlatform() == AdPlatform.HUICHUAN) {
            if (adContainerView instanceof NativeAdView) {
                ((NativeAdView) adContainerView).setCustomView(inflatedView);
            }
            addView(adContainerView);
        } else {
            addView(inflatedView);
        }
        // Fixed 64dp height in pixels. The lifecycle observer is added here and again in
        // onAttachedToWindow.
        imageHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_64);
        ((FragmentActivity) context).getLifecycle().addObserver(this);

        // 关闭按钮
        closeDirectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close report needs adEntity; without it the tap does nothing.
                if (adEntity != null) {
                    AdConfigManager.getInstance().getConfig().reportClose(adEntity.getAdUnitId(), adEntity.getScene());
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Clears the picture after the base release so a reused view does not show the previous
        // banner.
        bannerImage.setImageURI("");
    }

    @Override
    public void playVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void onIdle() {
        super.onIdle();
        // Reloads the stored URL at the stored size. bannerImage is null only before prepareData
        // has inflated the layout.
        if (bannerImage != null) {
            bannerImage.setImageURI(adViewEntity.getImageUrl1(), imageWidth, imageHeight);
        }
    }

    @Override
    public void renderAd() {
        // Raised for each render and cleared in onDetachedFromWindow.
        pendingRefresh = true;
        String adSource = adData.getSourceFrom();
        adLogoView.bindPartner(adSource, AdUtil.getPartnerCodeOrDefault(adData), AdPosition.BOOK_BOTTOM_AD, 2);
        // Below the SDK check the image is not loaded here, and only onIdle loads it.
        if (AdUtil.isSdkAtLeast23()) {
            bannerImage.setImageURI(adViewEntity.getImageUrl1(), imageWidth, imageHeight);
        }
        nativeBannerLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

        // Only BD ads get a logo click, which forwards to the Baidu response when the original ad
        // is a NativeResponse.
        if (qmAd.getPlatform() == AdPlatform.BD) {
            adLogoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qmAd.getOriginAd() != null && qmAd.getOriginAd() instanceof NativeResponse) {
                        NativeResponse nativeResponse = (NativeResponse) qmAd.getOriginAd();
                        nativeResponse.unionLogoClick();
                    }
                }
            });
        }
        bindAdClickListeners();
        resetBottomAdCount();
        AdEventTracker.track("adrender", adData.getQmAdBaseSlot());
    }

    public final void bindAdClickListeners() {
        // Only nativeBannerLayout is passed as a show view and the click list stays empty, so
        // AdViewBinder decides what is clickable.
        List<View> adShowViews = new ArrayList<>();
        List<View> adClickViews = new ArrayList<>();

        adShowViews.add(nativeBannerLayout);
        AdViewBinder.bindViews(adData, this, adClickViews, adShowViews, new AdEventListener() {
            @Override
            public void show(View view) {

            }

            @Override
            public void onADExposed() {
                // 曝光
                lastExposeTime = System.currentTimeMillis();
            }

            @Override
            public void onAdClick(View view, String url) {
                // Clicks with interaction type 1 skip the start time and last-click record. Every
                // click resets the click tracker.
                if (qmAd.getInteractionType() != 1) {
                    startTime = System.currentTimeMillis();
                    AdUtil.saveLastClickInfo(adData);
                }
                AdClickTracker.getInstance().resetClickState();
                if (null != view) {
                    // Receives the clicked view's id, not a count.
                    exposeCount = view.getId();
                }
                // Duration runs from the latest exposure to this click. For example, exposed at
                // 10000 ms and clicked at 13500 ms gives "3500", which is stored only when
                // positive.
                if (lastExposeTime > 0) {
                    long endTime = System.currentTimeMillis();
                    long showDuration = endTime - lastExposeTime;
                    if (showDuration > 0) {
                        adData.getQmAdBaseSlot().putEvent("showduration", "" + showDuration);
                    }

                }
                // Only QM ads with a non-empty URL get the link opened by this listener.
                if (adData.getPlatform() == AdPlatform.QM && TextUtil.isNotEmpty(url)) {
                    AdLinkOpener.open(context, url);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        KMAdLogCat.d("onAttachedToWindow");
        ((FragmentActivity) context).getLifecycle().addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // After detaching, the banner has no children and a cleared image, so showing it again
        // needs prepareData and renderAd to run again.
        super.onDetachedFromWindow();
        pendingRefresh = false;
        KMAdLogCat.d("onDetachedFromWindow");
        AdUtil.removeFromParent(inflatedView);
        removeAllViews();
        release();
        ((FragmentActivity) context).getLifecycle().removeObserver(this);
    }
}
