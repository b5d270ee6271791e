/*
 * Scheduled task whose doWork asks BadgeManager to refresh badges; the EventHandler passed to the
 * constructor is kept in owner.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.badge.BadgeManager;

class BadgeUpdateTask extends ThreadPools.ScheduledRunnable {
  BadgeUpdateTask(EventHandler owner) {
    super();

    this.owner = owner;
  }

  @Override
  public void doWork() {
    BadgeManager.getInstance().refreshBadges();
  }

  final EventHandler owner;
}
