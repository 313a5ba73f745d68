/*
 * Supplies the bubble list for the helper: subclasses build it in create(), and get() fills one
 * shared list lazily and returns it for callers to filter and read. The constructor keeps the URL
 * list only at exactly five entries. Static and instance helpers turn screen percentages into
 * pixels, warm the image cache and decode a downsampled bitmap from Fresco's disk cache. destroy
 * recycles the bitmaps, detaches the bubble views and empties both lists.
 */
package com.dalsavel.mobad.util.animate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.imageloader.FrescoUtils;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.torlebex.qmutil.TextUtil;
import com.dalsavel.video.videoplayer.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BubbleFloatHolder {
    private static final String TAG = "BubbleFloatHelper";
    public List<String> iconUrlList;
    /**
     * get() returns this same list object, so callers change it in place; the helper removes
     * failed bubbles through it.
     */
    private volatile List<BubbleFloatInfo> bubbleFloatList = new ArrayList<>();
    public boolean isNight;

    public BubbleFloatHolder(List<String> iconUrlList) {
        this.iconUrlList = iconUrlList;
        //下发列表少于5张时清空，多于5张时只取前5张
        if (this.iconUrlList != null) {
            if (this.iconUrlList.size() < 5) {
                this.iconUrlList.clear();
            } else if (this.iconUrlList.size() > 5) {
                this.iconUrlList = this.iconUrlList.subList(0, 5);
            }
        }
    }

    /**
     * Warms the image cache for every URL, not just the first five, and only when there are at
     * least five, the same count the constructor accepts. It passes size 0 and no listener.
     */
    public static void preDownload(List<String> iconUrlList) {
        if (TextUtil.isEmpty(iconUrlList)) {
            return;
        }
        if (iconUrlList.size() > 4) {
            for (String iconUrl : iconUrlList) {
                CommonUtil.fetchImageFromUrl(iconUrl,
                        AdContextManager.getContext(), 0, 0, null);
            }
        }
    }

    public abstract List<BubbleFloatInfo> create();

    public int getScreenHeight(Context context) {
        return KMScreenUtil.getRealScreenHeight(context);
    }

    /**
     * Turns a percentage into pixels with the multiply done first: 33 on a 1080-wide screen gives
     * 35640/100, which is 356.
     */
    public int getX(int x) {
        return x * KMScreenUtil.getRealScreenWidth(AdContextManager.getContext()) / 100;
    }

    public int getY(int y) {
        return y * KMScreenUtil.getRealScreenHeight(AdContextManager.getContext()) / 100;
    }

    public boolean hasBubble() {
        return TextUtil.isNotEmpty(get());
    }

    /**
     * Checks only the first URL against the disk cache.
     */
    public boolean hasCache() {
        return TextUtil.isNotEmpty(iconUrlList) && FrescoUtils.isCacheInDisk(iconUrlList.get(0));
    }

    /**
     * Decided by the first bubble alone; an empty list means not local.
     */
    public boolean isUseLocalResource() {
        List<BubbleFloatInfo> bubbleFloatInfos = get();
        return TextUtil.isNotEmpty(bubbleFloatInfos) && bubbleFloatInfos.get(0).isUseLocalRes();
    }

    public abstract void setLimitRegion(int left, int top, int right, int bottom, List<ImageView> bubbleViewList);

    public void setNightStyle(boolean bool) {
        this.isNight = bool;
    }

    /**
     * After this every bitmap is recycled and cannot be drawn, so the helper calls it only after
     * cancelling its animators. Attached bubble views are removed from their parents.
     */
    public void destroy() {
        List<BubbleFloatInfo> targetList = bubbleFloatList;
        for (BubbleFloatInfo bubbleFloatInfo : targetList) {
            if (bubbleFloatInfo.getBitmap() != null) {
                bubbleFloatInfo.getBitmap().recycle();
            }
            if (bubbleFloatInfo.getView() != null) {
                final ImageView imageView = bubbleFloatInfo.getView();
                if (imageView.getParent() != null) {
                    ((ViewGroup) imageView.getParent()).removeView(imageView);
                }
            }
        }
        bubbleFloatList.clear();
        if (iconUrlList != null) {
            iconUrlList.clear();
        }
    }

    /**
     * Fetches only bubbles that have a URL, no bitmap yet and no local resource. A failure is
     * ignored and leaves the bitmap null. This runs apart from the helper's completion counter.
     */
    public void downloadIcons() {
        List<BubbleFloatInfo> dataList = get();
        if (TextUtil.isEmpty(dataList)) {
            return;
        }
        for (final BubbleFloatInfo bubble : dataList) {
            if (TextUtil.isEmpty(bubble.getIconUrl()) || bubble.getBitmap() != null) {
                continue;
            }
            if (bubble.isUseLocalRes()) {
                continue;
            }
            CommonUtil.fetchImageFromUrl(bubble.getIconUrl(), AdContextManager.getContext(),
                    bubble.getInnerSize(), bubble.getInnerSize(), new CommonUtil.OnFetchImageListener() {
                        @Override
                        public void onFailed() {
                        }

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (bitmap != null) {
                                bubble.setBitmap(bitmap);
                                KMAdLogCat.d(TAG, "素材下载完成");
                            }
                        }
                    });
        }
    }

    /**
     * Calls create() whenever the list is empty, including after destroy() or after every entry
     * was removed, so the list can be rebuilt.
     */
    public List<BubbleFloatInfo> get() {
        if (TextUtil.isEmpty(bubbleFloatList)) {
            List<BubbleFloatInfo> create = create();
            bubbleFloatList.addAll(create);
        }
        return bubbleFloatList;
    }

    /**
     * Reads the file behind url from Fresco's main disk cache. It decodes bounds only first to
     * choose a power-of-two sample size, then decodes for real. It returns null when nothing is
     * cached or when any exception occurs, including a resource that is not a FileBinaryResource.
     */
    public Bitmap getBitmap(String url, int outWidth, int outHeight) {
        Bitmap bitmap = null;
        try {
            FileBinaryResource fileBinaryResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(url));
            if (fileBinaryResource != null && fileBinaryResource.getFile() != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fileBinaryResource.getFile().getAbsolutePath(), options);
                options.inSampleSize = calculateInSampleSize(options, outWidth, outHeight);
                options.inJustDecodeBounds = false;
                if (KMAdLogCat.isDebugModle()) {
                    KMAdLogCat.d(TAG, "Load bitmap success: " + url);
                }
                bitmap = BitmapFactory.decodeFile(fileBinaryResource.getFile().getAbsolutePath(), options);
                return bitmap;
            }
            if (KMAdLogCat.isDebugModle()) {
                KMAdLogCat.d(TAG, "Load bitmap failed: " + url);
            }
            return null;

        } catch (Exception e) {
            if (KMAdLogCat.isDebugModle()) {
                KMAdLogCat.d(TAG, "Load bitmap error: " + url);
            }
            return null;
        }
    }

    /**
     * Doubles the sample size while both halved dimensions still reach the request. For a 1000x800
     * image and 200x200: 2 fits (500x400), 4 fits (250x200), 8 fails (125), so the result is 4. A
     * non-positive request gives 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (inSampleSize * 2) >= reqWidth
                    && options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
