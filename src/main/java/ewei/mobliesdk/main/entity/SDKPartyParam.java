/*
 * Serializable settings handed to the SDK: a domain, an app key and secret, and the user's id,
 * nickname, name, email, external id and phone. Every field starts as "", so getters return empty
 * strings, not null, until a setter runs. SystemInfo stores one instance through setSdkParam.
 * toString prints all nine fields.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class SDKPartyParam implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes; changing the number makes those earlier streams fail to deserialize.
     */
    private static final long serialVersionUID = 3891250019768148826L;
    private String mDomain = "";
    private String mAppKey = "";
    private String mAppSecret = "";
    private String mUserId = "";
    private String mUserNickname = "";
    private String mUserName = "";
    private String mUserEmail = "";
    private String mUserExternalId = "";
    private String mUserPhone = "";

    public String getmUserExternalId() {
        return mUserExternalId;
    }

    /**
     * Setters assign without checks, so null or untrimmed input replaces the "" default and is
     * returned as is by later getters.
     */
    public void setmUserExternalId(String mUserExternalId) {
        this.mUserExternalId = mUserExternalId;
    }

    public String getmUserPhone() {
        return mUserPhone;
    }

    public void setmUserPhone(String mUserPhone) {
        this.mUserPhone = mUserPhone;
    }

    public String getmDomain() {
        return mDomain;
    }

    public void setmDomain(String mDomain) {
        this.mDomain = mDomain;
    }

    public String getmAppKey() {
        return mAppKey;
    }

    public void setmAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
    }

    public String getmAppSecret() {
        return mAppSecret;
    }

    public void setmAppSecret(String mAppSecret) {
        this.mAppSecret = mAppSecret;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmUserEmail() {
        return mUserEmail;
    }

    public void setmUserEmail(String mUserEmail) {
        this.mUserEmail = mUserEmail;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmUserNickname() {
        return mUserNickname;
    }

    public void setmUserNickname(String mUserNickname) {
        this.mUserNickname = mUserNickname;
    }

    /**
     * Prints the nine fields in declaration order, each in single quotes; an unset field shows as,
     * for example, mDomain=''.
     */
    @Override
    public String toString() {
        return "SDKPartyParam{" +
                "mDomain='" + mDomain + '\'' +
                ", mAppKey='" + mAppKey + '\'' +
                ", mAppSecret='" + mAppSecret + '\'' +
                ", mUserId='" + mUserId + '\'' +
                ", mUserNickname='" + mUserNickname + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", mUserEmail='" + mUserEmail + '\'' +
                ", mUserExternalId='" + mUserExternalId + '\'' +
                ", mUserPhone='" + mUserPhone + '\'' +
                '}';
    }
}
