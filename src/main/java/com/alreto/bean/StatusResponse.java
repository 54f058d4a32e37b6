/*
 * Gson-mapped status code and message; Utils.isStatusSuccess treats only code 1 as success.
 */
package com.alreto.bean;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("status")
    private int mStatus;
    @SerializedName("message")
    private String mMsg;

    public int getStatus() {
        return mStatus;
    }

    public String getMsg() {
        return mMsg;
    }
}
