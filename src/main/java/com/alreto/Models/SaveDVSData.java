package com.alreto.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /save_dvs and /logout; only the status is read.
 */
public class SaveDVSData {
    @SerializedName("status")
    private int mStatus;

    public int getStatus() {
        return mStatus;
    }
}
