package com.alreto.Models.LoginModel;

import com.alreto.bean.StatusResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of /LoginUser: the user's data when status is 1, else the server's message.
 */
public class LoginResponse extends StatusResponse {
    @SerializedName("data")
    private Data mData;

    public String getMessage() {
        return getMsg();
    }

    public Data getData() {
        return mData;
    }
}
