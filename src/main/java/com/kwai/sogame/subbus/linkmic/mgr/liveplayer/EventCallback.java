/*
 * Player event listener that only writes the event codes through LiveStreamPlayer.log, which emits
 * them only when debug mode is on.
 */
package com.kwai.sogame.subbus.linkmic.mgr.liveplayer;

import com.kwai.video.ksliveplayer.KSLivePlayer;

class EventCallback implements KSLivePlayer.OnEventListener {

  final LiveStreamPlayer player;

  EventCallback(LiveStreamPlayer player) {
    this.player = player;
  }

  @Override
  public void onEvent(int type, int play) {
    player.log("Event Listener ---- what = " + type + "  extra = " + play);
  }
}
