/*
 * Parses a notification list response into the next paging offset, a separate timeline value and
 * one NotificationItemWithProfile per notification. Sender profiles are left unset here for the
 * caller to attach.
 */
package com.kwai.sogame.subbus.notification.data;

import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class NotificationListData implements IPBParse<NotificationListData>{
    public long offset;
    public long separateTimeLine;

    /**
     * Stays null when the response has no notification array; otherwise it keeps the response's
     * order.
     */
    public List<NotificationItemWithProfile> notificationItems;
    @Override
    public NotificationListData parsePb(Object... pbObjs) {
        if (pbObjs == null || pbObjs.length == 0) {
            return null;
        }
        if (pbObjs[0] instanceof ImGameNotification.NotificationListResponse) {
            ImGameNotification.NotificationListResponse data = (ImGameNotification.NotificationListResponse) pbObjs[0];
            offset = data.nextOffset;
            separateTimeLine = data.separateTimeLine;
            if(data.notifications!=null) {
                notificationItems = new ArrayList<>();
                NotificationItemWithProfile itemWithProfile;
                for (ImGameNotification.Notification pb : data.notifications) {
                    itemWithProfile = new NotificationItemWithProfile(new NotificationItem().parsePb(pb));
                    notificationItems.add(itemWithProfile);
                }
            }
            return this;
        }
        return null;
    }

    /**
     * Always returns null, so no array form is built.
     */
    @Override
    public ArrayList<NotificationListData> parsePbArray(Object... pbObjs) {
        return null;
    }
}
