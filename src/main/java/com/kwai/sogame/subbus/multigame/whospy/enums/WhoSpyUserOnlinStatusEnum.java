/*
 * Defines the ONLINE status code and a check that a user's online status equals it, so only the
 * value 2 passes.
 */
package com.kwai.sogame.subbus.multigame.whospy.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WhoSpyUserOnlinStatusEnum {

    /** 在线空闲 */
    public static final int ONLINE = 2;

    public static boolean isOnline(@WSUOSE int onlineStatus){
        return onlineStatus == ONLINE;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface WSUOSE {
    }
}
