/*
 * Holds one waiting-list row decoded from JSON by Gson. All six values are kept as strings exactly
 * as sent, with no parsing or validation, and missing keys leave fields null.
 */
package com.alreto.Models;

import com.google.gson.annotations.SerializedName;

public class WaitingList {

    /**
     * Field and accessor names copy the JSON keys' spelling, so searching the payload for alspnm
     * or prefrnce finds the matching field here.
     */
    @SerializedName("alspnm")
    private String mAlspnm;
    @SerializedName("deviceID")
    private String mDeviceID;
    @SerializedName("prefrnce")
    private String mPrefrnce;
    @SerializedName("reasonforhold")
    private String mReasonforhold;
    @SerializedName("serviced")
    private String mServiced;
    @SerializedName("tokeno")
    private String mTokeno;

    public String getAlspnm() {
        return mAlspnm;
    }

    public void setAlspnm(String alspnm) {
        mAlspnm = alspnm;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public String getPrefrnce() {
        return mPrefrnce;
    }

    public void setPrefrnce(String prefrnce) {
        mPrefrnce = prefrnce;
    }

    public String getReasonforhold() {
        return mReasonforhold;
    }

    public void setReasonforhold(String reasonforhold) {
        mReasonforhold = reasonforhold;
    }

    public String getServiced() {
        return mServiced;
    }

    public void setServiced(String serviced) {
        mServiced = serviced;
    }

    public String getTokeno() {
        return mTokeno;
    }

    public void setTokeno(String tokeno) {
        mTokeno = tokeno;
    }

}
