/*
 * Bridges remote config actions to the LogScheduler: the raw task list from a config push is
 * passed to enqueueTasks through an unchecked cast to Collection.
 */
package com.kwai.logger;

import com.kwai.logger.internal.LogScheduler;
import com.kwai.logger.internal.TaskListener;

import java.util.Collection;
import java.util.List;

final class ConfigTaskListener implements TaskListener {
  private final LogScheduler scheduler;

  private ConfigTaskListener(LogScheduler scheduler) {
    this.scheduler = scheduler;
  }

  static TaskListener of(LogScheduler scheduler) {
    return new ConfigTaskListener(scheduler);
  }

  @Override
  public void onTasks(List tasks) {
    scheduler.enqueueTasks((Collection) tasks);
  }
}
