/*
 * Receives live data bytes from the player, parses them as AryaBroadcastData and stores each valid
 * entry's volume under its user id in the shared map that getVolume reads.
 */
package com.kwai.sogame.subbus.linkmic.mgr.liveplayer;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit.AryaBroadcastData;
import com.kwai.video.ksliveplayer.KSLivePlayer;

class LiveDataCallback implements KSLivePlayer.OnLiveDataListener {

  final LiveStreamPlayer player;

  LiveDataCallback(LiveStreamPlayer player) {
    this.player = player;
  }

  @Override
  public void onLiveData(byte[] data) {
    // Null payloads are dropped before logging, because the log line reads the array length.
    if (data == null) {
      return;
    }
    player.log("on Recv Live Data -- size = " + data.length);
    AryaBroadcastData volumeData = AryaBroadcastData.fromBytes(data);
    if (volumeData != null && volumeData.isValid()) {
      player.log("parse Live Data succ -- user:" + volumeData.userId + "  volume:" + volumeData.volume);
      // A later packet for the same user replaces that user's earlier volume.
      player.volumes.put(volumeData.userId, volumeData.volume);
    }
  }
}
