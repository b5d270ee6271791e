/*
 * Runnable queued by LinkMicStopListener on success; when it runs, it reports GAME_LINK_MIC_CLOSE
 * with the room parameters the manager builds at that time.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.StatisticsReporter;

class LinkMicStopReport implements Runnable {

  final LinkMicStopListener listener;

  LinkMicStopReport(LinkMicStopListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    StatisticsReporter
        .report("GAME_LINK_MIC_CLOSE", listener.manager.buildRoomParams());
  }
}
