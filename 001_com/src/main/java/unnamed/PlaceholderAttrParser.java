/*
 * Reads drawee view XML attributes into a drawee hierarchy builder, filling in globally configured
 * placeholder and failure images and choosing their scale types. parseAttributes is the entry
 * point: it obtains the styled attributes, writes the gif and placeholder background settings into
 * AttrFlags, decides whether the global default images are in use, then calls
 * applyPlaceholderAttrs and applyFailureAttrs, which branch on those usingDefault flags. Those two
 * read a percent attribute and, when it lies strictly between 0 and 1, map the scale type index to
 * a percent-taking scale type through the matching setter; otherwise they leave the scale type
 * alone, or set FIT_CENTER for default images that have no explicit scale type. Exceptions are
 * logged and swallowed, so a bad attribute can leave the builder partly configured.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

public class PlaceholderAttrParser {

    /**
     * Matches the nine built-in scale types by identity and returns a counterpart built with the
     * given percent; any other value, including null or a custom scale type, is returned
     * unchanged. Example: wrapScaleType(0.5f, CENTER_CROP) gives a new CenterCropScale(0.5f).
     */
    public static ScalingUtils.ScaleType wrapScaleType(float percent, ScalingUtils.ScaleType scaleType) {

        if (scaleType == ScalingUtils.ScaleType.FIT_XY) {
            return new FitXyScale(percent);
        } else if (scaleType == ScalingUtils.ScaleType.FIT_START) {
            return new FitStartScale(percent);
        } else if (scaleType == ScalingUtils.ScaleType.FIT_CENTER) {
            return new FitCenterScale(percent);
        } else if (scaleType == ScalingUtils.ScaleType.FIT_END) {
            return new FitEndScale(percent);
        } else if (scaleType == ScalingUtils.ScaleType.CENTER) {
            return new CenterScale(percent);
        } else if (scaleType == ScalingUtils.ScaleType.CENTER_INSIDE) {
            return new CenterInsideScale(percent);
        } else if (scaleType == ScalingUtils.ScaleType.CENTER_CROP) {
            return new CenterCropScale(percent);
        } else if (scaleType == ScalingUtils.ScaleType.FOCUS_CROP) {
            return new FocusCropScale(percent);
        } else if (scaleType == ScalingUtils.ScaleType.FIT_BOTTOM_START) {
            return new FitBottomStartScale(percent);
        }
        return scaleType;
    }

    /**
     * 解析出错时的缩放类型
     */
    public static void applyFailureAttrs(GenericDraweeHierarchyBuilder builder,
                                         TypedArray attributes, AttrFlags attrFlags) {
        try {
            // A missing percent defaults to 1f, which isFractionInRange rejects, so without the
            // attribute no percent scale type is installed.
            float failurePercent = attributes.getFloat(DraweeResourceIds.styleable.QMDraweeView_failureImagePercent, 1f);
            // usingDefaultFailure is set by parseAttributes just before this call, so that order
            // matters.
            if (attrFlags.usingDefaultFailure) {
                if (isFractionInRange(failurePercent)) {
                    setFailureScaleType(builder, attributes.getInt(R.styleable.GenericDraweeHierarchy_failureImageScaleType, -2), failurePercent);
                } else if (!attributes.hasValue(R.styleable.GenericDraweeHierarchy_failureImageScaleType)) {
                    builder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                }
            } else if (isFractionInRange(failurePercent)) {
                setFailureScaleType(builder, attributes.getInt(R.styleable.GenericDraweeHierarchy_failureImageScaleType, -2), failurePercent);
            }
        } catch (Exception e) {
            // Any read error is only logged at debug level.
            FLog.d("QMCustomAttrParseFactory", e.getMessage());
        }
    }

    /**
     * Indexes 0 to 8 map in order to the same nine types as wrapScaleType. -2 is the getInt
     * default for an absent attribute and is treated like 2 (fit center). Other indexes, such as
     * -1, leave the builder unchanged. Example: index 6 with 0.8f installs CenterCropScale(0.8f).
     */
    public static void setFailureScaleType(GenericDraweeHierarchyBuilder builder, int scaleTypeIndex, float failurePercent) {
        switch (scaleTypeIndex) {
            case 0:
                builder.setFailureImageScaleType(new FitXyScale(failurePercent));
                break;
            case 1:
                builder.setFailureImageScaleType(new FitStartScale(failurePercent));
                break;
            case 2:
            case -2:
                builder.setFailureImageScaleType(new FitCenterScale(failurePercent));
                break;
            case 3:
                builder.setFailureImageScaleType(new FitEndScale(failurePercent));
                break;
            case 4:
                builder.setFailureImageScaleType(new CenterScale(failurePercent));
                break;
            case 5:
                builder.setFailureImageScaleType(new CenterInsideScale(failurePercent));
                break;
            case 6:
                builder.setFailureImageScaleType(new CenterCropScale(failurePercent));
                break;
            case 7:
                builder.setFailureImageScaleType(new FocusCropScale(failurePercent));
                break;
            case 8:
                builder.setFailureImageScaleType(new FitBottomStartScale(failurePercent));
                break;
        }
    }

    /**
     * 占位图缩放类型
     */
    public static void applyPlaceholderAttrs(GenericDraweeHierarchyBuilder builder,
                                             TypedArray attributes, AttrFlags attrFlags) {

        try {
            float placeholderImagePercent = attributes.getFloat(
                    DraweeResourceIds.styleable.QMDraweeView_placeholderImagePercent, 1f);
            // Mirrors applyFailureAttrs for the placeholder. With percent 0.6f and no scale type
            // attribute, getInt yields -2 and FitCenterScale(0.6f) is installed. With the default
            // percent 1f and the global placeholder, plain FIT_CENTER is set.
            if (attrFlags.usingDefaultPlaceholder) {

                if (isFractionInRange(placeholderImagePercent)) {
                    setPlaceholderScaleType(builder, placeholderImagePercent,
                            attributes.getInt(R.styleable.GenericDraweeHierarchy_placeholderImageScaleType, -2));

                } else if (!attributes.hasValue(
                        R.styleable.GenericDraweeHierarchy_placeholderImageScaleType)) {
                    builder.setPlaceholderImageScaleType(
                            ScalingUtils.ScaleType.FIT_CENTER);
                }
            } else if (isFractionInRange(placeholderImagePercent)) {

                setPlaceholderScaleType(builder, placeholderImagePercent,
                        attributes.getInt(R.styleable.GenericDraweeHierarchy_placeholderImageScaleType, -2));

            }
        } catch (Exception e) {
            FLog.d("QMCustomAttrParseFactory", e.getMessage());
        }
    }

    /**
     * Unlike setFailureScaleType, the percent comes before the index here; the index mapping is
     * the same.
     */
    public static void setPlaceholderScaleType(GenericDraweeHierarchyBuilder builder,
                                               float placeholderImagePercent, int scaleTypeIndex) {

        switch (scaleTypeIndex) {
            case 0:
                builder.setPlaceholderImageScaleType(
                        new FitXyScale(placeholderImagePercent));
                break;
            case 1:
                builder.setPlaceholderImageScaleType(
                        new FitStartScale(placeholderImagePercent));
                break;
            case 2:
            case -2:
                builder.setPlaceholderImageScaleType(
                        new FitCenterScale(placeholderImagePercent));
                break;
            case 3:
                builder.setPlaceholderImageScaleType(
                        new FitEndScale(placeholderImagePercent));
                break;
            case 4:
                builder.setPlaceholderImageScaleType(
                        new CenterScale(placeholderImagePercent));
                break;
            case 5:
                builder.setPlaceholderImageScaleType(
                        new CenterInsideScale(placeholderImagePercent));
                break;
            case 6:
                builder.setPlaceholderImageScaleType(
                        new CenterCropScale(placeholderImagePercent));
                break;
            case 7:
                builder.setPlaceholderImageScaleType(
                        new FocusCropScale(placeholderImagePercent));
                break;
            case 8:
                builder.setPlaceholderImageScaleType(
                        new FitBottomStartScale(placeholderImagePercent));
                break;
        }
    }

    /**
     * 解析属性
     */
    public static void parseAttributes(
            GenericDraweeHierarchyBuilder builder, Context context, AttributeSet attrs, AttrFlags attrFlags) {
        // Without attrs, context or builder, nothing is read and attrFlags is left untouched.
        if (attrs == null || context == null || builder == null) {
            return;
        }

        // Recycled in the finally block below, so raw must not be used after this method returns.
        TypedArray raw = context.obtainStyledAttributes(attrs, DraweeResourceIds.styleable.QMDraweeView);

        try {

            // 图片Gif 开关
            attrFlags.gifEnable = raw.getBoolean(DraweeResourceIds.styleable.QMDraweeView_gifEnable, ImageDefaults.getLoadConfig().isGifEnable());

            // 占位图背景颜色
            attrFlags.placeholderBackgroundColor = raw.getColor(DraweeResourceIds.styleable.QMDraweeView_placeholderBackgroundColor, ImageDefaults.getPlaceholderConfig().getBackgroundColor());
            // 布局中未指定占位图时，使用全局配置的占位图
            int placeholderId = raw.getResourceId(R.styleable.GenericDraweeHierarchy_placeholderImage, -1);
            // The global placeholder is considered only when its configured id is neither -1 nor
            // 0. -1 is also the default here for a layout with no placeholder.
            boolean originEnable = isValidResourceId(ImageDefaults.getPlaceholderConfig().getPlaceholderResId());
            if (originEnable) {

                // The global image is applied only when defaults are enabled, the layout named no
                // placeholder and the builder has none yet, so a layout or programmatic
                // placeholder wins.
                if (ImageDefaults.getPlaceholderConfig().isDefaultImageEnable() && placeholderId == -1 && builder.getPlaceholderImage() == null) {
                    placeholderId = ImageDefaults.getPlaceholderConfig().getPlaceholderResId();
                    builder.setPlaceholderImage(ContextCompat.getDrawable(context, placeholderId));
                }

                // Also true when the layout names the same resource as the global placeholder.
                // When the global id is invalid, this flag keeps whatever value it had before.
                attrFlags.usingDefaultPlaceholder = placeholderId == ImageDefaults.getPlaceholderConfig().getPlaceholderResId();
            }


            // Must run after usingDefaultPlaceholder is set above, because it branches on that
            // flag.
            applyPlaceholderAttrs(builder, raw, attrFlags);

            // 加载失败时显示的图片
            // 布局中未指定失败图时，使用全局配置的失败图
            int errorHolderId = raw.getResourceId(R.styleable.GenericDraweeHierarchy_failureImage, -1);
            // The failure image follows the same steps, using the failure resource id and
            // usingDefaultFailure.
            boolean originHolderErrorEnable = isValidResourceId(ImageDefaults.getPlaceholderConfig().getFailureResId());
            if (originHolderErrorEnable) {

                if (ImageDefaults.getPlaceholderConfig().isDefaultImageEnable() && errorHolderId == -1 && builder.getFailureImage() == null) {
                    errorHolderId = ImageDefaults.getPlaceholderConfig().getFailureResId();
                    builder.setFailureImage(ContextCompat.getDrawable(context, errorHolderId));
                }

                attrFlags.usingDefaultFailure = errorHolderId == ImageDefaults.getPlaceholderConfig().getFailureResId();
            }

            applyFailureAttrs(builder, raw, attrFlags);

        } catch (Throwable e) {
            // Throwable is caught, so even errors raised while loading drawables are only logged;
            // recycle still runs in finally.
            FLog.d("QMCustomAttrParseFactory", e.getMessage());
        } finally {
            raw.recycle();
        }

    }

    /**
     * Both -1, the missing-attribute default used here, and 0, Android's null resource id, count
     * as unset.
     */
    public static boolean isValidResourceId(int resId) {
        return resId != -1 && resId != 0;
    }

    /**
     * Open interval: 0.5f passes, while 0f, the 1f default and negative values fail. NaN also
     * fails, since every comparison with it is false.
     */
    public static boolean isFractionInRange(float value) {
        return value > 0.0f && value < 1.0f;
    }

}
