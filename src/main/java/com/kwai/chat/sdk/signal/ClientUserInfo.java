/*
 * Mutable holder of a user's profile and session state that can be written to and read from a
 * Parcel. Only userId, nickName, avatarUrl, loggedIn, kicked and userType travel through the
 * parcel; deviceId, sessionKey and environment do not. readFromParcel must read the fields in the
 * order writeToParcel writes them, with each boolean encoded as the int 1 or 0.
 */
package com.kwai.chat.sdk.signal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */
public class ClientUserInfo implements Parcelable {
    /**
     * Parcelable factory, looked up by Android through this field name when instances are rebuilt
     * from a parcel.
     */
    public static final Creator<ClientUserInfo> CREATOR = new ClientUserInfoCreator();
    private String userId;
    private String nickName;
    private String avatarUrl;
    private int userType;
    private boolean loggedIn;
    private boolean kicked;
    /**
     * The link login credentials and the server environment: held for this process only, not
     * parceled.
     */
    private String deviceId;
    private String sessionKey;
    private int environment;

    public void setUserId(String id) {
        this.userId = id;
    }

    public void setNickName(String name) {
        this.nickName = name;
    }

    public void setAvatarUrl(String url) {
        this.avatarUrl = url;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setKicked(boolean kicked) {
        this.kicked = kicked;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isKicked() {
        return kicked;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(avatarUrl);
        dest.writeInt(loggedIn ? 1 : 0);
        dest.writeInt(kicked ? 1 : 0);
        // userType is written last, after the two flags, and readFromParcel reads it last as well.
        dest.writeInt(userType);
    }

    public void readFromParcel(Parcel parcel) {
        userId = parcel.readString();
        nickName = parcel.readString();
        avatarUrl = parcel.readString();
        // Any nonzero int reads as true, which matches the 1 written for true.
        loggedIn = (parcel.readInt() != 0);
        kicked = (parcel.readInt() != 0);
        userType = parcel.readInt();
    }

    public synchronized void reset() {
        // Clears only the kicked flag and the user id, which becomes ""; loggedIn, the names and
        // the credentials keep their values. The method holds this instance's lock while doing so.
        setKicked(false);
        setUserId("");
    }

}
