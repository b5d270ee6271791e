/*
 * Player error listener that logs both error codes and moves playback on to the next url in the
 * player's list; once the list is used up, that call does nothing.
 */
package com.kwai.sogame.subbus.linkmic.mgr.liveplayer;

import com.kwai.chat.components.log.Logger;
import com.kwai.video.ksliveplayer.KSLivePlayer;

class ErrorCallback implements KSLivePlayer.OnErrorListener {

  final LiveStreamPlayer player;

  ErrorCallback(LiveStreamPlayer player) {
    this.player = player;
  }

  @Override
  public void onError(int type, int play) {
    Logger.e("KsLiveStreamPlayer", "Error Listener ---- what = " + type + "  extra = " + play);
    player.playNextUrl();
  }
}
