/*
 * Carries one flat record of fields decoded from JSON by Gson, where each @SerializedName key
 * fills the field beside it. A key missing from the payload leaves its field null. No value is
 * parsed or checked, and all but the two Long fields stay the strings the server sent. Callers
 * read them back through the getters.
 */
package com.alreto.Models;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Boxed Long rather than long, so an absent or null app_id stays null instead of becoming 0.
     * Callers must check for null before unboxing.
     */
    @SerializedName("app_id")
    private Long mAppId;
    /**
     * Kept as one raw string; splitting it into separate values is left to the caller.
     */
    @SerializedName("app_ids")
    private String mAppIds;
    @SerializedName("branchid")
    private String mBranchid;
    @SerializedName("clientid")
    private String mClientid;
    @SerializedName("compname")
    private String mCompname;
    /**
     * Also a boxed Long, so the same null check applies as for mAppId.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("licensexp")
    private String mLicensexp;
    @SerializedName("m_app")
    private String mMApp;
    /**
     * ma_options and ma_suboptions are two separate raw strings, and nothing here links one to the
     * other.
     */
    @SerializedName("ma_options")
    private String mMaOptions;
    @SerializedName("ma_suboptions")
    private String mMaSuboptions;
    @SerializedName("onl_bk")
    private String mOnlBk;
    /**
     * Held as the raw text from the payload; no format is enforced or converted here.
     */
    @SerializedName("reg_date")
    private String mRegDate;
    @SerializedName("relay_ctrl")
    private String mRelayCtrl;
    @SerializedName("rptsoft")
    private String mRptsoft;
    @SerializedName("tmp_opd")
    private String mTmpOpd;
    @SerializedName("tmp_tch")
    private String mTmpTch;
    /**
     * A plain String with no length or format check.
     */
    @SerializedName("udid")
    private String mUdid;
    @SerializedName("userlicense")
    private String mUserlicense;

    public Long getAppId() {
        return mAppId;
    }

    public void setAppId(Long appId) {
        mAppId = appId;
    }

    public String getAppIds() {
        return mAppIds;
    }

    public void setAppIds(String appIds) {
        mAppIds = appIds;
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

    public String getCompname() {
        return mCompname;
    }

    public void setCompname(String compname) {
        mCompname = compname;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getLicensexp() {
        return mLicensexp;
    }

    public void setLicensexp(String licensexp) {
        mLicensexp = licensexp;
    }

    /**
     * The getter and setter keep the m from the m_app key, which is why the field reads as mMApp.
     */
    public String getMApp() {
        return mMApp;
    }

    public void setMApp(String mApp) {
        mMApp = mApp;
    }

    public String getMaOptions() {
        return mMaOptions;
    }

    public void setMaOptions(String maOptions) {
        mMaOptions = maOptions;
    }

    public String getMaSuboptions() {
        return mMaSuboptions;
    }

    public void setMaSuboptions(String maSuboptions) {
        mMaSuboptions = maSuboptions;
    }

    public String getOnlBk() {
        return mOnlBk;
    }

    public void setOnlBk(String onlBk) {
        mOnlBk = onlBk;
    }

    public String getRegDate() {
        return mRegDate;
    }

    public void setRegDate(String regDate) {
        mRegDate = regDate;
    }

    public String getRelayCtrl() {
        return mRelayCtrl;
    }

    public void setRelayCtrl(String relayCtrl) {
        mRelayCtrl = relayCtrl;
    }

    public String getRptsoft() {
        return mRptsoft;
    }

    public void setRptsoft(String rptsoft) {
        mRptsoft = rptsoft;
    }

    public String getTmpOpd() {
        return mTmpOpd;
    }

    public void setTmpOpd(String tmpOpd) {
        mTmpOpd = tmpOpd;
    }

    public String getTmpTch() {
        return mTmpTch;
    }

    public void setTmpTch(String tmpTch) {
        mTmpTch = tmpTch;
    }

    public String getUdid() {
        return mUdid;
    }

    public void setUdid(String udid) {
        mUdid = udid;
    }

    public String getUserlicense() {
        return mUserlicense;
    }

    public void setUserlicense(String userlicense) {
        mUserlicense = userlicense;
    }

}
