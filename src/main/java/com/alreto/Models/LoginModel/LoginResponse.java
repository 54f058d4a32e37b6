package com.alreto.Models.LoginModel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /LoginUser: the user's data when status is 1, else the server's message.
 */
public class LoginResponse {
    @SerializedName("status")
    private int mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("data")
    private Data mData;

    public int getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public Data getData() {
        return mData;
    }
}
