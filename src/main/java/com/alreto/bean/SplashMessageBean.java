/*
 * Gson-mapped splash entry with an id, a device id, an image URL and two timings, which can be
 * passed between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. The timing getters substitute defaults for zero.
 */
package com.alreto.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SplashMessageBean implements Parcelable {
    @SerializedName("id")
    private int mId;
    /**
     * JSON key device_id fills mDisplayId, exposed as getDisplayId.
     */
    @SerializedName("device_id")
    private String mDisplayId;
    @SerializedName("img_url")
    private String mImgUrl;
    @SerializedName("after_start_time")
    private int mDelayTime;
    @SerializedName("after_close_time")
    private int mCloseTime;

    /**
     * Read order must mirror writeToParcel (int, String, String, int, int); swapping any two lines
     * misassigns values.
     */
    protected SplashMessageBean(Parcel in) {
        mId = in.readInt();
        mDisplayId = in.readString();
        mImgUrl = in.readString();
        mDelayTime = in.readInt();
        mCloseTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mDisplayId);
        dest.writeString(mImgUrl);
        dest.writeInt(mDelayTime);
        dest.writeInt(mCloseTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags.
        return 0;
    }

    /**
     * Android locates this Parcelable factory by the field name CREATOR, so it must stay public
     * static final.
     */
    public static final Creator<SplashMessageBean> CREATOR = new Creator<SplashMessageBean>() {
        @Override
        public SplashMessageBean createFromParcel(Parcel in) {
            return new SplashMessageBean(in);
        }

        @Override
        public SplashMessageBean[] newArray(int size) {
            return new SplashMessageBean[size];
        }
    };

    public int getId() {
        return mId;
    }

    public String getDisplayId() {
        return mDisplayId;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    // Falls back to 1000 when no delay was supplied
    public int getDelayTime() {
        // The default is stored back into the field, so a later writeToParcel sends 1000 rather
        // than 0.
        if (mDelayTime == 0) {
            mDelayTime = 1000;
        }
        return mDelayTime;
    }

    // Falls back to 2000 when no close time was supplied
    public int getCloseTime() {
        // Same write-back as the delay: zero becomes 2000 permanently.
        if (mCloseTime == 0) {
            mCloseTime = 2000;
        }
        return mCloseTime;
    }
}
