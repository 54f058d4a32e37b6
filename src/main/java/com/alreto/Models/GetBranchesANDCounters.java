/*
 * Wraps one JSON response carrying a list of branches, a list of counters and a status with a
 * message. Gson builds each list element from its own model class.
 */
package com.alreto.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetBranchesANDCounters {

    @SerializedName("branches")
    private ArrayList<Branch> mBranches;
    @SerializedName("counters")
    private ArrayList<Counter> mCounters;
    @SerializedName("message")
    private String mMessage;
    /**
     * A plain int, so a response without a status key decodes as 0.
     */
    @SerializedName("status")
    private int mStatus;

    /**
     * Returns the stored list itself, so the caller's changes show up here. It is null if the key
     * was absent.
     */
    public ArrayList<Branch> getBranches() {
        return mBranches;
    }

    public void setBranches(ArrayList<Branch> branches) {
        mBranches = branches;
    }

    public ArrayList<Counter> getCounters() {
        return mCounters;
    }

    public void setCounters(ArrayList<Counter> counters) {
        mCounters = counters;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

}
