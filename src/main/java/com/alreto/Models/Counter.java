/*
 * Holds one counter record read from JSON by Gson. Gson matches each @SerializedName key to its
 * field and fills the field directly, so the setters serve only code that builds or edits a
 * Counter by hand.
 */
package com.alreto.Models;

import com.google.gson.annotations.SerializedName;

public class Counter {
    /**
     * Unlike the other fields, this one has no m prefix. Every value here, id included, stays the
     * String the payload sent.
     */
    @SerializedName("cntrno")
    private String cntrno;
    @SerializedName("branchid")
    private String mBranchid;
    @SerializedName("clientid")
    private String mClientid;
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;

    public String getCntrno() {
        return cntrno;
    }

    public void setCntrno(String cntrno) {
        this.cntrno = cntrno;
    }

    public String getBranchid() {
        return mBranchid;
    }

    public void setBranchid(String branchid) {
        mBranchid = branchid;
    }

    public String getClientid() {
        return mClientid;
    }

    public void setClientid(String clientid) {
        mClientid = clientid;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }


}
