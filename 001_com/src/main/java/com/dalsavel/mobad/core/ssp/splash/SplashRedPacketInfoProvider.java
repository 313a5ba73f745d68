/*
 * Supplies rows of falling red-packet items for a red-packet rain from icons fetched by URL. The
 * constructor starts downloading every icon into the Fresco disk cache. updateViewSize must be
 * called before get yields anything, because it sets the column count, column width, speed range
 * and per-column speed array, and get returns an empty list while the column width is zero. Each
 * get call decodes newly downloaded icons into bitmaps, then builds one packet per column with a
 * random icon, scale, x, start height above the top, rotation and fall speed. getProductInterval
 * reports a spacing that only grows as slower speeds are drawn.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dalsavel.mobad.imageloader.FrescoUtils;
import com.dalsavel.mobad.imageloader.LoadListener;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.redpacketrain.IRedPacketInfoProvider;
import com.dalsavel.mobad.util.redpacketrain.RedPacketInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplashRedPacketInfoProvider implements IRedPacketInfoProvider {

    private static final String TAG = "SplashRedPacketInfoProvider";

    /**
     * Upper limit on the margin subtracted from the view width before columns are counted in
     * updateViewSize.
     */
    private static final int MAX_SPACE_HORIZONTAL = 100;
    /**
     * icon 动态缩放的范围, 0.7 ~ 1.3
     */
    private static final float ICON_SCALE_MAX = 1.3f;
    private static final float ICON_SCALE_MIN = 0.7f;
    /**
     * 旋转动画最大旋转角度
     */
    private static final int ICON_ROTATION_MAX = 20;
    /**
     * 执行旋转动画的概率约为 1 / ROTATE_CHANCE
     */
    private static final int ROTATE_CHANCE = 3;
    /**
     * Value given to every packet's setRotateDuration.
     */
    private static final int ROTATION_DURATION = 600;
    /**
     * 最大下落速度是最小下落速度乘以这个值, 单位 像素/秒
     */
    private static final float FALL_SPEED_MULTIPLE = 1.4f;
    /**
     * 同一位置下次随机速度的上限相对上次速度的倍数
     */
    private static final float RANDOM_FALL_SPEED_MULTIPLE = 1.2f;

    /**
     * Decoded bitmaps keyed by URL, filled only by cacheBitmap together with mLoadedUrlList.
     */
    private final Map<String, Bitmap> mImgMap = new HashMap<>();
    private final WeakReference<Context> mContextRef;
    private final int mIconWidth;
    private final int mIconHeight;
    private final List<String> mIconUrlList;
    /**
     * mDownloadedUrlList holds URLs whose download succeeded and is appended from download
     * callbacks while randomBitmap iterates it, hence copy-on-write. mLoadingUrlList holds URLs
     * being decoded now, so cacheBitmap won't start one twice. mLoadedUrlList holds URLs decoded
     * into mImgMap, and its size is compared with the downloaded list to detect new icons.
     */
    private final List<String> mDownloadedUrlList;
    private final List<String> mLoadingUrlList;
    private final List<String> mLoadedUrlList;

    /**
     * 红包雨下落速度范围
     */
    private int mMinFallSpeed = 1000;
    private int mMaxFallSpeed = 1400;
    /**
     * Packets per get call, one per column; 3 until updateViewSize recomputes it.
     */
    private int mCountPerLine = 3;
    private int mItemContainerWidth;
    private int mContainerHeight;
    /**
     * Returned by getProductInterval; starts at 200 and randomFallSpeed only ever raises it.
     */
    private long mInterval = 200;
    /**
     * Failed download count; when it reaches the number of URLs, the listener gets onError.
     */
    private int mInvalidIconCount = 0;
    private ProvideListener mListener;
    /**
     * 随机速度数据缓存, 一一对应
     */
    private double[] mRandomSpeeds;

    /**
     * Copies the URL list, so later changes to the caller's list don't affect it, and starts all
     * downloads during construction.
     */
    public SplashRedPacketInfoProvider(Context context, List<String> iconUrlList, int iconWidth, int iconHeight) {
        mContextRef = new WeakReference<>(context);
        this.mIconUrlList = new ArrayList<>();
        if (iconUrlList != null && iconUrlList.size() > 0) {
            this.mIconUrlList.addAll(iconUrlList);
        }
        mDownloadedUrlList = new CopyOnWriteArrayList<>();
        mLoadingUrlList = new CopyOnWriteArrayList<>();
        mLoadedUrlList = new ArrayList<>();
        mIconWidth = iconWidth;
        mIconHeight = iconHeight;
        downloadIcons();
    }

    /**
     * Starts one Fresco save per URL, and does nothing if the context has already been collected.
     * Each success adds the URL to mDownloadedUrlList, which randomBitmap later decodes from the
     * disk cache.
     */
    private void downloadIcons() {
        Context context = mContextRef.get();

        if (context == null) {

            return;
        }

        if (mIconUrlList != null && mIconUrlList.size() > 0) {
            for (int i = 0; i < mIconUrlList.size(); i++) {
                final String url = mIconUrlList.get(i);

                FrescoUtils.saveImageFromUrl(context, url,
                        new LoadListener() {

                            @Override
                            public void onLoadSuccess(Object entity) {

                                if (KMAdLogCat.isDebugModle()) {
                                    KMAdLogCat.d(TAG, "Red packet icon download success: " + url);
                                }

                                mDownloadedUrlList.add(url);
                            }

                            @Override
                            public void onLoadError(Exception e) {

                                if (KMAdLogCat.isDebugModle()) {
                                    KMAdLogCat.d(TAG, "Red packet icon download failed: " + url);
                                }

                                // Example with 3 URLs: the third failure makes the count 3 and
                                // triggers onError, while a single success keeps the count below
                                // 3.
                                mInvalidIconCount++;
                                if (mInvalidIconCount >= mIconUrlList.size()
                                        && mListener != null) {
                                    mListener.onError("All icon download failed.");
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * Decodes one downloaded URL into mImgMap at most once. A failed decode leaves the URL out of
     * both lists, so it is tried again the next time randomBitmap runs its loop.
     */
    private void cacheBitmap(String url) {
        //该图已经或正在加载到缓存中，则不再去加载该图
        if (mLoadedUrlList.contains(url) || mLoadingUrlList.contains(url)) {

            return;
        }

        mLoadingUrlList.add(url);

        Bitmap bitmap = loadBitmap(url);

        if (bitmap != null) {
            mImgMap.put(url, bitmap);
            mLoadedUrlList.add(url);
        }

        mLoadingUrlList.remove(url);
    }

    /**
     * Reads the file Fresco stored under the URL key in its main disk cache. It first decodes
     * bounds only, then decodes with a power-of-two sample size. Returns null if the file is
     * absent or anything throws.
     */
    private Bitmap loadBitmap(String url) {
        try {
            FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory()
                    .getMainFileCache().getResource(new SimpleCacheKey(url));

            if (resource != null && resource.getFile() != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(resource.getFile().getAbsolutePath(), options);
                options.inSampleSize = 1;
                if (mIconWidth > 0 && mIconHeight > 0) {
                    // Example with a 400x400 file and a 90x90 icon: 400/2=200 and 400/4=100 are
                    // both at least 90, but 400/8=50 is not. inSampleSize therefore ends at 4,
                    // giving a 100x100 bitmap that is never smaller than the icon.
                    while (options.outWidth / (options.inSampleSize * 2) >= mIconWidth
                            && options.outHeight / (options.inSampleSize * 2) >= mIconHeight) {
                        options.inSampleSize *= 2;
                    }
                }
                options.inJustDecodeBounds = false;
                if (KMAdLogCat.isDebugModle()) {
                    KMAdLogCat.d(TAG, "Load bitmap success: " + url);
                }

                return BitmapFactory.decodeFile(resource.getFile().getAbsolutePath(), options);
            } else {
                if (KMAdLogCat.isDebugModle()) {
                    KMAdLogCat.d(TAG, "Load bitmap failed: " + url);
                }
            }
        } catch (Exception e) {
            if (KMAdLogCat.isDebugModle()) {
                KMAdLogCat.d(TAG, "Load bitmap error: " + url);
            }
        }

        return null;
    }

    /**
     * Tops up the bitmap cache when more icons were downloaded than decoded, then picks one
     * decoded bitmap uniformly. Returns null while none is decoded.
     */
    private Bitmap randomBitmap() {
        int loadedCount = mLoadedUrlList.size();

        //如果缓存中的获取的图片都比下载的图片少，就先把图片加载到缓存中
        if (mDownloadedUrlList.size() > loadedCount) {
            for (String url : mDownloadedUrlList) {
                cacheBitmap(url);
            }
        }

        loadedCount = mLoadedUrlList.size();

        if (loadedCount == 0) {

            return null;
        }

        int index = (int) (Math.random() * loadedCount);

        if (index >= loadedCount) {
            index = 0;
        }

        return mImgMap.get(mLoadedUrlList.get(index));
    }

    /**
     * @return 需要生成的数据
     */
    @Override
    public List<RedPacketInfo> get() {
        List<RedPacketInfo> redPacketInfoList = new ArrayList<>();

        // Before updateViewSize, or when no column fits, nothing is produced.
        if (mItemContainerWidth <= 0) {
            return redPacketInfoList;
        }

        for (int i = 0; i < mCountPerLine; i++) {
            RedPacketInfo packetInfo = randomRedPacket();

            // RedPacket 为 null 意味着所有的 redPacket 都没有下载下来
            if (packetInfo == null) {
                // Returns an empty list rather than a partial row.
                redPacketInfoList.clear();

                return redPacketInfoList;
            }

            // Column i spans i*width to (i+1)*width, and the offset keeps the packet inside it.
            // Example with a 360 px column: i=1 and an offset range of 25 to 260 give x from 385
            // to 620.
            packetInfo.setX(mItemContainerWidth * i + randomXOffset(packetInfo.getWidth()));
            int yOffset = randomYOffset();
            // 红包从屏幕上部以外开始下落
            int yValue = -(packetInfo.getHeight() + yOffset);
            // Example: height 100 and yOffset 40 give y = -140.
            packetInfo.setY(yValue);
            float[] rotations = randomRotations();
            packetInfo.setRotations(rotations);

            // 根据当前位置随机一个下落速度
            double fallSpeed = getFallSpeed(i);

            // Distance from the start y to the container bottom, divided by the speed, in ms.
            // Example: height 1920, y -140 and speed 800 px/s give (1920+140)/800*1000 = 2575 ms.
            int fallDuration = (int) ((mContainerHeight - yValue) / fallSpeed * 1000);
            packetInfo.setFallDuration(fallDuration);

            // 旋转一次的动画
            packetInfo.setRotateDuration(ROTATION_DURATION);

            redPacketInfoList.add(packetInfo);
        }

        return redPacketInfoList;
    }

    /**
     * 随机下落速度, 上限为该位置上次速度乘以 RANDOM_FALL_SPEED_MULTIPLE
     *
     * @param index 当前数据对应的位置
     * @return 随机下落速度
     */
    private double getFallSpeed(int index) {
        // A column's first draw uses mMaxFallSpeed as its ceiling. Later draws use 1.2 times that
        // column's previous speed, so the ceiling can rise past mMaxFallSpeed (896 becomes about
        // 1075) or fall (650 becomes 780).
        double curMax = mMaxFallSpeed;

        if (mRandomSpeeds != null && index >= 0 && index < mRandomSpeeds.length) {
            double lastFallSpeed = mRandomSpeeds[index];
            if (lastFallSpeed > 0) {
                curMax = lastFallSpeed * RANDOM_FALL_SPEED_MULTIPLE;
            }
        }
        // current speed
        double speed = randomFallSpeed(curMax);

        // Relies on updateViewSize having sized mRandomSpeeds to mCountPerLine, and get keeps
        // index below that count.
        mRandomSpeeds[index] = speed;

        return speed;
    }

    /**
     * 随机 x 坐标, x 坐标为红包左上角的坐标
     *
     * @param width 当前的红包的 width
     * @return x 坐标
     */
    private int randomXOffset(int width) {
        // x ranges over [width/4, containerWidth - width), with the lower bound reduced when the
        // column is too narrow, so the packet never crosses the column's right edge.
        // Example: column 360, width 100 gives x from 25 up to 260.
        int minOffset = Math.min(width / 4, Math.max(0, mItemContainerWidth - width));
        int maxOffset = Math.max(0, mItemContainerWidth - width - (minOffset));

        return (int) (Math.random() * maxOffset + minOffset);
    }

    /**
     * 随机 y 轴坐标, y 坐标为红包左上角的坐标
     *
     * @return y 坐标的偏移量
     */
    private int randomYOffset() {

        // Extra lift of up to one unscaled icon height, so packets in one row start at different
        // heights.
        return (int) (Math.random() * mIconHeight);
    }

    /**
     * 随机返回一个 红包的数据
     *
     * @return 红包的数据包装, 返回为 null 说明所有的红包都没有下载成功
     */
    private RedPacketInfo randomRedPacket() {
        Bitmap bitmap = randomBitmap();
        if (bitmap == null) {

            return null;
        }

        RedPacketInfo packetInfo = new RedPacketInfo();
        // Scale is drawn uniformly from 0.7 up to 1.3; for example, 0.9 on a 100x120 icon gives
        // 90x108.
        double scale = ICON_SCALE_MIN + (ICON_SCALE_MAX - ICON_SCALE_MIN) * Math.random();
        packetInfo.setWidth((int) (mIconWidth * scale));
        packetInfo.setHeight((int) (mIconHeight * scale));
        packetInfo.setBitmap(bitmap);

        return packetInfo;
    }

    /**
     * 在最小下落速度和 maxSpeed 之间随机一个下落速率, 并据此更新产出间隔
     *
     * @param maxSpeed 速率上限, 不大于最小下落速度时直接使用最小下落速度
     * @return 随机计算出来得红包下落速率
     */
    private double randomFallSpeed(double maxSpeed) {
        double speed = mMinFallSpeed;
        // 当随机范围存在时, 在范围内随机
        if (maxSpeed > mMinFallSpeed) {
            speed = mMinFallSpeed + (maxSpeed - mMinFallSpeed) * Math.random();
        }
        // Time in ms to fall 2.3 icon heights at this speed. Example: icon 120 and speed 640 give
        // 120*2.3*1000/640 = 431. mInterval keeps the largest value seen, so one slow draw sets
        // the spacing from then on.
        final long singleInterval = (long) (mIconHeight * 2.3f * 1000f / speed);
        mInterval = Math.max(mInterval, singleInterval);

        return speed;
    }

    /**
     * Derives all layout numbers from the view size. The minimum speed is a third of the height
     * per second and the maximum 1.4 times that. Columns are counted after a margin of at most 100
     * px, each sized for the largest scale. Example: width 1080 and icon 100 give (1080-100)/130 =
     * 7.5, so 7 columns of 154 px; height 1920 gives speeds 640 to 896.
     */
    @Override
    public void updateViewSize(int width, int height) {
        mContainerHeight = height;
        mMinFallSpeed = mContainerHeight / 3;
        mMaxFallSpeed = (int) (mMinFallSpeed * FALL_SPEED_MULTIPLE);

        if (mIconWidth > 0) {
            mCountPerLine = (int) ((width - Math.min(mIconWidth, MAX_SPACE_HORIZONTAL))
                    / (mIconWidth * ICON_SCALE_MAX));
        }

        if (mCountPerLine > 0) {
            mItemContainerWidth = width / mCountPerLine;
        } else {
            mItemContainerWidth = 0;
        }

        // Reallocating discards the previous per-column speeds, so the next get starts each column
        // again from mMaxFallSpeed.
        mRandomSpeeds = new double[mCountPerLine];
    }

    /**
     * Draws an integer from 0 to 59. Only values up to 20 give a rotation, 21 in 60; otherwise
     * null means no rotation. The array runs 0, +r, -r, 0 for one swing.
     */
    private float[] randomRotations() {
        float rotation = (int) (Math.random() * ROTATE_CHANCE * ICON_ROTATION_MAX);
        if (rotation > ICON_ROTATION_MAX) {
            return null;
        }
        float[] rotations = new float[4];
        rotations[1] = rotation;
        rotations[2] = -rotation;

        return rotations;
    }

    @Override
    public long getProductInterval() {
        return mInterval;
    }

    @Override
    public void setListener(ProvideListener listener) {
        // Needed for the all-icons-failed onError raised from downloadIcons.
        mListener = listener;
    }
}
