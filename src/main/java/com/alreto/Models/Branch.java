package com.alreto.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one branch; a counter belongs to the branch whose id is its branchid.
 */
public class Branch {
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
