/*
 * Listener told when a live stream connects, and when it disconnects with a reason code.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.aryalive;

public interface IAryaInitListener {

    void onConnected(String liveStreamId);

    void onDisconnected(String liveStreamId, int reason);
}
