/*
 * Pairs a notification item with the profile of its user; both public fields stay null unless set
 * by the caller.
 */
package com.kwai.sogame.subbus.notification.data;

import com.kwai.sogame.subbus.relation.profile.data.ProfileCore;

public class NotificationItemWrapper {

    //通知详情
    public NotificationItem item;

    //用户资料
    public ProfileCore profile;


    public NotificationItemWrapper() {

    }

    public NotificationItemWrapper(NotificationItem item) {
        this.item = item;
    }
}
