/*
 * Creates non-daemon threads with a fixed priority and numbered names. The count starts at zero
 * and is raised before naming, so the prefix network gives threadpool-network-1, then
 * threadpool-network-2.
 */
package com.kwai.logger.executor;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
  final String namePrefix;
  final int priority;
  int threadCount;

  NamedThreadFactory(String namePrefix, int priority) {
    this.namePrefix = namePrefix;
    this.priority = priority;
    threadCount = 0;
  }

  @Override
  public Thread newThread(Runnable r) {
    threadCount++;
    Thread thread = new Thread(r,
        String.format("threadpool-%s-%d", namePrefix, threadCount));
    thread.setDaemon(false);
    thread.setPriority(priority);
    return thread;
  }
}
