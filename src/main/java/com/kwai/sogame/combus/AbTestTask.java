/*
 * Scheduled task whose doWork refreshes the A/B test configuration through AbTestManager; it keeps
 * the EventHandler given at construction.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.config.abtest.AbTestManager;

class AbTestTask extends ThreadPools.ScheduledRunnable {
  AbTestTask(EventHandler owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void doWork() {
    AbTestManager.getInstance().refreshConfig();
  }

  final EventHandler owner;

}
