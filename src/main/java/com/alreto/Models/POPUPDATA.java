/*
 * Decodes a JSON response holding a status, a message, a list of Serving entries and one nested
 * calling_devices object. It has the same three fields as SERVINGDATA, plus that object.
 */
package com.alreto.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class POPUPDATA {
    /**
     * A single object, not a list, and null when the key is missing.
     */
    @SerializedName("calling_devices")
    private CallingDevices mCallingDevices;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("servings")
    private ArrayList<Serving> mServings;
    /**
     * A plain int, so a missing status reads as 0 rather than null.
     */
    @SerializedName("status")
    private int mStatus;

    public CallingDevices getCallingDevices() {
        return mCallingDevices;
    }

    public void setCallingDevices(CallingDevices callingDevices) {
        mCallingDevices = callingDevices;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public ArrayList<Serving> getServings() {
        return mServings;
    }

    public void setServings(ArrayList<Serving> servings) {
        mServings = servings;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
