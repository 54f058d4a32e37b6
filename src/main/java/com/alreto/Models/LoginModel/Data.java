/*
 * Gson-mapped record of user, client and role fields. Every value, including the flag-like
 * IsDSAdmin, IsDynamicDisplayUser and IsSysAdmin, is held as a String, so callers compare text
 * rather than booleans or numbers. The getters and setters read and write the fields directly,
 * with no conversion or validation, and a key absent from the JSON leaves its field null.
 */
package com.alreto.Models.LoginModel;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Gson matches JSON keys through these annotation strings, not the field names, so renaming a
     * Java field keeps the wire format while editing an annotation breaks the mapping.
     */
    @SerializedName("AttendantName")
    private String mAttendantName;
    @SerializedName("AttendantShortName")
    private String mAttendantShortName;
    @SerializedName("ClientId")
    private String mClientId;
    @SerializedName("Id")
    private String mId;
    /**
     * Kept as text: any check on this flag must compare strings, and a missing key yields null
     * rather than false.
     */
    @SerializedName("IsDSAdmin")
    private String mIsDSAdmin;
    @SerializedName("IsDynamicDisplayUser")
    private String mIsDynamicDisplayUser;
    @SerializedName("IsSysAdmin")
    private String mIsSysAdmin;
    @SerializedName("LanguageSelection")
    private String mLanguageSelection;
    /**
     * LoginId, Id and UserId are mapped from three separate keys, so each getter returns only its
     * own key's value.
     */
    @SerializedName("LoginId")
    private String mLoginId;
    @SerializedName("Password")
    private String mPassword;
    @SerializedName("Services")
    private String mServices;
    @SerializedName("UserId")
    private String mUserId;
    @SerializedName("UserRoleId")
    private String mUserRoleId;

    public String getAttendantName() {
        return mAttendantName;
    }

    /**
     * Setters store the argument as given, including null, and nothing here checks the value.
     */
    public void setAttendantName(String AttendantName) {
        mAttendantName = AttendantName;
    }

    public String getAttendantShortName() {
        return mAttendantShortName;
    }

    public void setAttendantShortName(String AttendantShortName) {
        mAttendantShortName = AttendantShortName;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String ClientId) {
        mClientId = ClientId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String Id) {
        mId = Id;
    }

    public String getIsDSAdmin() {
        return mIsDSAdmin;
    }

    public void setIsDSAdmin(String IsDSAdmin) {
        mIsDSAdmin = IsDSAdmin;
    }

    public String getIsDynamicDisplayUser() {
        return mIsDynamicDisplayUser;
    }

    public void setIsDynamicDisplayUser(String IsDynamicDisplayUser) {
        mIsDynamicDisplayUser = IsDynamicDisplayUser;
    }

    public String getIsSysAdmin() {
        return mIsSysAdmin;
    }

    public void setIsSysAdmin(String IsSysAdmin) {
        mIsSysAdmin = IsSysAdmin;
    }

    public String getLanguageSelection() {
        return mLanguageSelection;
    }

    public void setLanguageSelection(String LanguageSelection) {
        mLanguageSelection = LanguageSelection;
    }

    public String getLoginId() {
        return mLoginId;
    }

    public void setLoginId(String LoginId) {
        mLoginId = LoginId;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String Password) {
        mPassword = Password;
    }

    public String getServices() {
        return mServices;
    }

    public void setServices(String Services) {
        mServices = Services;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String UserId) {
        mUserId = UserId;
    }

    public String getUserRoleId() {
        return mUserRoleId;
    }

    public void setUserRoleId(String UserRoleId) {
        mUserRoleId = UserRoleId;
    }

}
