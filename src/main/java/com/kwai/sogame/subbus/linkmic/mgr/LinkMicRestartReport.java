/*
 * Runnable queued by LinkMicRestartListener on success; when it runs, it reports
 * GAME_LINK_MIC_OPEN with the room parameters the manager builds at that time.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.StatisticsReporter;

class LinkMicRestartReport implements Runnable {

  final LinkMicRestartListener listener;

  LinkMicRestartReport(LinkMicRestartListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    StatisticsReporter
        .report("GAME_LINK_MIC_OPEN", listener.manager.buildRoomParams());
  }
}
