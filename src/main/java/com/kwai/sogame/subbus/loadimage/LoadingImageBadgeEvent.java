/*
 * Holds a server timestamp and a show flag, both set once by the constructor and exposed as public
 * fields.
 */
package com.kwai.sogame.subbus.loadimage;

public class LoadingImageBadgeEvent {

    public long serverTime;

    public boolean isShow;

    public LoadingImageBadgeEvent(long serverTime, boolean isShow) {
        this.serverTime = serverTime;
        this.isShow = isShow;
    }

}
