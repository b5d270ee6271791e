/*
 * Runnable queued by LinkMicStartListener2 on success; when it runs, it reports GAME_LINK_MIC_OPEN
 * with the room parameters the manager builds at that time.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.StatisticsReporter;

class LinkMicStartReport implements Runnable {

  final LinkMicStartListener2 listener;

  LinkMicStartReport(LinkMicStartListener2 listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    StatisticsReporter
        .report("GAME_LINK_MIC_OPEN", listener.manager.buildRoomParams());
  }
}
