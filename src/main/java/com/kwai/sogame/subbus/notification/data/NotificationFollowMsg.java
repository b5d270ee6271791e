/*
 * Holds the relation value from a follow notification, copied out of a decoded follow message
 * protobuf by parseFromPb.
 */
package com.kwai.sogame.subbus.notification.data;

import android.support.annotation.IntRange;

import com.kuaishou.im.game.nano.ImGameNotification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotificationFollowMsg {
    @NFE
    public int relation;

    /**
     * A NotificationFollowMsg as the first argument sets relation and returns this. No arguments,
     * or any other type, returns null.
     */
    public NotificationFollowMsg parseFromPb(Object... obj){
        if (obj == null || obj.length <= 0){
            return null;
        }
        if (obj[0] instanceof ImGameNotification.NotificationFollowMsg){
            relation = ((ImGameNotification.NotificationFollowMsg) obj[0]).relation;
        }else {
            return null;
        }
        return this;
    }

    /**
     * Source-only annotation, so lint checks that relation stays between 0 and 1 while nothing is
     * kept at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0L, to = 1L)
    public @interface NFE{
    }
}
