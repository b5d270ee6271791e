/*
 * Pairs a notification with the core profile of the user who sent it. The profile stays null until
 * addProfile runs, and addProfile does nothing while no notification is set.
 */
package com.kwai.sogame.subbus.notification.data;

import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class NotificationItemWithProfile {
    public NotificationItem notificationItem;
    public ProfileCore fromUserProfile;

    public NotificationItemWithProfile(){

    }

    public NotificationItemWithProfile(NotificationItem notificationItem){
        this.notificationItem = notificationItem;
    }

    public void addProfile(){
        if(notificationItem!=null){
            fromUserProfile = RP.getUserProfileCore(notificationItem.fromUid, true, true);
        }
    }
}
