/*
 * Room callback that adds onInitReady to the inherited success and error methods.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk;

public interface IEnterRoomCallback extends  IRoomCallback{
    public abstract void onInitReady();
}
