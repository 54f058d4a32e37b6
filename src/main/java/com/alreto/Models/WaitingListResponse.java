/*
 * Decodes a waiting-list response made of a status, a message, the rows as WaitingList objects and
 * three int counts named for paging.
 */
package com.alreto.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WaitingListResponse {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private int mStatus;
    /**
     * Declared as List, for which Gson creates an ArrayList. It is null when the key is absent.
     */
    @SerializedName("waitingList")
    private List<WaitingList> mWaitingList;
    /**
     * The three counts are stored as sent and never derived from the list, so mTotalItem need not
     * equal the size of mWaitingList. Each defaults to 0 if its key is missing.
     */
    @SerializedName("total_item")
    private int mTotalItem;
    @SerializedName("per_page_item")
    private int mPerPageItem;
    @SerializedName("last_page")
    private int mLastPage;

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

    public List<WaitingList> getWaitingList() {
        return mWaitingList;
    }

    public void setWaitingList(List<WaitingList> waitingList) {
        mWaitingList = waitingList;
    }

    public int getTotalItem() {
        return mTotalItem;
    }

    public void setTotalItem(int totalItem) {
        mTotalItem = totalItem;
    }

    public int getPerPageItem() {
        return mPerPageItem;
    }

    public void setPerPageItem(int perPageItem) {
        mPerPageItem = perPageItem;
    }

    public int getLastPage() {
        return mLastPage;
    }

    public void setLastPage(int lastPage) {
        mLastPage = lastPage;
    }
}
