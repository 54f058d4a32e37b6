/*
 * Describes one serving entry that Gson decodes from JSON and that Android components can pass as
 * a Parcelable. writeToParcel and the Parcel constructor move the same eight fields in the same
 * order: one int, six strings, then one int. That shared order is what lets CREATOR rebuild an
 * equal object on the receiving side.
 */
package com.alreto.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Serving implements Parcelable {

    @SerializedName("type_id")
    private int mTypeId;
    @SerializedName("device_cmd")
    private String mDeviceCmd;
    @SerializedName("deviceID")
    private String mDeviceID;
    @SerializedName("id")
    private String mId;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("popup_data")
    private String mPopupData;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("idle_time")
    private int mIdleTime;


    public String getDeviceCmd() {
        return mDeviceCmd;
    }

    public void setDeviceCmd(String deviceCmd) {
        mDeviceCmd = deviceCmd;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getPopupData() {
        return mPopupData;
    }

    public void setPopupData(String popupData) {
        mPopupData = popupData;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public void setTypeId(int typeId) {
        mTypeId = typeId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in Serving(Parcel). A new field has to be written and
        // read at the same position in both, or every later value is read from the wrong slot.
        dest.writeInt(mTypeId);
        dest.writeString(mDeviceCmd);
        dest.writeString(mDeviceID);
        dest.writeString(mId);
        dest.writeString(mMessage);
        dest.writeString(mPopupData);
        dest.writeString(mTitle);
        dest.writeInt(mIdleTime);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Any of the strings may
     * come back null, since writeString accepts null.
     */
    protected Serving(Parcel in) {
        mTypeId = in.readInt();
        mDeviceCmd = in.readString();
        mDeviceID = in.readString();
        mId = in.readString();
        mMessage = in.readString();
        mPopupData = in.readString();
        mTitle = in.readString();
        mIdleTime = in.readInt();
    }

    /**
     * The Parcelable framework looks up this static field to recreate Serving objects and arrays
     * from a Parcel.
     */
    public static final Creator<Serving> CREATOR = new Creator<Serving>() {
        @Override
        public Serving createFromParcel(Parcel in) {
            return new Serving(in);
        }

        @Override
        public Serving[] newArray(int size) {
            // Returns an array of the requested size holding only nulls.
            return new Serving[size];
        }
    };

    public int getIdleTime() {
        return mIdleTime;
    }

    public void setIdleTime(int idleTime) {
        mIdleTime = idleTime;
    }
}
