/*
 * A Parcelable holder of three strings: a deeplink URL, a fallback URL and a fallback type. They
 * are written and read in exactly that order.
 */
package com.dalsavel.mobad.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AdDeepLinkEntity implements Parcelable {
    private String deeplink_url;
    private String fallback_url;
    private String fallback_type;

    /**
     * The read order must mirror writeToParcel. Parcel's readString and writeString carry null, so
     * unset fields arrive as null.
     */
    public AdDeepLinkEntity(Parcel in) {
        deeplink_url = in.readString();
        fallback_url = in.readString();
        fallback_type = in.readString();
    }

    /**
     * The CREATOR the Parcelable framework uses to rebuild instances and typed arrays.
     */
    public static final Creator<AdDeepLinkEntity> CREATOR = new Creator<AdDeepLinkEntity>() {
        @Override
        public AdDeepLinkEntity createFromParcel(Parcel in) {
            return new AdDeepLinkEntity(in);
        }

        @Override
        public AdDeepLinkEntity[] newArray(int size) {
            return new AdDeepLinkEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A reordering here without the same change in the constructor swaps the URL values on
     * arrival.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deeplink_url);
        dest.writeString(fallback_url);
        dest.writeString(fallback_type);
    }


    public String getDeeplink_url() {
        return deeplink_url;
    }

    public String getFallback_type() {
        return fallback_type;
    }

    public String getFallback_url() {
        return fallback_url;
    }

    public void setDeeplink_url(String deeplink_url) {
        this.deeplink_url = deeplink_url;
    }

    public void setFallback_type(String fallback_type) {
        this.fallback_type = fallback_type;
    }

    public void setFallback_url(String fallback_url) {
        this.fallback_url = fallback_url;
    }
}
