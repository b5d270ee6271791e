/*
 * Runnable queued by LinkMicCloseListener that reports GAME_LINK_MIC_CLOSE with the room
 * parameters the manager builds when it runs.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.StatisticsReporter;

class LinkMicCloseReport implements Runnable {

  final LinkMicCloseListener listener;

  LinkMicCloseReport(LinkMicCloseListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    StatisticsReporter
        .report("GAME_LINK_MIC_CLOSE", listener.manager.buildRoomParams());
  }
}
