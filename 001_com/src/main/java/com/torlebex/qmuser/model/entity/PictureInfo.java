/*
 * Holds one picture or emoji record and works out how large and how rounded its view should be in
 * each display context. getMaxWH classifies the image by aspect through getImageType, picks a
 * dimension-resource pair for the current showType, then converts that pair to pixels through
 * KMScreenUtil using the context from AppContextHolder. getFixWidth and getFixHeight instead
 * convert the raw width and height. Width, height and the type flags are kept as strings and
 * parsed on every call, so malformed values fall back to defaults rather than throw. The object
 * can be passed in a Parcel; both reading paths must mirror the field order that writeToParcel
 * uses.
 */
package com.torlebex.qmuser.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.R.dimen;

public class PictureInfo implements INetEntity, Parcelable{

    /**
     * Internal aspect classes returned by getImageType; only their equality matters, not their
     * numeric order.
     */
    private static final int IMAGE_LANDSCAPE = 1, IMAGE_SQUARE = 2, IMAGE_PORTRAIT = 3;
    /**
     * Selects a SHOW_TYPE_* layout; the no-arg constructor leaves it 0, which matches no constant
     * and so takes the default sizing branches in getMaxWH and getImageCorner.
     */
    private int showType;
    /**
     * All numeric-looking values are kept as strings; width and height must be plain integers for
     * the size methods to use them.
     */
    private String pic_type, pic_name, url_s, url_orig, width, height, is_gif;

    /**
     * pic_type values tested by isPicType and isEmoji; any other value, including null, counts as
     * neither.
     */
    private static final String PIC_TYPE = "1", EMOJI_TYPE = "2";
    /**
     * Display contexts stored in showType; getMaxWH gives reply list and message notice the
     * smaller sizes and comment detail no size limit.
     */
    public static final int SHOW_TYPE_COMMENT_LIST = 1,
            SHOW_TYPE_COMMENT_DETAIL = 2,
            SHOW_TYPE_REPLY_LIST = 3,
            SHOW_TYPE_USER_PAGE = 4, SHOW_TYPE_MESSAGE_NOTICE = 5;

    /**
     * Set by setTransitionName or setTransitionNameByPosition; it is not written to the Parcel,
     * and neither is is_gif.
     */
    private String transitionName;

    public PictureInfo() {
    }

    /**
     ** 根据宽与高计算图片类型
     ** 宽大于高度为横图,
     ** 宽等于高为方图
     ** 宽小于高度为竖图
     */
    private int getImageType() {
        // A null or non-integer width or height throws NumberFormatException and falls through to
        // IMAGE_SQUARE, as equal sides do; for example "300" by "200" gives IMAGE_LANDSCAPE, and
        // "abc" by "200" gives IMAGE_SQUARE.
        try {
            int width = Integer.parseInt(this.width);
            int height = Integer.parseInt(this.height);
            if (width > height) {
                return IMAGE_LANDSCAPE;
            } else if (width < height) {
                return IMAGE_PORTRAIT;
            }
        } catch (NumberFormatException e) {
            // ignored
        }
        return IMAGE_SQUARE;
    }

    public int getFixHeight() {
        int height = 0;
        try {
            // Parses the stored height and passes it to KMScreenUtil.dpToPx; a height that does
            // not parse leaves the result at 0.
            height = KMScreenUtil.dpToPx(AppContextHolder.getContext(), Integer.parseInt(this.height));
        } catch (NumberFormatException e) {
        }
        return height;
    }

    public int getFixWidth() {
        int width = 0;
        try {
            // Same conversion as getFixHeight, applied to width; it returns 0 when width is null
            // or not an integer.
            width = KMScreenUtil.dpToPx(AppContextHolder.getContext(), Integer.parseInt(this.width));
        } catch (NumberFormatException e) {
        }
        return width;
    }

    /**
     * Resolves a corner size from a dimension resource: dp_6 for SHOW_TYPE_COMMENT_DETAIL and dp_4
     * for every other showType, including 0.
     */
    public int getImageCorner(){
        int sizeDimen = R.dimen.dp_4;
        if (showType == SHOW_TYPE_COMMENT_DETAIL) {
            sizeDimen = dimen.dp_6;
        }
        return KMScreenUtil.getDimensPx(AppContextHolder.getContext(),sizeDimen);
    }

    @NonNull
    public Pair<Integer, Integer> getMaxWH() {
        // w and h first hold dimension resource ids, not pixels; they become pixel values only in
        // the conversion at the end.
        int w = 0, h = 0;
        int imageType = getImageType();
        if (isPicType()) {
            // Comment detail pictures return (0, 0) straight away, skipping the pixel conversion,
            // so callers get zeros rather than a size.
            if (showType == SHOW_TYPE_COMMENT_DETAIL) {
                return new Pair<>(w, h);
            }
            // Reply list and message notice use the smaller set of resources; for example, a
            // landscape image there gets dp_144 by dp_81, while in the comment list it gets dp_192
            // by dp_108.
            if (showType == SHOW_TYPE_REPLY_LIST || showType == SHOW_TYPE_MESSAGE_NOTICE) {
                if (IMAGE_LANDSCAPE == imageType) {
                    w = dimen.dp_144;
                    h = dimen.dp_81;
                } else if (IMAGE_PORTRAIT == imageType) {
                    w = dimen.dp_81;
                    h = dimen.dp_108;
                } else {
                    w = h = dimen.dp_81;
                }
            } else {
                if (IMAGE_LANDSCAPE == imageType) {
                    w = dimen.dp_192;
                    h = dimen.dp_108;
                } else if (IMAGE_PORTRAIT == imageType) {
                    w = dimen.dp_108;
                    h = dimen.dp_144;
                } else {
                    w = h = dimen.dp_108;
                }
            }
        } else {
            // Anything that is not a picture, such as an emoji, a null pic_type or an unknown
            // pic_type, gets a square box whatever its width and height; in this branch comment
            // detail is sized like the other non-reply contexts.
            w = h = showType == SHOW_TYPE_REPLY_LIST || showType == SHOW_TYPE_MESSAGE_NOTICE ? dimen.dp_72 : dimen.dp_84;
        }

        // Converts the chosen resource ids to pixels; every path except the comment-detail early
        // return reaches this point.
        w = KMScreenUtil.getDimensPx(AppContextHolder.getContext(), w);
        h = KMScreenUtil.getDimensPx(AppContextHolder.getContext(), h);
        return new Pair<>(w, h);
    }


    /**
     * Fills an existing instance in the same order as writeToParcel: six strings, then the
     * showType int. Changing the order in one place without the others would put values into the
     * wrong fields.
     */
    public void readFromParcel(Parcel in) {
        pic_type = in.readString();
        pic_name = in.readString();
        url_s = in.readString();
        url_orig = in.readString();
        width = in.readString();
        height = in.readString();
        showType = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(pic_type);
        dest.writeString(pic_name);
        dest.writeString(url_s);
        dest.writeString(url_orig);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeInt(showType);
    }

    /**
     * Used by CREATOR; it reads the same sequence as readFromParcel, so both must be kept in step
     * with writeToParcel.
     */
    public PictureInfo(Parcel in) {
        pic_type = in.readString();
        pic_name = in.readString();
        url_s = in.readString();
        url_orig = in.readString();
        width = in.readString();
        height = in.readString();
        showType = in.readInt();
    }

    public static final Creator<PictureInfo> CREATOR = new Creator<PictureInfo>() {
        @Override
        public PictureInfo createFromParcel(Parcel parcel) {
            return new PictureInfo(parcel);
        }

        @Override
        public PictureInfo[] newArray(int size) {
            return new PictureInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHeight() {
        return height;
    }

    public String getPic_name() {
        return pic_name;
    }

    public String getPic_type() {
        return pic_type;
    }

    public int getShowType() {
        return showType;
    }

    public String getTransitionName() {
        return transitionName;
    }

    public String getUrl_orig() {
        return url_orig;
    }

    public String getUrl_s() {
        return url_s;
    }

    public String getWidth() {
        return width;
    }

    public boolean isEmoji() {
        return TextUtils.equals(pic_type, EMOJI_TYPE);
    }

    /**
     * True only when is_gif is exactly "1"; null or any other string gives false.
     */
    public boolean isGif() {
        return "1".equals(is_gif);
    }

    public boolean isPicType() {
        return TextUtils.equals(pic_type, PIC_TYPE);
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIs_gif(String is_gif) {
        this.is_gif = is_gif;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTransitionName(String transitionName) {
        this.transitionName = transitionName;
    }

    public void setTransitionNameByPosition(int position) {
        // Builds a per-position name, for example position 3 gives "transition-3".
        setTransitionName("transition-" + position);
    }

    public void setUrl_orig(String url_orig) {
        this.url_orig = url_orig;
    }

    public void setUrl_s(String url_s) {
        this.url_s = url_s;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
