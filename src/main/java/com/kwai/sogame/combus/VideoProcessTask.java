/*
 * Scheduled task whose doWork calls refresh on the VideoProcessManager singleton, holding the
 * EventHandler it was built with.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.videoprocess.VideoProcessManager;

class VideoProcessTask extends ThreadPools.ScheduledRunnable {
  VideoProcessTask(EventHandler owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void doWork() {
    VideoProcessManager.getInstance().refresh();
  }

  final EventHandler owner;
}
