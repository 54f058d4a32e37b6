/*
 * Decodes a JSON response with a status, a message and a list of Serving entries, each built by
 * Gson from the Serving model.
 */
package com.alreto.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SERVINGDATA {

    @SerializedName("message")
    private String mMessage;
    /**
     * Null rather than empty when the servings key is absent.
     */
    @SerializedName("servings")
    private ArrayList<Serving> mServings;
    @SerializedName("status")
    private int mStatus;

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
