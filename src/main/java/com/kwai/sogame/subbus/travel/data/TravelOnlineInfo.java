/*
 * Plain holder that pairs a user id with that user's online status and profile, exposed through
 * getters and setters. No field is checked, so either object may be null.
 */
package com.kwai.sogame.subbus.travel.data;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

public class TravelOnlineInfo {

    private long userId;                 //用户Id
    private OnlineStatus onlineStatus;   //在线状态
    private UserProfile profile;         //用户信息

    /**
     * Leaves userId at 0 and both objects null until the setters are called.
     */
    public TravelOnlineInfo(){};

    public TravelOnlineInfo(long userId, OnlineStatus onlineStatus, UserProfile profile) {
        this.userId = userId;
        this.onlineStatus = onlineStatus;
        this.profile = profile;
    }
    
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

}
