package com.alreto.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged waiting-list response. The paging counts are primitive ints, so any missing key reads as
 * 0.
 */
public class WaitingListResponse {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private int mStatus;
    /**
     * Declared as a List, which Gson fills with an ArrayList. It is null when the key is missing.
     */
    @SerializedName("waitingList")
    private List<WaitingList> mWaitingList;
    /**
     * The paging values are taken as sent. Nothing here checks that last_page agrees with
     * total_item and per_page_item.
     */
    @SerializedName("total_item")
    private int mtotal_item;
    @SerializedName("per_page_item")
    private int mper_page_item;
    @SerializedName("last_page")
    private int mlast_page;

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

    public int getMtotal_item() {
        return mtotal_item;
    }

    public void setMtotal_item(int mtotal_item) {
        this.mtotal_item = mtotal_item;
    }

    public int getMper_page_item() {
        return mper_page_item;
    }

    public void setMper_page_item(int mper_page_item) {
        this.mper_page_item = mper_page_item;
    }

    public int getMlast_page() {
        return mlast_page;
    }

    public void setMlast_page(int mlast_page) {
        this.mlast_page = mlast_page;
    }
}
