/*
 * Starts playback once the current player finishes its async preparation; the null check covers a
 * player that stop has already cleared.
 */
package com.kwai.sogame.subbus.linkmic.mgr.liveplayer;

import com.kwai.video.ksliveplayer.KSLivePlayer;

class PreparedCallback implements KSLivePlayer.OnPreparedListener {

  final LiveStreamPlayer player;

  PreparedCallback(LiveStreamPlayer player) {
    this.player = player;
  }

  @Override
  public void onPrepared() {
    player.log("Prepare Listener ---- onPrepared");
    if (player.player != null) {
      player.player.start();
    }
  }
}
